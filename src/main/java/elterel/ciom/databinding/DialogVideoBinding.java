/*
 * Binds the dialog_video layout, whose ConstraintLayout root holds a PlayerView, a footer
 * LinearLayout, cancel and full-screen images and a skip text view. inflate builds the tree and
 * passes the root to bind. bind resolves the five children and returns the binding, or throws
 * naming the first missing ID. Unlike the child fields, cnstVideo is not looked up: it is the root
 * itself.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.exoplayer2.ui.PlayerView;

public final class DialogVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot(); bind takes it from the root cast instead of from an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout cnstVideo;

  @NonNull
  public final PlayerView epVideoView;

  @NonNull
  public final LinearLayout footerVideo;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgFullScreen;

  @NonNull
  public final TextView skipButton;

  private DialogVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cnstVideo, @NonNull PlayerView epVideoView,
      @NonNull LinearLayout footerVideo, @NonNull ImageView imgCancel,
      @NonNull ImageView imgFullScreen, @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.cnstVideo = cnstVideo;
    this.epVideoView = epVideoView;
    this.footerVideo = footerVideo;
    this.imgCancel = imgCancel;
    this.imgFullScreen = imgFullScreen;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails here
      // with ClassCastException and never reaches the missing-ID message; this line does not touch
      // id.
      ConstraintLayout cnstVideo = (ConstraintLayout) rootView;

      id = R.id.ep_video_view;
      // Typed as the ExoPlayer PlayerView; a view found under this ID with another class fails the
      // assignment with ClassCastException rather than taking the break.
      PlayerView epVideoView = ViewBindings.findChildViewById(rootView, id);
      if (epVideoView == null) {
        break missingId;
      }

      id = R.id.footerVideo;
      LinearLayout footerVideo = ViewBindings.findChildViewById(rootView, id);
      if (footerVideo == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgFullScreen;
      ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScreen == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // rootView and cnstVideo are passed as the same instance, so the two fields alias one view.
      return new DialogVideoBinding((ConstraintLayout) rootView, cnstVideo, epVideoView,
          footerVideo, imgCancel, imgFullScreen, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
