/*
 * Inflates the fragment_goal_multimedia layout, or wraps a view already inflated, and exposes
 * twenty of its child views as typed, non-null final fields, with the root LinearLayout reachable
 * through getRoot. Both inflate overloads end in bind, which looks up every required id in a fixed
 * order and stops at the first one that is absent. When all are present, bind hands the views to
 * the private constructor. The object holds only view references and no other state, so it stays
 * meaningful only while the view tree it was built from is in use.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.navigation.wizard.GoalCommentsView;
import elterel.ciom.navigation.wizard.GoalHeaderView;
import elterel.ciom.v2.viewComponents.multimediaPlayers.photoPlayerView.PhotoPlayerView;
import elterel.ciom.v2.viewComponents.multimediaPlayers.videoPlayerView.VideoPlayerView;

public final class FragmentGoalMultimediaBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; bind casts the root to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field refers to a child found under its own id during bind. Field names drop the
   * underscores of ids such as delete_icon, instruction_icon and trimmer_icon, so search the
   * layout by the id, not by the field name.
   */
  @NonNull
  public final ConstraintLayout btnDeleteMultimedia;

  @NonNull
  public final ConstraintLayout btnInstructionMultimedia;

  @NonNull
  public final ImageView btnPhoto;

  @NonNull
  public final ConstraintLayout btnTrimVideo;

  @NonNull
  public final ImageView btnVideo;

  @NonNull
  public final ImageView closeInstruction;

  /**
   * The lookup result is assigned straight to GoalCommentsView, so the element with id comments
   * must be that class or a subclass, or bind throws ClassCastException at this assignment.
   */
  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final GoalHeaderView header;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView instructionIcon;

  @NonNull
  public final LinearLayout instructionView;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final CardView layoutMultimediaPlayer;

  @NonNull
  public final LinearLayout layoutSmallButtons;

  @NonNull
  public final PhotoPlayerView photoPlayerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView trimmerIcon;

  @NonNull
  public final VideoPlayerView videoPlayerView;

  /**
   * Private, so bind is the only way to build an instance, and every argument has been checked
   * non-null first. Argument order must match the call in bind exactly, because many neighbouring
   * parameters share ImageView, ConstraintLayout or LinearLayout types, and a swap would still
   * compile.
   */
  private FragmentGoalMultimediaBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnDeleteMultimedia,
      @NonNull ConstraintLayout btnInstructionMultimedia, @NonNull ImageView btnPhoto,
      @NonNull ConstraintLayout btnTrimVideo, @NonNull ImageView btnVideo,
      @NonNull ImageView closeInstruction, @NonNull GoalCommentsView comments,
      @NonNull ImageView deleteIcon, @NonNull GoalHeaderView header, @NonNull TextView infoText,
      @NonNull ImageView instructionIcon, @NonNull LinearLayout instructionView,
      @NonNull LinearLayout layoutButtons, @NonNull CardView layoutMultimediaPlayer,
      @NonNull LinearLayout layoutSmallButtons, @NonNull PhotoPlayerView photoPlayerView,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView trimmerIcon,
      @NonNull VideoPlayerView videoPlayerView) {
    this.rootView = rootView;
    this.btnDeleteMultimedia = btnDeleteMultimedia;
    this.btnInstructionMultimedia = btnInstructionMultimedia;
    this.btnPhoto = btnPhoto;
    this.btnTrimVideo = btnTrimVideo;
    this.btnVideo = btnVideo;
    this.closeInstruction = closeInstruction;
    this.comments = comments;
    this.deleteIcon = deleteIcon;
    this.header = header;
    this.infoText = infoText;
    this.instructionIcon = instructionIcon;
    this.instructionView = instructionView;
    this.layoutButtons = layoutButtons;
    this.layoutMultimediaPlayer = layoutMultimediaPlayer;
    this.layoutSmallButtons = layoutSmallButtons;
    this.photoPlayerView = photoPlayerView;
    this.relativeLayout = relativeLayout;
    this.trimmerIcon = trimmerIcon;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument overload when a parent is known.
   */
  @NonNull
  public static FragmentGoalMultimediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false so it can bind the returned root itself, then adds the root
   * to parent when asked. Parent must be non-null whenever attachToParent is true, because addView
   * is called on it. Passing parent even when not attaching still lets the inflater build layout
   * params for the root.
   */
  @NonNull
  public static FragmentGoalMultimediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_goal_multimedia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, such as one inflated elsewhere. The first
   * missing id ends the search, so with both btnPhoto and btnVideo absent the error names only
   * btnPhoto.
   */
  @NonNull
  public static FragmentGoalMultimediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnDeleteMultimedia;
      ConstraintLayout btnDeleteMultimedia = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMultimedia == null) {
        break missingId;
      }

      id = R.id.btnInstructionMultimedia;
      ConstraintLayout btnInstructionMultimedia = ViewBindings.findChildViewById(rootView, id);
      if (btnInstructionMultimedia == null) {
        break missingId;
      }

      id = R.id.btnPhoto;
      ImageView btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btnTrimVideo;
      ConstraintLayout btnTrimVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnTrimVideo == null) {
        break missingId;
      }

      id = R.id.btnVideo;
      ImageView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.closeInstruction;
      ImageView closeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (closeInstruction == null) {
        break missingId;
      }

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

      id = R.id.header;
      GoalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.instruction_icon;
      ImageView instructionIcon = ViewBindings.findChildViewById(rootView, id);
      if (instructionIcon == null) {
        break missingId;
      }

      id = R.id.instructionView;
      LinearLayout instructionView = ViewBindings.findChildViewById(rootView, id);
      if (instructionView == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutMultimediaPlayer;
      CardView layoutMultimediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultimediaPlayer == null) {
        break missingId;
      }

      id = R.id.layoutSmallButtons;
      LinearLayout layoutSmallButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmallButtons == null) {
        break missingId;
      }

      id = R.id.photoPlayerView;
      PhotoPlayerView photoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (photoPlayerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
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

      // Reached only when all twenty lookups succeeded; the cast still throws ClassCastException
      // if rootView is not a LinearLayout.
      return new FragmentGoalMultimediaBinding((LinearLayout) rootView, btnDeleteMultimedia,
          btnInstructionMultimedia, btnPhoto, btnTrimVideo, btnVideo, closeInstruction, comments,
          deleteIcon, header, infoText, instructionIcon, instructionView, layoutButtons,
          layoutMultimediaPlayer, layoutSmallButtons, photoPlayerView, relativeLayout, trimmerIcon,
          videoPlayerView);
    }
    // id still holds the value set just before the break, and getResourceName turns it into the
    // package:type/name form, so the message ends in something like id/delete_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
