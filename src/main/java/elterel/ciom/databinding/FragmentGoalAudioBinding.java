/*
 * Binds the fragment_goal_audio layout, a LinearLayout root holding a header, a comments view, an
 * audio picker and an audio player block, to twelve typed fields. Callers either inflate the
 * layout through one of the inflate methods or pass an already inflated root to bind. bind looks
 * up every child by id in a fixed order and builds the binding only when all twelve are present,
 * so each field is always non-null. The first missing child stops the lookups and raises a
 * NullPointerException whose message carries that child's resource name.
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
import elterel.ciom.navigation.wizard.GoalCommentsView;
import elterel.ciom.navigation.wizard.GoalHeaderView;
import elterel.ciom.views.AudioProgressBar;

public final class FragmentGoalAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout audioplayer;

  @NonNull
  public final TextView audioplayerCurrentposition;

  @NonNull
  public final ImageView audioplayerDelete;

  @NonNull
  public final TextView audioplayerFilesize;

  @NonNull
  public final ImageView audioplayerPause;

  @NonNull
  public final ImageView audioplayerPlay;

  @NonNull
  public final AudioProgressBar audioplayerProgress;

  @NonNull
  public final TextView audioplayerTitle;

  @NonNull
  public final TextView audioplayerTotaltime;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final GoalHeaderView header;

  @NonNull
  public final ImageView pickAudioFile;

  /**
   * Arguments arrive in the same order bind looks the views up; several share a type, such as the
   * two TextView pairs, so swapping them would compile yet bind the wrong views.
   */
  private FragmentGoalAudioBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout audioplayer, @NonNull TextView audioplayerCurrentposition,
      @NonNull ImageView audioplayerDelete, @NonNull TextView audioplayerFilesize,
      @NonNull ImageView audioplayerPause, @NonNull ImageView audioplayerPlay,
      @NonNull AudioProgressBar audioplayerProgress, @NonNull TextView audioplayerTitle,
      @NonNull TextView audioplayerTotaltime, @NonNull GoalCommentsView comments,
      @NonNull GoalHeaderView header, @NonNull ImageView pickAudioFile) {
    this.rootView = rootView;
    this.audioplayer = audioplayer;
    this.audioplayerCurrentposition = audioplayerCurrentposition;
    this.audioplayerDelete = audioplayerDelete;
    this.audioplayerFilesize = audioplayerFilesize;
    this.audioplayerPause = audioplayerPause;
    this.audioplayerPlay = audioplayerPlay;
    this.audioplayerProgress = audioplayerProgress;
    this.audioplayerTitle = audioplayerTitle;
    this.audioplayerTotaltime = audioplayerTotaltime;
    this.comments = comments;
    this.header = header;
    this.pickAudioFile = pickAudioFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: nothing is attached and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only lets it build the root's layout
    // params, while attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_goal_audio, parent, false);
    // Attaching requires a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: the first failed lookup breaks out with id still set to it, and only a
    // complete set of twelve reaches the return inside.
    missingId: {
      id = R.id.audioplayer;
      // findChildViewById searches below rootView, so a match on the root itself is never
      // returned.
      ConstraintLayout audioplayer = ViewBindings.findChildViewById(rootView, id);
      if (audioplayer == null) {
        break missingId;
      }

      id = R.id.audioplayer_currentposition;
      TextView audioplayerCurrentposition = ViewBindings.findChildViewById(rootView, id);
      if (audioplayerCurrentposition == null) {
        break missingId;
      }

      id = R.id.audioplayer_delete;
      ImageView audioplayerDelete = ViewBindings.findChildViewById(rootView, id);
      if (audioplayerDelete == null) {
        break missingId;
      }

      id = R.id.audioplayer_filesize;
      TextView audioplayerFilesize = ViewBindings.findChildViewById(rootView, id);
      if (audioplayerFilesize == null) {
        break missingId;
      }

      id = R.id.audioplayer_pause;
      ImageView audioplayerPause = ViewBindings.findChildViewById(rootView, id);
      if (audioplayerPause == null) {
        break missingId;
      }

      id = R.id.audioplayer_play;
      ImageView audioplayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioplayerPlay == null) {
        break missingId;
      }

      id = R.id.audioplayer_progress;
      AudioProgressBar audioplayerProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioplayerProgress == null) {
        break missingId;
      }

      id = R.id.audioplayer_title;
      TextView audioplayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioplayerTitle == null) {
        break missingId;
      }

      id = R.id.audioplayer_totaltime;
      TextView audioplayerTotaltime = ViewBindings.findChildViewById(rootView, id);
      if (audioplayerTotaltime == null) {
        break missingId;
      }

      id = R.id.comments;
      // Same id name as in the buy layout's binding, but each R.id value is only looked up within
      // the tree passed in, so the two layouts never mix.
      GoalCommentsView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.header;
      GoalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pick_audio_file;
      ImageView pickAudioFile = ViewBindings.findChildViewById(rootView, id);
      if (pickAudioFile == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout, after all twelve
      // lookups have passed.
      return new FragmentGoalAudioBinding((LinearLayout) rootView, audioplayer,
          audioplayerCurrentposition, audioplayerDelete, audioplayerFilesize, audioplayerPause,
          audioplayerPlay, audioplayerProgress, audioplayerTitle, audioplayerTotaltime, comments,
          header, pickAudioFile);
    }
    // Reached only through a break: if both audioplayer_pause and header were missing, the break
    // at audioplayer_pause leaves id there, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
