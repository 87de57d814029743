/*
 * Binds the upload_item layout: a ConstraintLayout root with three ImageViews, three TextViews and
 * a ProgressBar, all held as final fields. The inflate overloads build the tree, optionally attach
 * it, and pass the root to bind. bind looks up the seven ids in a fixed order and throws on the
 * first one that is absent. Callers then update these views directly through the returned object.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class UploadItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; getRoot returns this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRetry;

  @NonNull
  public final ImageView icStatus;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView time;

  @NonNull
  public final ProgressBar uploadProgress;

  /**
   * Private, so every instance comes from bind with all seven views already found.
   */
  private UploadItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnRetry,
      @NonNull ImageView icStatus, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull TextView size, @NonNull TextView time, @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.icStatus = icStatus;
    this.icon = icon;
    this.name = name;
    this.size = size;
    this.time = time;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout attributes produce no LayoutParams until
   * it is added somewhere.
   */
  @NonNull
  public static UploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here regardless of attachToParent, so the root is added only once, by the
    // addView call below, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order btn_retry, ic_status, icon, name, size, time, upload_progress. For
    // example, if only upload_progress is absent, six lookups succeed and the error still names
    // upload_progress.
    missingId: {
      id = R.id.btn_retry;
      ImageView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ic_status;
      ImageView icStatus = ViewBindings.findChildViewById(rootView, id);
      if (icStatus == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      return new UploadItemBinding((ConstraintLayout) rootView, btnRetry, icStatus, icon, name,
          size, time, uploadProgress);
    }
    // The views already found are discarded on failure because they were only locals; only the
    // missing id's resource name reaches the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
