/*
 * Inflates the fragment_goal_multiple_choice layout, or wraps an existing view, and exposes a
 * GoalHeaderView, a GoalCommentsView and an options LinearLayout as non-null fields. Every inflate
 * path ends in bind, which checks the three ids in order and builds the object only when all are
 * present.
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

public final class FragmentGoalMultipleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final GoalHeaderView header;

  /**
   * Only this container is bound, not any views inside it, so its children must be reached through
   * the layout itself.
   */
  @NonNull
  public final LinearLayout multipleChoiceOptionsLayout;

  private FragmentGoalMultipleChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull GoalCommentsView comments, @NonNull GoalHeaderView header,
      @NonNull LinearLayout multipleChoiceOptionsLayout) {
    this.rootView = rootView;
    this.comments = comments;
    this.header = header;
    this.multipleChoiceOptionsLayout = multipleChoiceOptionsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_goal_multiple_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalMultipleChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.comments;
      GoalCommentsView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.header;
      GoalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.multipleChoiceOptionsLayout;
      LinearLayout multipleChoiceOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleChoiceOptionsLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Because lookups run in order, a
      // missing comments view is reported even if header is absent too.
      return new FragmentGoalMultipleChoiceBinding((LinearLayout) rootView, comments, header,
          multipleChoiceOptionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
