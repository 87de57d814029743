/*
 * Holds the views of a layout rooted at a ConstraintLayout: two EditTexts, a LinearLayout and
 * three TextViews, each suffixed Similar. The inflate overloads build the view tree and delegate
 * to bind. bind resolves each child by id in field order, throws on the first absent one, and
 * otherwise calls the private constructor, so a binding never exists with a null field. Code
 * holding an already inflated view calls bind directly.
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

public final class ViewPriceSimilarDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtPriceCommentGoalSimilar;

  @NonNull
  public final EditText edtPriceGoalSimilar;

  @NonNull
  public final LinearLayout lytPricesDetailSimilar;

  @NonNull
  public final TextView txvPriceGoalSimilar;

  @NonNull
  public final TextView txvPriceObservationGoalSimilar;

  @NonNull
  public final TextView txvTitlePriceGoalSimilar;

  /**
   * Private, so construction happens only in bind, after every lookup has succeeded.
   */
  private ViewPriceSimilarDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtPriceCommentGoalSimilar, @NonNull EditText edtPriceGoalSimilar,
      @NonNull LinearLayout lytPricesDetailSimilar, @NonNull TextView txvPriceGoalSimilar,
      @NonNull TextView txvPriceObservationGoalSimilar, @NonNull TextView txvTitlePriceGoalSimilar) {
    this.rootView = rootView;
    this.edtPriceCommentGoalSimilar = edtPriceCommentGoalSimilar;
    this.edtPriceGoalSimilar = edtPriceGoalSimilar;
    this.lytPricesDetailSimilar = lytPricesDetailSimilar;
    this.txvPriceGoalSimilar = txvPriceGoalSimilar;
    this.txvPriceObservationGoalSimilar = txvPriceObservationGoalSimilar;
    this.txvTitlePriceGoalSimilar = txvTitlePriceGoalSimilar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPriceSimilarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPriceSimilarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the boolean below alone decides attaching. The parent still shapes
    // layout params, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_price_similar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPriceSimilarDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Every step writes its id before searching, so a break leaves id set to the view that could
    // not be found.
    missingId: {
      id = R.id.edtPriceCommentGoalSimilar;
      EditText edtPriceCommentGoalSimilar = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceCommentGoalSimilar == null) {
        break missingId;
      }

      id = R.id.edtPriceGoalSimilar;
      EditText edtPriceGoalSimilar = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceGoalSimilar == null) {
        break missingId;
      }

      id = R.id.lytPricesDetailSimilar;
      // The result is cast to the declared type. If a view with this id is of another class,
      // ClassCastException is thrown instead of the missing-view error; the same holds for every
      // typed lookup here.
      LinearLayout lytPricesDetailSimilar = ViewBindings.findChildViewById(rootView, id);
      if (lytPricesDetailSimilar == null) {
        break missingId;
      }

      id = R.id.txvPriceGoalSimilar;
      TextView txvPriceGoalSimilar = ViewBindings.findChildViewById(rootView, id);
      if (txvPriceGoalSimilar == null) {
        break missingId;
      }

      id = R.id.txvPriceObservationGoalSimilar;
      TextView txvPriceObservationGoalSimilar = ViewBindings.findChildViewById(rootView, id);
      if (txvPriceObservationGoalSimilar == null) {
        break missingId;
      }

      id = R.id.txvTitlePriceGoalSimilar;
      TextView txvTitlePriceGoalSimilar = ViewBindings.findChildViewById(rootView, id);
      if (txvTitlePriceGoalSimilar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all six
      // children were found.
      return new ViewPriceSimilarDetailBinding((ConstraintLayout) rootView,
          edtPriceCommentGoalSimilar, edtPriceGoalSimilar, lytPricesDetailSimilar,
          txvPriceGoalSimilar, txvPriceObservationGoalSimilar, txvTitlePriceGoalSimilar);
    }
    // If edtPriceGoalSimilar and txvPriceGoalSimilar are both absent, the earlier check breaks
    // first, so the message names only edtPriceGoalSimilar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
