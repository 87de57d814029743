/*
 * Binds the fragment_video_v2 layout, which holds a texture view, a video view, play and record
 * buttons, and a mode toggle with its container. inflate creates the tree and hands its root to
 * bind, or a caller binds a tree it already has. bind finds all six views in order and throws on
 * the first missing id, naming it. Callers then use the public fields directly. AutoFitTextureView
 * comes from the app's camera utilities and is only located here, not configured.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import cc.spds.view.AutoFitTextureView;

public final class FragmentVideoV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnModeIncognite;

  @NonNull
  public final ConstraintLayout lyModeIncognite;

  @NonNull
  public final ImageView mPlayVideo;

  @NonNull
  public final ImageView mRecordVideo;

  /**
   * The view under this id must really be an AutoFitTextureView. Otherwise the generic lookup
   * result fails its implicit cast with ClassCastException.
   */
  @NonNull
  public final AutoFitTextureView mTextureView;

  @NonNull
  public final VideoView mVideoView;

  /**
   * Reachable only through bind, which passes every view after checking it.
   */
  private FragmentVideoV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnModeIncognite, @NonNull ConstraintLayout lyModeIncognite,
      @NonNull ImageView mPlayVideo, @NonNull ImageView mRecordVideo,
      @NonNull AutoFitTextureView mTextureView, @NonNull VideoView mVideoView) {
    this.rootView = rootView;
    this.btnModeIncognite = btnModeIncognite;
    this.lyModeIncognite = lyModeIncognite;
    this.mPlayVideo = mPlayVideo;
    this.mRecordVideo = mRecordVideo;
    this.mTextureView = mTextureView;
    this.mVideoView = mVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentVideoV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching, so layout params come from the parent while the detached
    // root goes to bind.
    View root = inflater.inflate(R.layout.fragment_video_v2, parent, false);
    // This path dereferences the parent, so attachToParent true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If the first four views exist but mTextureView does not, id
      // equals R.id.mTextureView at the break and mVideoView is never searched.
      id = R.id.btnModeIncognite;
      ImageView btnModeIncognite = ViewBindings.findChildViewById(rootView, id);
      if (btnModeIncognite == null) {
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
      // findChildViewById is generic, so the declared type here decides the cast applied to
      // whatever view carries this id.
      AutoFitTextureView mTextureView = ViewBindings.findChildViewById(rootView, id);
      if (mTextureView == null) {
        break missingId;
      }

      id = R.id.mVideoView;
      VideoView mVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mVideoView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentVideoV2Binding((ConstraintLayout) rootView, btnModeIncognite,
          lyModeIncognite, mPlayVideo, mRecordVideo, mTextureView, mVideoView);
    }
    // Resolves the last id assigned before the break into a resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
