/*
 * Inflates the dialog_price_similar layout and resolves its views into one object of public final
 * fields, so callers can reach each view without their own findViewById calls. Both inflate
 * overloads lead into bind, which looks up 37 descendants by id in a fixed order and passes them,
 * with the root, to the private constructor. The root view also serves as the bottomSheet field.
 * The first id that cannot be found stops bind and is reported by resource name in a
 * NullPointerException, so a returned binding always has every field set.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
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
 * Instances come only from bind, so every field is non-null and final for the life of the object,
 * and all of them point into the one view tree rooted at rootView.
 */
public final class DialogPriceSimilarBinding implements ViewBinding {
  /**
   * The view handed to bind, held as a RelativeLayout because bind casts it; getRoot returns it,
   * and the bottomSheet field refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout asd11;

  /**
   * Not found by a child lookup: bind assigns the root itself here, so bottomSheet and getRoot()
   * are the same view.
   */
  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout ctrPrice;

  @NonNull
  public final EditText edtBrandSimilar;

  @NonNull
  public final EditText edtContentSimilar;

  @NonNull
  public final EditText edtPackingSimilar;

  @NonNull
  public final EditText edtQuantitySimilar;

  @NonNull
  public final EditText edtTypeSimilar;

  @NonNull
  public final ImageView imgInfoBrandSimilar;

  @NonNull
  public final ImageView imgInfoContentSimilar;

  @NonNull
  public final ImageView imgInfoMeasureSimilar;

  @NonNull
  public final ImageView imgInfoPackingSimilar;

  @NonNull
  public final ImageView imgInfoQuantitySimilar;

  @NonNull
  public final ImageView imgInfoTypeSimilar;

  @NonNull
  public final LinearLayout layoutDataGoal;

  @NonNull
  public final RelativeLayout layoutHasPriceSimilar;

  @NonNull
  public final RelativeLayout layoutHasStockSimilar;

  @NonNull
  public final LinearLayout layoutPricesInDialog;

  @NonNull
  public final RelativeLayout layoutScanCode;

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
  public final ImageView scanCodeButton;

  @NonNull
  public final TextView scanCodeText;

  @NonNull
  public final ScrollView scrsPrice;

  @NonNull
  public final ScrollView scrtttPrice;

  @NonNull
  public final Space spaceProfile;

  @NonNull
  public final Spinner spnMeasureSimilar;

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

  /**
   * Declared as plain View, so any widget class carrying this id passes the lookup, whereas the
   * typed fields fail a cast when the class does not match.
   */
  @NonNull
  public final View viwPrice;

