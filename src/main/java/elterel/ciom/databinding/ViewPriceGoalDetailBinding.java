/*
 * Holds the views of an inflated layout whose root is a ConstraintLayout: two EditText fields, a
 * LinearLayout and three TextViews, all as final public fields. Both inflate overloads build the
 * view tree and hand it to bind. bind resolves every child by id and is the only path to the
 * private constructor, so an instance never has a null field. A caller that already has an
 * inflated view calls bind directly.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ViewPriceGoalDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtPriceCommentGoal;

  @NonNull
  public final EditText edtPriceGoal;

  @NonNull
  public final LinearLayout lytPricesDetail;

  @NonNull
  public final TextView txvPriceGoal;

  @NonNull
  public final TextView txvPriceObservationGoal;

  @NonNull
  public final TextView txvTitlePriceGoal;

  /**
   * Private, so instances come only from bind, after each view has been found and type-checked.
   */
  private ViewPriceGoalDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtPriceCommentGoal, @NonNull EditText edtPriceGoal,
      @NonNull LinearLayout lytPricesDetail, @NonNull TextView txvPriceGoal,
      @NonNull TextView txvPriceObservationGoal, @NonNull TextView txvTitlePriceGoal) {
    this.rootView = rootView;
    this.edtPriceCommentGoal = edtPriceCommentGoal;
    this.edtPriceGoal = edtPriceGoal;
    this.lytPricesDetail = lytPricesDetail;
    this.txvPriceGoal = txvPriceGoal;
    this.txvPriceObservationGoal = txvPriceObservationGoal;
    this.txvTitlePriceGoal = txvTitlePriceGoal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPriceGoalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached; the caller
    // adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPriceGoalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is left to
    // the flag below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_price_goal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even though the root may already be in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ViewPriceGoalDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.edtPriceCommentGoal;
      EditText edtPriceCommentGoal = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceCommentGoal == null) {
        break missingId;
      }

      id = R.id.edtPriceGoal;
      EditText edtPriceGoal = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceGoal == null) {
        break missingId;
      }

      id = R.id.lytPricesDetail;
      LinearLayout lytPricesDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytPricesDetail == null) {
        break missingId;
      }

      id = R.id.txvPriceGoal;
      TextView txvPriceGoal = ViewBindings.findChildViewById(rootView, id);
      if (txvPriceGoal == null) {
        break missingId;
      }

      id = R.id.txvPriceObservationGoal;
      TextView txvPriceObservationGoal = ViewBindings.findChildViewById(rootView, id);
      if (txvPriceObservationGoal == null) {
        break missingId;
      }

      id = R.id.txvTitlePriceGoal;
      TextView txvTitlePriceGoal = ViewBindings.findChildViewById(rootView, id);
      if (txvTitlePriceGoal == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException rather than the missing-view error.
      return new ViewPriceGoalDetailBinding((ConstraintLayout) rootView,
          edtPriceCommentGoal, edtPriceGoal, lytPricesDetail, txvPriceGoal,
          txvPriceObservationGoal, txvTitlePriceGoal);
    }
    // Checks run in field order. If both edtPriceGoal and txvTitlePriceGoal are absent, only
    // edtPriceGoal's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
