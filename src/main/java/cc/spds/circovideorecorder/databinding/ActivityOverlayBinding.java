/*
 * Binds the activity_overlay layout, whose root is a FrameLayout, to typed fields for
 * overlayCameraview, spyOverlay, spyOverlayText. inflate builds the tree and passes it to bind,
 * which finds each child by ID and throws NullPointerException naming the first one that is
 * absent.
 */
package cc.spds.circovideorecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cc.spds.circovideorecorder.camera.CameraView;

import cc.spds.circovideorecorder.R;

public final class ActivityOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView overlayCameraview;

  @NonNull
  public final FrameLayout spyOverlay;

  @NonNull
  public final TextView spyOverlayText;

  private ActivityOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull CameraView overlayCameraview, @NonNull FrameLayout spyOverlay,
      @NonNull TextView spyOverlayText) {
    this.rootView = rootView;
    this.overlayCameraview = overlayCameraview;
    this.spyOverlay = spyOverlay;
    this.spyOverlayText = spyOverlayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.overlay_cameraview;
      CameraView overlayCameraview = ViewBindings.findChildViewById(rootView, id);
      if (overlayCameraview == null) {
        break missingId;
      }

      id = R.id.spy_overlay;
      FrameLayout spyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (spyOverlay == null) {
        break missingId;
      }

      id = R.id.spy_overlay_text;
      TextView spyOverlayText = ViewBindings.findChildViewById(rootView, id);
      if (spyOverlayText == null) {
        break missingId;
      }

      return new ActivityOverlayBinding((FrameLayout) rootView, overlayCameraview, spyOverlay,
          spyOverlayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
