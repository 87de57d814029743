/*
 * Binds the views of the video_player_view layout to typed fields: a ConstraintLayout root holding
 * a PlayerView, play and pause images, a VideoProgressBar with its background view, and two text
 * views. Both inflate overloads end in bind, which looks up every required child once, in a fixed
 * order, and either builds the binding or throws. The binding holds nothing but these final
 * references, set in the private constructor, so an instance always points at the views of one
 * inflated tree.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.views.VideoProgressBar;

import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pauseView;

  @NonNull
  public final View playPauseView;

  @NonNull
  public final ImageView playView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final View progressBackground;

  @NonNull
  public final VideoProgressBar progressIndicator;

  @NonNull
  public final TextView progressTime;

  @NonNull
  public final TextView txtSizeOfVideo;

  /**
   * Private, so every instance comes from bind after each reference has been checked for null.
   */
  private VideoPlayerViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pauseView,
      @NonNull View playPauseView, @NonNull ImageView playView, @NonNull PlayerView playerView,
      @NonNull View progressBackground, @NonNull VideoProgressBar progressIndicator,
      @NonNull TextView progressTime, @NonNull TextView txtSizeOfVideo) {
    this.rootView = rootView;
    this.pauseView = pauseView;
    this.playPauseView = playPauseView;
    this.playView = playView;
    this.playerView = playerView;
    this.progressBackground = progressBackground;
    this.progressIndicator = progressIndicator;
    this.progressTime = progressTime;
    this.txtSizeOfVideo = txtSizeOfVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not turned into parameters for
    // a container, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters are built for it, and the inflater is always
    // told not to attach. Attaching happens below only on request, and attachToParent true with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.video_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pauseView;
      ImageView pauseView = ViewBindings.findChildViewById(rootView, id);
      if (pauseView == null) {
        break missingId;
      }

      id = R.id.playPauseView;
      View playPauseView = ViewBindings.findChildViewById(rootView, id);
      if (playPauseView == null) {
        break missingId;
      }

      id = R.id.playView;
      ImageView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBackground;
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      VideoProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progressTime;
      TextView progressTime = ViewBindings.findChildViewById(rootView, id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.txtSizeOfVideo;
      TextView txtSizeOfVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeOfVideo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here, after all eight lookups have passed.
      return new VideoPlayerViewBinding((ConstraintLayout) rootView, pauseView, playPauseView,
          playView, playerView, progressBackground, progressIndicator, progressTime,
          txtSizeOfVideo);
    }
    // This line is reached only through a break, so id holds the lookup that failed. If pauseView
    // is found but playPauseView is not, id is R.id.playPauseView and the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
