/*
 * Binds the activity_video_trimmer layout's views to typed fields. These include an ExoPlayer
 * PlayerView, the VideoFramesUI and VideoTrimmerUI views from cc.spds.videotrimmer, button views,
 * text views and a saving overlay. inflate builds the tree from the layout and passes its root to
 * bind. bind resolves thirteen ids in a fixed order and either returns a binding with every field
 * set or throws NullPointerException naming the first id it could not find. Callers then use the
 * public final fields directly, and getRoot gives the tree's top view.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.spds.videotrimmer.VideoFramesUI;
import cc.spds.videotrimmer.VideoTrimmerUI;

import elterel.ciom.R;

import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityVideoTrimmerBinding implements ViewBinding {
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

  /**
   * fakeOkButton and okButton are separate fields bound to different ids, fake_ok_button and
   * ok_button, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout fakeOkButton;

  @NonNull
  public final PlayerView inputPlayer;

  @NonNull
  public final LinearLayout okButton;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView playButton;

  /**
   * playPauseButton is typed as a plain View, unlike the ImageView fields playButton and
   * pauseButton.
   */
  @NonNull
  public final View playPauseButton;

  @NonNull
  public final RelativeLayout savingOverlay;

  @NonNull
  public final VideoFramesUI videoFrames;

  @NonNull
  public final VideoTrimmerUI videoTrimmer;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private ActivityVideoTrimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView currentSeekPosition,
      @NonNull TextView currentSizeSelection, @NonNull TextView currentTimeSelection,
      @NonNull LinearLayout fakeOkButton, @NonNull PlayerView inputPlayer,
      @NonNull LinearLayout okButton, @NonNull ImageView pauseButton, @NonNull ImageView playButton,
      @NonNull View playPauseButton, @NonNull RelativeLayout savingOverlay,
      @NonNull VideoFramesUI videoFrames, @NonNull VideoTrimmerUI videoTrimmer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.currentSeekPosition = currentSeekPosition;
    this.currentSizeSelection = currentSizeSelection;
    this.currentTimeSelection = currentTimeSelection;
    this.fakeOkButton = fakeOkButton;
    this.inputPlayer = inputPlayer;
    this.okButton = okButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.playPauseButton = playPauseButton;
    this.savingOverlay = savingOverlay;
    this.videoFrames = videoFrames;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. Whoever receives the binding places getRoot()
    // somewhere, for example as the activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, while attachToRoot false keeps
    // the inflater from adding the view itself.
    View root = inflater.inflate(R.layout.activity_video_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even when attachToParent was true, so a failed lookup throws after the root was
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTrimmerBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block so its id can be reported.
    int id;
    missingId: {
      // Layout ids here use snake_case, such as back_button, while the fields use camelCase, such
      // as backButton.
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

      id = R.id.fake_ok_button;
      LinearLayout fakeOkButton = ViewBindings.findChildViewById(rootView, id);
      if (fakeOkButton == null) {
        break missingId;
      }

      id = R.id.input_player;
      // The PlayerView comes from ExoPlayer. Finding it only wires the view; no player object is
      // created or attached here.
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
      View playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.saving_overlay;
      RelativeLayout savingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (savingOverlay == null) {
        break missingId;
      }

      id = R.id.video_frames;
      // VideoFramesUI and VideoTrimmerUI are looked up like any other view, so both must appear
      // under these ids for bind to succeed.
      VideoFramesUI videoFrames = ViewBindings.findChildViewById(rootView, id);
      if (videoFrames == null) {
        break missingId;
      }

      id = R.id.video_trimmer;
      VideoTrimmerUI videoTrimmer = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityVideoTrimmerBinding((ConstraintLayout) rootView, backButton,
          currentSeekPosition, currentSizeSelection, currentTimeSelection, fakeOkButton,
          inputPlayer, okButton, pauseButton, playButton, playPauseButton, savingOverlay,
          videoFrames, videoTrimmer);
    }
    // For example, if saving_overlay is absent, the eleven earlier lookups succeed, id holds
    // R.id.saving_overlay, and its resource name appears after the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
