/*
 * Holds typed references to the RecyclerView and SwipeRefreshLayout of the
 * history_mission_in_revision_list layout, whose root is a ConstraintLayout. inflate creates the
 * view tree and passes its root to bind. bind resolves both children by ID in order and either
 * returns a binding or throws, naming the first ID it could not find.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class HistoryMissionInRevisionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryMissionsInRevision;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutInRevision;

  private HistoryMissionInRevisionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHistoryMissionsInRevision,
      @NonNull SwipeRefreshLayout swipeLayoutInRevision) {
    this.rootView = rootView;
    this.rvHistoryMissionsInRevision = rvHistoryMissionsInRevision;
    this.swipeLayoutInRevision = swipeLayoutInRevision;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMissionInRevisionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMissionInRevisionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.history_mission_in_revision_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMissionInRevisionListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.rvHistoryMissionsInRevision;
      RecyclerView rvHistoryMissionsInRevision = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryMissionsInRevision == null) {
        break missingId;
      }

      // The resource ID is spelled swipe_layout_inRevision, unlike the field name. The lookup uses
      // the ID exactly as declared.
      id = R.id.swipe_layout_inRevision;
      SwipeRefreshLayout swipeLayoutInRevision = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutInRevision == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here, not earlier.
      return new HistoryMissionInRevisionListBinding((ConstraintLayout) rootView,
          rvHistoryMissionsInRevision, swipeLayoutInRevision);
    }
    // id still holds the ID of the failed lookup, e.g. R.id.swipe_layout_inRevision when only the
    // refresh layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
