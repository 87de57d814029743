/*
 * Binds the activity_nospy layout, whose root is a FrameLayout, to typed fields for
 * nospyCameraview. inflate builds the tree and passes it to bind, which finds each child by ID and
 * throws NullPointerException naming the first one that is absent.
 */
package cc.spds.circovideorecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cc.spds.circovideorecorder.camera.CameraView;

import cc.spds.circovideorecorder.R;

public final class ActivityNospyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView nospyCameraview;

  private ActivityNospyBinding(@NonNull FrameLayout rootView, @NonNull CameraView nospyCameraview) {
    this.rootView = rootView;
    this.nospyCameraview = nospyCameraview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNospyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNospyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nospy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNospyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nospy_cameraview;
      CameraView nospyCameraview = ViewBindings.findChildViewById(rootView, id);
      if (nospyCameraview == null) {
        break missingId;
      }

      return new ActivityNospyBinding((FrameLayout) rootView, nospyCameraview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
