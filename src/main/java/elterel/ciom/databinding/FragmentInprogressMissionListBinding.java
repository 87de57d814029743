/*
 * Holds typed references to the views of the fragment_inprogress_mission_list layout: a
 * RecyclerView, a SwipeRefreshLayout and a LabelView, plus the root. inflate creates the tree and
 * delegates to bind. bind casts the root, looks up the three children in order, and throws naming
 * the first one that is absent.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.viewComponents.utils.labelView.LabelView;

public final class FragmentInprogressMissionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so this field and getRoot() return one and the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout coordinatorLayout;

  @NonNull
  public final RecyclerView missionRecyclerView;

  @NonNull
  public final LabelView noInternetLabel;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentInprogressMissionListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout coordinatorLayout, @NonNull RecyclerView missionRecyclerView,
      @NonNull LabelView noInternetLabel, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.missionRecyclerView = missionRecyclerView;
    this.noInternetLabel = noInternetLabel;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInprogressMissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInprogressMissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_inprogress_mission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInprogressMissionListBinding bind(@NonNull View rootView) {
    // The root view itself is the coordinator layout.
    FrameLayout coordinatorLayout = (FrameLayout) rootView;

    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // The cast above runs before any lookup. A root that is not a FrameLayout therefore throws
    // ClassCastException even when every child exists.
    missingId: {
      id = R.id.missionRecyclerView;
      // findChildViewById is generic. A view with this ID but of another class fails with
      // ClassCastException at this assignment, not with the missing-view message.
      RecyclerView missionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (missionRecyclerView == null) {
        break missingId;
      }

      id = R.id.noInternetLabel;
      LabelView noInternetLabel = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLabel == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The second cast of rootView repeats the earlier one, so the first two constructor
      // arguments are the same view.
      return new FragmentInprogressMissionListBinding((FrameLayout) rootView, coordinatorLayout,
          missionRecyclerView, noInternetLabel, swipeRefreshLayout);
    }
    // id holds the last ID assigned before the break. For example, it is R.id.swipeRefreshLayout
    // when only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
