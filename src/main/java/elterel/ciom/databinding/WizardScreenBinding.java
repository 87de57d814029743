/*
 * Binds the wizard screen layout, whose ConstraintLayout root carries a goal pager, toolbar, next
 * and previous controls, a GPS status view, a banner, an error container, file picker and trimmer
 * containers, and a permissions lock overlay. inflate creates the tree and passes it to bind. bind
 * looks up eighteen children by id in a fixed order and throws on the first absent one, naming it.
 * Only a full lookup reaches the private constructor, so every field of an instance is non-null.
 * cstWizardScreen is not a child but the root itself, cast, so it and getRoot return the same
 * object.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.navigation.wizard.GoalToolbar;
import elterel.ciom.navigation.wizard.NonSwipeableViewPager;
import elterel.ciom.utils.components.CustomBannerView;
import elterel.ciom.v2.viewComponents.statusGpsView.StatusGpsView;

public final class WizardScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class with this id is accepted.
   */
  @NonNull
  public final View bottomBar;

  /**
   * Same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout cstWizardScreen;

  /**
   * Also a plain View, so no type check applies to it.
   */
  @NonNull
  public final View curtains;

  @NonNull
  public final CustomBannerView customBanner;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final FrameLayout filepickerContainer;

  @NonNull
  public final TextView goalCounter;

  @NonNull
  public final NonSwipeableViewPager goalPager;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final ImageView nextChevron;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final RelativeLayout noPermissionsLock;

  @NonNull
  public final TextView permissionsLockButton;

  @NonNull
  public final TextView permissionsLockDescription;

  @NonNull
  public final ImageView permissionsLockIcon;

  @NonNull
  public final LinearLayout prev;

  @NonNull
  public final StatusGpsView statusGps;

  @NonNull
  public final GoalToolbar toolbar;

  @NonNull
  public final FrameLayout trimmerContainer;

  /**
   * Parameters are positional and several share a type: next and prev, filepickerContainer and
   * trimmerContainer, and the lock TextViews. Swapping two of these compiles but binds the wrong
   * view; bind passes them in declaration order.
   */
  private WizardScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBar,
      @NonNull ConstraintLayout cstWizardScreen, @NonNull View curtains,
      @NonNull CustomBannerView customBanner, @NonNull ConstraintLayout errorContainer,
      @NonNull FrameLayout filepickerContainer, @NonNull TextView goalCounter,
      @NonNull NonSwipeableViewPager goalPager, @NonNull LinearLayout next,
      @NonNull ImageView nextChevron, @NonNull TextView nextText,
      @NonNull RelativeLayout noPermissionsLock, @NonNull TextView permissionsLockButton,
      @NonNull TextView permissionsLockDescription, @NonNull ImageView permissionsLockIcon,
      @NonNull LinearLayout prev, @NonNull StatusGpsView statusGps, @NonNull GoalToolbar toolbar,
      @NonNull FrameLayout trimmerContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cstWizardScreen = cstWizardScreen;
    this.curtains = curtains;
    this.customBanner = customBanner;
    this.errorContainer = errorContainer;
    this.filepickerContainer = filepickerContainer;
    this.goalCounter = goalCounter;
    this.goalPager = goalPager;
    this.next = next;
    this.nextChevron = nextChevron;
    this.nextText = nextText;
    this.noPermissionsLock = noPermissionsLock;
    this.permissionsLockButton = permissionsLockButton;
    this.permissionsLockDescription = permissionsLockDescription;
    this.permissionsLockIcon = permissionsLockIcon;
    this.prev = prev;
    this.statusGps = statusGps;
    this.toolbar = toolbar;
    this.trimmerContainer = trimmerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when the flag is set, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.wizard_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static WizardScreenBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Each step stores the id before searching, so on a break id names the view that was not
    // found.
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the lookup searches below the root. If
      // the root is not a ConstraintLayout this throws ClassCastException, but only after
      // bottom_bar was found, so a missing bottom_bar is reported first.
      ConstraintLayout cstWizardScreen = (ConstraintLayout) rootView;

      id = R.id.curtains;
      View curtains = ViewBindings.findChildViewById(rootView, id);
      if (curtains == null) {
        break missingId;
      }

      id = R.id.custom_banner;
      // The lookup's result is cast to the declared type. A view with this id of another class
      // throws ClassCastException instead of the missing-view error, and the same holds for the
      // other typed lookups.
      CustomBannerView customBanner = ViewBindings.findChildViewById(rootView, id);
      if (customBanner == null) {
        break missingId;
      }

      id = R.id.error_container;
      ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.filepicker_container;
      FrameLayout filepickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (filepickerContainer == null) {
        break missingId;
      }

      id = R.id.goal_counter;
      TextView goalCounter = ViewBindings.findChildViewById(rootView, id);
      if (goalCounter == null) {
        break missingId;
      }

      id = R.id.goal_pager;
      NonSwipeableViewPager goalPager = ViewBindings.findChildViewById(rootView, id);
      if (goalPager == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.next_chevron;
      ImageView nextChevron = ViewBindings.findChildViewById(rootView, id);
      if (nextChevron == null) {
        break missingId;
      }

      id = R.id.next_text;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      // The lock overlay and its button, description and icon are looked up separately. Each must
      // exist under the root, whatever its visibility.
      id = R.id.no_permissions_lock;
      RelativeLayout noPermissionsLock = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionsLock == null) {
        break missingId;
      }

      id = R.id.permissions_lock_button;
      TextView permissionsLockButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLockButton == null) {
        break missingId;
      }

      id = R.id.permissions_lock_description;
      TextView permissionsLockDescription = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLockDescription == null) {
        break missingId;
      }

      id = R.id.permissions_lock_icon;
      ImageView permissionsLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLockIcon == null) {
        break missingId;
      }

      id = R.id.prev;
      LinearLayout prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.statusGps;
      StatusGpsView statusGps = ViewBindings.findChildViewById(rootView, id);
      if (statusGps == null) {
        break missingId;
      }

      id = R.id.toolbar;
      GoalToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trimmer_container;
      FrameLayout trimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (trimmerContainer == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded.
      return new WizardScreenBinding((ConstraintLayout) rootView, bottomBar, cstWizardScreen,
          curtains, customBanner, errorContainer, filepickerContainer, goalCounter, goalPager, next,
          nextChevron, nextText, noPermissionsLock, permissionsLockButton,
          permissionsLockDescription, permissionsLockIcon, prev, statusGps, toolbar,
          trimmerContainer);
    }
    // Lookups run in the order shown, so if both goal_pager and toolbar are missing the message
    // names only goal_pager. getResourceName gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
