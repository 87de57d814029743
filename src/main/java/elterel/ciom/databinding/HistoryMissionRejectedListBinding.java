/*
 * Binds the RecyclerView and SwipeRefreshLayout of the history_mission_rejected_list layout to
 * typed fields under a ConstraintLayout root. inflate produces the view tree and passes it to
 * bind. bind checks both IDs in order, and either constructs the binding or throws with the
 * resource name of the first absent child.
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

public final class HistoryMissionRejectedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryMissionsRejected;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutRejected;

  private HistoryMissionRejectedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHistoryMissionsRejected,
      @NonNull SwipeRefreshLayout swipeLayoutRejected) {
    this.rootView = rootView;
    this.rvHistoryMissionsRejected = rvHistoryMissionsRejected;
    this.swipeLayoutRejected = swipeLayoutRejected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMissionRejectedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMissionRejectedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. If attachToParent is true, the root is added by hand, and a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.history_mission_rejected_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMissionRejectedListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // Checked before the refresh layout, so when both are absent the error names this ID.
      id = R.id.rvHistoryMissionsRejected;
      RecyclerView rvHistoryMissionsRejected = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryMissionsRejected == null) {
        break missingId;
      }

      // The ID is spelled swipe_layout_Rejected, unlike the field name. The lookup uses the ID as
      // declared.
      id = R.id.swipe_layout_Rejected;
      SwipeRefreshLayout swipeLayoutRejected = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutRejected == null) {
        break missingId;
      }

      // The cast of the root happens only after both lookups succeed.
      return new HistoryMissionRejectedListBinding((ConstraintLayout) rootView,
          rvHistoryMissionsRejected, swipeLayoutRejected);
    }
    // Reached only by a break, with id set to the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
