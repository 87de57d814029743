/*
 * Binds the goal row layout: a RelativeLayout root with nine required children, among them a
 * comment and name text, a goal icon, and three separate status icons. The inflate overloads
 * create the tree and pass it to bind. bind resolves every child id in order, stops at the first
 * absent one, and reports that id's resource name in a NullPointerException. The resulting object
 * only holds these references and exposes the root through getRoot.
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

public final class ViewGoalItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final RelativeLayout goalContainer;

  @NonNull
  public final ImageView goalIcon;

  @NonNull
  public final TextView goalName;

  @NonNull
  public final RelativeLayout goalSubcontainer;

  @NonNull
  public final View goalTreeSpacer;

  @NonNull
  public final ImageView statusIconCompleted;

  @NonNull
  public final ImageView statusIconPending;

  @NonNull
  public final ImageView statusIconUploading;

  /**
   * Only bind calls this, after every lookup has succeeded, so each public field is non-null for
   * the life of the binding.
   */
  private ViewGoalItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView comment,
      @NonNull RelativeLayout goalContainer, @NonNull ImageView goalIcon,
      @NonNull TextView goalName, @NonNull RelativeLayout goalSubcontainer,
      @NonNull View goalTreeSpacer, @NonNull ImageView statusIconCompleted,
      @NonNull ImageView statusIconPending, @NonNull ImageView statusIconUploading) {
    this.rootView = rootView;
    this.comment = comment;
    this.goalContainer = goalContainer;
    this.goalIcon = goalIcon;
    this.goalName = goalName;
    this.goalSubcontainer = goalSubcontainer;
    this.goalTreeSpacer = goalTreeSpacer;
    this.statusIconCompleted = statusIconCompleted;
    this.statusIconPending = statusIconPending;
    this.statusIconUploading = statusIconUploading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the caller must add getRoot to a container itself. With true, a
   * null parent fails at addView after inflation has already happened.
   */
  @NonNull
  public static ViewGoalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_goal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoalItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs. Any null lookup jumps past the return to the error
    // path, and the last id assigned identifies the culprit.
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.goal_container;
      RelativeLayout goalContainer = ViewBindings.findChildViewById(rootView, id);
      if (goalContainer == null) {
        break missingId;
      }

      id = R.id.goal_icon;
      ImageView goalIcon = ViewBindings.findChildViewById(rootView, id);
      if (goalIcon == null) {
        break missingId;
      }

      id = R.id.goal_name;
      TextView goalName = ViewBindings.findChildViewById(rootView, id);
      if (goalName == null) {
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

      // The completed, pending and uploading icons are looked up one by one. The layout must
      // contain all three ids even if only one is shown at a time, otherwise bind throws.
      id = R.id.status_icon_completed;
      ImageView statusIconCompleted = ViewBindings.findChildViewById(rootView, id);
      if (statusIconCompleted == null) {
        break missingId;
      }

      id = R.id.status_icon_pending;
      ImageView statusIconPending = ViewBindings.findChildViewById(rootView, id);
      if (statusIconPending == null) {
        break missingId;
      }

      id = R.id.status_icon_uploading;
      ImageView statusIconUploading = ViewBindings.findChildViewById(rootView, id);
      if (statusIconUploading == null) {
        break missingId;
      }

      // The root view itself is cast rather than looked up, so a layout whose top element is not a
      // RelativeLayout throws ClassCastException here, not NullPointerException.
      return new ViewGoalItemBinding((RelativeLayout) rootView, comment, goalContainer, goalIcon,
          goalName, goalSubcontainer, goalTreeSpacer, statusIconCompleted, statusIconPending,
          statusIconUploading);
    }
    // Converts the numeric id into its readable resource name so the exception text shows which
    // view the layout lacks, such as elterel.ciom:id/status_icon_pending.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
