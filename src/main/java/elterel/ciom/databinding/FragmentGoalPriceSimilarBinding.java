/*
 * Holds a typed reference to every view with an id in the fragment_goal_price_similar layout, so
 * callers can skip repeated lookups. An instance comes from inflate, which inflates the layout and
 * passes its root to bind, or from bind directly when the view tree already exists. bind looks up
 * each id in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. Only when every view is present does it call the private constructor, which
 * stores each view in a final field. The root is exposed through getRoot, and the instance keeps
 * no other state.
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

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every view field is
 * public and final, so the set of referenced views is fixed once bind succeeds and cannot be
 * swapped later.
 */
public final class FragmentGoalPriceSimilarBinding implements ViewBinding {
  /**
   * The layout root, kept private and handed out only through getRoot. bind casts the root it was
   * given to ConstraintLayout, so this field always holds the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's declared type must match the class of the view with that id in the layout. bind
   * assigns each lookup result to this type, and a mismatch throws ClassCastException during bind
   * rather than later.
   */
  @NonNull
  public final TextView brandText;

  /**
   * Typed TextView even though the name ends in Button, so only TextView methods are available
   * without a cast. Click listeners still work, since any View accepts them.
   */
  @NonNull
  public final TextView changeMultimediaButton;

  @NonNull
  public final TextView changePricesButton;

  /**
   * The only field typed as GoalCommentsView. The binding only holds the reference; all behavior
   * of this view lives in that class.
   */
  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView deleteMultimediaButton;

  /**
   * Typed as Button, unlike the TextView-typed fields above whose names also end in Button.
   * Changing either kind in the layout requires changing the matching field, parameter and local
   * type together.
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

  /**
   * The ImageView fields that follow are plain references. Nothing in this class sets an image or
   * visibility on them, so their state is whatever the layout XML and calling code give them.
   */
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

  /**
   * One of two ConstraintLayout children, alongside layoutVideo. These are separate from the root,
   * which is also a ConstraintLayout but is reached only through getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutPhoto;

  @NonNull
  public final LinearLayout layoutPricesCompleted;

  /**
   * One of three ScrollView fields, together with ok and pricesScrollView. Each is looked up by
   * its own id, so they are distinct views in the layout.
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
   * The field name differs from its layout id, which is price_menu. Searching the layout for
   * priceMenu will not find it, and bind looks it up under R.id.price_menu.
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
   * SwitchCompat comes from androidx.appcompat, so the layout must declare the appcompat switch
   * class here. A framework Switch would fail the cast in bind.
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
   * Declared as plain View, so callers get only View methods on it without a cast of their own.
   */
  @NonNull
  public final View viw;

  @NonNull
  public final ImageView zoomButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. Parameters follow the field order, and the call in bind must pass them in exactly
   * this order.
   */
  private FragmentGoalPriceSimilarBinding(@NonNull ConstraintLayout rootView,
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
      @NonNull TextView priceMark, @NonNull MenuView priceMenu, @NonNull TextView priceNameProduct,
      @NonNull ScrollView pricesScrollView, @NonNull TextView quantityText,
      @NonNull RelativeLayout rly2, @NonNull TextView scanCodeTextView,
      @NonNull SwitchCompat switchFoundProduct, @NonNull SwitchCompat switchFoundSimilar,
      @NonNull TextView takeMultimediaButton, @NonNull TextView txvMessageToUser,
      @NonNull TextView txvPriceProductValidate, @NonNull TextView typeText,
      @NonNull VideoPlayerView videoPlayerView, @NonNull View viw, @NonNull ImageView zoomButton) {
    // Each parameter is stored as is, with no copying or checks. Adding a view means adding a
    // field, a parameter, an assignment here and a lookup plus argument in bind, all kept in the
    // same order.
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalPriceSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. With no parent, the inflater has no parent
    // type to build layout parameters from, so the root's layout_ attributes in the XML are not
    // applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is called on it.
   * With false, parent only supplies layout parameters for the root, and may be null.
   */
  @NonNull
  public static FragmentGoalPriceSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout root itself rather
    // than the parent. bind needs that root to cast it to ConstraintLayout, so attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_goal_price_similar, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent after inflation. This happens before any lookup,
      // so a failing bind still leaves the inflated root inside parent.
      parent.addView(root);
    }
    // The fresh root goes through the same checks as an externally supplied view, so inflate and
    // bind share one failure path.
    return bind(root);
  }

  @NonNull
  public static FragmentGoalPriceSimilarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw at the end. Control
    // leaves the block normally only through the return at its end, so the throw runs only after a
    // break.
    missingId: {
      // Lookups run in field order, so when several views are missing the error names only the
      // first. For example, if brandText and zoomButton are both absent, the message names
      // brandText and zoomButton is never checked.
      id = R.id.brandText;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. The result is cast to the declared type on assignment, so a
      // view of the wrong class throws ClassCastException here instead of reaching the missing-id
      // path.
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
      // Same lookup rule as above, but the cast target is GoalCommentsView. The layout must use
      // that class, or a subclass of it, for this id.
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
      // A ScrollView lookup. If the layout wraps this id in another container type, bind fails
      // here with ClassCastException, not with the missing-view message.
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

      // The id constant keeps the layout's underscore spelling while the local and field use camel
      // case. Renaming the id in the layout requires changing this constant, not the field.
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
      // Checked before switchFoundSimilar. When both switches are missing, only this one is named
      // in the error.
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
      // Because the declared type is View, any view class with this id passes the lookup and no
      // cast can fail. A null result is the only way this step aborts.
      View viw = ViewBindings.findChildViewById(rootView, id);
      if (viw == null) {
        break missingId;
      }

      id = R.id.zoomButton;
      // The last lookup. Reaching the return below means all views were found and had the expected
      // classes.
      ImageView zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only here, after every child lookup has
      // passed. A root of another type throws ClassCastException even when all ids are present.
      return new FragmentGoalPriceSimilarBinding((ConstraintLayout) rootView, brandText,
          changeMultimediaButton, changePricesButton, comments, contentText,
          deleteMultimediaButton, denyButton, findProductLayout, findSimilarLayout,
          foundExactlyButton, foundSimilarButton, imgPhotoEmpty, imgReference, imgStatusPrices,
          imgTypePriceVideo, imgVideoEmpty, instructionsSimilarTextView, layoutDataSimilar,
          layoutEditMode, layoutInitMode, layoutOptionMultiple, layoutOptionSingle, layoutPhoto,
          layoutPricesCompleted, layoutPricesData, layoutVideo, lt1, lytAnyProduct, lytPriceProduct,
          markReference, notFoundButton, ok, packingText, photoPlayerView, priceCode,
          priceImageProduct, priceLyt2, priceMark, priceMenu, priceNameProduct, pricesScrollView,
          quantityText, rly2, scanCodeTextView, switchFoundProduct, switchFoundSimilar,
          takeMultimediaButton, txvMessageToUser, txvPriceProductValidate, typeText, videoPlayerView,
          viw, zoomButton);
    }
    // Converts the numeric id back into its resource name so the message shows which layout id to
    // check. getResourceName throws Resources.NotFoundException instead if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding with a missing view is never returned, which keeps every public field non-null.
    // Callers see a NullPointerException carrying the resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
