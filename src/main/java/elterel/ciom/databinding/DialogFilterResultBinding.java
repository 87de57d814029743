/*
 * Binds the dialog_filter_result layout: a ScrollView root containing a title row, a header view,
 * an expandable results list, a close icon and an apply button. inflate builds the hierarchy and
 * delegates to bind, which finds each child by ID and fails fast on the first one that is absent.
 * Several IDs here, such as header, lytTitleDesk and titlemessageDialog, are the same R.id
 * constants used by the desk filter binding. Lookups are scoped to this root, so the shared IDs
 * resolve only to views inside this layout.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogFilterResultBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnApplyOKResults;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView imgCloseResults;

  @NonNull
  public final ExpandableListView lvResults;

  @NonNull
  public final LinearLayout lytTitleDesk;

  @NonNull
  public final RelativeLayout rltResults;

  @NonNull
  public final TextView titlemessageDialog;

  /**
   * Private so that every instance passes through bind's existence checks before its fields are
   * set.
   */
  private DialogFilterResultBinding(@NonNull ScrollView rootView,
      @NonNull Button btnApplyOKResults, @NonNull View header, @NonNull ImageView imgCloseResults,
      @NonNull ExpandableListView lvResults, @NonNull LinearLayout lytTitleDesk,
      @NonNull RelativeLayout rltResults, @NonNull TextView titlemessageDialog) {
    this.rootView = rootView;
    this.btnApplyOKResults = btnApplyOKResults;
    this.header = header;
    this.imgCloseResults = imgCloseResults;
    this.lvResults = lvResults;
    this.lytTitleDesk = lytTitleDesk;
    this.rltResults = rltResults;
    this.titlemessageDialog = titlemessageDialog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is returned unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent applies that container's layout params, while false keeps the return value
    // the inflated root. The separate addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_filter_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A null lookup breaks from this label past the return, leaving id set to that lookup's ID for
    // the message below. If header is absent, for example, btn_applyOKResults passes first, and
    // the block exits with id equal to R.id.header.
    missingId: {
      id = R.id.btn_applyOKResults;
      Button btnApplyOKResults = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyOKResults == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgCloseResults;
      ImageView imgCloseResults = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseResults == null) {
        break missingId;
      }

      id = R.id.lvResults;
      ExpandableListView lvResults = ViewBindings.findChildViewById(rootView, id);
      if (lvResults == null) {
        break missingId;
      }

      id = R.id.lytTitleDesk;
      LinearLayout lytTitleDesk = ViewBindings.findChildViewById(rootView, id);
      if (lytTitleDesk == null) {
        break missingId;
      }

      id = R.id.rltResults;
      RelativeLayout rltResults = ViewBindings.findChildViewById(rootView, id);
      if (rltResults == null) {
        break missingId;
      }

      id = R.id.titlemessageDialog;
      TextView titlemessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (titlemessageDialog == null) {
        break missingId;
      }

      // Reached only with all seven views present. The cast throws ClassCastException if the root
      // passed to bind is not a ScrollView.
      return new DialogFilterResultBinding((ScrollView) rootView, btnApplyOKResults, header,
          imgCloseResults, lvResults, lytTitleDesk, rltResults, titlemessageDialog);
    }
    // Maps the numeric ID to its resource name so the NullPointerException says which element is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
