/*
 * Binds the range screen layout, giving typed access to a guideline, a linear layout, a PieChart
 * from the charting library, and two title text views. Both inflate overloads produce the view
 * tree and pass it to bind. bind finds each required ID in a fixed order and throws naming the
 * first absent one. Otherwise it builds the binding through the private constructor, so no field
 * is ever null.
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

import com.github.mikephil.charting.charts.PieChart;

public final class FragmentRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper that positions other views and is not drawn; it is
   * still looked up and required like any other child.
   */
  @NonNull
  public final Guideline guideLineRange;

  @NonNull
  public final LinearLayout lytRange;

  /**
   * This binding only hands out the chart reference; no chart data or styling is applied here.
   */
  @NonNull
  public final PieChart pieChartRange;

  @NonNull
  public final TextView txvTitleRange;

  @NonNull
  public final TextView txvTitleRangeCompany;

  private FragmentRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineRange, @NonNull LinearLayout lytRange,
      @NonNull PieChart pieChartRange, @NonNull TextView txvTitleRange,
      @NonNull TextView txvTitleRangeCompany) {
    this.rootView = rootView;
    this.guideLineRange = guideLineRange;
    this.lytRange = lytRange;
    this.pieChartRange = pieChartRange;
    this.txvTitleRange = txvTitleRange;
    this.txvTitleRangeCompany = txvTitleRangeCompany;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout parameters until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching is done afterwards through addView when requested,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because the constructor call casts it after all five
   * lookups have succeeded.
   */
  @NonNull
  public static FragmentRangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.guideLineRange;
      Guideline guideLineRange = ViewBindings.findChildViewById(rootView, id);
      if (guideLineRange == null) {
        break missingId;
      }

      id = R.id.lytRange;
      LinearLayout lytRange = ViewBindings.findChildViewById(rootView, id);
      if (lytRange == null) {
        break missingId;
      }

      id = R.id.pieChartRange;
      PieChart pieChartRange = ViewBindings.findChildViewById(rootView, id);
      if (pieChartRange == null) {
        break missingId;
      }

      id = R.id.txvTitleRange;
      TextView txvTitleRange = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleRange == null) {
        break missingId;
      }

      id = R.id.txvTitleRangeCompany;
      TextView txvTitleRangeCompany = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleRangeCompany == null) {
        break missingId;
      }

      return new FragmentRangeBinding((ConstraintLayout) rootView, guideLineRange, lytRange,
          pieChartRange, txvTitleRange, txvTitleRangeCompany);
    }
    // For example, if pieChartRange is absent, the first two lookups pass, id holds the
    // pieChartRange ID, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
