/*
 * Binds the fragment_sucursal layout to typed fields: a ConstraintLayout holding a BarChart from
 * the MPAndroidChart library, a guideline, a linear layout and two text views. inflate creates the
 * views and hands them to bind. bind resolves the five children in order and either builds the
 * binding or throws, naming the first absent id.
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

public final class FragmentSucursalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only located here; the binding sets no data or styling on the chart.
   */
  @NonNull
  public final BarChart barChartSucursal;

  @NonNull
  public final Guideline guideLineSucursal;

  @NonNull
  public final LinearLayout lytSucursal;

  @NonNull
  public final TextView txvTitleSucursal;

  @NonNull
  public final TextView txvTitleSucursalCompany;

  private FragmentSucursalBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart barChartSucursal, @NonNull Guideline guideLineSucursal,
      @NonNull LinearLayout lytSucursal, @NonNull TextView txvTitleSucursal,
      @NonNull TextView txvTitleSucursalCompany) {
    this.rootView = rootView;
    this.barChartSucursal = barChartSucursal;
    this.guideLineSucursal = guideLineSucursal;
    this.lytSucursal = lytSucursal;
    this.txvTitleSucursal = txvTitleSucursal;
    this.txvTitleSucursalCompany = txvTitleSucursalCompany;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSucursalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSucursalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when requested, is done by the following
    // addView.
    View root = inflater.inflate(R.layout.fragment_sucursal, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSucursalBinding bind(@NonNull View rootView) {
    // Retains the id being resolved so the throw below can name the missing view.
    int id;
    missingId: {
      id = R.id.barChartSucursal;
      BarChart barChartSucursal = ViewBindings.findChildViewById(rootView, id);
      if (barChartSucursal == null) {
        break missingId;
      }

      id = R.id.guideLineSucursal;
      Guideline guideLineSucursal = ViewBindings.findChildViewById(rootView, id);
      if (guideLineSucursal == null) {
        break missingId;
      }

      id = R.id.lytSucursal;
      LinearLayout lytSucursal = ViewBindings.findChildViewById(rootView, id);
      if (lytSucursal == null) {
        break missingId;
      }

      id = R.id.txvTitleSucursal;
      TextView txvTitleSucursal = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleSucursal == null) {
        break missingId;
      }

      id = R.id.txvTitleSucursalCompany;
      TextView txvTitleSucursalCompany = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleSucursalCompany == null) {
        break missingId;
      }

      // Reached only when all five lookups were non-null; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentSucursalBinding((ConstraintLayout) rootView, barChartSucursal,
          guideLineSucursal, lytSucursal, txvTitleSucursal, txvTitleSucursalCompany);
    }
    // Names the first missing id in its package:type/name form; later ids are never checked once
    // one lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
