/*
 * Binds the dialog_image layout: a ConstraintLayout that shows a zoomable image from the Zoomage
 * library and carries two image views, a cancel icon and a full-screen photo. The root itself
 * doubles as the cnstPhoto field, so getRoot and cnstPhoto refer to the same instance. bind checks
 * the three child views by ID, and both inflate overloads route through it.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.jsibbold.zoomage.ZoomageView;

public final class DialogImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cnstPhoto;

  @NonNull
  public final ZoomageView img;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgPhotoFullScreen;

  /**
   * Receives the root twice, as rootView and as cnstPhoto, and stores both references.
   */
  private DialogImageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cnstPhoto,
      @NonNull ZoomageView img, @NonNull ImageView imgCancel, @NonNull ImageView imgPhotoFullScreen) {
    this.rootView = rootView;
    this.cnstPhoto = cnstPhoto;
    this.img = img;
    this.imgCancel = imgCancel;
    this.imgPhotoFullScreen = imgPhotoFullScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent applies its layout params, and false keeps the inflated root as the
    // return value. A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The root layout itself is the cnstPhoto view.
      ConstraintLayout cnstPhoto = (ConstraintLayout) rootView;

      // The ZoomageView type comes from the generic return of findChildViewById, so a view of
      // another class under this ID would fail at assignment.
      id = R.id.img;
      ZoomageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgPhotoFullScreen;
      ImageView imgPhotoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoFullScreen == null) {
        break missingId;
      }

      // Reached only when img, imgCancel and imgPhotoFullScreen all resolved.
      return new DialogImageBinding((ConstraintLayout) rootView, cnstPhoto, img, imgCancel,
          imgPhotoFullScreen);
    }
    // Reports the ID left in id by the failed lookup, converted to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
