/*
 * Binds the views of the R.layout.fragment_goal_scanner layout to typed, final fields, so callers
 * reach each view without their own id lookups. Callers either inflate the layout through one of
 * the inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * resolves all 31 child ids and then calls the private constructor. Instances therefore exist only
 * when every listed view was found with the expected type. Otherwise bind throws and no binding is
 * returned.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.navigation.wizard.GoalCommentsView;
import elterel.ciom.navigation.wizard.GoalHeaderView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class FragmentGoalScannerBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, held as a ConstraintLayout because bind casts the root to
   * that type; getRoot hands it to the caller, which must attach or return it as the screen's
   * content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once, by bind through the constructor, and is never null. The view
   * with the matching id must be of the declared class, or bind fails when the lookup result is
   * assigned.
   */
  @NonNull
  public final GoalCommentsView comments;

  /**
   * Field names are the camelCase form of the layout ids, so deleteIcon comes from
   * R.id.delete_icon and deletePhoto from R.id.delete_photo.
   */
  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ConstraintLayout deletePhoto;

  @NonNull
  public final EditText edtBrand;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final EditText edtPacking;

  @NonNull
  public final EditText edtQuantity;

  @NonNull
  public final EditText edtScanCode;

  @NonNull
  public final EditText edtType;

  @NonNull
  public final ConstraintLayout executionStartedScanner;

  @NonNull
  public final GoalHeaderView header;

  @NonNull
  public final ImageView imgClearCode;

  @NonNull
  public final ImageView imgInfoBrand;

  @NonNull
  public final ImageView imgInfoContent;

  @NonNull
  public final ImageView imgInfoMeasure;

  @NonNull
  public final ImageView imgInfoPacking;

  @NonNull
  public final ImageView imgInfoQuantity;

  @NonNull
  public final ImageView imgInfoType;

  @NonNull
  public final ImageView imgScanCode;

  @NonNull
  public final ConstraintLayout lyAditionaFields;

  @NonNull
  public final ConstraintLayout lyHaveProduct;

  /**
   * Bound from R.id.photo_render_scanner; the layout must declare this library view class itself
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final SubsamplingScaleImageView photoRenderScanner;

  @NonNull
  public final ScrollView prices;

  @NonNull
  public final LinearLayout saleFormats;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final Spinner spnMeasure;

  /**
   * Typed as the platform android.widget.Switch, so the layout must use that class or a subclass
   * of it.
   */
  @NonNull
  public final Switch swProductFind;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final TextView txtHaveProduct;

  @NonNull
  public final TextView txtNo;

  @NonNull
  public final TextView txtYes;

  /**
   * Private so that bind is the only caller, which guarantees every argument was found first. The
   * argument order must match the call in bind exactly, since most neighbouring parameters share a
   * type and a swap would still compile.
   */
  private FragmentGoalScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull GoalCommentsView comments, @NonNull ImageView deleteIcon,
      @NonNull ConstraintLayout deletePhoto, @NonNull EditText edtBrand,
      @NonNull EditText edtContent, @NonNull EditText edtPacking, @NonNull EditText edtQuantity,
      @NonNull EditText edtScanCode, @NonNull EditText edtType,
      @NonNull ConstraintLayout executionStartedScanner, @NonNull GoalHeaderView header,
      @NonNull ImageView imgClearCode, @NonNull ImageView imgInfoBrand,
      @NonNull ImageView imgInfoContent, @NonNull ImageView imgInfoMeasure,
      @NonNull ImageView imgInfoPacking, @NonNull ImageView imgInfoQuantity,
      @NonNull ImageView imgInfoType, @NonNull ImageView imgScanCode,
      @NonNull ConstraintLayout lyAditionaFields, @NonNull ConstraintLayout lyHaveProduct,
      @NonNull SubsamplingScaleImageView photoRenderScanner, @NonNull ScrollView prices,
      @NonNull LinearLayout saleFormats, @NonNull ScrollView scrollView2,
      @NonNull Spinner spnMeasure, @NonNull Switch swProductFind, @NonNull ImageView takePhoto,
      @NonNull TextView txtHaveProduct, @NonNull TextView txtNo, @NonNull TextView txtYes) {
    this.rootView = rootView;
    this.comments = comments;
    this.deleteIcon = deleteIcon;
    this.deletePhoto = deletePhoto;
    this.edtBrand = edtBrand;
    this.edtContent = edtContent;
    this.edtPacking = edtPacking;
    this.edtQuantity = edtQuantity;
    this.edtScanCode = edtScanCode;
    this.edtType = edtType;
    this.executionStartedScanner = executionStartedScanner;
    this.header = header;
    this.imgClearCode = imgClearCode;
    this.imgInfoBrand = imgInfoBrand;
    this.imgInfoContent = imgInfoContent;
    this.imgInfoMeasure = imgInfoMeasure;
    this.imgInfoPacking = imgInfoPacking;
    this.imgInfoQuantity = imgInfoQuantity;
    this.imgInfoType = imgInfoType;
    this.imgScanCode = imgScanCode;
    this.lyAditionaFields = lyAditionaFields;
    this.lyHaveProduct = lyHaveProduct;
    this.photoRenderScanner = photoRenderScanner;
    this.prices = prices;
    this.saleFormats = saleFormats;
    this.scrollView2 = scrollView2;
    this.spnMeasure = spnMeasure;
    this.swProductFind = swProductFind;
    this.takePhoto = takePhoto;
    this.txtHaveProduct = txtHaveProduct;
    this.txtNo = txtNo;
    this.txtYes = txtYes;
  }

  /**
   * Returns the same root on every call; it is the view passed to bind, not a fresh inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root are not turned into LayoutParams
   * until the caller adds the root to a container.
   */
  @NonNull
  public static FragmentGoalScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build LayoutParams suited to
    // that parent while leaving the root detached, so attaching stays under the explicit check
    // below.
    View root = inflater.inflate(R.layout.fragment_goal_scanner, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches inside root, so it behaves the same whether or not root was just added to
    // parent.
    return bind(root);
  }

  /**
   * Precondition: rootView is a ConstraintLayout that contains all 31 ids below. A missing id ends
   * in the exception at the bottom, and a root of another type ends in a ClassCastException at the
   * final cast.
   */
  @NonNull
  public static FragmentGoalScannerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // A break from anywhere in this block skips the return and falls through to the throw. Because
    // id is assigned before each lookup, it always names the lookup that failed.
    missingId: {
      // The lookup order decides which id is reported. With edtBrand missing, for example,
      // comments, delete_icon and delete_photo succeed, id becomes R.id.edtBrand, the block is
      // left, and the later ids are never checked.
      id = R.id.comments;
      // findChildViewById returns null when no view with that id is found, and the null check
      // below relies on that.
      GoalCommentsView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.delete_photo;
      ConstraintLayout deletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (deletePhoto == null) {
        break missingId;
      }

      id = R.id.edtBrand;
      EditText edtBrand = ViewBindings.findChildViewById(rootView, id);
      if (edtBrand == null) {
        break missingId;
      }

      id = R.id.edtContent;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.edtPacking;
      EditText edtPacking = ViewBindings.findChildViewById(rootView, id);
      if (edtPacking == null) {
        break missingId;
      }

      id = R.id.edtQuantity;
      EditText edtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (edtQuantity == null) {
        break missingId;
      }

      id = R.id.edtScanCode;
      EditText edtScanCode = ViewBindings.findChildViewById(rootView, id);
      if (edtScanCode == null) {
        break missingId;
      }

      id = R.id.edtType;
      EditText edtType = ViewBindings.findChildViewById(rootView, id);
      if (edtType == null) {
        break missingId;
      }

      id = R.id.executionStartedScanner;
      ConstraintLayout executionStartedScanner = ViewBindings.findChildViewById(rootView, id);
      if (executionStartedScanner == null) {
        break missingId;
      }

      id = R.id.header;
      GoalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgClearCode;
      ImageView imgClearCode = ViewBindings.findChildViewById(rootView, id);
      if (imgClearCode == null) {
        break missingId;
      }

      id = R.id.imgInfoBrand;
      ImageView imgInfoBrand = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoBrand == null) {
        break missingId;
      }

      id = R.id.imgInfoContent;
      ImageView imgInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoContent == null) {
        break missingId;
      }

      id = R.id.imgInfoMeasure;
      ImageView imgInfoMeasure = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoMeasure == null) {
        break missingId;
      }

      id = R.id.imgInfoPacking;
      ImageView imgInfoPacking = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoPacking == null) {
        break missingId;
      }

      id = R.id.imgInfoQuantity;
      ImageView imgInfoQuantity = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoQuantity == null) {
        break missingId;
      }

      id = R.id.imgInfoType;
      ImageView imgInfoType = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoType == null) {
        break missingId;
      }

      id = R.id.imgScanCode;
      ImageView imgScanCode = ViewBindings.findChildViewById(rootView, id);
      if (imgScanCode == null) {
        break missingId;
      }

      id = R.id.lyAditionaFields;
      ConstraintLayout lyAditionaFields = ViewBindings.findChildViewById(rootView, id);
      if (lyAditionaFields == null) {
        break missingId;
      }

      id = R.id.lyHaveProduct;
      ConstraintLayout lyHaveProduct = ViewBindings.findChildViewById(rootView, id);
      if (lyHaveProduct == null) {
        break missingId;
      }

      id = R.id.photo_render_scanner;
      SubsamplingScaleImageView photoRenderScanner = ViewBindings.findChildViewById(rootView, id);
      if (photoRenderScanner == null) {
        break missingId;
      }

      id = R.id.prices;
      ScrollView prices = ViewBindings.findChildViewById(rootView, id);
      if (prices == null) {
        break missingId;
      }

      id = R.id.saleFormats;
      LinearLayout saleFormats = ViewBindings.findChildViewById(rootView, id);
      if (saleFormats == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.spnMeasure;
      Spinner spnMeasure = ViewBindings.findChildViewById(rootView, id);
      if (spnMeasure == null) {
        break missingId;
      }

      id = R.id.swProductFind;
      Switch swProductFind = ViewBindings.findChildViewById(rootView, id);
      if (swProductFind == null) {
        break missingId;
      }

      id = R.id.take_photo;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.txtHaveProduct;
      TextView txtHaveProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtHaveProduct == null) {
        break missingId;
      }

      id = R.id.txtNo;
      TextView txtNo = ViewBindings.findChildViewById(rootView, id);
      if (txtNo == null) {
        break missingId;
      }

      id = R.id.txtYes;
      TextView txtYes = ViewBindings.findChildViewById(rootView, id);
      if (txtYes == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned views. The cast assumes the root of this layout
      // is a ConstraintLayout.
      return new FragmentGoalScannerBinding((ConstraintLayout) rootView, comments, deleteIcon,
          deletePhoto, edtBrand, edtContent, edtPacking, edtQuantity, edtScanCode, edtType,
          executionStartedScanner, header, imgClearCode, imgInfoBrand, imgInfoContent,
          imgInfoMeasure, imgInfoPacking, imgInfoQuantity, imgInfoType, imgScanCode,
          lyAditionaFields, lyHaveProduct, photoRenderScanner, prices, saleFormats, scrollView2,
          spnMeasure, swProductFind, takePhoto, txtHaveProduct, txtNo, txtYes);
    }
    // getResourceName returns the full package:type/entry form. A missing edtBrand, for example,
    // yields a name ending in id/edtBrand.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named. Ids later in the order may be missing as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
