/*
 * Binds the fragment_goal_list layout. Its ConstraintLayout root has children that include a
 * toolbar and toolbar title, back and menu buttons, a search bar, a GPS status view, goal counter
 * and time texts, the goals RecyclerView, a menu and a mission detail popup. Inflation always
 * funnels into bind, which resolves fifteen ids in a fixed order and builds the binding through
 * the private constructor. mission_detail is the one exception to plain lookup: its view is
 * wrapped by MissionDetailPopupBinding.bind, so this binding holds a nested binding for it. Any id
 * not found stops the sequence, and bind throws naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarView;
import elterel.ciom.v2.viewComponents.statusGpsView.StatusGpsView;
import elterel.ciom.v2.viewComponents.utils.labelView.LabelView;
import elterel.ciom.views.MenuView;

public final class FragmentGoalListBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout, unlike the LinearLayout roots of the goal-step bindings; bind casts to
   * this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LabelView bottomLabel;

  @NonNull
  public final TextView goalCounter;

  @NonNull
  public final RecyclerView goalsList;

  @NonNull
  public final MenuView menu;

  @NonNull
  public final ImageView menuButton;

  /**
   * A nested binding for the mission detail view rather than a View; reach the popup's own
   * children through it.
   */
  @NonNull
  public final MissionDetailPopupBinding missionDetail;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final LinearLayout searchBarLinearLayout;

  /**
   * Plain View type; bind checks only that it is present.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final StatusGpsView statusGps;

  @NonNull
  public final TextView timeRemaining;

  @NonNull
  public final TextView titleRemaining;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentGoalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LabelView bottomLabel,
      @NonNull TextView goalCounter, @NonNull RecyclerView goalsList, @NonNull MenuView menu,
      @NonNull ImageView menuButton, @NonNull MissionDetailPopupBinding missionDetail,
      @NonNull SearchBarView searchBar, @NonNull LinearLayout searchBarLinearLayout,
      @NonNull View separator, @NonNull StatusGpsView statusGps, @NonNull TextView timeRemaining,
      @NonNull TextView titleRemaining, @NonNull ConstraintLayout toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomLabel = bottomLabel;
    this.goalCounter = goalCounter;
    this.goalsList = goalsList;
    this.menu = menu;
    this.menuButton = menuButton;
    this.missionDetail = missionDetail;
    this.searchBar = searchBar;
    this.searchBarLinearLayout = searchBarLinearLayout;
    this.separator = separator;
    this.statusGps = statusGps;
    this.timeRemaining = timeRemaining;
    this.titleRemaining = titleRemaining;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are built from the root's XML attributes and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so parent only provides LayoutParams; attaching happens in the
    // next step if requested.
    View root = inflater.inflate(R.layout.fragment_goal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Ids are checked in this order. If both menu and toolbar were absent, back_button through
    // goals_list pass, the break happens at menu, and the message names only menu.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomLabel;
      LabelView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.goal_counter;
      TextView goalCounter = ViewBindings.findChildViewById(rootView, id);
      if (goalCounter == null) {
        break missingId;
      }

      id = R.id.goals_list;
      RecyclerView goalsList = ViewBindings.findChildViewById(rootView, id);
      if (goalsList == null) {
        break missingId;
      }

      id = R.id.menu;
      MenuView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.mission_detail;
      // Looked up as plain View because MissionDetailPopupBinding handles it, not this class.
      View missionDetail = ViewBindings.findChildViewById(rootView, id);
      if (missionDetail == null) {
        break missingId;
      }
      // The nested bind runs mid-sequence, after mission_detail is found and before searchBar is
      // looked up, and its result takes the raw view's place in the constructor call.
      MissionDetailPopupBinding binding_missionDetail = MissionDetailPopupBinding.bind(missionDetail);

      id = R.id.searchBar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBarLinearLayout;
      LinearLayout searchBarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLinearLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.statusGps;
      StatusGpsView statusGps = ViewBindings.findChildViewById(rootView, id);
      if (statusGps == null) {
        break missingId;
      }

      id = R.id.time_remaining;
      TextView timeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (timeRemaining == null) {
        break missingId;
      }

      id = R.id.title_remaining;
      TextView titleRemaining = ViewBindings.findChildViewById(rootView, id);
      if (titleRemaining == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException instead
      // of the missing-view error.
      return new FragmentGoalListBinding((ConstraintLayout) rootView, backButton, bottomLabel,
          goalCounter, goalsList, menu, menuButton, binding_missionDetail, searchBar,
          searchBarLinearLayout, separator, statusGps, timeRemaining, titleRemaining, toolbar,
          toolbarTitle);
    }
    // id holds the id whose lookup returned null; getResourceName renders it as package:id/entry
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
