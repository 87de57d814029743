/*
 * Binds the views of the fragment_result_screen layout, whose root is a RelativeLayout, to typed
 * final fields. Both inflate overloads inflate that layout and delegate to bind. bind looks up
 * eleven child views in field order and passes them to the private constructor. If a layout change
 * drops or renames any of these ids, bind throws instead of returning a partly filled binding.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class FragmentResultScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to RelativeLayout, so the layout root must
   * have that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBackResult;

  @NonNull
  public final ImageView btnBackResult1;

  /**
   * Although its name starts like an edit field, this is an AppCompat SearchView; a view of
   * another class under that id fails with a ClassCastException when bind assigns the lookup
   * result.
   */
  @NonNull
  public final SearchView edtResultSearch;

  @NonNull
  public final ExpandableListView expListResult;

  @NonNull
  public final ImageView imgFilterResult;

  @NonNull
  public final TextView listMissionEmptyViewDesk;

  @NonNull
  public final RelativeLayout lySearchResult;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutResult;

  /**
   * Uses the same R.id.toolbar name as the other bindings here; lookups run only under this
   * binding's root, so the shared id does not mix views between layouts.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtDetailHeaderResult;

  @NonNull
  public final TextView txtTitleHeaderResult;

  /**
   * Reached only from bind, once every lookup has returned non-null.
   */
  private FragmentResultScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBackResult, @NonNull ImageView btnBackResult1,
      @NonNull SearchView edtResultSearch, @NonNull ExpandableListView expListResult,
      @NonNull ImageView imgFilterResult, @NonNull TextView listMissionEmptyViewDesk,
      @NonNull RelativeLayout lySearchResult, @NonNull SwipeRefreshLayout swipeLayoutResult,
      @NonNull ConstraintLayout toolbar, @NonNull TextView txtDetailHeaderResult,
      @NonNull TextView txtTitleHeaderResult) {
    this.rootView = rootView;
    this.btnBackResult = btnBackResult;
    this.btnBackResult1 = btnBackResult1;
    this.edtResultSearch = edtResultSearch;
    this.expListResult = expListResult;
    this.imgFilterResult = imgFilterResult;
    this.listMissionEmptyViewDesk = listMissionEmptyViewDesk;
    this.lySearchResult = lySearchResult;
    this.swipeLayoutResult = swipeLayoutResult;
    this.toolbar = toolbar;
    this.txtDetailHeaderResult = txtDetailHeaderResult;
    this.txtTitleHeaderResult = txtTitleHeaderResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the views are neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes layout params, and attachment, if asked
    // for, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_result_screen, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultScreenBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the exception below can name the one that failed.
    int id;
    // A null from any lookup jumps past the return to the throw; falling through to the return
    // means all eleven views exist.
    missingId: {
      id = R.id.btnBackResult;
      ImageView btnBackResult = ViewBindings.findChildViewById(rootView, id);
      if (btnBackResult == null) {
        break missingId;
      }

      id = R.id.btnBackResult1;
      ImageView btnBackResult1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBackResult1 == null) {
        break missingId;
      }

      id = R.id.edtResultSearch;
      SearchView edtResultSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtResultSearch == null) {
        break missingId;
      }

      id = R.id.expListResult;
      ExpandableListView expListResult = ViewBindings.findChildViewById(rootView, id);
      if (expListResult == null) {
        break missingId;
      }

      id = R.id.imgFilterResult;
      ImageView imgFilterResult = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterResult == null) {
        break missingId;
      }

      id = R.id.listMissionEmpty_viewDesk;
      TextView listMissionEmptyViewDesk = ViewBindings.findChildViewById(rootView, id);
      if (listMissionEmptyViewDesk == null) {
        break missingId;
      }

      id = R.id.lySearchResult;
      RelativeLayout lySearchResult = ViewBindings.findChildViewById(rootView, id);
      if (lySearchResult == null) {
        break missingId;
      }

      id = R.id.swipe_layout_result;
      SwipeRefreshLayout swipeLayoutResult = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutResult == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDetailHeaderResult;
      TextView txtDetailHeaderResult = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailHeaderResult == null) {
        break missingId;
      }

      id = R.id.txtTitleHeaderResult;
      TextView txtTitleHeaderResult = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeaderResult == null) {
        break missingId;
      }

      return new FragmentResultScreenBinding((RelativeLayout) rootView, btnBackResult,
          btnBackResult1, edtResultSearch, expListResult, imgFilterResult, listMissionEmptyViewDesk,
          lySearchResult, swipeLayoutResult, toolbar, txtDetailHeaderResult, txtTitleHeaderResult);
    }
    // getResourceName turns the failing numeric id into its package:type/name form, which becomes
    // the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
