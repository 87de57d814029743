/*
 * Binds the fragment_goal_counter layout, so callers get its header, comments, a counters
 * container and a blocker view as typed fields. Both inflate overloads end in bind, which finds
 * the four children under the root in order and passes them to the private constructor. If any
 * child is absent, no binding is made and bind throws, naming that id.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.navigation.wizard.GoalCommentsView;
import elterel.ciom.navigation.wizard.GoalHeaderView;

public final class FragmentGoalCounterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoalCommentsView comments;

  /**
   * Typed as plain View; bind checks only that an element with this id exists, not what kind it
   * is.
   */
  @NonNull
  public final View countersBlocker;

  /**
   * Typed LinearLayout, so the counters_container element must be one; any other type fails at the
   * assignment inside bind with a ClassCastException.
   */
  @NonNull
  public final LinearLayout countersContainer;

  @NonNull
  public final GoalHeaderView header;

  private FragmentGoalCounterBinding(@NonNull LinearLayout rootView,
      @NonNull GoalCommentsView comments, @NonNull View countersBlocker,
      @NonNull LinearLayout countersContainer, @NonNull GoalHeaderView header) {
    this.rootView = rootView;
    this.comments = comments;
    this.countersBlocker = countersBlocker;
    this.countersContainer = countersContainer;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand, so parent supplies LayoutParams either
    // way and bind always runs on the finished tree.
    View root = inflater.inflate(R.layout.fragment_goal_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalCounterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // With four ids checked in order, a layout missing both comments and header reports only
    // comments, since the first null ends the block.
    missingId: {
      id = R.id.comments;
      GoalCommentsView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.counters_blocker;
      View countersBlocker = ViewBindings.findChildViewById(rootView, id);
      if (countersBlocker == null) {
        break missingId;
      }

      id = R.id.counters_container;
      LinearLayout countersContainer = ViewBindings.findChildViewById(rootView, id);
      if (countersContainer == null) {
        break missingId;
      }

      id = R.id.header;
      GoalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to hold.
      return new FragmentGoalCounterBinding((LinearLayout) rootView, comments, countersBlocker,
          countersContainer, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
