/*
 * Holds typed references to the views of the history_mission_list_fragment layout: a TextView, a
 * RecyclerView, the app's SearchBarView and a SwipeRefreshLayout under a ConstraintLayout root.
 * inflate builds the tree and hands its root to bind. bind finds each child by ID and throws,
 * naming the first missing one. The constructor is private, so bind is the only way to get an
 * instance.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarView;

public final class HistoryMissionListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like every field here. A layout without an emptyView ID makes bind throw instead of
   * leaving this null.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private HistoryMissionListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyView, @NonNull RecyclerView historyRecyclerView,
      @NonNull SearchBarView searchBar, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.historyRecyclerView = historyRecyclerView;
    this.searchBar = searchBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMissionListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached. A caller that wants it attached must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMissionListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false. Attaching happens below, and a true
    // flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.history_mission_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMissionListFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // The checks go emptyView, historyRecyclerView, searchBar, swipeRefreshLayout. The first
      // null in that order is the ID reported.
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // The result is assigned straight to SearchBarView, so a view of another class at this ID
      // throws ClassCastException.
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new HistoryMissionListFragmentBinding((ConstraintLayout) rootView, emptyView,
          historyRecyclerView, searchBar, swipeRefreshLayout);
    }
    // id holds the ID whose lookup broke out, e.g. R.id.searchBar when the first two children
    // exist but the search bar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
