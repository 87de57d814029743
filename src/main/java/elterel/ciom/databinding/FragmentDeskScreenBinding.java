/*
 * Keeps typed references to the views of the fragment_desk_screen layout, whose root is a
 * RelativeLayout. The inflate overloads inflate that layout and pass its root to bind. bind looks
 * up fourteen child views by id in a fixed order and builds the object through the private
 * constructor only when all are present. Otherwise it throws a NullPointerException naming the
 * first id that was not found. Fields are final, so each binding reflects one view tree for its
 * whole life.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class FragmentDeskScreenBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout once every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView availableMissionsListDesk;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnBackDesk;

  @NonNull
  public final ConstraintLayout cstViewDesk;

  @NonNull
  public final ConstraintLayout cstViewDeskPdf;

  /**
   * Typed as EditText, so the view under edtDeskSearch must be an EditText or a subclass, or bind
   * fails with a ClassCastException when assigning it.
   */
  @NonNull
  public final EditText edtDeskSearch;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView listMissionEmptyViewDesk;

  @NonNull
  public final RelativeLayout lySearchDesk;

  @NonNull
  public final ProgressBar pbDesk;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutDesk;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Private and called only from bind after all lookups succeed, which is what keeps every field
   * non-null.
   */
  private FragmentDeskScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView availableMissionsListDesk, @NonNull ImageView btnBack,
      @NonNull Button btnBackDesk, @NonNull ConstraintLayout cstViewDesk,
      @NonNull ConstraintLayout cstViewDeskPdf, @NonNull EditText edtDeskSearch,
      @NonNull Guideline guideline4, @NonNull TextView listMissionEmptyViewDesk,
      @NonNull RelativeLayout lySearchDesk, @NonNull ProgressBar pbDesk, @NonNull PDFView pdfView,
      @NonNull SwipeRefreshLayout swipeLayoutDesk, @NonNull ConstraintLayout toolbar,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.availableMissionsListDesk = availableMissionsListDesk;
    this.btnBack = btnBack;
    this.btnBackDesk = btnBackDesk;
    this.cstViewDesk = cstViewDesk;
    this.cstViewDeskPdf = cstViewDeskPdf;
    this.edtDeskSearch = edtDeskSearch;
    this.guideline4 = guideline4;
    this.listMissionEmptyViewDesk = listMissionEmptyViewDesk;
    this.lySearchDesk = lySearchDesk;
    this.pbDesk = pbDesk;
    this.pdfView = pdfView;
    this.swipeLayoutDesk = swipeLayoutDesk;
    this.toolbar = toolbar;
    this.txtTitleHeader = txtTitleHeader;
  }

  /**
   * Returns the same root object on each call, the one passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes yield no layout params until the caller
   * adds getRoot() to a container.
   */
  @NonNull
  public static FragmentDeskScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeskScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here stops the inflater from attaching the root, though a non-null parent still shapes
    // its layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_desk_screen, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains this layout's children; the binding holds those same view
   * objects, not copies.
   */
  @NonNull
  public static FragmentDeskScreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Control exits this block only through a break, because its last statement returns, so after
    // the block id names the lookup that failed.
    missingId: {
      // The first absent view in this sequence is the one reported; with both btnBack and
      // txtTitleHeader missing, the message names btnBack.
      id = R.id.available_missions_list_desk;
      RecyclerView availableMissionsListDesk = ViewBindings.findChildViewById(rootView, id);
      if (availableMissionsListDesk == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBackDesk;
      Button btnBackDesk = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDesk == null) {
        break missingId;
      }

      id = R.id.cstViewDesk;
      ConstraintLayout cstViewDesk = ViewBindings.findChildViewById(rootView, id);
      if (cstViewDesk == null) {
        break missingId;
      }

      id = R.id.cstViewDeskPdf;
      ConstraintLayout cstViewDeskPdf = ViewBindings.findChildViewById(rootView, id);
      if (cstViewDeskPdf == null) {
        break missingId;
      }

      id = R.id.edtDeskSearch;
      EditText edtDeskSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtDeskSearch == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.listMissionEmpty_viewDesk;
      TextView listMissionEmptyViewDesk = ViewBindings.findChildViewById(rootView, id);
      if (listMissionEmptyViewDesk == null) {
        break missingId;
      }

      id = R.id.lySearchDesk;
      RelativeLayout lySearchDesk = ViewBindings.findChildViewById(rootView, id);
      if (lySearchDesk == null) {
        break missingId;
      }

      id = R.id.pb_desk;
      ProgressBar pbDesk = ViewBindings.findChildViewById(rootView, id);
      if (pbDesk == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.swipe_layout_desk;
      SwipeRefreshLayout swipeLayoutDesk = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutDesk == null) {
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

      // The root cast runs only here, so a root of the wrong type is caught after all fourteen
      // lookups have passed.
      return new FragmentDeskScreenBinding((RelativeLayout) rootView, availableMissionsListDesk,
          btnBack, btnBackDesk, cstViewDesk, cstViewDeskPdf, edtDeskSearch, guideline4,
          listMissionEmptyViewDesk, lySearchDesk, pbDesk, pdfView, swipeLayoutDesk, toolbar,
          txtTitleHeader);
    }
    // getResourceName returns the package:type/entry form, and this name completes the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
