/*
 * Binds the chapter_list layout, a LinearLayout root with two TextViews, giving callers typed
 * access to chapterTv and txvValueChapter. inflate builds the tree, and bind checks both children,
 * throwing with the resource name of the first one absent.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ChapterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chapterTv;

  @NonNull
  public final TextView txvValueChapter;

  private ChapterListBinding(@NonNull LinearLayout rootView, @NonNull TextView chapterTv,
      @NonNull TextView txvValueChapter) {
    this.rootView = rootView;
    this.chapterTv = chapterTv;
    this.txvValueChapter = txvValueChapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching is left to the addView
    // below, so a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // chapter_tv is tried first, so if both children are missing the error names chapter_tv; id
    // keeps the failing id for the message after the break.
    missingId: {
      id = R.id.chapter_tv;
      TextView chapterTv = ViewBindings.findChildViewById(rootView, id);
      if (chapterTv == null) {
        break missingId;
      }

      id = R.id.txv_value_chapter;
      TextView txvValueChapter = ViewBindings.findChildViewById(rootView, id);
      if (txvValueChapter == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout fails this cast with ClassCastException, even
      // after both children were found.
      return new ChapterListBinding((LinearLayout) rootView, chapterTv, txvValueChapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
