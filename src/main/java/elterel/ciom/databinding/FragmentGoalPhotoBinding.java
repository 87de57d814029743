/*
 * Inflates the fragment_goal_photo layout, or wraps an existing view, and exposes ten child views
 * and the ConstraintLayout root as typed, non-null fields. These include a PhotoPlayerView, a
 * ScrollView, two ConstraintLayout containers, several image views and a text view. Both inflate
 * overloads end in bind, which checks each id in turn. It builds the object through the private
 * constructor only when none is missing.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import elterel.ciom.v2.viewComponents.multimediaPlayers.photoPlayerView.PhotoPlayerView;

public final class FragmentGoalPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * deletePhoto and deleteIcon are separate required views, a ConstraintLayout and an ImageView,
   * bound from the ids delete_photo and delete_icon.
   */
  @NonNull
  public final ConstraintLayout deletePhoto;

  /**
   * executionStarted and noExecutionStarted are distinct containers of different types, a
   * ConstraintLayout and a ScrollView, and both must exist for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout executionStarted;

  @NonNull
  public final GoalHeaderView header;

  @NonNull
  public final ScrollView noExecutionStarted;

  @NonNull
  public final ImageView openFilepicker;

  @NonNull
  public final PhotoPlayerView photoPlayerView;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final TextView text;

  /**
   * Private, so bind is the only way in. Argument order matters because several parameters share
   * ImageView or ConstraintLayout types, and a swap would compile unnoticed.
   */
  private FragmentGoalPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull GoalCommentsView comments, @NonNull ImageView deleteIcon,
      @NonNull ConstraintLayout deletePhoto, @NonNull ConstraintLayout executionStarted,
      @NonNull GoalHeaderView header, @NonNull ScrollView noExecutionStarted,
      @NonNull ImageView openFilepicker, @NonNull PhotoPlayerView photoPlayerView,
      @NonNull ImageView takePhoto, @NonNull TextView text) {
    this.rootView = rootView;
    this.comments = comments;
    this.deleteIcon = deleteIcon;
    this.deletePhoto = deletePhoto;
    this.executionStarted = executionStarted;
    this.header = header;
    this.noExecutionStarted = noExecutionStarted;
    this.openFilepicker = openFilepicker;
    this.photoPlayerView = photoPlayerView;
    this.takePhoto = takePhoto;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps bind working on the
    // inflated root itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_goal_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.delete_photo;
      ConstraintLayout deletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (deletePhoto == null) {
        break missingId;
      }

      id = R.id.executionStarted;
      ConstraintLayout executionStarted = ViewBindings.findChildViewById(rootView, id);
      if (executionStarted == null) {
        break missingId;
      }

      id = R.id.header;
      GoalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      id = R.id.photoPlayerView;
      PhotoPlayerView photoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (photoPlayerView == null) {
        break missingId;
      }

      id = R.id.take_photo;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the view passed to bind has another
      // root type, even when every child was found.
      return new FragmentGoalPhotoBinding((ConstraintLayout) rootView, comments, deleteIcon,
          deletePhoto, executionStarted, header, noExecutionStarted, openFilepicker, photoPlayerView,
          takePhoto, text);
    }
    // The message carries the resource name of the first missing id in check order; with
    // take_photo and text both absent, only take_photo is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
