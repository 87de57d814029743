/*
 * Binds the fragment_goal_call layout to typed fields, so callers can reach its audio player,
 * phone number row, file picker, header and comments views without repeated lookups. Both inflate
 * overloads build the view tree from R.layout.fragment_goal_call and pass its root to bind. bind
 * looks up seventeen child ids in a fixed order and hands them all to the private constructor. A
 * binding is either complete, with every field non-null, or never created, because a missing id
 * makes bind throw. The fields are final and set once, so the object holds nothing beyond these
 * view references.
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

/**
 * Holds the root and its looked-up children; instances come only from bind, since the constructor
 * is private.
 */
public final class FragmentGoalCallBinding implements ViewBinding {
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
  public final TextView filename;

  @NonNull
  public final GoalHeaderView header;

  @NonNull
  public final ConstraintLayout loading;

  /**
   * Typed as plain View, so the binding puts no widget type on the phone number container and
   * callers needing more must cast it.
   */
  @NonNull
  public final View phoneNumberContainer;

  @NonNull
  public final ImageView phoneNumberIcon;

  @NonNull
  public final TextView phoneNumberNumber;

  @NonNull
  public final ImageView pickAudioFile;

  /**
   * Stores references only; bind is the sole caller and has already checked every argument for
   * null.
   */
  private FragmentGoalCallBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout audioplayer, @NonNull TextView audioplayerCurrentposition,
      @NonNull ImageView audioplayerDelete, @NonNull TextView audioplayerFilesize,
      @NonNull ImageView audioplayerPause, @NonNull ImageView audioplayerPlay,
      @NonNull AudioProgressBar audioplayerProgress, @NonNull TextView audioplayerTitle,
      @NonNull TextView audioplayerTotaltime, @NonNull GoalCommentsView comments,
      @NonNull TextView filename, @NonNull GoalHeaderView header,
      @NonNull ConstraintLayout loading, @NonNull View phoneNumberContainer,
      @NonNull ImageView phoneNumberIcon, @NonNull TextView phoneNumberNumber,
      @NonNull ImageView pickAudioFile) {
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
    this.filename = filename;
    this.header = header;
    this.loading = loading;
    this.phoneNumberContainer = phoneNumberContainer;
    this.phoneNumberIcon = phoneNumberIcon;
    this.phoneNumberNumber = phoneNumberNumber;
    this.pickAudioFile = pickAudioFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact root passed to bind, typed as LinearLayout because bind has already cast
    // it.
    return rootView;
  }

  @NonNull
  public static FragmentGoalCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML have no parent to turn them
    // into LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false, so the parent only supplies LayoutParams
    // for the root; attaching is done by hand below, and one code path serves both attach choices.
    View root = inflater.inflate(R.layout.fragment_goal_call, parent, false);
    if (attachToParent) {
      // addView runs before bind, so when attachToParent is true the view is already in the parent
      // even if bind then throws for a missing id.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalCallBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, so reaching the
    // return means all seventeen views were found.
    missingId: {
      id = R.id.audioplayer;
      // Lookups stop at the first null. If audioplayer_delete and loading were both absent, the
      // first two lookups succeed, id is left at audioplayer_delete, and only that id is reported.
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
      GoalCommentsView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.header;
      GoalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.phone_number_container;
      View phoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.phone_number_icon;
      ImageView phoneNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberIcon == null) {
        break missingId;
      }

      id = R.id.phone_number_number;
      TextView phoneNumberNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberNumber == null) {
        break missingId;
      }

      id = R.id.pick_audio_file;
      ImageView pickAudioFile = ViewBindings.findChildViewById(rootView, id);
      if (pickAudioFile == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; a root of another type fails here
      // with a ClassCastException rather than the missing-view error.
      return new FragmentGoalCallBinding((LinearLayout) rootView, audioplayer,
          audioplayerCurrentposition, audioplayerDelete, audioplayerFilesize, audioplayerPause,
          audioplayerPlay, audioplayerProgress, audioplayerTitle, audioplayerTotaltime, comments,
          filename, header, loading, phoneNumberContainer, phoneNumberIcon, phoneNumberNumber,
          pickAudioFile);
    }
    // id still holds the last id tried, which is the missing one; getResourceName renders it as
    // package:id/entry text, for example ending in id/audioplayer_delete.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException, so a caller catching other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
