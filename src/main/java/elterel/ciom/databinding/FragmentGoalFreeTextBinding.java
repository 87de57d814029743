/*
 * Binds the fragment_goal_free_text layout, so callers reach its EditText answer plus the shared
 * header and comments views. The inflate overloads create the tree and always defer to bind. bind
 * finds the three children in order and either returns a complete binding or throws for the first
 * id it cannot find.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.navigation.wizard.GoalCommentsView;
import elterel.ciom.navigation.wizard.GoalHeaderView;

public final class FragmentGoalFreeTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText; callers read what was typed from the widget, and this binding keeps no copy of
   * the text.
   */
  @NonNull
  public final EditText answer;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final GoalHeaderView header;

  private FragmentGoalFreeTextBinding(@NonNull LinearLayout rootView, @NonNull EditText answer,
      @NonNull GoalCommentsView comments, @NonNull GoalHeaderView header) {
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
  public static FragmentGoalFreeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalFreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies LayoutParams here; if attachToParent is true, the
    // view is attached separately just below.
    View root = inflater.inflate(R.layout.fragment_goal_free_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalFreeTextBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // answer is looked up first, so a layout lacking all three children reports answer rather than
    // comments or header.
    missingId: {
      id = R.id.answer;
      EditText answer = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException instead of
      // the missing-view error.
      return new FragmentGoalFreeTextBinding((LinearLayout) rootView, answer, comments, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
