/*
 * Wraps the inflated view_inprogress_mission_list_item layout in an object that exposes its
 * RelativeLayout root and 27 descendant views as public final fields, so a caller reaches each
 * view without repeated lookups. Control always runs from inflate to bind to the private
 * constructor. inflate builds the view tree, and bind resolves every required view by resource id
 * in a fixed order and stops at the first one that is absent. Only a fully resolved set reaches
 * the constructor. Apart from these references, which never change after construction, the binding
 * keeps no state.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

/**
 * Implements ViewBinding, so code that works with any binding can call getRoot without knowing
 * this layout.
 */
public final class ViewInprogressMissionListItemBinding implements ViewBinding {
  /**
   * Kept private; getRoot hands it out typed as RelativeLayout, which narrows the View return type
   * that ViewBinding declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is non-null once a binding exists, because bind refuses to construct
   * one when any lookup returns null.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView battle;

  @NonNull
  public final FrameLayout buttons;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView challenged;

  @NonNull
  public final TextView companyCountry;

  @NonNull
  public final FrameLayout icon;

  @NonNull
  public final LinearLayout lyProgress;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final LinearLayout mainDataContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nextState;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final TextView sendingDescription;

  @NonNull
  public final TextView sendingFailedRetryButton;

  @NonNull
  public final View sendingFailedSeparatorDELETE;

  @NonNull
  public final ImageView sendingImageView;

  @NonNull
  public final View separator1;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView timeAmount;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView timeUnit;

  @NonNull
  public final LinearLayout timestringContainer;

  @NonNull
  public final TextView txtProgressGoals;

  @NonNull
  public final TextView txtProgressSize;

  @NonNull
  public final ImageView type;

  @NonNull
  public final ProgressBar uploadProgressDELETE;

  /**
   * Private so that bind is the only way in, which means every argument has already been checked
   * against null; the constructor just stores each reference one-to-one and does no checks of its
   * own.
   */
  private ViewInprogressMissionListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull TextView battle, @NonNull FrameLayout buttons,
      @NonNull TextView cancelButton, @NonNull ImageView challenged,
      @NonNull TextView companyCountry, @NonNull FrameLayout icon, @NonNull LinearLayout lyProgress,
      @NonNull ConstraintLayout mainContainer, @NonNull LinearLayout mainDataContainer,
      @NonNull TextView name, @NonNull TextView nextState, @NonNull TextView sendButton,
      @NonNull TextView sendingDescription, @NonNull TextView sendingFailedRetryButton,
      @NonNull View sendingFailedSeparatorDELETE, @NonNull ImageView sendingImageView,
      @NonNull View separator1, @NonNull TextView status, @NonNull TextView timeAmount,
      @NonNull LinearLayout timeContainer, @NonNull TextView timeUnit,
      @NonNull LinearLayout timestringContainer, @NonNull TextView txtProgressGoals,
      @NonNull TextView txtProgressSize, @NonNull ImageView type,
      @NonNull ProgressBar uploadProgressDELETE) {
    this.rootView = rootView;
    this.address = address;
    this.battle = battle;
    this.buttons = buttons;
    this.cancelButton = cancelButton;
    this.challenged = challenged;
    this.companyCountry = companyCountry;
    this.icon = icon;
    this.lyProgress = lyProgress;
    this.mainContainer = mainContainer;
    this.mainDataContainer = mainDataContainer;
    this.name = name;
    this.nextState = nextState;
    this.sendButton = sendButton;
    this.sendingDescription = sendingDescription;
    this.sendingFailedRetryButton = sendingFailedRetryButton;
    this.sendingFailedSeparatorDELETE = sendingFailedSeparatorDELETE;
    this.sendingImageView = sendingImageView;
    this.separator1 = separator1;
    this.status = status;
    this.timeAmount = timeAmount;
    this.timeContainer = timeContainer;
    this.timeUnit = timeUnit;
    this.timestringContainer = timestringContainer;
    this.txtProgressGoals = txtProgressGoals;
    this.txtProgressSize = txtProgressSize;
    this.type = type;
    this.uploadProgressDELETE = uploadProgressDELETE;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance on every call; when inflate attached the view, this is the child
    // that was added to parent, not parent itself.
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so nothing is attached and no container
   * supplies LayoutParams for the root.
   */
  @NonNull
  public static ViewInprogressMissionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInprogressMissionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so it can build LayoutParams for the root;
    // attaching is always left to the explicit step below.
    View root = inflater.inflate(R.layout.view_inprogress_mission_list_item, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws
    // NullPointerException; the value returned is the binding for the root either way, never the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required view may already have been added
    // to parent by the time bind throws.
    return bind(root);
  }

  @NonNull
  public static ViewInprogressMissionListItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error message below needs.
    int id;
    // Each step sets id, looks up the view among the root's descendants and breaks out on null;
    // falling through to the return means all 27 views were found, in this order.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.battle;
      TextView battle = ViewBindings.findChildViewById(rootView, id);
      if (battle == null) {
        break missingId;
      }

      id = R.id.buttons;
      FrameLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.challenged;
      ImageView challenged = ViewBindings.findChildViewById(rootView, id);
      if (challenged == null) {
        break missingId;
      }

      id = R.id.company_country;
      TextView companyCountry = ViewBindings.findChildViewById(rootView, id);
      if (companyCountry == null) {
        break missingId;
      }

      id = R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lyProgress;
      LinearLayout lyProgress = ViewBindings.findChildViewById(rootView, id);
      if (lyProgress == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_data_container;
      LinearLayout mainDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainDataContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next_state;
      TextView nextState = ViewBindings.findChildViewById(rootView, id);
      if (nextState == null) {
        break missingId;
      }

      id = R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sending_description;
      TextView sendingDescription = ViewBindings.findChildViewById(rootView, id);
      if (sendingDescription == null) {
        break missingId;
      }

      id = R.id.sending_failed_retry_button;
      TextView sendingFailedRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (sendingFailedRetryButton == null) {
        break missingId;
      }

      id = R.id.sending_failed_separator_DELETE;
      View sendingFailedSeparatorDELETE = ViewBindings.findChildViewById(rootView, id);
      if (sendingFailedSeparatorDELETE == null) {
        break missingId;
      }

      id = R.id.sendingImageView;
      ImageView sendingImageView = ViewBindings.findChildViewById(rootView, id);
      if (sendingImageView == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time_amount;
      TextView timeAmount = ViewBindings.findChildViewById(rootView, id);
      if (timeAmount == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_unit;
      TextView timeUnit = ViewBindings.findChildViewById(rootView, id);
      if (timeUnit == null) {
        break missingId;
      }

      id = R.id.timestring_container;
      LinearLayout timestringContainer = ViewBindings.findChildViewById(rootView, id);
      if (timestringContainer == null) {
        break missingId;
      }

      id = R.id.txtProgressGoals;
      TextView txtProgressGoals = ViewBindings.findChildViewById(rootView, id);
      if (txtProgressGoals == null) {
        break missingId;
      }

      id = R.id.txtProgressSize;
      TextView txtProgressSize = ViewBindings.findChildViewById(rootView, id);
      if (txtProgressSize == null) {
        break missingId;
      }

      id = R.id.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.upload_progress_DELETE;
      ProgressBar uploadProgressDELETE = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressDELETE == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a RelativeLayout; it
      // runs only after every lookup has succeeded.
      return new ViewInprogressMissionListItemBinding((RelativeLayout) rootView, address, battle,
          buttons, cancelButton, challenged, companyCountry, icon, lyProgress, mainContainer,
          mainDataContainer, name, nextState, sendButton, sendingDescription,
          sendingFailedRetryButton, sendingFailedSeparatorDELETE, sendingImageView, separator1,
          status, timeAmount, timeContainer, timeUnit, timestringContainer, txtProgressGoals,
          txtProgressSize, type, uploadProgressDELETE);
    }
    // Example: if address and battle are found but buttons is not, the break leaves id equal to
    // R.id.buttons, so getResourceName yields that id's full name in package:type/entry form; only
    // this first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the rule that a binding is never partly
    // populated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
