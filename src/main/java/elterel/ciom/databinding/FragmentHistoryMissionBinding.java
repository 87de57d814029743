/*
 * Holds typed references to the views of the fragment_history_mission layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required child by
 * ID and constructs the holder only when every one is found. bind may also be called directly on a
 * tree that was already inflated.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class FragmentHistoryMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryMissions;

  /**
   * Holds the LayoutHeaderBinding built from the view with ID toolbar, not that view itself.
   */
  @NonNull
  public final LayoutHeaderBinding toolbar;

  private FragmentHistoryMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHistoryMissions, @NonNull LayoutHeaderBinding toolbar) {
    this.rootView = rootView;
    this.rvHistoryMissions = rvHistoryMissions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching the
    // view. Attaching is done by the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryMissionBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    missingId: {
      id = R.id.rvHistoryMissions;
      RecyclerView rvHistoryMissions = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryMissions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Exceptions thrown by LayoutHeaderBinding.bind pass through unchanged and never reach the
      // missing-ID message below.
      LayoutHeaderBinding binding_toolbar = LayoutHeaderBinding.bind(toolbar);

      return new FragmentHistoryMissionBinding((ConstraintLayout) rootView, rvHistoryMissions,
          binding_toolbar);
    }
    // Reached only through a break, so id still holds the ID whose lookup failed. For example, it
    // is R.id.toolbar when the list exists but the toolbar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
