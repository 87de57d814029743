/*
 * Binds the patent-max-photos dialog layout, exposing its OK text, description, separator and
 * title as fields. inflate builds the tree detached, adds it to a parent only when attachToParent
 * is true, and calls bind. bind looks up the four ids in order and either returns a complete
 * binding or throws for the first one missing. getRoot returns the ConstraintLayout at the top of
 * the tree.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogPatentMaxPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOK;

  @NonNull
  public final TextView description;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Called only from bind after all four views were found, so none of the fields is ever null.
   */
  private DialogPatentMaxPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOK, @NonNull TextView description, @NonNull View separator,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.description = description;
    this.separator = separator;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPatentMaxPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPatentMaxPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent, so layout params are built for the root, but it is never asked to
    // attach. The returned view therefore stays the dialog root that bind expects.
    View root = inflater.inflate(R.layout.dialog_patent_max_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPatentMaxPhotosBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnOK;
      // btnOK comes first, so it is the id named when several views are absent.
      TextView btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      return new DialogPatentMaxPhotosBinding((ConstraintLayout) rootView, btnOK, description,
          separator, txtTitleHeader);
    }
    // Suppose the layout lacks separator. The btnOK and description checks pass, the block is left
    // with id equal to R.id.separator, and the message ends in id/separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
