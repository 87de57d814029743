/*
 * Binds the views of the R.layout.fragment_goal_signature layout to final typed fields. It follows
 * the same path as the scanner binding: inflate builds the view tree and hands it to bind, which
 * resolves 15 child ids in a fixed order. Only when all are found does bind call the private
 * constructor, so every field is non-null. The first missing id makes bind throw instead.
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

public final class FragmentGoalSignatureBinding implements ViewBinding {
  /**
   * The layout root, held as a LinearLayout because bind casts to that type; getRoot returns this
   * exact object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once through the constructor from bind. Each must match the
   * class of the view carrying its id, or bind fails at that assignment.
   */
  @NonNull
  public final ConstraintLayout btnDeleteMultimedia;

  @NonNull
  public final ConstraintLayout btnInstructionMultimedia;

  @NonNull
  public final ImageView closeInstruction;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * A view field, not a method, bound from R.id.get_signature. Likewise deleteIcon comes from
   * R.id.delete_icon and instructionIcon from R.id.instruction_icon.
   */
  @NonNull
  public final ImageView getSignature;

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

  /**
   * The app's own player view class. The layout must declare this class for the lookup result to
   * be assignable.
   */
  @NonNull
  public final PhotoPlayerView photoPlayerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Only bind calls this, after all 15 lookups succeeded. Parameters must stay in the same order
   * as the call in bind, because several adjacent ones share a type.
   */
  private FragmentGoalSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnDeleteMultimedia,
      @NonNull ConstraintLayout btnInstructionMultimedia, @NonNull ImageView closeInstruction,
      @NonNull GoalCommentsView comments, @NonNull ImageView deleteIcon,
      @NonNull ImageView getSignature, @NonNull GoalHeaderView header, @NonNull TextView infoText,
      @NonNull ImageView instructionIcon, @NonNull LinearLayout instructionView,
      @NonNull LinearLayout layoutButtons, @NonNull CardView layoutMultimediaPlayer,
      @NonNull LinearLayout layoutSmallButtons, @NonNull PhotoPlayerView photoPlayerView,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.btnDeleteMultimedia = btnDeleteMultimedia;
    this.btnInstructionMultimedia = btnInstructionMultimedia;
    this.closeInstruction = closeInstruction;
    this.comments = comments;
    this.deleteIcon = deleteIcon;
    this.getSignature = getSignature;
    this.header = header;
    this.infoText = infoText;
    this.instructionIcon = instructionIcon;
    this.instructionView = instructionView;
    this.layoutButtons = layoutButtons;
    this.layoutMultimediaPlayer = layoutMultimediaPlayer;
    this.layoutSmallButtons = layoutSmallButtons;
    this.photoPlayerView = photoPlayerView;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root gets no LayoutParams from a container until the caller adds it
   * somewhere.
   */
  @NonNull
  public static FragmentGoalSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is left
    // to the explicit check below.
    View root = inflater.inflate(R.layout.fragment_goal_signature, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView, before
    // any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a LinearLayout containing all 15 ids. Otherwise bind throws, naming
   * the first missing id, or throws a ClassCastException at the cast.
   */
  @NonNull
  public static FragmentGoalSignatureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // Leaving this block by break skips the constructor call. The id variable still holds the id
    // of the lookup that failed.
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

      // The ids comments, delete_icon and header also appear in the scanner layout. The lookup
      // searches only under this rootView, so each binding finds the copy in its own layout.
      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.get_signature;
      ImageView getSignature = ViewBindings.findChildViewById(rootView, id);
      if (getSignature == null) {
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

      // Reached only when every lookup succeeded. The cast requires the root of this layout to be
      // a LinearLayout.
      return new FragmentGoalSignatureBinding((LinearLayout) rootView, btnDeleteMultimedia,
          btnInstructionMultimedia, closeInstruction, comments, deleteIcon, getSignature, header,
          infoText, instructionIcon, instructionView, layoutButtons, layoutMultimediaPlayer,
          layoutSmallButtons, photoPlayerView, relativeLayout);
    }
    // If R.id.infoText were absent, for example, the first seven lookups succeed and the message
    // ends with id/infoText. The remaining ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
