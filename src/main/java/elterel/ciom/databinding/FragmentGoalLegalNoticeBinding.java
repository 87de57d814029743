/*
 * Binds the fragment_goal_legal_notice layout, exposing an answer checkbox alongside the header
 * and comments views. Calls flow one way: either inflate overload inflates
 * R.layout.fragment_goal_legal_notice and passes the root to bind. bind resolves answer, comments
 * and header in that order. A binding exists only when all three are found; otherwise bind throws
 * and the caller gets no partial object.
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

public final class FragmentGoalLegalNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A checkbox whose checked state is the answer; this binding only holds the reference and never
   * reads or changes it.
   */
  @NonNull
  public final AppCompatCheckBox answer;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final GoalHeaderView header;

  private FragmentGoalLegalNoticeBinding(@NonNull LinearLayout rootView,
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
  public static FragmentGoalLegalNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalLegalNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflate call itself; when attachToParent is true, the root
    // is added with addView afterwards, before bind checks its children.
    View root = inflater.inflate(R.layout.fragment_goal_legal_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalLegalNoticeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any break in this labeled block jumps past the return to the throw, and id carries the id
    // that failed.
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

      return new FragmentGoalLegalNoticeBinding((LinearLayout) rootView, answer, comments, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
