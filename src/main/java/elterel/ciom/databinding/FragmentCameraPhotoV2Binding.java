/*
 * Binds the fragment_camera_photo_v2 layout: a take-photo ImageView and a CameraX PreviewView
 * inside a ConstraintLayout root. inflate creates the views and hands the root to bind. bind finds
 * both children by ID and throws naming the first one absent, so an instance always holds both.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class FragmentCameraPhotoV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnTakePhoto;

  /**
   * The binding only resolves this PreviewView; nothing here attaches a camera or a preview use
   * case to it.
   */
  @NonNull
  public final PreviewView viewFinder;

  private FragmentCameraPhotoV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnTakePhoto, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnTakePhoto = btnTakePhoto;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraPhotoV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraPhotoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind casts; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_camera_photo_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraPhotoV2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // btnTakePhoto is checked first, so when both views are missing the message names
      // btnTakePhoto.
      id = R.id.btnTakePhoto;
      ImageView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new FragmentCameraPhotoV2Binding((ConstraintLayout) rootView, btnTakePhoto,
          viewFinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
