/*
 * Inflates the fragment_goal_pricing layout and holds a typed, final reference to its
 * ConstraintLayout root and to 53 descendant views, each found by its ID. Calls flow one way: the
 * one-argument inflate delegates to the three-argument inflate, that one inflates and optionally
 * attaches the tree, and bind then looks up every view and passes them to the private constructor.
 * bind stops at the first ID it can't find and throws a NullPointerException naming that resource,
 * so a binding either holds every view or is never created. No state is shared beyond the view
 * tree itself, and fields never change after construction.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.navigation.wizard.GoalCommentsView;
import elterel.ciom.v2.viewComponents.multimediaPlayers.photoPlayerView.PhotoPlayerView;
import elterel.ciom.v2.viewComponents.multimediaPlayers.videoPlayerView.VideoPlayerView;
import elterel.ciom.views.MenuView;

public final class FragmentGoalPricingBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the only private view field; every public field below is a
   * descendant of it, found by searching beneath this view in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public view fields are final and set only by the constructor, which bind calls after checking
   * each one for null, so callers can use them directly without null checks for the binding's
   * whole life.
   */
  @NonNull
  public final TextView brandText;

  @NonNull
  public final TextView changeMultimediaButton;

  @NonNull
  public final TextView changePricesButton;

  /**
   * Typed as the app's own GoalCommentsView, so bind's generic lookup only succeeds if the view
   * with this ID really is that class; a view of another class under the same ID fails with
   * ClassCastException at the assignment, not with the missing-view error.
   */
  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView deleteMultimediaButton;

  /**
   * denyButton, foundExactlyButton, foundSimilarButton and notFoundButton are Button, while other
   * "button" fields such as changePricesButton and zoomButton are TextView or ImageView; each
   * field's declared type must match the XML element or bind fails.
   */
  @NonNull
  public final Button denyButton;

  @NonNull
  public final LinearLayout findProductLayout;

  @NonNull
  public final LinearLayout findSimilarLayout;

  @NonNull
  public final Button foundExactlyButton;

  @NonNull
  public final Button foundSimilarButton;

  @NonNull
  public final ImageView imgPhotoEmpty;

  @NonNull
  public final ImageView imgReference;

  @NonNull
  public final ImageView imgStatusPrices;

  @NonNull
  public final ImageView imgTypePriceVideo;

  @NonNull
  public final ImageView imgVideoEmpty;

  @NonNull
  public final TextView instructionsSimilarTextView;

  @NonNull
  public final LinearLayout layoutDataSimilar;

  @NonNull
  public final LinearLayout layoutEditMode;

  @NonNull
  public final LinearLayout layoutInitMode;

  @NonNull
  public final LinearLayout layoutOptionMultiple;

  @NonNull
  public final LinearLayout layoutOptionSingle;

  @NonNull
  public final ConstraintLayout layoutPhoto;

  @NonNull
  public final LinearLayout layoutPricesCompleted;

  /**
   * One of three ScrollView fields, together with ok and pricesScrollView; each is looked up
   * independently by its own ID.
   */
  @NonNull
  public final ScrollView layoutPricesData;

  @NonNull
  public final ConstraintLayout layoutVideo;

  @NonNull
  public final LinearLayout lt1;

  @NonNull
  public final LinearLayout lytAnyProduct;

  @NonNull
  public final LinearLayout lytPriceProduct;

  @NonNull
  public final TextView markReference;

  @NonNull
  public final Button notFoundButton;

  @NonNull
  public final ScrollView ok;

  @NonNull
  public final TextView packingText;

  @NonNull
  public final PhotoPlayerView photoPlayerView;

  @NonNull
  public final TextView priceCode;

  @NonNull
  public final ImageView priceImageProduct;

  @NonNull
  public final LinearLayout priceLyt2;

  @NonNull
  public final TextView priceMark;

  /**
   * Field name is camelCase but the layout ID it comes from is price_menu, so renaming the ID in
   * XML means changing the lookup in bind, not just this field.
   */
  @NonNull
  public final MenuView priceMenu;

  @NonNull
  public final TextView priceNameProduct;

  @NonNull
  public final ScrollView pricesScrollView;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final RelativeLayout rly2;

  @NonNull
  public final TextView scanCodeTextView;

  /**
   * switchFoundProduct and switchFoundSimilar are AppCompat SwitchCompat widgets; a plain platform
   * Switch in the layout would not satisfy this type.
   */
  @NonNull
  public final SwitchCompat switchFoundProduct;

  @NonNull
  public final SwitchCompat switchFoundSimilar;

  @NonNull
  public final TextView takeMultimediaButton;

  @NonNull
  public final TextView txvMessageToUser;

  @NonNull
  public final TextView txvPriceProductValidate;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final VideoPlayerView videoPlayerView;

  /**
   * Declared as plain View, so any kind of view under this ID passes the lookup and callers get
   * only the View API without casting.
   */
  @NonNull
  public final View viw;

  @NonNull
  public final ImageView zoomButton;

  /**
   * Private, so bind is the only way to obtain an instance; every argument has already passed
   * bind's null check, which is what makes the NonNull annotations hold.
   */
  private FragmentGoalPricingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brandText, @NonNull TextView changeMultimediaButton,
      @NonNull TextView changePricesButton, @NonNull GoalCommentsView comments,
      @NonNull TextView contentText, @NonNull TextView deleteMultimediaButton,
      @NonNull Button denyButton, @NonNull LinearLayout findProductLayout,
      @NonNull LinearLayout findSimilarLayout, @NonNull Button foundExactlyButton,
      @NonNull Button foundSimilarButton, @NonNull ImageView imgPhotoEmpty,
      @NonNull ImageView imgReference, @NonNull ImageView imgStatusPrices,
      @NonNull ImageView imgTypePriceVideo, @NonNull ImageView imgVideoEmpty,
      @NonNull TextView instructionsSimilarTextView, @NonNull LinearLayout layoutDataSimilar,
      @NonNull LinearLayout layoutEditMode, @NonNull LinearLayout layoutInitMode,
      @NonNull LinearLayout layoutOptionMultiple, @NonNull LinearLayout layoutOptionSingle,
      @NonNull ConstraintLayout layoutPhoto, @NonNull LinearLayout layoutPricesCompleted,
      @NonNull ScrollView layoutPricesData, @NonNull ConstraintLayout layoutVideo,
      @NonNull LinearLayout lt1, @NonNull LinearLayout lytAnyProduct,
      @NonNull LinearLayout lytPriceProduct, @NonNull TextView markReference,
      @NonNull Button notFoundButton, @NonNull ScrollView ok, @NonNull TextView packingText,
      @NonNull PhotoPlayerView photoPlayerView, @NonNull TextView priceCode,
      @NonNull ImageView priceImageProduct, @NonNull LinearLayout priceLyt2,
      @NonNull TextView priceMark, @NonNull MenuView priceMenu,
      @NonNull TextView priceNameProduct, @NonNull ScrollView pricesScrollView,
      @NonNull TextView quantityText, @NonNull RelativeLayout rly2,
      @NonNull TextView scanCodeTextView, @NonNull SwitchCompat switchFoundProduct,
      @NonNull SwitchCompat switchFoundSimilar, @NonNull TextView takeMultimediaButton,
      @NonNull TextView txvMessageToUser, @NonNull TextView txvPriceProductValidate,
      @NonNull TextView typeText, @NonNull VideoPlayerView videoPlayerView, @NonNull View viw,
      @NonNull ImageView zoomButton) {
    // Assignment is purely positional from the argument list built in bind; many parameters share
    // a type (dozens are TextView), so two swapped arguments there would still compile but wire
    // fields to the wrong views.
    this.rootView = rootView;
    this.brandText = brandText;
    this.changeMultimediaButton = changeMultimediaButton;
    this.changePricesButton = changePricesButton;
    this.comments = comments;
    this.contentText = contentText;
    this.deleteMultimediaButton = deleteMultimediaButton;
    this.denyButton = denyButton;
    this.findProductLayout = findProductLayout;
    this.findSimilarLayout = findSimilarLayout;
    this.foundExactlyButton = foundExactlyButton;
    this.foundSimilarButton = foundSimilarButton;
    this.imgPhotoEmpty = imgPhotoEmpty;
    this.imgReference = imgReference;
    this.imgStatusPrices = imgStatusPrices;
    this.imgTypePriceVideo = imgTypePriceVideo;
    this.imgVideoEmpty = imgVideoEmpty;
    this.instructionsSimilarTextView = instructionsSimilarTextView;
    this.layoutDataSimilar = layoutDataSimilar;
    this.layoutEditMode = layoutEditMode;
    this.layoutInitMode = layoutInitMode;
    this.layoutOptionMultiple = layoutOptionMultiple;
    this.layoutOptionSingle = layoutOptionSingle;
    this.layoutPhoto = layoutPhoto;
    this.layoutPricesCompleted = layoutPricesCompleted;
    this.layoutPricesData = layoutPricesData;
    this.layoutVideo = layoutVideo;
    this.lt1 = lt1;
    this.lytAnyProduct = lytAnyProduct;
    this.lytPriceProduct = lytPriceProduct;
    this.markReference = markReference;
    this.notFoundButton = notFoundButton;
    this.ok = ok;
    this.packingText = packingText;
    this.photoPlayerView = photoPlayerView;
    this.priceCode = priceCode;
    this.priceImageProduct = priceImageProduct;
    this.priceLyt2 = priceLyt2;
    this.priceMark = priceMark;
    this.priceMenu = priceMenu;
    this.priceNameProduct = priceNameProduct;
    this.pricesScrollView = pricesScrollView;
    this.quantityText = quantityText;
    this.rly2 = rly2;
    this.scanCodeTextView = scanCodeTextView;
    this.switchFoundProduct = switchFoundProduct;
    this.switchFoundSimilar = switchFoundSimilar;
    this.takeMultimediaButton = takeMultimediaButton;
    this.txvMessageToUser = txvMessageToUser;
    this.txvPriceProductValidate = txvPriceProductValidate;
    this.typeText = typeText;
    this.videoPlayerView = videoPlayerView;
    this.viw = viw;
    this.zoomButton = zoomButton;
  }

  /**
   * Fulfils the ViewBinding contract with a narrower return type, so callers get the
   * ConstraintLayout without a cast; it always returns the same instance stored by the
   * constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root's XML layout parameters are not resolved against any
   * container, and the view is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentGoalPricingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; passing true with a null parent reaches
   * parent.addView and throws a NullPointerException.
   */
  @NonNull
  public static FragmentGoalPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the layout's own root
    // rather than the parent; the parent is still passed so layout parameters are generated for
    // it.
    View root = inflater.inflate(R.layout.fragment_goal_pricing, parent, false);
    // Attachment is done by hand after inflation and before bind; bind only searches below root,
    // so whether root sits in a parent does not change which views it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces from bind as a NullPointerException after the tree has possibly
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, not only one made by inflate; rootView
   * must be a ConstraintLayout, and each ID is searched only among its descendants.
   */
  @NonNull
  public static FragmentGoalPricingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its ID kept in "id" for the error message.
    int id;
    // Labeled block used as a single exit for every failed lookup; reaching the end of the block
    // means all lookups succeeded and the method has already returned.
    missingId: {
      // id is written before each lookup so that, on a break, it holds the ID that just failed.
      // For example, if the first four views are found and contentText is missing, the break
      // leaves id at contentText's ID and the later views are never searched.
      id = R.id.brandText;
      TextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.changeMultimediaButton;
      TextView changeMultimediaButton = ViewBindings.findChildViewById(rootView, id);
      if (changeMultimediaButton == null) {
        break missingId;
      }

      id = R.id.changePricesButton;
      TextView changePricesButton = ViewBindings.findChildViewById(rootView, id);
      if (changePricesButton == null) {
        break missingId;
      }

      id = R.id.comments;
      // Lookup is generic, so the result is cast to GoalCommentsView here at assignment; a wrong
      // class under this ID raises ClassCastException before the null check runs.
      GoalCommentsView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.deleteMultimediaButton;
      TextView deleteMultimediaButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteMultimediaButton == null) {
        break missingId;
      }

      id = R.id.denyButton;
      Button denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.findProductLayout;
      LinearLayout findProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (findProductLayout == null) {
        break missingId;
      }

      id = R.id.findSimilarLayout;
      LinearLayout findSimilarLayout = ViewBindings.findChildViewById(rootView, id);
      if (findSimilarLayout == null) {
        break missingId;
      }

      id = R.id.foundExactlyButton;
      Button foundExactlyButton = ViewBindings.findChildViewById(rootView, id);
      if (foundExactlyButton == null) {
        break missingId;
      }

      id = R.id.foundSimilarButton;
      Button foundSimilarButton = ViewBindings.findChildViewById(rootView, id);
      if (foundSimilarButton == null) {
        break missingId;
      }

      id = R.id.imgPhotoEmpty;
      ImageView imgPhotoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoEmpty == null) {
        break missingId;
      }

      id = R.id.imgReference;
      ImageView imgReference = ViewBindings.findChildViewById(rootView, id);
      if (imgReference == null) {
        break missingId;
      }

      id = R.id.imgStatusPrices;
      ImageView imgStatusPrices = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusPrices == null) {
        break missingId;
      }

      id = R.id.imgTypePriceVideo;
      ImageView imgTypePriceVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgTypePriceVideo == null) {
        break missingId;
      }

      id = R.id.imgVideoEmpty;
      ImageView imgVideoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoEmpty == null) {
        break missingId;
      }

      id = R.id.instructionsSimilarTextView;
      TextView instructionsSimilarTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsSimilarTextView == null) {
        break missingId;
      }

      id = R.id.layoutDataSimilar;
      LinearLayout layoutDataSimilar = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataSimilar == null) {
        break missingId;
      }

      id = R.id.layoutEditMode;
      LinearLayout layoutEditMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditMode == null) {
        break missingId;
      }

      id = R.id.layoutInitMode;
      LinearLayout layoutInitMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutInitMode == null) {
        break missingId;
      }

      id = R.id.layoutOptionMultiple;
      LinearLayout layoutOptionMultiple = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionMultiple == null) {
        break missingId;
      }

      id = R.id.layoutOptionSingle;
      LinearLayout layoutOptionSingle = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionSingle == null) {
        break missingId;
      }

      id = R.id.layoutPhoto;
      // layoutPhoto and layoutVideo are ConstraintLayout while most containers are LinearLayout;
      // the field type must keep matching the XML element.
      ConstraintLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.layoutPricesCompleted;
      LinearLayout layoutPricesCompleted = ViewBindings.findChildViewById(rootView, id);
      if (layoutPricesCompleted == null) {
        break missingId;
      }

      id = R.id.layoutPricesData;
      ScrollView layoutPricesData = ViewBindings.findChildViewById(rootView, id);
      if (layoutPricesData == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      ConstraintLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.lt1;
      LinearLayout lt1 = ViewBindings.findChildViewById(rootView, id);
      if (lt1 == null) {
        break missingId;
      }

      id = R.id.lytAnyProduct;
      LinearLayout lytAnyProduct = ViewBindings.findChildViewById(rootView, id);
      if (lytAnyProduct == null) {
        break missingId;
      }

      id = R.id.lytPriceProduct;
      LinearLayout lytPriceProduct = ViewBindings.findChildViewById(rootView, id);
      if (lytPriceProduct == null) {
        break missingId;
      }

      id = R.id.markReference;
      TextView markReference = ViewBindings.findChildViewById(rootView, id);
      if (markReference == null) {
        break missingId;
      }

      id = R.id.notFoundButton;
      Button notFoundButton = ViewBindings.findChildViewById(rootView, id);
      if (notFoundButton == null) {
        break missingId;
      }

      id = R.id.ok;
      ScrollView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.packingText;
      TextView packingText = ViewBindings.findChildViewById(rootView, id);
      if (packingText == null) {
        break missingId;
      }

      id = R.id.photoPlayerView;
      PhotoPlayerView photoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (photoPlayerView == null) {
        break missingId;
      }

      id = R.id.priceCode;
      TextView priceCode = ViewBindings.findChildViewById(rootView, id);
      if (priceCode == null) {
        break missingId;
      }

      id = R.id.priceImageProduct;
      ImageView priceImageProduct = ViewBindings.findChildViewById(rootView, id);
      if (priceImageProduct == null) {
        break missingId;
      }

      id = R.id.priceLyt2;
      LinearLayout priceLyt2 = ViewBindings.findChildViewById(rootView, id);
      if (priceLyt2 == null) {
        break missingId;
      }

      id = R.id.priceMark;
      TextView priceMark = ViewBindings.findChildViewById(rootView, id);
      if (priceMark == null) {
        break missingId;
      }

      // The one lookup whose ID uses snake case, price_menu, while its local and field are
      // priceMenu.
      id = R.id.price_menu;
      MenuView priceMenu = ViewBindings.findChildViewById(rootView, id);
      if (priceMenu == null) {
        break missingId;
      }

      id = R.id.priceNameProduct;
      TextView priceNameProduct = ViewBindings.findChildViewById(rootView, id);
      if (priceNameProduct == null) {
        break missingId;
      }

      id = R.id.pricesScrollView;
      ScrollView pricesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pricesScrollView == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.rly2;
      RelativeLayout rly2 = ViewBindings.findChildViewById(rootView, id);
      if (rly2 == null) {
        break missingId;
      }

      id = R.id.scanCodeTextView;
      TextView scanCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (scanCodeTextView == null) {
        break missingId;
      }

      id = R.id.switchFoundProduct;
      SwitchCompat switchFoundProduct = ViewBindings.findChildViewById(rootView, id);
      if (switchFoundProduct == null) {
        break missingId;
      }

      id = R.id.switchFoundSimilar;
      SwitchCompat switchFoundSimilar = ViewBindings.findChildViewById(rootView, id);
      if (switchFoundSimilar == null) {
        break missingId;
      }

      id = R.id.takeMultimediaButton;
      TextView takeMultimediaButton = ViewBindings.findChildViewById(rootView, id);
      if (takeMultimediaButton == null) {
        break missingId;
      }

      id = R.id.txvMessageToUser;
      TextView txvMessageToUser = ViewBindings.findChildViewById(rootView, id);
      if (txvMessageToUser == null) {
        break missingId;
      }

      id = R.id.txvPriceProductValidate;
      TextView txvPriceProductValidate = ViewBindings.findChildViewById(rootView, id);
      if (txvPriceProductValidate == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.videoPlayerView;
      VideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = R.id.viw;
      // Any View type satisfies this lookup, so only a missing ID, not a changed element type, can
      // fail here.
      View viw = ViewBindings.findChildViewById(rootView, id);
      if (viw == null) {
        break missingId;
      }

      id = R.id.zoomButton;
      // Last lookup; after it all 53 locals are non-null and the block falls through to
      // construction.
      ImageView zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      // rootView is cast only now, after all lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      // Argument order must match the constructor's parameter order exactly.
      return new FragmentGoalPricingBinding((ConstraintLayout) rootView, brandText,
          changeMultimediaButton, changePricesButton, comments, contentText,
          deleteMultimediaButton, denyButton, findProductLayout, findSimilarLayout,
          foundExactlyButton, foundSimilarButton, imgPhotoEmpty, imgReference, imgStatusPrices,
          imgTypePriceVideo, imgVideoEmpty, instructionsSimilarTextView, layoutDataSimilar,
          layoutEditMode, layoutInitMode, layoutOptionMultiple, layoutOptionSingle, layoutPhoto,
          layoutPricesCompleted, layoutPricesData, layoutVideo, lt1, lytAnyProduct,
          lytPriceProduct, markReference, notFoundButton, ok, packingText, photoPlayerView,
          priceCode, priceImageProduct, priceLyt2, priceMark, priceMenu, priceNameProduct,
          pricesScrollView, quantityText, rly2, scanCodeTextView, switchFoundProduct,
          switchFoundSimilar, takeMultimediaButton, txvMessageToUser, txvPriceProductValidate,
          typeText, videoPlayerView, viw, zoomButton);
    }
    // Reached only through a break, with id holding the first ID not found; getResourceName turns
    // it into the full resource name in package:type/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception with no recovery path here: a layout variant lacking any one of these
    // IDs makes every bind or inflate call fail at runtime rather than producing a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
