/*
 * Binds the activity_external_video_trimmer layout, whose only required child is a
 * K4LVideoTrimmer, to a small holder. inflate builds the tree and defers to bind, which looks up
 * that child by ID and throws if it is absent.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public final class ActivityExternalVideoTrimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final K4LVideoTrimmer timeLine;

  private ActivityExternalVideoTrimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull K4LVideoTrimmer timeLine) {
    this.rootView = rootView;
    this.timeLine = timeLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and the view is not attached here. Attachment
    // happens through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_external_video_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalVideoTrimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeLine;
      // findChildViewById searches the children of rootView, so the trimmer must be a descendant
      // rather than the root itself.
      K4LVideoTrimmer timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityExternalVideoTrimmerBinding((ConstraintLayout) rootView, timeLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
