/*
 * Holds typed references to the views of the layout_data_additional layout, so callers reach them
 * without repeated lookups. Both inflate methods build the view tree and pass its root to bind.
 * bind can also be called on a root that is already inflated. It resolves every required child id
 * in a fixed order and only then builds the instance through the private constructor. Once built,
 * the holder never changes: getRoot returns the ConstraintLayout root and each public field points
 * at one of its descendants.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class LayoutDataAdditionalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseAdditionalData;

  @NonNull
  public final Button btnSaveAdditionalData;

  @NonNull
  public final ConstraintLayout ctyAdditionalData;

  @NonNull
  public final LinearLayout lyShortRegister;

  @NonNull
  public final LinearLayout lytAdditionalDataField;

  @NonNull
  public final LinearLayout lytBtnSaveAdditionalData;

  @NonNull
  public final ProgressBar pgbAdditionalData;

  @NonNull
  public final RelativeLayout rlyAdditionalData;

  @NonNull
  public final ScrollView scrAdditionalData;

  @NonNull
  public final TextView txvDetailAdditionalData;

  @NonNull
  public final TextView txvTitleAdditionalData;

  /**
   * Only bind calls this constructor, and only after every lookup returned a view, so no field of
   * a built instance is null.
   */
  private LayoutDataAdditionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseAdditionalData, @NonNull Button btnSaveAdditionalData,
      @NonNull ConstraintLayout ctyAdditionalData, @NonNull LinearLayout lyShortRegister,
      @NonNull LinearLayout lytAdditionalDataField,
      @NonNull LinearLayout lytBtnSaveAdditionalData, @NonNull ProgressBar pgbAdditionalData,
      @NonNull RelativeLayout rlyAdditionalData, @NonNull ScrollView scrAdditionalData,
      @NonNull TextView txvDetailAdditionalData, @NonNull TextView txvTitleAdditionalData) {
    this.rootView = rootView;
    this.btnCloseAdditionalData = btnCloseAdditionalData;
    this.btnSaveAdditionalData = btnSaveAdditionalData;
    this.ctyAdditionalData = ctyAdditionalData;
    this.lyShortRegister = lyShortRegister;
    this.lytAdditionalDataField = lytAdditionalDataField;
    this.lytBtnSaveAdditionalData = lytBtnSaveAdditionalData;
    this.pgbAdditionalData = pgbAdditionalData;
    this.rlyAdditionalData = rlyAdditionalData;
    this.scrAdditionalData = scrAdditionalData;
    this.txvDetailAdditionalData = txvDetailAdditionalData;
    this.txvTitleAdditionalData = txvTitleAdditionalData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataAdditionalBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so the layout_* attributes on the root are not
    // resolved against any container. The returned view is also not attached, and the caller must
    // add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDataAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params and the inflater returns
    // this layout's own root rather than parent. Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.layout_data_additional, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the root of this layout. The cast to ConstraintLayout in the return
   * throws ClassCastException for any other root type.
   */
  @NonNull
  public static LayoutDataAdditionalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCloseAdditionalData;
      ImageView btnCloseAdditionalData = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAdditionalData == null) {
        break missingId;
      }

      id = R.id.btnSaveAdditionalData;
      Button btnSaveAdditionalData = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAdditionalData == null) {
        break missingId;
      }

      id = R.id.ctyAdditionalData;
      ConstraintLayout ctyAdditionalData = ViewBindings.findChildViewById(rootView, id);
      if (ctyAdditionalData == null) {
        break missingId;
      }

      id = R.id.lyShortRegister;
      LinearLayout lyShortRegister = ViewBindings.findChildViewById(rootView, id);
      if (lyShortRegister == null) {
        break missingId;
      }

      id = R.id.lytAdditionalDataField;
      LinearLayout lytAdditionalDataField = ViewBindings.findChildViewById(rootView, id);
      if (lytAdditionalDataField == null) {
        break missingId;
      }

      id = R.id.lytBtnSaveAdditionalData;
      LinearLayout lytBtnSaveAdditionalData = ViewBindings.findChildViewById(rootView, id);
      if (lytBtnSaveAdditionalData == null) {
        break missingId;
      }

      id = R.id.pgbAdditionalData;
      ProgressBar pgbAdditionalData = ViewBindings.findChildViewById(rootView, id);
      if (pgbAdditionalData == null) {
        break missingId;
      }

      id = R.id.rlyAdditionalData;
      RelativeLayout rlyAdditionalData = ViewBindings.findChildViewById(rootView, id);
      if (rlyAdditionalData == null) {
        break missingId;
      }

      id = R.id.scrAdditionalData;
      ScrollView scrAdditionalData = ViewBindings.findChildViewById(rootView, id);
      if (scrAdditionalData == null) {
        break missingId;
      }

      id = R.id.txvDetailAdditionalData;
      TextView txvDetailAdditionalData = ViewBindings.findChildViewById(rootView, id);
      if (txvDetailAdditionalData == null) {
        break missingId;
      }

      id = R.id.txvTitleAdditionalData;
      TextView txvTitleAdditionalData = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleAdditionalData == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups returned a view. The arguments must
      // follow the constructor's parameter order, because several of them share a type and a swap
      // would still compile.
      return new LayoutDataAdditionalBinding((ConstraintLayout) rootView, btnCloseAdditionalData,
          btnSaveAdditionalData, ctyAdditionalData, lyShortRegister, lytAdditionalDataField,
          lytBtnSaveAdditionalData, pgbAdditionalData, rlyAdditionalData, scrAdditionalData,
          txvDetailAdditionalData, txvTitleAdditionalData);
    }
    // id still holds the value set just before the lookup that failed. For example, if only the
    // progress bar is absent, the name resolves to elterel.ciom:id/pgbAdditionalData.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so a layout that lacks a required view fails at binding
    // time and callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
