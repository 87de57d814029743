/*
 * Binds the view_goal_comments layout, a ConstraintLayout root containing a LinearLayout, a
 * SwitchCompat and a SearchBarView, to typed fields. Inflation goes through bind, which resolves
 * the three children in a fixed order. It then either builds the binding through the private
 * constructor or throws naming the first absent id. The resulting object holds only these final
 * references.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarView;

public final class ViewGoalCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appliesLayout;

  @NonNull
  public final SwitchCompat appliesSwitch;

  /**
   * Typed as SearchBarView, so the layout element with this id must be that class or a subclass.
   * Otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SearchBarView commentsInput;

  private ViewGoalCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appliesLayout, @NonNull SwitchCompat appliesSwitch,
      @NonNull SearchBarView commentsInput) {
    this.rootView = rootView;
    this.appliesLayout = appliesLayout;
    this.appliesSwitch = appliesSwitch;
    this.commentsInput = commentsInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoalCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout parameters are not turned into parameters for a
    // container. The caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoalCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters, and adding the root to it is left to the
    // attachToParent check below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.view_goal_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoalCommentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appliesLayout;
      LinearLayout appliesLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliesLayout == null) {
        break missingId;
      }

      id = R.id.appliesSwitch;
      SwitchCompat appliesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appliesSwitch == null) {
        break missingId;
      }

      id = R.id.commentsInput;
      SearchBarView commentsInput = ViewBindings.findChildViewById(rootView, id);
      if (commentsInput == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout. Any other root fails here,
      // after all three lookups have passed.
      return new ViewGoalCommentsBinding((ConstraintLayout) rootView, appliesLayout, appliesSwitch,
          commentsInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
