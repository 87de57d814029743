/*
 * Binds the video_trimmer layout, whose root is a ConstraintLayout, to typed fields for
 * backButton, currentSeekPosition, currentSizeSelection, currentTimeSelection, inputPlayer,
 * okButton, pauseButton, playButton, playPauseButton, videoFrames, videoTrimmer. inflate builds
 * the tree and passes it to bind, which finds each child by ID and throws NullPointerException
 * naming the first one that is absent.
 */
package cc.spds.circovideorecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cc.spds.videotrimmer.VideoFramesUI;
import cc.spds.videotrimmer.VideoTrimmerUI;
import com.google.android.exoplayer2.ui.PlayerView;

import cc.spds.circovideorecorder.R;

public final class VideoTrimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView currentSeekPosition;

  @NonNull
  public final TextView currentSizeSelection;

  @NonNull
  public final TextView currentTimeSelection;

  @NonNull
  public final PlayerView inputPlayer;

  @NonNull
  public final LinearLayout okButton;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final FrameLayout playPauseButton;

  @NonNull
  public final VideoFramesUI videoFrames;

  @NonNull
  public final VideoTrimmerUI videoTrimmer;

  private VideoTrimmerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView currentSeekPosition, @NonNull TextView currentSizeSelection,
      @NonNull TextView currentTimeSelection, @NonNull PlayerView inputPlayer,
      @NonNull LinearLayout okButton, @NonNull ImageView pauseButton, @NonNull ImageView playButton,
      @NonNull FrameLayout playPauseButton, @NonNull VideoFramesUI videoFrames,
      @NonNull VideoTrimmerUI videoTrimmer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.currentSeekPosition = currentSeekPosition;
    this.currentSizeSelection = currentSizeSelection;
    this.currentTimeSelection = currentTimeSelection;
    this.inputPlayer = inputPlayer;
    this.okButton = okButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.playPauseButton = playPauseButton;
    this.videoFrames = videoFrames;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTrimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.current_seek_position;
      TextView currentSeekPosition = ViewBindings.findChildViewById(rootView, id);
      if (currentSeekPosition == null) {
        break missingId;
      }

      id = R.id.current_size_selection;
      TextView currentSizeSelection = ViewBindings.findChildViewById(rootView, id);
      if (currentSizeSelection == null) {
        break missingId;
      }

      id = R.id.current_time_selection;
      TextView currentTimeSelection = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeSelection == null) {
        break missingId;
      }

      id = R.id.input_player;
      PlayerView inputPlayer = ViewBindings.findChildViewById(rootView, id);
      if (inputPlayer == null) {
        break missingId;
      }

      id = R.id.ok_button;
      LinearLayout okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      FrameLayout playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.video_frames;
      VideoFramesUI videoFrames = ViewBindings.findChildViewById(rootView, id);
      if (videoFrames == null) {
        break missingId;
      }

      id = R.id.video_trimmer;
      VideoTrimmerUI videoTrimmer = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmer == null) {
        break missingId;
      }

      return new VideoTrimmerBinding((ConstraintLayout) rootView, backButton, currentSeekPosition,
          currentSizeSelection, currentTimeSelection, inputPlayer, okButton, pauseButton,
          playButton, playPauseButton, videoFrames, videoTrimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
