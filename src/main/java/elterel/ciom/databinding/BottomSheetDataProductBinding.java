/*
 * Holds typed references to the views of the bottom_sheet_data_product layout, so callers reach
 * its switches, text views, buttons and containers without their own lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves every required child by id,
 * wraps them in one instance, and throws as soon as one is absent. The root RelativeLayout also
 * fills the bottomSheet field. Every field is final and set once by the private constructor, which
 * only bind calls.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.button.MaterialButton;

/**
 * Implementing ViewBinding lets generic code accept any binding and get its root view through
 * getRoot.
 */
public final class BottomSheetDataProductBinding implements ViewBinding {
  /**
   * The view the binding was built from, exposed only through getRoot and typed RelativeLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout asd11;

  /**
   * Not searched for by id: bind assigns the root itself here, so this field and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout ctrPrice;

  @NonNull
  public final RelativeLayout layoutHasPrice;

  @NonNull
  public final RelativeLayout layoutHasStock;

  @NonNull
  public final LinearLayout layoutPricesInDialog;

  @NonNull
  public final LinearLayout lytBotoneraPrice;

  @NonNull
  public final ImageView priceImgDetailProduct;

  @NonNull
  public final RelativeLayout rlyCountry;

  @NonNull
  public final RelativeLayout rlyType;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ScrollView scrsPrice;

  @NonNull
  public final ScrollView scrtttPrice;

  @NonNull
  public final Space spaceProfile;

  @NonNull
  public final SwitchCompat switchHasPrice;

  @NonNull
  public final SwitchCompat switchHasStock;

  @NonNull
  public final TextView txvPriceStatus;

  @NonNull
  public final TextView txvSheetCodeProduct;

  @NonNull
  public final TextView txvSheetMarkProduct;

  @NonNull
  public final TextView txvSheetNameProduct;

  @NonNull
  public final View viwPrice;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor stores each reference and checks nothing itself.
   */
  private BottomSheetDataProductBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout asd11, @NonNull RelativeLayout bottomSheet,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout ctrPrice,
      @NonNull RelativeLayout layoutHasPrice, @NonNull RelativeLayout layoutHasStock,
      @NonNull LinearLayout layoutPricesInDialog, @NonNull LinearLayout lytBotoneraPrice,
      @NonNull ImageView priceImgDetailProduct, @NonNull RelativeLayout rlyCountry,
      @NonNull RelativeLayout rlyType, @NonNull MaterialButton saveButton,
      @NonNull ScrollView scrsPrice, @NonNull ScrollView scrtttPrice, @NonNull Space spaceProfile,
      @NonNull SwitchCompat switchHasPrice, @NonNull SwitchCompat switchHasStock,
      @NonNull TextView txvPriceStatus, @NonNull TextView txvSheetCodeProduct,
      @NonNull TextView txvSheetMarkProduct, @NonNull TextView txvSheetNameProduct,
      @NonNull View viwPrice) {
    this.rootView = rootView;
    this.asd11 = asd11;
    this.bottomSheet = bottomSheet;
    this.closeButton = closeButton;
    this.ctrPrice = ctrPrice;
    this.layoutHasPrice = layoutHasPrice;
    this.layoutHasStock = layoutHasStock;
    this.layoutPricesInDialog = layoutPricesInDialog;
    this.lytBotoneraPrice = lytBotoneraPrice;
    this.priceImgDetailProduct = priceImgDetailProduct;
    this.rlyCountry = rlyCountry;
    this.rlyType = rlyType;
    this.saveButton = saveButton;
    this.scrsPrice = scrsPrice;
    this.scrtttPrice = scrtttPrice;
    this.spaceProfile = spaceProfile;
    this.switchHasPrice = switchHasPrice;
    this.switchHasStock = switchHasStock;
    this.txvPriceStatus = txvPriceStatus;
    this.txvSheetCodeProduct = txvSheetCodeProduct;
    this.txvSheetMarkProduct = txvSheetMarkProduct;
    this.txvSheetNameProduct = txvSheetNameProduct;
    this.viwPrice = viwPrice;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static BottomSheetDataProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so that its layout params are resolved for that container, optionally
   * adds the view, then binds it; the binding's root is always the newly inflated view, never
   * parent.
   */
  @NonNull
  public static BottomSheetDataProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_data_product, parent, false);
    // Attaching happens here rather than inside the inflater so that root stays the inflated view;
    // a true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child id surfaces here as the exception from bind, after the view may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child in field order and sets id before each search. When a lookup
   * returns null and control breaks out of the labelled block, id still names the missing view. A
   * binding is built only when every lookup succeeds.
   */
  @NonNull
  public static BottomSheetDataProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.asd11;
      LinearLayout asd11 = ViewBindings.findChildViewById(rootView, id);
      if (asd11 == null) {
        break missingId;
      }

      // The root is reused as bottomSheet without a lookup; this cast runs right after the asd11
      // check, so a root that is not a RelativeLayout fails here with ClassCastException before
      // later ids are checked.
      RelativeLayout bottomSheet = (RelativeLayout) rootView;

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ctrPrice;
      ConstraintLayout ctrPrice = ViewBindings.findChildViewById(rootView, id);
      if (ctrPrice == null) {
        break missingId;
      }

      id = R.id.layoutHasPrice;
      RelativeLayout layoutHasPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasPrice == null) {
        break missingId;
      }

      id = R.id.layoutHasStock;
      RelativeLayout layoutHasStock = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasStock == null) {
        break missingId;
      }

      id = R.id.layoutPricesInDialog;
      LinearLayout layoutPricesInDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutPricesInDialog == null) {
        break missingId;
      }

      id = R.id.lytBotoneraPrice;
      LinearLayout lytBotoneraPrice = ViewBindings.findChildViewById(rootView, id);
      if (lytBotoneraPrice == null) {
        break missingId;
      }

      id = R.id.priceImgDetailProduct;
      ImageView priceImgDetailProduct = ViewBindings.findChildViewById(rootView, id);
      if (priceImgDetailProduct == null) {
        break missingId;
      }

      id = R.id.rlyCountry;
      RelativeLayout rlyCountry = ViewBindings.findChildViewById(rootView, id);
      if (rlyCountry == null) {
        break missingId;
      }

      id = R.id.rlyType;
      RelativeLayout rlyType = ViewBindings.findChildViewById(rootView, id);
      if (rlyType == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrsPrice;
      ScrollView scrsPrice = ViewBindings.findChildViewById(rootView, id);
      if (scrsPrice == null) {
        break missingId;
      }

      id = R.id.scrtttPrice;
      ScrollView scrtttPrice = ViewBindings.findChildViewById(rootView, id);
      if (scrtttPrice == null) {
        break missingId;
      }

      id = R.id.spaceProfile;
      Space spaceProfile = ViewBindings.findChildViewById(rootView, id);
      if (spaceProfile == null) {
        break missingId;
      }

      id = R.id.switchHasPrice;
      SwitchCompat switchHasPrice = ViewBindings.findChildViewById(rootView, id);
      if (switchHasPrice == null) {
        break missingId;
      }

      id = R.id.switchHasStock;
      SwitchCompat switchHasStock = ViewBindings.findChildViewById(rootView, id);
      if (switchHasStock == null) {
        break missingId;
      }

      id = R.id.txvPriceStatus;
      TextView txvPriceStatus = ViewBindings.findChildViewById(rootView, id);
      if (txvPriceStatus == null) {
        break missingId;
      }

      id = R.id.txvSheetCodeProduct;
      TextView txvSheetCodeProduct = ViewBindings.findChildViewById(rootView, id);
      if (txvSheetCodeProduct == null) {
        break missingId;
      }

      id = R.id.txvSheetMarkProduct;
      TextView txvSheetMarkProduct = ViewBindings.findChildViewById(rootView, id);
      if (txvSheetMarkProduct == null) {
        break missingId;
      }

      id = R.id.txvSheetNameProduct;
      TextView txvSheetNameProduct = ViewBindings.findChildViewById(rootView, id);
      if (txvSheetNameProduct == null) {
        break missingId;
      }

      // viwPrice is held as a plain View, so a view of any class with this id satisfies the
      // lookup.
      id = R.id.viwPrice;
      View viwPrice = ViewBindings.findChildViewById(rootView, id);
      if (viwPrice == null) {
        break missingId;
      }

      // Reached only when all 21 searched children were found; the root is passed twice, once as
      // rootView and once as bottomSheet.
      return new BottomSheetDataProductBinding((RelativeLayout) rootView, asd11, bottomSheet,
          closeButton, ctrPrice, layoutHasPrice, layoutHasStock, layoutPricesInDialog,
          lytBotoneraPrice, priceImgDetailProduct, rlyCountry, rlyType, saveButton, scrsPrice,
          scrtttPrice, spaceProfile, switchHasPrice, switchHasStock, txvPriceStatus,
          txvSheetCodeProduct, txvSheetMarkProduct, txvSheetNameProduct, viwPrice);
    }
    // id still holds the last id tried, and getResourceName turns it into that view's full
    // resource name; for example, if asd11 is found but closeButton is absent, id holds
    // R.id.closeButton when the break occurs.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the resource name appended, so the
    // message pinpoints which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
