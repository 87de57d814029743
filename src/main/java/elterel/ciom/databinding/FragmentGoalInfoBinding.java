/*
 * Binds the fragment_goal_info layout, so callers get a checkbox answer, a header and a comments
 * view as typed fields. Inflation and binding run in that order. inflate builds the tree from
 * R.layout.fragment_goal_info, then bind finds each child under the root and hands them to the
 * private constructor, or throws naming the first id not found.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.navigation.wizard.GoalCommentsView;
import elterel.ciom.navigation.wizard.GoalHeaderView;

public final class FragmentGoalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AppCompatCheckBox, so the answer here is a checked state rather than text; the element with
   * id answer in this layout must be that type or a subclass.
   */
  @NonNull
  public final AppCompatCheckBox answer;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final GoalHeaderView header;

  private FragmentGoalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox answer, @NonNull GoalCommentsView comments,
      @NonNull GoalHeaderView header) {
    this.rootView = rootView;
    this.answer = answer;
    this.comments = comments;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its XML attributes and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_goal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The checks stop at the first null, so each call reports at most one missing id.
    missingId: {
      id = R.id.answer;
      AppCompatCheckBox answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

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

      return new FragmentGoalInfoBinding((LinearLayout) rootView, answer, comments, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
