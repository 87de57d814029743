/*
 * Binds the history_mission_approved_list layout, which gives access to a RecyclerView of approved
 * missions and a SwipeRefreshLayout. inflate creates the tree and hands the root to bind, or a
 * caller binds an existing tree. bind resolves both views in order and throws with the missing
 * id's name if either is absent.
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

public final class HistoryMissionApprovedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryMissionsApproved;

  /**
   * Looked up by the id swipe_layout_approved. The field name is the camel-cased form of that id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayoutApproved;

  /**
   * Only bind reaches this, after both children pass the null check.
   */
  private HistoryMissionApprovedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHistoryMissionsApproved,
      @NonNull SwipeRefreshLayout swipeLayoutApproved) {
    this.rootView = rootView;
    this.rvHistoryMissionsApproved = rvHistoryMissionsApproved;
    this.swipeLayoutApproved = swipeLayoutApproved;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMissionApprovedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMissionApprovedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached, so bind gets the root itself while any parent still sets
    // layout params.
    View root = inflater.inflate(R.layout.history_mission_approved_list, parent, false);
    // attachToParent true requires a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMissionApprovedListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If the RecyclerView is missing, id stays R.id.rvHistoryMissionsApproved and the swipe
      // layout is never searched.
      id = R.id.rvHistoryMissionsApproved;
      RecyclerView rvHistoryMissionsApproved = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryMissionsApproved == null) {
        break missingId;
      }

      id = R.id.swipe_layout_approved;
      SwipeRefreshLayout swipeLayoutApproved = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutApproved == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HistoryMissionApprovedListBinding((ConstraintLayout) rootView,
          rvHistoryMissionsApproved, swipeLayoutApproved);
    }
    // Resolves whichever id failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
