/*
 * Holds typed references to the twenty child views of the fragment_locations_screen layout: two
 * lists, a search field, a PDF viewer, a progress bar, a total row and header views. Both inflate
 * overloads end in bind. bind resolves every ID in a fixed order, stops at the first that is
 * absent, and throws with its resource name. Only when all twenty are found is the root cast to
 * RelativeLayout and the holder built. Every listed ID must exist in the inflated layout,
 * including views a screen leaves unused, or bind throws.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import com.github.barteksc.pdfviewer.PDFView;

public final class FragmentLocationsScreenBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind requires the inflated root to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView availableMissionsListLocations;

  @NonNull
  public final ImageView btnBack;

  /**
   * A second ImageView, distinct from btnBack. The two are found under separate IDs, R.id.btnBack
   * and R.id.btnBack1.
   */
  @NonNull
  public final ImageView btnBack1;

  @NonNull
  public final Button btnBackLocation;

  @NonNull
  public final ConstraintLayout cstViewPdfLocation;

  @NonNull
  public final EditText edtLocationsSearch;

  /**
   * A Guideline is a ConstraintLayout positioning helper rather than a visible widget. bind still
   * requires its ID to be present.
   */
  @NonNull
  public final Guideline guideline4Location;

  @NonNull
  public final TextView listMissionEmptyViewLocations;

  @NonNull
  public final RelativeLayout lySearchLocations;

  @NonNull
  public final LinearLayout lytTotal;

  @NonNull
  public final ProgressBar pbLocation;

  /**
   * PDFView comes from the com.github.barteksc pdfviewer library. bind treats it like any other
   * required child.
   */
  @NonNull
  public final PDFView pdfViewLocation;

  @NonNull
  public final LinearLayout rly1Locations;

  @NonNull
  public final RecyclerView rvHistoryGoalsCalifications;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutLocations;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtDetailHeaderLocations;

  @NonNull
  public final TextView txtTitleHeader;

  @NonNull
  public final TextView txvLabelTotal;

  @NonNull
  public final TextView txvTotal;

  /**
   * Private, so instances come only from bind. Arguments follow the alphabetical field order.
   * Swapping two of the same type, such as two of the five TextViews, would compile but bind the
   * wrong views.
   */
  private FragmentLocationsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView availableMissionsListLocations, @NonNull ImageView btnBack,
      @NonNull ImageView btnBack1, @NonNull Button btnBackLocation,
      @NonNull ConstraintLayout cstViewPdfLocation, @NonNull EditText edtLocationsSearch,
      @NonNull Guideline guideline4Location, @NonNull TextView listMissionEmptyViewLocations,
      @NonNull RelativeLayout lySearchLocations, @NonNull LinearLayout lytTotal,
      @NonNull ProgressBar pbLocation, @NonNull PDFView pdfViewLocation,
      @NonNull LinearLayout rly1Locations, @NonNull RecyclerView rvHistoryGoalsCalifications,
      @NonNull SwipeRefreshLayout swipeLayoutLocations, @NonNull ConstraintLayout toolbar,
      @NonNull TextView txtDetailHeaderLocations, @NonNull TextView txtTitleHeader,
      @NonNull TextView txvLabelTotal, @NonNull TextView txvTotal) {
    this.rootView = rootView;
    this.availableMissionsListLocations = availableMissionsListLocations;
    this.btnBack = btnBack;
    this.btnBack1 = btnBack1;
    this.btnBackLocation = btnBackLocation;
    this.cstViewPdfLocation = cstViewPdfLocation;
    this.edtLocationsSearch = edtLocationsSearch;
    this.guideline4Location = guideline4Location;
    this.listMissionEmptyViewLocations = listMissionEmptyViewLocations;
    this.lySearchLocations = lySearchLocations;
    this.lytTotal = lytTotal;
    this.pbLocation = pbLocation;
    this.pdfViewLocation = pdfViewLocation;
    this.rly1Locations = rly1Locations;
    this.rvHistoryGoalsCalifications = rvHistoryGoalsCalifications;
    this.swipeLayoutLocations = swipeLayoutLocations;
    this.toolbar = toolbar;
    this.txtDetailHeaderLocations = txtDetailHeaderLocations;
    this.txtTitleHeader = txtTitleHeader;
    this.txvLabelTotal = txvLabelTotal;
    this.txvTotal = txvTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching is left to the
    // addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_locations_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationsScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    missingId: {
      // The resource ID is spelled available_missions_list_Locations while the field is
      // availableMissionsListLocations. Both names must be kept in step when either changes.
      id = R.id.available_missions_list_Locations;
      RecyclerView availableMissionsListLocations = ViewBindings.findChildViewById(rootView, id);
      if (availableMissionsListLocations == null) {
        break missingId;
      }

      // Each check overwrites id before its lookup, so at any break id names the view just
      // searched.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBack1;
      ImageView btnBack1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBack1 == null) {
        break missingId;
      }

      id = R.id.btnBackLocation;
      Button btnBackLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLocation == null) {
        break missingId;
      }

      id = R.id.cstViewPdfLocation;
      ConstraintLayout cstViewPdfLocation = ViewBindings.findChildViewById(rootView, id);
      if (cstViewPdfLocation == null) {
        break missingId;
      }

      id = R.id.edtLocationsSearch;
      EditText edtLocationsSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtLocationsSearch == null) {
        break missingId;
      }

      id = R.id.guideline4Location;
      Guideline guideline4Location = ViewBindings.findChildViewById(rootView, id);
      if (guideline4Location == null) {
        break missingId;
      }

      // The resource ID listMissionEmpty_viewLocations mixes underscore and camel case, while the
      // field is listMissionEmptyViewLocations.
      id = R.id.listMissionEmpty_viewLocations;
      TextView listMissionEmptyViewLocations = ViewBindings.findChildViewById(rootView, id);
      if (listMissionEmptyViewLocations == null) {
        break missingId;
      }

      id = R.id.lySearchLocations;
      RelativeLayout lySearchLocations = ViewBindings.findChildViewById(rootView, id);
      if (lySearchLocations == null) {
        break missingId;
      }

      id = R.id.lytTotal;
      LinearLayout lytTotal = ViewBindings.findChildViewById(rootView, id);
      if (lytTotal == null) {
        break missingId;
      }

      // The layout ID pb_location uses an underscore, unlike the field pbLocation.
      id = R.id.pb_location;
      ProgressBar pbLocation = ViewBindings.findChildViewById(rootView, id);
      if (pbLocation == null) {
        break missingId;
      }

      id = R.id.pdfViewLocation;
      // If the view with this ID is not a PDFView, the generic lookup fails with
      // ClassCastException on assignment instead of producing the missing-view message.
      PDFView pdfViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewLocation == null) {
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

      // swipe_layout_Locations in the layout maps to the field swipeLayoutLocations.
      id = R.id.swipe_layout_Locations;
      SwipeRefreshLayout swipeLayoutLocations = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutLocations == null) {
        break missingId;
      }

      // Here R.id.toolbar is bound as a ConstraintLayout, whereas FragmentHistoryMissionBinding
      // wraps the same ID in a LayoutHeaderBinding. A shared ID name does not imply a shared type.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDetailHeaderLocations;
      TextView txtDetailHeaderLocations = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailHeaderLocations == null) {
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

      // This is the last check. When every lookup up to here succeeds, control reaches the return
      // and skips the throw below.
      id = R.id.txvTotal;
      TextView txvTotal = ViewBindings.findChildViewById(rootView, id);
      if (txvTotal == null) {
        break missingId;
      }

      // Only now is rootView cast. A root that is not a RelativeLayout throws ClassCastException
      // after all twenty lookups have succeeded.
      return new FragmentLocationsScreenBinding((RelativeLayout) rootView,
          availableMissionsListLocations, btnBack, btnBack1, btnBackLocation, cstViewPdfLocation,
          edtLocationsSearch, guideline4Location, listMissionEmptyViewLocations, lySearchLocations,
          lytTotal, pbLocation, pdfViewLocation, rly1Locations, rvHistoryGoalsCalifications,
          swipeLayoutLocations, toolbar, txtDetailHeaderLocations, txtTitleHeader, txvLabelTotal,
          txvTotal);
    }
    // id is the constant assigned just before the failing lookup. With txtTitleHeader and txvTotal
    // both missing, txtTitleHeader is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
