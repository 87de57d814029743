/*
 * Binds the mission list screen's layout to typed view references, so callers reach the search
 * bar, the distance seek bar and its labels, the recycler, the map container and the other views
 * without doing their own lookups. Instances come only from bind, and both inflate overloads end
 * there. Inflation builds the view tree, bind searches it for every required ID in a fixed order,
 * and the private constructor stores the results in final fields. A missing view aborts the whole
 * binding with an exception naming that ID, so a returned object always holds every reference.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.screens.missionListView.MissionListMapDetail.MissionListMapDetailView;
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonView;
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarView;
import elterel.ciom.v2.viewComponents.statusGpsView.StatusGpsView;
import elterel.ciom.v2.viewComponents.utils.labelView.LabelView;

/**
 * Holds the views from one inflation; the fields never change after construction, so re-inflating
 * the layout needs a new binding rather than an update to this one.
 */
public final class FragmentMissionListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as coordinatorLayout, because bind passes the root
   * view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerView;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this always equals getRoot().
   */
  @NonNull
  public final FrameLayout coordinatorLayout;

  @NonNull
  public final SeekBar distanceSeekBar;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ConstraintLayout list;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final TextView maxDistanceTextView;

  @NonNull
  public final TextView minDistanceTextView;

  @NonNull
  public final MissionListMapDetailView missionOnMapDetail;

  @NonNull
  public final RecyclerView missionRecyclerView;

  @NonNull
  public final LabelView noInternetLabel;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final LinearLayout seekbarLinearLayout;

  @NonNull
  public final LinearLayout seekbarVerticalLinearLayout;

  @NonNull
  public final TextView selectedDistanceTextView;

  @NonNull
  public final StatusGpsView statusGps;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CustomButtonView switchViewButton;

  /**
   * Private, so every instance has passed the null checks in bind; each argument is stored
   * unchanged in the field of the same name.
   */
  private FragmentMissionListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerView, @NonNull FrameLayout coordinatorLayout,
      @NonNull SeekBar distanceSeekBar, @NonNull TextView emptyView, @NonNull ConstraintLayout list,
      @NonNull ConstraintLayout mapContainer, @NonNull TextView maxDistanceTextView,
      @NonNull TextView minDistanceTextView, @NonNull MissionListMapDetailView missionOnMapDetail,
      @NonNull RecyclerView missionRecyclerView, @NonNull LabelView noInternetLabel,
      @NonNull SearchBarView searchBar, @NonNull LinearLayout seekbarLinearLayout,
      @NonNull LinearLayout seekbarVerticalLinearLayout, @NonNull TextView selectedDistanceTextView,
      @NonNull StatusGpsView statusGps, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull CustomButtonView switchViewButton) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.coordinatorLayout = coordinatorLayout;
    this.distanceSeekBar = distanceSeekBar;
    this.emptyView = emptyView;
    this.list = list;
    this.mapContainer = mapContainer;
    this.maxDistanceTextView = maxDistanceTextView;
    this.minDistanceTextView = minDistanceTextView;
    this.missionOnMapDetail = missionOnMapDetail;
    this.missionRecyclerView = missionRecyclerView;
    this.noInternetLabel = noInternetLabel;
    this.searchBar = searchBar;
    this.seekbarLinearLayout = seekbarLinearLayout;
    this.seekbarVerticalLinearLayout = seekbarVerticalLinearLayout;
    this.selectedDistanceTextView = selectedDistanceTextView;
    this.statusGps = statusGps;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchViewButton = switchViewButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters derived from
   * a parent until a container adds it.
   */
  @NonNull
  public static FragmentMissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Supplying a parent while attachToParent is false still lets LayoutInflater build layout
   * parameters suited to that parent. When attachToParent is true, parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static FragmentMissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so bind receives the layout's own root; inflating with attach
    // set to true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_mission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a view inflated from fragment_mission_list whose root is a FrameLayout; otherwise the
   * cast below throws ClassCastException, and any absent ID throws NullPointerException.
   */
  @NonNull
  public static FragmentMissionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first view that was not found, which the code after the block reports.
    missingId: {
      id = R.id.containerView;
      // findChildViewById searches below rootView; a null result means this tree has no view with
      // the ID, for example when bind is given a view from a different layout.
      ConstraintLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // The cast runs only after containerView has been found, so a wrong root type combined with
      // a missing containerView reports the missing ID rather than a cast failure.
      FrameLayout coordinatorLayout = (FrameLayout) rootView;

      id = R.id.distanceSeekBar;
      SeekBar distanceSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (distanceSeekBar == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list;
      ConstraintLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.maxDistanceTextView;
      TextView maxDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDistanceTextView == null) {
        break missingId;
      }

      id = R.id.minDistanceTextView;
      TextView minDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (minDistanceTextView == null) {
        break missingId;
      }

      id = R.id.missionOnMapDetail;
      MissionListMapDetailView missionOnMapDetail = ViewBindings.findChildViewById(rootView, id);
      if (missionOnMapDetail == null) {
        break missingId;
      }

      id = R.id.missionRecyclerView;
      RecyclerView missionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (missionRecyclerView == null) {
        break missingId;
      }

      id = R.id.noInternetLabel;
      LabelView noInternetLabel = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLabel == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.seekbarLinearLayout;
      LinearLayout seekbarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLinearLayout == null) {
        break missingId;
      }

      id = R.id.seekbarVerticalLinearLayout;
      LinearLayout seekbarVerticalLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVerticalLinearLayout == null) {
        break missingId;
      }

      id = R.id.selectedDistanceTextView;
      TextView selectedDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedDistanceTextView == null) {
        break missingId;
      }

      id = R.id.statusGps;
      StatusGpsView statusGps = ViewBindings.findChildViewById(rootView, id);
      if (statusGps == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.switchViewButton;
      CustomButtonView switchViewButton = ViewBindings.findChildViewById(rootView, id);
      if (switchViewButton == null) {
        break missingId;
      }

      // Reached only when all seventeen ID lookups have succeeded; the root is cast again for the
      // private rootView field.
      return new FragmentMissionListBinding((FrameLayout) rootView, containerView,
          coordinatorLayout, distanceSeekBar, emptyView, list, mapContainer, maxDistanceTextView,
          minDistanceTextView, missionOnMapDetail, missionRecyclerView, noInternetLabel, searchBar,
          seekbarLinearLayout, seekbarVerticalLinearLayout, selectedDistanceTextView, statusGps,
          swipeRefreshLayout, switchViewButton);
    }
    // Turns the numeric ID into its package-qualified resource name for the message. For example,
    // a layout without switchViewButton fails only after the sixteen earlier lookups pass, and the
    // message ends with that view's name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so code that catches
    // only more specific exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
