/*
 * Gives typed access to the views of the fragment_efectivity layout. Either inflate method builds
 * the view tree and hands its root to bind, which fetches five required children by id before it
 * calls the private constructor. Every field is final and set once, so an instance always refers
 * to a single inflated tree and never holds a null view.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.github.mikephil.charting.charts.BarChart;

public final class FragmentEfectivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart barChartEffectivess;

  @NonNull
  public final Guideline guideLineEffectivess;

  @NonNull
  public final LinearLayout lytEffectivess;

  @NonNull
  public final TextView txvTitleCompany;

  @NonNull
  public final TextView txvTitleEffectivess;

  private FragmentEfectivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart barChartEffectivess, @NonNull Guideline guideLineEffectivess,
      @NonNull LinearLayout lytEffectivess, @NonNull TextView txvTitleCompany,
      @NonNull TextView txvTitleEffectivess) {
    this.rootView = rootView;
    this.barChartEffectivess = barChartEffectivess;
    this.guideLineEffectivess = guideLineEffectivess;
    this.lytEffectivess = lytEffectivess;
    this.txvTitleCompany = txvTitleCompany;
    this.txvTitleEffectivess = txvTitleEffectivess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEfectivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEfectivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater size the root from
    // it, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.fragment_efectivity, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEfectivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still naming that view; success returns from inside, so
    // the lines after the block run only on failure.
    missingId: {
      id = R.id.barChartEffectivess;
      // The result type follows the variable, so a view with this id but another class throws
      // ClassCastException instead of yielding null.
      BarChart barChartEffectivess = ViewBindings.findChildViewById(rootView, id);
      if (barChartEffectivess == null) {
        break missingId;
      }

      id = R.id.guideLineEffectivess;
      Guideline guideLineEffectivess = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEffectivess == null) {
        break missingId;
      }

      id = R.id.lytEffectivess;
      LinearLayout lytEffectivess = ViewBindings.findChildViewById(rootView, id);
      if (lytEffectivess == null) {
        break missingId;
      }

      id = R.id.txvTitleCompany;
      TextView txvTitleCompany = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleCompany == null) {
        break missingId;
      }

      id = R.id.txvTitleEffectivess;
      TextView txvTitleEffectivess = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleEffectivess == null) {
        break missingId;
      }

      return new FragmentEfectivityBinding((ConstraintLayout) rootView, barChartEffectivess,
          guideLineEffectivess, lytEffectivess, txvTitleCompany, txvTitleEffectivess);
    }
    // Only the first missing view is reported: with lytEffectivess and txvTitleCompany both
    // absent, the break at lytEffectivess leaves id on it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
