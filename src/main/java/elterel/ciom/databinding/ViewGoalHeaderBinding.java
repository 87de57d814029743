/*
 * Binds the view_goal_header layout, whose root is a LinearLayout, to typed references for two
 * text views, two nested LinearLayouts and a warning image. Both inflate overloads end in bind,
 * which looks up the five children one after another and returns a binding only when all exist.
 * Otherwise it throws with the first missing id. The references are final and set once, so the
 * binding always reflects the single tree passed to bind.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ViewGoalHeaderBinding implements ViewBinding {
  /**
   * Unlike the five public views, this one is not searched for: it is the view passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoGoalText;

  @NonNull
  public final LinearLayout layoutInfoGoal;

  @NonNull
  public final TextView showAgreementButton;

  @NonNull
  public final LinearLayout showAgreementLayout;

  @NonNull
  public final ImageView warning;

  private ViewGoalHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView infoGoalText,
      @NonNull LinearLayout layoutInfoGoal, @NonNull TextView showAgreementButton,
      @NonNull LinearLayout showAgreementLayout, @NonNull ImageView warning) {
    this.rootView = rootView;
    this.infoGoalText = infoGoalText;
    this.layoutInfoGoal = layoutInfoGoal;
    this.showAgreementButton = showAgreementButton;
    this.showAgreementLayout = showAgreementLayout;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters but is told not to attach. The manual
    // addView runs only when attachToParent is true, and it throws a NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.view_goal_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoalHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.infoGoalText;
      TextView infoGoalText = ViewBindings.findChildViewById(rootView, id);
      if (infoGoalText == null) {
        break missingId;
      }

      id = R.id.layoutInfoGoal;
      LinearLayout layoutInfoGoal = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoGoal == null) {
        break missingId;
      }

      id = R.id.showAgreementButton;
      TextView showAgreementButton = ViewBindings.findChildViewById(rootView, id);
      if (showAgreementButton == null) {
        break missingId;
      }

      id = R.id.showAgreementLayout;
      LinearLayout showAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (showAgreementLayout == null) {
        break missingId;
      }

      // Checked last, so if warning and showAgreementLayout are both missing, the exception names
      // showAgreementLayout.
      id = R.id.warning;
      ImageView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root throws a
      // ClassCastException even though every child was found.
      return new ViewGoalHeaderBinding((LinearLayout) rootView, infoGoalText, layoutInfoGoal,
          showAgreementButton, showAgreementLayout, warning);
    }
    // Reached only through a break. getResourceName converts the failed integer id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
