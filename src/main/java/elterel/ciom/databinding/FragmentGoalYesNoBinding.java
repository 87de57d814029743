/*
 * Holds typed references to the three required children of a yes/no goal layout whose root is a
 * LinearLayout. inflate inflates the layout and passes its root to bind. bind finds comments,
 * header and singleChoiceOptionsLayout in that order and builds the instance only when all three
 * exist; otherwise it throws a NullPointerException that names the first absent id.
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

public final class FragmentGoalYesNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final GoalHeaderView header;

  @NonNull
  public final LinearLayout singleChoiceOptionsLayout;

  /**
   * Private, so only bind can create an instance, and bind does so only after its null checks.
   */
  private FragmentGoalYesNoBinding(@NonNull LinearLayout rootView,
      @NonNull GoalCommentsView comments, @NonNull GoalHeaderView header,
      @NonNull LinearLayout singleChoiceOptionsLayout) {
    this.rootView = rootView;
    this.comments = comments;
    this.header = header;
    this.singleChoiceOptionsLayout = singleChoiceOptionsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView
   * after inflating with attachToRoot false.
   */
  @NonNull
  public static FragmentGoalYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_goal_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalYesNoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The id assigned just before each lookup is what a break carries to the error path; if only
      // singleChoiceOptionsLayout is missing, the message names it.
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

      id = R.id.singleChoiceOptionsLayout;
      LinearLayout singleChoiceOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleChoiceOptionsLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes all three lookups and then fails at this cast
      // with a ClassCastException.
      return new FragmentGoalYesNoBinding((LinearLayout) rootView, comments, header,
          singleChoiceOptionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
