/*
 * Keeps typed references to the views of the fragment_desk_list layout, whose root is a
 * FrameLayout. The inflate overloads inflate the layout and hand its root to bind. bind resolves
 * nineteen child views by id, in order, and uses the root itself as a twentieth. It then builds
 * the immutable object through the private constructor. If a child is absent, bind throws a
 * NullPointerException naming the first one not found, and no binding is returned.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarView;
import elterel.ciom.v2.viewComponents.utils.labelView.LabelView;

import com.github.barteksc.pdfviewer.PDFView;

public final class FragmentDeskListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnBackDashboard;

  /**
   * Not looked up by id: bind assigns the root view itself here. It is therefore the same instance
   * getRoot() returns and can never be the cause of a missing-view error.
   */
  @NonNull
  public final FrameLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout cstViewDashboardPdf;

  @NonNull
  public final RecyclerView deskRecyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final LinearLayout lytTotal;

  /**
   * Declared with a view type from this program, so the view found under noInternetLabel must be a
   * LabelView, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LabelView noInternetLabel;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final LinearLayout rly1Locations;

  @NonNull
  public final RecyclerView rvHistoryGoalsCalifications;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final LinearLayout searchBarLinearLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtDetailHeader;

  @NonNull
  public final TextView txtTitleHeader;

  @NonNull
  public final TextView txvLabelTotal;

  @NonNull
  public final TextView txvTotal;

  private FragmentDeskListBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnBackDashboard, @NonNull FrameLayout coordinatorLayout,
      @NonNull ConstraintLayout cstViewDashboardPdf, @NonNull RecyclerView deskRecyclerView,
      @NonNull TextView emptyView, @NonNull Guideline guideline8, @NonNull LinearLayout lytTotal,
      @NonNull LabelView noInternetLabel, @NonNull PDFView pdfView,
      @NonNull LinearLayout rly1Locations, @NonNull RecyclerView rvHistoryGoalsCalifications,
      @NonNull SearchBarView searchBar, @NonNull LinearLayout searchBarLinearLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ConstraintLayout toolbar,
      @NonNull TextView txtDetailHeader, @NonNull TextView txtTitleHeader,
      @NonNull TextView txvLabelTotal, @NonNull TextView txvTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackDashboard = btnBackDashboard;
    this.coordinatorLayout = coordinatorLayout;
    this.cstViewDashboardPdf = cstViewDashboardPdf;
    this.deskRecyclerView = deskRecyclerView;
    this.emptyView = emptyView;
    this.guideline8 = guideline8;
    this.lytTotal = lytTotal;
    this.noInternetLabel = noInternetLabel;
    this.pdfView = pdfView;
    this.rly1Locations = rly1Locations;
    this.rvHistoryGoalsCalifications = rvHistoryGoalsCalifications;
    this.searchBar = searchBar;
    this.searchBarLinearLayout = searchBarLinearLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.txtDetailHeader = txtDetailHeader;
    this.txtTitleHeader = txtTitleHeader;
    this.txvLabelTotal = txvLabelTotal;
    this.txvTotal = txvTotal;
  }

  /**
   * Returns the root given to bind, the same object stored in coordinatorLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
   * The caller must attach getRoot() to a container itself.
   */
  @NonNull
  public static FragmentDeskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches the root. A non-null parent is still used to
    // build its layout params, and attachment is left to the check below.
    View root = inflater.inflate(R.layout.fragment_desk_list, parent, false);
    // A true attachToParent with a null parent fails at addView; callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when attachToParent is true the returned root is already a
    // child of parent.
    return bind(root);
  }

  /**
   * May be given any view whose tree holds this layout's children; the binding keeps the found
   * views themselves, so later changes to them show through its fields.
   */
  @NonNull
  public static FragmentDeskListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The block is left only through a break, since its last statement returns; any code after it
    // runs with id set to the lookup that failed.
    missingId: {
      // Lookups run in this order and stop at the first miss, so with both btnBack and txvTotal
      // absent only btnBack is reported.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBackDashboard;
      Button btnBackDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDashboard == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other type fails here with a
      // ClassCastException, before the remaining lookups run.
      FrameLayout coordinatorLayout = (FrameLayout) rootView;

      id = R.id.cstViewDashboardPdf;
      ConstraintLayout cstViewDashboardPdf = ViewBindings.findChildViewById(rootView, id);
      if (cstViewDashboardPdf == null) {
        break missingId;
      }

      id = R.id.deskRecyclerView;
      RecyclerView deskRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deskRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.lytTotal;
      LinearLayout lytTotal = ViewBindings.findChildViewById(rootView, id);
      if (lytTotal == null) {
        break missingId;
      }

      id = R.id.noInternetLabel;
      LabelView noInternetLabel = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLabel == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.rly1Locations;
      LinearLayout rly1Locations = ViewBindings.findChildViewById(rootView, id);
      if (rly1Locations == null) {
        break missingId;
      }

      id = R.id.rvHistoryGoalsCalifications;
      RecyclerView rvHistoryGoalsCalifications = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryGoalsCalifications == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // As with noInternetLabel, a view of another class under this id causes a ClassCastException
      // on assignment, not a null result.
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBarLinearLayout;
      LinearLayout searchBarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLinearLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDetailHeader;
      TextView txtDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailHeader == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      id = R.id.txvLabelTotal;
      TextView txvLabelTotal = ViewBindings.findChildViewById(rootView, id);
      if (txvLabelTotal == null) {
        break missingId;
      }

      id = R.id.txvTotal;
      TextView txvTotal = ViewBindings.findChildViewById(rootView, id);
      if (txvTotal == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The root is cast again here, and the
      // same object is passed as both rootView and coordinatorLayout.
      return new FragmentDeskListBinding((FrameLayout) rootView, btnBack, btnBackDashboard,
          coordinatorLayout, cstViewDashboardPdf, deskRecyclerView, emptyView, guideline8, lytTotal,
          noInternetLabel, pdfView, rly1Locations, rvHistoryGoalsCalifications, searchBar,
          searchBarLinearLayout, swipeRefreshLayout, toolbar, txtDetailHeader, txtTitleHeader,
          txvLabelTotal, txvTotal);
    }
    // getResourceName returns the package:type/entry form, so the message ends with the id entry,
    // for example id/searchBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no partially bound object is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
