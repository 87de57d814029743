/*
 * Binds the fragment_goal_buy layout to typed fields: an amount input with its min and max labels,
 * an instruction panel, photo capture controls, a photo player in a card, a header and a comments
 * view. inflate creates the tree and forwards its root to bind, and bind alone calls the private
 * constructor after locating all twenty-one required children. The lookups run in alphabetical
 * order of field name, the same order the constructor takes its arguments. The first child that
 * cannot be found ends the process with a NullPointerException naming that view's resource, so a
 * returned binding never has a null field.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.google.android.material.textfield.TextInputLayout;

public final class FragmentGoalBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The text field inside amountInputLayout; both have their own ids and both are required, so
   * removing either id from the layout makes bind fail.
   */
  @NonNull
  public final EditText amountInput;

  /**
   * Material TextInputLayout wrapping amountInput, bound separately so the wrapper and the field
   * can each be reached without a child search.
   */
  @NonNull
  public final TextInputLayout amountInputLayout;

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

  @NonNull
  public final GoalHeaderView header;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView instructionIcon;

  @NonNull
  public final LinearLayout instructionView;

  @NonNull
  public final LinearLayout layoutAmount;

  @NonNull
  public final LinearLayout layoutMinMax;

  /**
   * Typed as CardView; a view with this id of another class makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final CardView layoutMultimediaPlayer;

  @NonNull
  public final LinearLayout layoutSmallButtons;

  @NonNull
  public final LinearLayout layoutTakePhoto;

  @NonNull
  public final TextView maxAmountInfo;

  @NonNull
  public final TextView minAmountInfo;

  @NonNull
  public final PhotoPlayerView photoPlayerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView takePhoto;

  /**
   * Parameter order must track the lookup order in bind: minAmountInfo and maxAmountInfo, for
   * instance, are both TextView, so swapping them would compile yet bind each label to the other
   * field.
   */
  private FragmentGoalBuyBinding(@NonNull LinearLayout rootView, @NonNull EditText amountInput,
      @NonNull TextInputLayout amountInputLayout,
      @NonNull ConstraintLayout btnDeleteMultimedia,
      @NonNull ConstraintLayout btnInstructionMultimedia, @NonNull ImageView closeInstruction,
      @NonNull GoalCommentsView comments, @NonNull ImageView deleteIcon,
      @NonNull GoalHeaderView header, @NonNull TextView infoText,
      @NonNull ImageView instructionIcon, @NonNull LinearLayout instructionView,
      @NonNull LinearLayout layoutAmount, @NonNull LinearLayout layoutMinMax,
      @NonNull CardView layoutMultimediaPlayer, @NonNull LinearLayout layoutSmallButtons,
      @NonNull LinearLayout layoutTakePhoto, @NonNull TextView maxAmountInfo,
      @NonNull TextView minAmountInfo, @NonNull PhotoPlayerView photoPlayerView,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView takePhoto) {
    // Fields are final and set only here, so a binding never switches to another view tree.
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountInputLayout = amountInputLayout;
    this.btnDeleteMultimedia = btnDeleteMultimedia;
    this.btnInstructionMultimedia = btnInstructionMultimedia;
    this.closeInstruction = closeInstruction;
    this.comments = comments;
    this.deleteIcon = deleteIcon;
    this.header = header;
    this.infoText = infoText;
    this.instructionIcon = instructionIcon;
    this.instructionView = instructionView;
    this.layoutAmount = layoutAmount;
    this.layoutMinMax = layoutMinMax;
    this.layoutMultimediaPlayer = layoutMultimediaPlayer;
    this.layoutSmallButtons = layoutSmallButtons;
    this.layoutTakePhoto = layoutTakePhoto;
    this.maxAmountInfo = maxAmountInfo;
    this.minAmountInfo = minAmountInfo;
    this.photoPlayerView = photoPlayerView;
    this.relativeLayout = relativeLayout;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is never attached and its layout params are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; the parent, when given, only supplies layout
    // params, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_goal_buy, parent, false);
    // Attaching calls addView on parent directly, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind repeats every lookup on the fresh tree; the returned binding is the only place the
    // views are kept.
    return bind(root);
  }

  @NonNull
  public static FragmentGoalBuyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each step stores the id before searching, so a break leaves id on the view that failed; only
    // a full set of twenty-one returns from inside the block.
    missingId: {
      id = R.id.amountInput;
      // findChildViewById searches the children of rootView, not the root itself, and the result
      // type is inferred from the variable.
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amountInputLayout;
      TextInputLayout amountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountInputLayout == null) {
        break missingId;
      }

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

      // Ids in snake_case, such as delete_icon, instruction_icon and take_photo, map to camelCase
      // fields; the lookup uses the id as written in the layout.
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

      id = R.id.layoutAmount;
      LinearLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }

      id = R.id.layoutMinMax;
      LinearLayout layoutMinMax = ViewBindings.findChildViewById(rootView, id);
      if (layoutMinMax == null) {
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

      id = R.id.layoutTakePhoto;
      LinearLayout layoutTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakePhoto == null) {
        break missingId;
      }

      id = R.id.maxAmountInfo;
      TextView maxAmountInfo = ViewBindings.findChildViewById(rootView, id);
      if (maxAmountInfo == null) {
        break missingId;
      }

      id = R.id.minAmountInfo;
      TextView minAmountInfo = ViewBindings.findChildViewById(rootView, id);
      if (minAmountInfo == null) {
        break missingId;
      }

      // PhotoPlayerView comes from the app's own package, so any layout that renames or drops it
      // breaks bind at this step.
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

      id = R.id.take_photo;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, which happens only after all
      // twenty-one lookups have succeeded.
      return new FragmentGoalBuyBinding((LinearLayout) rootView, amountInput, amountInputLayout,
          btnDeleteMultimedia, btnInstructionMultimedia, closeInstruction, comments, deleteIcon,
          header, infoText, instructionIcon, instructionView, layoutAmount, layoutMinMax,
          layoutMultimediaPlayer, layoutSmallButtons, layoutTakePhoto, maxAmountInfo, minAmountInfo,
          photoPlayerView, relativeLayout, takePhoto);
    }
    // Reached only through a break, and only the first failure is reported: if layoutMinMax and
    // takePhoto were both absent, the break at layoutMinMax leaves id there, so the message names
    // that view and takePhoto is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
