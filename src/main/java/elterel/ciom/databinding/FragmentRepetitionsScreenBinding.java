/*
 * Gives typed, non-null handles to the views of the fragment_repetitions_screen layout, so callers
 * need no findViewById calls or casts. Both inflate overloads end in bind, and callers can also
 * pass an already inflated root to bind directly. bind resolves fifteen child views by id in a
 * fixed order. It then either hands all of them to the private constructor or throws on the first
 * id it cannot find. The object holds only final references, so it reflects the view tree as it
 * was when bound and never refreshes.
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

public final class FragmentRepetitionsScreenBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind casts the given view to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView availableMissionsListRepetitions;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBack1;

  @NonNull
  public final Button btnBackRepeticions;

  @NonNull
  public final ConstraintLayout cstViewDeskPdfRepeticions;

  @NonNull
  public final EditText edtRepetitionsSearch;

  @NonNull
  public final Guideline guideline4Repeticions;

  @NonNull
  public final TextView listMissionEmptyViewRepetitions;

  @NonNull
  public final RelativeLayout lySearchRepetitions;

  @NonNull
  public final ProgressBar pbRepetition;

  /**
   * A PDFView from the barteksc pdfviewer library; this binding only locates it and loads no
   * document into it.
   */
  @NonNull
  public final PDFView pdfViewRepeticions;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutRepetitions;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtDetailHeader;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, which is why every
   * parameter can be marked non-null.
   */
  private FragmentRepetitionsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView availableMissionsListRepetitions, @NonNull ImageView btnBack,
      @NonNull ImageView btnBack1, @NonNull Button btnBackRepeticions,
      @NonNull ConstraintLayout cstViewDeskPdfRepeticions,
      @NonNull EditText edtRepetitionsSearch, @NonNull Guideline guideline4Repeticions,
      @NonNull TextView listMissionEmptyViewRepetitions,
      @NonNull RelativeLayout lySearchRepetitions, @NonNull ProgressBar pbRepetition,
      @NonNull PDFView pdfViewRepeticions, @NonNull SwipeRefreshLayout swipeLayoutRepetitions,
      @NonNull ConstraintLayout toolbar, @NonNull TextView txtDetailHeader,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.availableMissionsListRepetitions = availableMissionsListRepetitions;
    this.btnBack = btnBack;
    this.btnBack1 = btnBack1;
    this.btnBackRepeticions = btnBackRepeticions;
    this.cstViewDeskPdfRepeticions = cstViewDeskPdfRepeticions;
    this.edtRepetitionsSearch = edtRepetitionsSearch;
    this.guideline4Repeticions = guideline4Repeticions;
    this.listMissionEmptyViewRepetitions = listMissionEmptyViewRepetitions;
    this.lySearchRepetitions = lySearchRepetitions;
    this.pbRepetition = pbRepetition;
    this.pdfViewRepeticions = pdfViewRepeticions;
    this.swipeLayoutRepetitions = swipeLayoutRepetitions;
    this.toolbar = toolbar;
    this.txtDetailHeader = txtDetailHeader;
    this.txtTitleHeader = txtTitleHeader;
  }

  /**
   * Implements ViewBinding by returning the same root view that bind received, with no lookup or
   * copying.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the inflated views get no layout params derived from a parent and are
   * not attached anywhere.
   */
  @NonNull
  public static FragmentRepetitionsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepetitionsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attachment is
    // always false here and done by hand below, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_repetitions_screen, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepetitionsScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Each lookup breaks out of this labelled block on null; reaching the return at its end means
    // all fifteen views were found.
    missingId: {
      id = R.id.available_missions_list_Repetitions;
      RecyclerView availableMissionsListRepetitions = ViewBindings.findChildViewById(rootView, id);
      if (availableMissionsListRepetitions == null) {
        break missingId;
      }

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

      id = R.id.btnBackRepeticions;
      Button btnBackRepeticions = ViewBindings.findChildViewById(rootView, id);
      if (btnBackRepeticions == null) {
        break missingId;
      }

      id = R.id.cstViewDeskPdfRepeticions;
      ConstraintLayout cstViewDeskPdfRepeticions = ViewBindings.findChildViewById(rootView, id);
      if (cstViewDeskPdfRepeticions == null) {
        break missingId;
      }

      id = R.id.edtRepetitionsSearch;
      EditText edtRepetitionsSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtRepetitionsSearch == null) {
        break missingId;
      }

      id = R.id.guideline4Repeticions;
      Guideline guideline4Repeticions = ViewBindings.findChildViewById(rootView, id);
      if (guideline4Repeticions == null) {
        break missingId;
      }

      id = R.id.listMissionEmpty_viewRepetitions;
      TextView listMissionEmptyViewRepetitions = ViewBindings.findChildViewById(rootView, id);
      if (listMissionEmptyViewRepetitions == null) {
        break missingId;
      }

      id = R.id.lySearchRepetitions;
      RelativeLayout lySearchRepetitions = ViewBindings.findChildViewById(rootView, id);
      if (lySearchRepetitions == null) {
        break missingId;
      }

      id = R.id.pb_repetition;
      ProgressBar pbRepetition = ViewBindings.findChildViewById(rootView, id);
      if (pbRepetition == null) {
        break missingId;
      }

      id = R.id.pdfViewRepeticions;
      PDFView pdfViewRepeticions = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewRepeticions == null) {
        break missingId;
      }

      id = R.id.swipe_layout_Repetitions;
      SwipeRefreshLayout swipeLayoutRepetitions = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutRepetitions == null) {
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

      // The cast requires the root view to be a RelativeLayout; any other root type fails here
      // with a ClassCastException even when every child was found.
      return new FragmentRepetitionsScreenBinding((RelativeLayout) rootView,
          availableMissionsListRepetitions, btnBack, btnBack1, btnBackRepeticions,
          cstViewDeskPdfRepeticions, edtRepetitionsSearch, guideline4Repeticions,
          listMissionEmptyViewRepetitions, lySearchRepetitions, pbRepetition, pdfViewRepeticions,
          swipeLayoutRepetitions, toolbar, txtDetailHeader, txtTitleHeader);
    }
    // Only the first missing id is reported: if both btnBack and toolbar are absent, the message
    // names btnBack, because lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
