/*
 * Binds the thirteen child views of the activity_video_prod_v2 layout, which include an
 * AutoFitTextureView, a VideoView and several image and text views, to public final fields.
 * Callers obtain an instance from inflate, which builds the view tree from that layout, or from
 * bind on a tree they already have. bind fills each field by id in a fixed order and either
 * returns a complete binding or throws on the first id it cannot find. After that, the instance
 * only exposes the views; it keeps no other state and runs no logic of its own.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import cc.spds.view.AutoFitTextureView;

public final class ActivityVideoProdV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get only the View API here unless they cast it.
   */
  @NonNull
  public final View btnCameraSwitchV2;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final ImageView btnModeIncognite;

  @NonNull
  public final TextView cameraIndicatorV2;

  @NonNull
  public final ConstraintLayout cameraSelectorContainerV2;

  @NonNull
  public final ImageView icCameraFrontV2;

  @NonNull
  public final ImageView icCameraRearV2;

  @NonNull
  public final ConstraintLayout lyModeIncognite;

  @NonNull
  public final ImageView mPlayVideo;

  @NonNull
  public final ImageView mRecordVideo;

  /**
   * This is the project's own AutoFitTextureView type, so the view found under mTextureView must
   * be that class or a subclass.
   */
  @NonNull
  public final AutoFitTextureView mTextureView;

  @NonNull
  public final VideoView mVideoView;

  @NonNull
  public final TextView txvTime;

  /**
   * The parameter order matches the order of the arguments passed in bind. Swapping two parameters
   * of the same type, such as the ImageViews, would compile but would wire the wrong views.
   */
  private ActivityVideoProdV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull View btnCameraSwitchV2, @NonNull ImageView btnFlash,
      @NonNull ImageView btnModeIncognite, @NonNull TextView cameraIndicatorV2,
      @NonNull ConstraintLayout cameraSelectorContainerV2, @NonNull ImageView icCameraFrontV2,
      @NonNull ImageView icCameraRearV2, @NonNull ConstraintLayout lyModeIncognite,
      @NonNull ImageView mPlayVideo, @NonNull ImageView mRecordVideo,
      @NonNull AutoFitTextureView mTextureView, @NonNull VideoView mVideoView,
      @NonNull TextView txvTime) {
    this.rootView = rootView;
    this.btnCameraSwitchV2 = btnCameraSwitchV2;
    this.btnFlash = btnFlash;
    this.btnModeIncognite = btnModeIncognite;
    this.cameraIndicatorV2 = cameraIndicatorV2;
    this.cameraSelectorContainerV2 = cameraSelectorContainerV2;
    this.icCameraFrontV2 = icCameraFrontV2;
    this.icCameraRearV2 = icCameraRearV2;
    this.lyModeIncognite = lyModeIncognite;
    this.mPlayVideo = mPlayVideo;
    this.mRecordVideo = mRecordVideo;
    this.mTextureView = mTextureView;
    this.mVideoView = mVideoView;
    this.txvTime = txvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoProdV2Binding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoProdV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout params be derived from the root's layout attributes. The view
    // joins the parent only through the addView call below.
    View root = inflater.inflate(R.layout.activity_video_prod_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoProdV2Binding bind(@NonNull View rootView) {
    // Any missing child view leaves the block so its id can be reported.
    int id;
    // The thirteen lookups run in this order, and the first one that returns null decides which id
    // is reported.
    missingId: {
      // The layout id btn_camera_switchV2 differs in spelling from the field btnCameraSwitchV2, so
      // a search for the field name will not find the layout entry.
      id = R.id.btn_camera_switchV2;
      View btnCameraSwitchV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraSwitchV2 == null) {
        break missingId;
      }

      id = R.id.btnFlash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnModeIncognite;
      ImageView btnModeIncognite = ViewBindings.findChildViewById(rootView, id);
      if (btnModeIncognite == null) {
        break missingId;
      }

      id = R.id.camera_indicatorV2;
      TextView cameraIndicatorV2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraIndicatorV2 == null) {
        break missingId;
      }

      id = R.id.camera_selector_containerV2;
      ConstraintLayout cameraSelectorContainerV2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraSelectorContainerV2 == null) {
        break missingId;
      }

      id = R.id.ic_camera_frontV2;
      ImageView icCameraFrontV2 = ViewBindings.findChildViewById(rootView, id);
      if (icCameraFrontV2 == null) {
        break missingId;
      }

      id = R.id.ic_camera_rearV2;
      ImageView icCameraRearV2 = ViewBindings.findChildViewById(rootView, id);
      if (icCameraRearV2 == null) {
        break missingId;
      }

      id = R.id.lyModeIncognite;
      ConstraintLayout lyModeIncognite = ViewBindings.findChildViewById(rootView, id);
      if (lyModeIncognite == null) {
        break missingId;
      }

      id = R.id.mPlayVideo;
      ImageView mPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (mPlayVideo == null) {
        break missingId;
      }

      id = R.id.mRecordVideo;
      ImageView mRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (mRecordVideo == null) {
        break missingId;
      }

      id = R.id.mTextureView;
      // findChildViewById returns the found view as the declared type, so a view of some other
      // class under this id causes a ClassCastException rather than a null.
      AutoFitTextureView mTextureView = ViewBindings.findChildViewById(rootView, id);
      if (mTextureView == null) {
        break missingId;
      }

      id = R.id.mVideoView;
      VideoView mVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mVideoView == null) {
        break missingId;
      }

      id = R.id.txvTime;
      TextView txvTime = ViewBindings.findChildViewById(rootView, id);
      if (txvTime == null) {
        break missingId;
      }

      // Reached only when no lookup returned null. The root must be a ConstraintLayout, or the
      // cast throws.
      return new ActivityVideoProdV2Binding((ConstraintLayout) rootView, btnCameraSwitchV2,
          btnFlash, btnModeIncognite, cameraIndicatorV2, cameraSelectorContainerV2, icCameraFrontV2,
          icCameraRearV2, lyModeIncognite, mPlayVideo, mRecordVideo, mTextureView, mVideoView,
          txvTime);
    }
    // For example, if only txvTime is absent, the first twelve lookups succeed, id ends as
    // R.id.txvTime, and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
