/*
 * Keeps typed references to the views of the fragment_dashboard_screen layout so callers reach
 * them as fields instead of searching the tree each time. Both inflate overloads inflate that
 * layout and pass its root to bind. bind resolves fifteen child views by id in a fixed order and
 * builds the object through the private constructor. If any view is absent, bind stops at the
 * first gap and throws a NullPointerException naming it. Every field is final and set once, so a
 * binding never changes after bind returns.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.github.barteksc.pdfviewer.PDFView;

public final class FragmentDashboardScreenBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout; a root of another type fails that cast
   * with a ClassCastException once all lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is non-null by construction, because bind reaches the
   * constructor only after each lookup has returned a view.
   */
  @NonNull
  public final RecyclerView availableMissionsListDashboard;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnBackDashboard;

  @NonNull
  public final ConstraintLayout cstViewDashboardPdf;

  @NonNull
  public final SearchView edtDashboardSearch;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView imgFilterDashboard;

  @NonNull
  public final TextView listMissionEmptyViewDesk;

  @NonNull
  public final RelativeLayout lySearchDashboard;

  @NonNull
  public final ProgressBar pbDashboard;

  @NonNull
  public final PDFView pdfViewDashboard;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutDashboard;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtTitleHeader;

  @NonNull
  public final TextView txvFilterDashboard;

  /**
   * Private, so bind is the only way to get an instance; the found views are stored as given, with
   * no further checks.
   */
  private FragmentDashboardScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView availableMissionsListDashboard, @NonNull ImageView btnBack,
      @NonNull Button btnBackDashboard, @NonNull ConstraintLayout cstViewDashboardPdf,
      @NonNull SearchView edtDashboardSearch, @NonNull Guideline guideline8,
      @NonNull ImageView imgFilterDashboard, @NonNull TextView listMissionEmptyViewDesk,
      @NonNull RelativeLayout lySearchDashboard, @NonNull ProgressBar pbDashboard,
      @NonNull PDFView pdfViewDashboard, @NonNull SwipeRefreshLayout swipeLayoutDashboard,
      @NonNull ConstraintLayout toolbar, @NonNull TextView txtTitleHeader,
      @NonNull TextView txvFilterDashboard) {
    this.rootView = rootView;
    this.availableMissionsListDashboard = availableMissionsListDashboard;
    this.btnBack = btnBack;
    this.btnBackDashboard = btnBackDashboard;
    this.cstViewDashboardPdf = cstViewDashboardPdf;
    this.edtDashboardSearch = edtDashboardSearch;
    this.guideline8 = guideline8;
    this.imgFilterDashboard = imgFilterDashboard;
    this.listMissionEmptyViewDesk = listMissionEmptyViewDesk;
    this.lySearchDashboard = lySearchDashboard;
    this.pbDashboard = pbDashboard;
    this.pdfViewDashboard = pdfViewDashboard;
    this.swipeLayoutDashboard = swipeLayoutDashboard;
    this.toolbar = toolbar;
    this.txtTitleHeader = txtTitleHeader;
    this.txvFilterDashboard = txvFilterDashboard;
  }

  /**
   * Returns the same root instance on every call: the view that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to turn the root's layout_ attributes into layout
   * params, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentDashboardScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies its layout params; attachment, if wanted, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_dashboard_screen, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds this layout's children, freshly inflated or already shown;
   * the fields refer to those same view objects.
   */
  @NonNull
  public static FragmentDashboardScreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Control leaves this labeled block only through a break, because the block ends in a return;
    // so after the block, id always holds the id of the view that was not found.
    missingId: {
      // The order of these lookups decides which view is reported: if btnBack and toolbar are both
      // absent, the message names only btnBack.
      id = R.id.available_missions_list_dashboard;
      RecyclerView availableMissionsListDashboard = ViewBindings.findChildViewById(rootView, id);
      if (availableMissionsListDashboard == null) {
        break missingId;
      }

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

      id = R.id.cstViewDashboardPdf;
      ConstraintLayout cstViewDashboardPdf = ViewBindings.findChildViewById(rootView, id);
      if (cstViewDashboardPdf == null) {
        break missingId;
      }

      id = R.id.edtDashboardSearch;
      SearchView edtDashboardSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtDashboardSearch == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.imgFilterDashboard;
      ImageView imgFilterDashboard = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterDashboard == null) {
        break missingId;
      }

      id = R.id.listMissionEmpty_viewDesk;
      TextView listMissionEmptyViewDesk = ViewBindings.findChildViewById(rootView, id);
      if (listMissionEmptyViewDesk == null) {
        break missingId;
      }

      id = R.id.lySearchDashboard;
      RelativeLayout lySearchDashboard = ViewBindings.findChildViewById(rootView, id);
      if (lySearchDashboard == null) {
        break missingId;
      }

      id = R.id.pb_dashboard;
      ProgressBar pbDashboard = ViewBindings.findChildViewById(rootView, id);
      if (pbDashboard == null) {
        break missingId;
      }

      id = R.id.pdfViewDashboard;
      PDFView pdfViewDashboard = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewDashboard == null) {
        break missingId;
      }

      id = R.id.swipe_layout_dashboard;
      SwipeRefreshLayout swipeLayoutDashboard = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutDashboard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      id = R.id.txvFilterDashboard;
      TextView txvFilterDashboard = ViewBindings.findChildViewById(rootView, id);
      if (txvFilterDashboard == null) {
        break missingId;
      }

      return new FragmentDashboardScreenBinding((RelativeLayout) rootView,
          availableMissionsListDashboard, btnBack, btnBackDashboard, cstViewDashboardPdf,
          edtDashboardSearch, guideline8, imgFilterDashboard, listMissionEmptyViewDesk,
          lySearchDashboard, pbDashboard, pdfViewDashboard, swipeLayoutDashboard, toolbar,
          txtTitleHeader, txvFilterDashboard);
    }
    // getResourceName gives the full package:type/entry form, so a missing btnBack produces a name
    // ending in id/btnBack.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
