/*
 * Maps the fragment_evolution layout onto typed fields. The two inflate methods create the view
 * tree and pass its root to bind, which must find all five named children before the private
 * constructor runs. If any child is missing, no instance is made and an exception naming that
 * child's resource is thrown instead.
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

public final class FragmentEvolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart barChartEvolution;

  @NonNull
  public final Guideline guideLinelytEvolution;

  @NonNull
  public final LinearLayout lytEvolution;

  @NonNull
  public final TextView txvTitleEvolution;

  @NonNull
  public final TextView txvTitleEvolutionCompany;

  private FragmentEvolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart barChartEvolution, @NonNull Guideline guideLinelytEvolution,
      @NonNull LinearLayout lytEvolution, @NonNull TextView txvTitleEvolution,
      @NonNull TextView txvTitleEvolutionCompany) {
    this.rootView = rootView;
    this.barChartEvolution = barChartEvolution;
    this.guideLinelytEvolution = guideLinelytEvolution;
    this.lytEvolution = lytEvolution;
    this.txvTitleEvolution = txvTitleEvolution;
    this.txvTitleEvolutionCompany = txvTitleEvolutionCompany;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is never attached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the attachToParent flag alone decides whether the root
    // is added to parent below.
    View root = inflater.inflate(R.layout.fragment_evolution, parent, false);
    if (attachToParent) {
      // Runs only when asked, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvolutionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each break leaves id on the view that could not be found, so the code after this block can
    // name it.
    missingId: {
      id = R.id.barChartEvolution;
      // Searches the children of rootView, not rootView itself, so the root's own id never counts
      // as a match.
      BarChart barChartEvolution = ViewBindings.findChildViewById(rootView, id);
      if (barChartEvolution == null) {
        break missingId;
      }

      id = R.id.guideLinelytEvolution;
      Guideline guideLinelytEvolution = ViewBindings.findChildViewById(rootView, id);
      if (guideLinelytEvolution == null) {
        break missingId;
      }

      id = R.id.lytEvolution;
      LinearLayout lytEvolution = ViewBindings.findChildViewById(rootView, id);
      if (lytEvolution == null) {
        break missingId;
      }

      id = R.id.txvTitleEvolution;
      TextView txvTitleEvolution = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleEvolution == null) {
        break missingId;
      }

      id = R.id.txvTitleEvolutionCompany;
      TextView txvTitleEvolutionCompany = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleEvolutionCompany == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout, even after
      // every lookup succeeded.
      return new FragmentEvolutionBinding((ConstraintLayout) rootView, barChartEvolution,
          guideLinelytEvolution, lytEvolution, txvTitleEvolution, txvTitleEvolutionCompany);
    }
    // getResourceName turns the numeric id into its resource name for the message, such as the
    // name of txvTitleEvolutionCompany when that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
