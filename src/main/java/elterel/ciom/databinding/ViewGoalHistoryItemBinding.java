/*
 * Wraps the view tree of the goal history row layout in one object whose final fields hold the
 * root RelativeLayout and its seven required children, so callers reach them without repeated id
 * lookups. Both inflate overloads lead into bind, which looks up each child id in a fixed order.
 * It either builds the binding or throws on the first id it cannot find. An instance keeps only
 * these view references, set once at construction.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ViewGoalHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout goalContainer;

  @NonNull
  public final RelativeLayout goalSubcontainer;

  @NonNull
  public final View goalTreeSpacer;

  @NonNull
  public final ImageView imgGoal;

  @NonNull
  public final ImageView imgGoalStatus;

  @NonNull
  public final ImageView statusIconCompleted;

  @NonNull
  public final TextView txtGoalName;

  /**
   * Private, so every instance comes from bind, which has already proved that none of the seven
   * children is null.
   */
  private ViewGoalHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout goalContainer, @NonNull RelativeLayout goalSubcontainer,
      @NonNull View goalTreeSpacer, @NonNull ImageView imgGoal, @NonNull ImageView imgGoalStatus,
      @NonNull ImageView statusIconCompleted, @NonNull TextView txtGoalName) {
    this.rootView = rootView;
    this.goalContainer = goalContainer;
    this.goalSubcontainer = goalSubcontainer;
    this.goalTreeSpacer = goalTreeSpacer;
    this.imgGoal = imgGoal;
    this.imgGoalStatus = imgGoalStatus;
    this.statusIconCompleted = statusIconCompleted;
    this.txtGoalName = txtGoalName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoalHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container until one
    // is added later.
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent to the inflater with attach set to false lets the root take layout
   * parameters from that parent, and the root is added by hand only when asked. When
   * attachToParent is true, parent must not be null or addView throws.
   */
  @NonNull
  public static ViewGoalHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_goal_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoalHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a null result breaks out with id still naming
    // the missing view. Reaching the return means all seven were found.
    missingId: {
      id = R.id.goal_container;
      RelativeLayout goalContainer = ViewBindings.findChildViewById(rootView, id);
      if (goalContainer == null) {
        break missingId;
      }

      id = R.id.goal_subcontainer;
      RelativeLayout goalSubcontainer = ViewBindings.findChildViewById(rootView, id);
      if (goalSubcontainer == null) {
        break missingId;
      }

      id = R.id.goal_tree_spacer;
      View goalTreeSpacer = ViewBindings.findChildViewById(rootView, id);
      if (goalTreeSpacer == null) {
        break missingId;
      }

      id = R.id.imgGoal;
      ImageView imgGoal = ViewBindings.findChildViewById(rootView, id);
      if (imgGoal == null) {
        break missingId;
      }

      id = R.id.imgGoalStatus;
      ImageView imgGoalStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgGoalStatus == null) {
        break missingId;
      }

      id = R.id.status_icon_completed;
      ImageView statusIconCompleted = ViewBindings.findChildViewById(rootView, id);
      if (statusIconCompleted == null) {
        break missingId;
      }

      id = R.id.txtGoalName;
      TextView txtGoalName = ViewBindings.findChildViewById(rootView, id);
      if (txtGoalName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ViewGoalHistoryItemBinding((RelativeLayout) rootView, goalContainer,
          goalSubcontainer, goalTreeSpacer, imgGoal, imgGoalStatus, statusIconCompleted,
          txtGoalName);
    }
    // For example, a missing goal container produces a message ending in a name of the
    // package:type/entry form, such as elterel.ciom:id/goal_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
