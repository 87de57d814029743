/*
 * Wraps an inflated video-goal layout and holds a typed reference to each of its sixteen required
 * child views, so callers never look them up by id. Callers either call inflate, which inflates
 * the layout resource and passes its root to bind, or call bind on a root they already have. bind
 * checks the children in a fixed order and builds the object only when all of them are present.
 * Otherwise it throws a NullPointerException that names the first absent id. Every field is final
 * and set once in the private constructor.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.navigation.wizard.GoalCommentsView;
import elterel.ciom.navigation.wizard.GoalHeaderView;
import elterel.ciom.v2.viewComponents.multimediaPlayers.videoPlayerView.VideoPlayerView;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing this
 * layout's type.
 */
public final class FragmentGoalVideoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given view to that type; a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ConstraintLayout deleteVideo;

  @NonNull
  public final ConstraintLayout executionStarted;

  @NonNull
  public final TextView filename;

  @NonNull
  public final GoalHeaderView header;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final ScrollView noExecutionStarted;

  @NonNull
  public final ImageView openFilepicker;

  @NonNull
  public final ImageView recordVideo;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final ProgressBar transcodingProgress;

  @NonNull
  public final ConstraintLayout trimVideo;

  @NonNull
  public final ImageView trimmerIcon;

  @NonNull
  public final VideoPlayerView videoPlayerView;

  private FragmentGoalVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull GoalCommentsView comments, @NonNull ImageView deleteIcon,
      @NonNull ConstraintLayout deleteVideo, @NonNull ConstraintLayout executionStarted,
      @NonNull TextView filename, @NonNull GoalHeaderView header,
      @NonNull ConstraintLayout loading, @NonNull ScrollView noExecutionStarted,
      @NonNull ImageView openFilepicker, @NonNull ImageView recordVideo, @NonNull TextView text,
      @NonNull TextView textView6, @NonNull ProgressBar transcodingProgress,
      @NonNull ConstraintLayout trimVideo, @NonNull ImageView trimmerIcon,
      @NonNull VideoPlayerView videoPlayerView) {
    this.rootView = rootView;
    this.comments = comments;
    this.deleteIcon = deleteIcon;
    this.deleteVideo = deleteVideo;
    this.executionStarted = executionStarted;
    this.filename = filename;
    this.header = header;
    this.loading = loading;
    this.noExecutionStarted = noExecutionStarted;
    this.openFilepicker = openFilepicker;
    this.recordVideo = recordVideo;
    this.text = text;
    this.textView6 = textView6;
    this.transcodingProgress = transcodingProgress;
    this.trimVideo = trimVideo;
    this.trimmerIcon = trimmerIcon;
    this.videoPlayerView = videoPlayerView;
  }

  /**
   * Returns the root given to bind on every call, without inflating again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout parameters of the root element are dropped and nothing is
   * attached; the caller must add the root to a container itself.
   */
  @NonNull
  public static FragmentGoalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because parent.addView is called on
   * it; null with true fails with a NullPointerException.
   */
  @NonNull
  public static FragmentGoalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent still supplies layout parameters but the returned view
    // stays the layout's own root, which bind needs; attaching is done by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.fragment_goal_video, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a view is missing the exception is thrown with
      // the root already inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // The block ends in a return, so it is left only through a break; the code after it therefore
    // runs only for a missing view.
    missingId: {
      // id is overwritten before each lookup, so at a break it holds the id that just failed. For
      // example, if comments and delete_icon are found but delete_video is not, the message names
      // delete_video.
      id = R.id.comments;
      GoalCommentsView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.delete_video;
      ConstraintLayout deleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (deleteVideo == null) {
        break missingId;
      }

      id = R.id.executionStarted;
      ConstraintLayout executionStarted = ViewBindings.findChildViewById(rootView, id);
      if (executionStarted == null) {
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

      id = R.id.noExecutionStarted;
      ScrollView noExecutionStarted = ViewBindings.findChildViewById(rootView, id);
      if (noExecutionStarted == null) {
        break missingId;
      }

      id = R.id.open_filepicker;
      ImageView openFilepicker = ViewBindings.findChildViewById(rootView, id);
      if (openFilepicker == null) {
        break missingId;
      }

      id = R.id.record_video;
      ImageView recordVideo = ViewBindings.findChildViewById(rootView, id);
      if (recordVideo == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.transcoding_progress;
      ProgressBar transcodingProgress = ViewBindings.findChildViewById(rootView, id);
      if (transcodingProgress == null) {
        break missingId;
      }

      id = R.id.trim_video;
      ConstraintLayout trimVideo = ViewBindings.findChildViewById(rootView, id);
      if (trimVideo == null) {
        break missingId;
      }

      id = R.id.trimmer_icon;
      ImageView trimmerIcon = ViewBindings.findChildViewById(rootView, id);
      if (trimmerIcon == null) {
        break missingId;
      }

      id = R.id.videoPlayerView;
      VideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed, so a root of the wrong type throws a
      // ClassCastException here even when every child exists.
      return new FragmentGoalVideoBinding((ConstraintLayout) rootView, comments, deleteIcon,
          deleteVideo, executionStarted, filename, header, loading, noExecutionStarted,
          openFilepicker, recordVideo, text, textView6, transcodingProgress, trimVideo, trimmerIcon,
          videoPlayerView);
    }
    // Turns the numeric id into its resource name, so the message identifies the view rather than
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
