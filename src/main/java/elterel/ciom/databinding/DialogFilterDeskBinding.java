/*
 * Binds the dialog_filter_desk layout, whose root is a ScrollView holding a title row, a header
 * view, an expandable category list, a close icon and an apply button. Every construction path
 * ends in bind, which resolves all seven children under the given root before building the
 * instance. The fields are final, so one binding stays tied to one inflated hierarchy for its
 * whole life.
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

public final class DialogFilterDeskBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnApplyOKDesk;

  /**
   * Typed as a plain View, so only generic View operations are available without a cast.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView imgCloseDesk;

  @NonNull
  public final ExpandableListView lvCategory;

  @NonNull
  public final LinearLayout lytTitleDesk;

  @NonNull
  public final RelativeLayout rltDesk;

  @NonNull
  public final TextView titlemessageDialog;

  /**
   * Only bind calls this, after every view has been found, so no field can hold null.
   */
  private DialogFilterDeskBinding(@NonNull ScrollView rootView, @NonNull Button btnApplyOKDesk,
      @NonNull View header, @NonNull ImageView imgCloseDesk, @NonNull ExpandableListView lvCategory,
      @NonNull LinearLayout lytTitleDesk, @NonNull RelativeLayout rltDesk,
      @NonNull TextView titlemessageDialog) {
    this.rootView = rootView;
    this.btnApplyOKDesk = btnApplyOKDesk;
    this.header = header;
    this.imgCloseDesk = imgCloseDesk;
    this.lvCategory = lvCategory;
    this.lytTitleDesk = lytTitleDesk;
    this.rltDesk = rltDesk;
    this.titlemessageDialog = titlemessageDialog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterDeskBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached hierarchy with no parent-derived layout params. The caller is
    // responsible for putting getRoot into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only so that its layout params are applied, and returns the inflated
    // root instead of the parent. Attachment is a separate step here, and it requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_filter_desk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterDeskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Each failed check breaks out of this block, so the error code below runs with id holding the
    // failed lookup. For instance, a layout missing only lvCategory passes the first three checks
    // and exits with id equal to R.id.lvCategory.
    missingId: {
      id = R.id.btn_applyOKDesk;
      Button btnApplyOKDesk = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyOKDesk == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgCloseDesk;
      ImageView imgCloseDesk = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDesk == null) {
        break missingId;
      }

      id = R.id.lvCategory;
      ExpandableListView lvCategory = ViewBindings.findChildViewById(rootView, id);
      if (lvCategory == null) {
        break missingId;
      }

      id = R.id.lytTitleDesk;
      LinearLayout lytTitleDesk = ViewBindings.findChildViewById(rootView, id);
      if (lytTitleDesk == null) {
        break missingId;
      }

      id = R.id.rltDesk;
      RelativeLayout rltDesk = ViewBindings.findChildViewById(rootView, id);
      if (rltDesk == null) {
        break missingId;
      }

      id = R.id.titlemessageDialog;
      TextView titlemessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (titlemessageDialog == null) {
        break missingId;
      }

      // Runs only when all seven children resolved. A root that is not a ScrollView makes this
      // cast throw ClassCastException instead of the missing-view error.
      return new DialogFilterDeskBinding((ScrollView) rootView, btnApplyOKDesk, header, imgCloseDesk,
          lvCategory, lytTitleDesk, rltDesk, titlemessageDialog);
    }
    // Converts the failing ID to its resource name so the message identifies which layout element
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
