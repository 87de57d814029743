/*
 * Binds the in-progress missions screen: a list of missions that can be refreshed, and a text for
 * the empty state. Both inflate forms pass to bind, which requires empty_view,
 * inprogress_missions_list and swLayoutInProgress in that order. It throws a NullPointerException
 * naming the first one that is absent. The root is a ConstraintLayout, and the swipe-refresh
 * container is reached through its own field, not as the root.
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

public final class MissionsInProgressListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView inprogressMissionsList;

  @NonNull
  public final SwipeRefreshLayout swLayoutInProgress;

  private MissionsInProgressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyView, @NonNull RecyclerView inprogressMissionsList,
      @NonNull SwipeRefreshLayout swLayoutInProgress) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.inprogressMissionsList = inprogressMissionsList;
    this.swLayoutInProgress = swLayoutInProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionsInProgressListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionsInProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; with attachToParent true the root is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.missions_in_progress_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionsInProgressListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.inprogress_missions_list;
      RecyclerView inprogressMissionsList = ViewBindings.findChildViewById(rootView, id);
      if (inprogressMissionsList == null) {
        break missingId;
      }

      id = R.id.swLayoutInProgress;
      // Found by id below the root rather than taken to be the root, since the root is a
      // ConstraintLayout.
      SwipeRefreshLayout swLayoutInProgress = ViewBindings.findChildViewById(rootView, id);
      if (swLayoutInProgress == null) {
        break missingId;
      }

      return new MissionsInProgressListBinding((ConstraintLayout) rootView, emptyView,
          inprogressMissionsList, swLayoutInProgress);
    }
    // The numeric id that failed is turned into its resource name, so the message identifies the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