  /**
   * Private, so only bind can build a binding, and only after every lookup has succeeded.
   * Parameters are positional and must stay in the order bind passes them. Many share a type, so a
   * swap would still compile.
   */
  private DialogPriceSimilarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout asd11,
      @NonNull RelativeLayout bottomSheet, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout ctrPrice, @NonNull EditText edtBrandSimilar,
      @NonNull EditText edtContentSimilar, @NonNull EditText edtPackingSimilar,
      @NonNull EditText edtQuantitySimilar, @NonNull EditText edtTypeSimilar,
      @NonNull ImageView imgInfoBrandSimilar, @NonNull ImageView imgInfoContentSimilar,
      @NonNull ImageView imgInfoMeasureSimilar, @NonNull ImageView imgInfoPackingSimilar,
      @NonNull ImageView imgInfoQuantitySimilar, @NonNull ImageView imgInfoTypeSimilar,
      @NonNull LinearLayout layoutDataGoal, @NonNull RelativeLayout layoutHasPriceSimilar,
      @NonNull RelativeLayout layoutHasStockSimilar, @NonNull LinearLayout layoutPricesInDialog,
      @NonNull RelativeLayout layoutScanCode, @NonNull LinearLayout lytBotoneraPrice,
      @NonNull ImageView priceImgDetailProduct, @NonNull RelativeLayout rlyCountry,
      @NonNull RelativeLayout rlyType, @NonNull MaterialButton saveButton,
      @NonNull ImageView scanCodeButton, @NonNull TextView scanCodeText,
      @NonNull ScrollView scrsPrice, @NonNull ScrollView scrtttPrice, @NonNull Space spaceProfile,
      @NonNull Spinner spnMeasureSimilar, @NonNull SwitchCompat switchHasPrice,
      @NonNull SwitchCompat switchHasStock, @NonNull TextView txvPriceStatus,
      @NonNull TextView txvSheetCodeProduct, @NonNull TextView txvSheetMarkProduct,
      @NonNull TextView txvSheetNameProduct, @NonNull View viwPrice) {
    this.rootView = rootView;
    this.asd11 = asd11;
    this.bottomSheet = bottomSheet;
    this.closeButton = closeButton;
    this.ctrPrice = ctrPrice;
    this.edtBrandSimilar = edtBrandSimilar;
    this.edtContentSimilar = edtContentSimilar;
    this.edtPackingSimilar = edtPackingSimilar;
    this.edtQuantitySimilar = edtQuantitySimilar;
    this.edtTypeSimilar = edtTypeSimilar;
    this.imgInfoBrandSimilar = imgInfoBrandSimilar;
    this.imgInfoContentSimilar = imgInfoContentSimilar;
    this.imgInfoMeasureSimilar = imgInfoMeasureSimilar;
    this.imgInfoPackingSimilar = imgInfoPackingSimilar;
    this.imgInfoQuantitySimilar = imgInfoQuantitySimilar;
    this.imgInfoTypeSimilar = imgInfoTypeSimilar;
    this.layoutDataGoal = layoutDataGoal;
    this.layoutHasPriceSimilar = layoutHasPriceSimilar;
    this.layoutHasStockSimilar = layoutHasStockSimilar;
    this.layoutPricesInDialog = layoutPricesInDialog;
    this.layoutScanCode = layoutScanCode;
    this.lytBotoneraPrice = lytBotoneraPrice;
    this.priceImgDetailProduct = priceImgDetailProduct;
    this.rlyCountry = rlyCountry;
    this.rlyType = rlyType;
    this.saveButton = saveButton;
    this.scanCodeButton = scanCodeButton;
    this.scanCodeText = scanCodeText;
    this.scrsPrice = scrsPrice;
    this.scrtttPrice = scrtttPrice;
    this.spaceProfile = spaceProfile;
    this.spnMeasureSimilar = spnMeasureSimilar;
    this.switchHasPrice = switchHasPrice;
    this.switchHasStock = switchHasStock;
    this.txvPriceStatus = txvPriceStatus;
    this.txvSheetCodeProduct = txvSheetCodeProduct;
    this.txvSheetMarkProduct = txvSheetMarkProduct;
    this.txvSheetNameProduct = txvSheetNameProduct;
    this.viwPrice = viwPrice;
  }

  /**
   * Meets the ViewBinding contract with a covariant RelativeLayout return, so callers get the
   * root's concrete type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment; with no parent, LayoutInflater has nothing to build
   * LayoutParams from, so the root's own layout_width and layout_height attributes are not
   * applied.
   */
  @NonNull
  public static DialogPriceSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies the LayoutParams for the inflated root; attachToParent only
   * decides whether the root is also added to it.
   */
  @NonNull
  public static DialogPriceSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater because with true LayoutInflater returns parent rather
    // than the inflated root, and bind must receive the layout's own root to cast it and search
    // beneath it.
    View root = inflater.inflate(R.layout.dialog_price_similar, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly. The
    // root is added before bind runs, so a missing id still throws but leaves the root attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout or the cast inside throws ClassCastException. Each typed
   * lookup likewise throws that exception when a view with the right id has a different class.
   */
  @NonNull
  public static DialogPriceSimilarBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, which is how the message after the block knows what was missing.
    int id;
    // A labeled block acts as a chain of early exits: every failed lookup breaks out here,
    // skipping the return, and control falls through to the throw. The label and the String
    // declared after the block share a name without clashing because Java keeps labels in their
    // own namespace.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches or rootView is not a ViewGroup. An id that occurs twice yields
      // the first match in child order. Lookups stop at the first null, so with both asd11 and
      // closeButton absent only asd11 is reported.
      id = R.id.asd11;
      LinearLayout asd11 = ViewBindings.findChildViewById(rootView, id);
      if (asd11 == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById only checks beneath it and could
      // never return the root itself; the cast also commits rootView to being a RelativeLayout for
      // the rest of bind.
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

      id = R.id.edtBrandSimilar;
      EditText edtBrandSimilar = ViewBindings.findChildViewById(rootView, id);
      if (edtBrandSimilar == null) {
        break missingId;
      }

      id = R.id.edtContentSimilar;
      EditText edtContentSimilar = ViewBindings.findChildViewById(rootView, id);
      if (edtContentSimilar == null) {
        break missingId;
      }

      id = R.id.edtPackingSimilar;
      EditText edtPackingSimilar = ViewBindings.findChildViewById(rootView, id);
      if (edtPackingSimilar == null) {
        break missingId;
      }

      id = R.id.edtQuantitySimilar;
      EditText edtQuantitySimilar = ViewBindings.findChildViewById(rootView, id);
      if (edtQuantitySimilar == null) {
        break missingId;
      }

      id = R.id.edtTypeSimilar;
      EditText edtTypeSimilar = ViewBindings.findChildViewById(rootView, id);
      if (edtTypeSimilar == null) {
        break missingId;
      }

      id = R.id.imgInfoBrandSimilar;
      ImageView imgInfoBrandSimilar = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoBrandSimilar == null) {
        break missingId;
      }

      id = R.id.imgInfoContentSimilar;
      ImageView imgInfoContentSimilar = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoContentSimilar == null) {
        break missingId;
      }

      id = R.id.imgInfoMeasureSimilar;
      ImageView imgInfoMeasureSimilar = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoMeasureSimilar == null) {
        break missingId;
      }

      id = R.id.imgInfoPackingSimilar;
      ImageView imgInfoPackingSimilar = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoPackingSimilar == null) {
        break missingId;
      }

      id = R.id.imgInfoQuantitySimilar;
      ImageView imgInfoQuantitySimilar = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoQuantitySimilar == null) {
        break missingId;
      }

      id = R.id.imgInfoTypeSimilar;
      ImageView imgInfoTypeSimilar = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoTypeSimilar == null) {
        break missingId;
      }

      id = R.id.layoutDataGoal;
      LinearLayout layoutDataGoal = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataGoal == null) {
        break missingId;
      }

      id = R.id.layoutHasPriceSimilar;
      RelativeLayout layoutHasPriceSimilar = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasPriceSimilar == null) {
        break missingId;
      }

      id = R.id.layoutHasStockSimilar;
      RelativeLayout layoutHasStockSimilar = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasStockSimilar == null) {
        break missingId;
      }

      id = R.id.layoutPricesInDialog;
      LinearLayout layoutPricesInDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutPricesInDialog == null) {
        break missingId;
      }

      id = R.id.layoutScanCode;
      RelativeLayout layoutScanCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanCode == null) {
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

      id = R.id.scanCodeButton;
      ImageView scanCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanCodeButton == null) {
        break missingId;
      }

      id = R.id.scanCodeText;
      TextView scanCodeText = ViewBindings.findChildViewById(rootView, id);
      if (scanCodeText == null) {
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

      id = R.id.spnMeasureSimilar;
      Spinner spnMeasureSimilar = ViewBindings.findChildViewById(rootView, id);
      if (spnMeasureSimilar == null) {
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

      // Last lookup; getting past it means all 37 ids resolved, so no missing view can stop
      // construction.
      id = R.id.viwPrice;
      View viwPrice = ViewBindings.findChildViewById(rootView, id);
      if (viwPrice == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the root and once as bottomSheet, which
      // is why both fields hold the same object.
      return new DialogPriceSimilarBinding((RelativeLayout) rootView, asd11, bottomSheet,
          closeButton, ctrPrice, edtBrandSimilar, edtContentSimilar, edtPackingSimilar,
          edtQuantitySimilar, edtTypeSimilar, imgInfoBrandSimilar, imgInfoContentSimilar,
          imgInfoMeasureSimilar, imgInfoPackingSimilar, imgInfoQuantitySimilar, imgInfoTypeSimilar,
          layoutDataGoal, layoutHasPriceSimilar, layoutHasStockSimilar, layoutPricesInDialog,
          layoutScanCode, lytBotoneraPrice, priceImgDetailProduct, rlyCountry, rlyType, saveButton,
          scanCodeButton, scanCodeText, scrsPrice, scrtttPrice, spaceProfile, spnMeasureSimilar,
          switchHasPrice, switchHasStock, txvPriceStatus, txvSheetCodeProduct, txvSheetMarkProduct,
          txvSheetNameProduct, viwPrice);
    }
    // Reached only through a break. If the layout lacked edtBrandSimilar, the break leaves id
    // equal to R.id.edtBrandSimilar, and getResourceName turns it into a readable name of the form
    // package:id/edtBrandSimilar. getResourceName itself throws Resources.NotFoundException for an
    // id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so callers need no throws clause;
    // no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
