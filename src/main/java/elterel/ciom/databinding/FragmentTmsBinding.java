/*
 * Gives typed access to the views of the fragment_tms layout: a bar chart, a guideline, a linear
 * container and two title texts. Either inflate builds the view tree and passes its root to bind,
 * or a caller hands bind a tree it already has. bind looks up each view by id once and stops at
 * the first one missing. The instance keeps only those references, so a new binding is needed each
 * time the layout is inflated again.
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

public final class FragmentTmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart barChartTms;

  @NonNull
  public final Guideline guideLineTms;

  @NonNull
  public final LinearLayout lytTms;

  @NonNull
  public final TextView txvTitleTms;

  @NonNull
  public final TextView txvTitleTmsCompany;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every view
   * has been found non-null.
   */
  private FragmentTmsBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart barChartTms,
      @NonNull Guideline guideLineTms, @NonNull LinearLayout lytTms,
      @NonNull TextView txvTitleTms, @NonNull TextView txvTitleTmsCompany) {
    this.rootView = rootView;
    this.barChartTms = barChartTms;
    this.guideLineTms = guideLineTms;
    this.lytTms = lytTms;
    this.txvTitleTms = txvTitleTms;
    this.txvTitleTmsCompany = txvTitleTmsCompany;
  }

  /**
   * Returns the same root view that bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static FragmentTmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here. A given parent only supplies layout params, and
    // attaching is done separately below so that the root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_tms, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Views are checked in this order. If barChartTms is found but guideLineTms is not, id still
      // holds R.id.guideLineTms at the break, so the message names that view and no later view is
      // looked up.
      id = R.id.barChartTms;
      BarChart barChartTms = ViewBindings.findChildViewById(rootView, id);
      if (barChartTms == null) {
        break missingId;
      }

      id = R.id.guideLineTms;
      Guideline guideLineTms = ViewBindings.findChildViewById(rootView, id);
      if (guideLineTms == null) {
        break missingId;
      }

      id = R.id.lytTms;
      LinearLayout lytTms = ViewBindings.findChildViewById(rootView, id);
      if (lytTms == null) {
        break missingId;
      }

      id = R.id.txvTitleTms;
      TextView txvTitleTms = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleTms == null) {
        break missingId;
      }

      id = R.id.txvTitleTmsCompany;
      TextView txvTitleTmsCompany = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleTmsCompany == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentTmsBinding((ConstraintLayout) rootView, barChartTms, guideLineTms, lytTms,
          txvTitleTms, txvTitleTmsCompany);
    }
    // getResourceName turns the numeric id into its package:type/name form so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
