/*
 * Holds typed references to the child views of the fragment_goal_price_market layout so callers
 * can reach each one without repeated lookups. Control enters through one of the inflate
 * overloads, which inflate the layout and hand its root to bind. Callers can also call bind
 * directly on a root they inflated elsewhere. bind finds every required child under the root,
 * stops at the first one that is absent and throws, and otherwise passes all of them, in a fixed
 * order, to the private constructor. The resulting object only stores these references; it keeps
 * no other state and runs no view logic of its own.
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
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.navigation.wizard.GoalCommentsView;
import elterel.ciom.v2.viewComponents.multimediaPlayers.photoPlayerView.PhotoPlayerView;
import elterel.ciom.v2.viewComponents.multimediaPlayers.videoPlayerView.VideoPlayerView;
import elterel.ciom.views.MenuView;

/**
 * Implements ViewBinding so the root is available through getRoot; because the constructor is
 * private, every instance comes from bind, which means every field was checked for presence first.
 */
public final class FragmentGoalPriceMarketBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the supplied root to
   * ConstraintLayout, so a root of another type fails with ClassCastException before this field is
   * ever set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and assigned exactly once in the constructor, and bind never
   * reaches the constructor while any lookup returned null, so callers can use these references
   * without null checks for the lifetime of the binding.
   */
  @NonNull
  public final TextView changeMultimediaButton;

  @NonNull
  public final TextView changePricesButton;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final ConstraintLayout ctr1;

  @NonNull
  public final TextView deleteMultimediaButton;

  @NonNull
  public final Button denyButton;

  @NonNull
  public final LinearLayout findProductLayout;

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
  public final TextView instructionsMarketTextView;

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

  /**
   * Field names such as ok, lt1, rly2 and viw match the resource IDs that bind looks them up by;
   * renaming a field without updating its ID lookup in bind leaves the two out of step.
   */
  @NonNull
  public final ScrollView ok;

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
   * Unlike the other fields, this one is looked up under R.id.price_menu, so its name does not
   * match its resource ID; search for price_menu, not priceMenu, when tracing it in the layout.
   */
  @NonNull
  public final MenuView priceMenu;

  @NonNull
  public final TextView priceNameProduct;

  @NonNull
  public final ScrollView pricesScrollView;

  @NonNull
  public final RelativeLayout rly2;

  @NonNull
  public final Switch switchFoundProduct;

  @NonNull
  public final TextView takeMultimediaButton;

  @NonNull
  public final TextView txvMessageToUser;

  @NonNull
  public final TextView txvPriceProductValidate;

  @NonNull
  public final VideoPlayerView videoPlayerView;

  /**
   * Typed as plain View, so any view class carrying R.id.viw satisfies bind; callers that need a
   * subtype must cast it themselves.
   */
  @NonNull
  public final View viw;

  @NonNull
  public final Button yesFoundButton;

  @NonNull
  public final ImageView zoomButton;

  /**
   * Private so that bind is the only way in; many parameters share a type (TextView, LinearLayout,
   * ImageView), so the compiler cannot catch two of them swapped at the call in bind, and this
   * parameter order must stay aligned with that call.
   */
  private FragmentGoalPriceMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeMultimediaButton, @NonNull TextView changePricesButton,
      @NonNull GoalCommentsView comments, @NonNull ConstraintLayout ctr1,
      @NonNull TextView deleteMultimediaButton, @NonNull Button denyButton,
      @NonNull LinearLayout findProductLayout, @NonNull ImageView imgPhotoEmpty,
      @NonNull ImageView imgReference, @NonNull ImageView imgStatusPrices,
      @NonNull ImageView imgTypePriceVideo, @NonNull ImageView imgVideoEmpty,
      @NonNull TextView instructionsMarketTextView, @NonNull LinearLayout layoutEditMode,
      @NonNull LinearLayout layoutInitMode, @NonNull LinearLayout layoutOptionMultiple,
      @NonNull LinearLayout layoutOptionSingle, @NonNull ConstraintLayout layoutPhoto,
      @NonNull LinearLayout layoutPricesCompleted, @NonNull ScrollView layoutPricesData,
      @NonNull ConstraintLayout layoutVideo, @NonNull LinearLayout lt1,
      @NonNull LinearLayout lytAnyProduct, @NonNull LinearLayout lytPriceProduct,
      @NonNull TextView markReference, @NonNull Button notFoundButton, @NonNull ScrollView ok,
      @NonNull PhotoPlayerView photoPlayerView, @NonNull TextView priceCode,
      @NonNull ImageView priceImageProduct, @NonNull LinearLayout priceLyt2,
      @NonNull TextView priceMark, @NonNull MenuView priceMenu, @NonNull TextView priceNameProduct,
      @NonNull ScrollView pricesScrollView, @NonNull RelativeLayout rly2,
      @NonNull Switch switchFoundProduct, @NonNull TextView takeMultimediaButton,
      @NonNull TextView txvMessageToUser, @NonNull TextView txvPriceProductValidate,
      @NonNull VideoPlayerView videoPlayerView, @NonNull View viw, @NonNull Button yesFoundButton,
      @NonNull ImageView zoomButton) {
    // Plain assignments with no copying or checking; the non-null guarantee comes entirely from
    // bind, not from this constructor.
    this.rootView = rootView;
    this.changeMultimediaButton = changeMultimediaButton;
    this.changePricesButton = changePricesButton;
    this.comments = comments;
    this.ctr1 = ctr1;
    this.deleteMultimediaButton = deleteMultimediaButton;
    this.denyButton = denyButton;
    this.findProductLayout = findProductLayout;
    this.imgPhotoEmpty = imgPhotoEmpty;
    this.imgReference = imgReference;
    this.imgStatusPrices = imgStatusPrices;
    this.imgTypePriceVideo = imgTypePriceVideo;
    this.imgVideoEmpty = imgVideoEmpty;
    this.instructionsMarketTextView = instructionsMarketTextView;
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
    this.photoPlayerView = photoPlayerView;
    this.priceCode = priceCode;
    this.priceImageProduct = priceImageProduct;
    this.priceLyt2 = priceLyt2;
    this.priceMark = priceMark;
    this.priceMenu = priceMenu;
    this.priceNameProduct = priceNameProduct;
    this.pricesScrollView = pricesScrollView;
    this.rly2 = rly2;
    this.switchFoundProduct = switchFoundProduct;
    this.takeMultimediaButton = takeMultimediaButton;
    this.txvMessageToUser = txvMessageToUser;
    this.txvPriceProductValidate = txvPriceProductValidate;
    this.videoPlayerView = videoPlayerView;
    this.viw = viw;
    this.yesFoundButton = yesFoundButton;
    this.zoomButton = zoomButton;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind; the override narrows the View
   * return type declared by ViewBinding to ConstraintLayout, so callers get the concrete layout
   * type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a detached root: it passes a null parent and false, so the inflater
   * has no parent to build layout parameters from and the root is not added anywhere.
   */
  @NonNull
  public static FragmentGoalPriceMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added with
   * parent.addView; with a null parent that call throws NullPointerException.
   */
  @NonNull
  public static FragmentGoalPriceMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the returned View is the
    // layout root itself and not the parent; a non-null parent still lets the inflater build
    // layout parameters suited to the parent's type.
    View root = inflater.inflate(R.layout.fragment_goal_price_market, parent, false);
    // Attaching by hand after inflation ends with the same hierarchy as attaching during
    // inflation, while root keeps pointing at the inflated layout that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a required view is missing the exception is thrown only
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated root, not only ones from inflate; the root must be a
   * ConstraintLayout and must contain every listed ID, otherwise this throws instead of returning
   * a partial binding.
   */
  @NonNull
  public static FragmentGoalPriceMarketBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // below. id always holds the ID of the lookup that failed, because it is assigned just before
    // each search.
    missingId: {
      id = R.id.changeMultimediaButton;
      // findChildViewById is generic, so its result is cast to the declared variable type; if the
      // view at this ID has another class, a ClassCastException is thrown here instead of the
      // missing-view error.
      TextView changeMultimediaButton = ViewBindings.findChildViewById(rootView, id);
      if (changeMultimediaButton == null) {
        break missingId;
      }

      id = R.id.changePricesButton;
      TextView changePricesButton = ViewBindings.findChildViewById(rootView, id);
      if (changePricesButton == null) {
        break missingId;
      }

      // Custom view types are found the same way as platform widgets; only the ID and the declared
      // variable type matter to the lookup.
      id = R.id.comments;
      GoalCommentsView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.ctr1;
      ConstraintLayout ctr1 = ViewBindings.findChildViewById(rootView, id);
      if (ctr1 == null) {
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

      id = R.id.instructionsMarketTextView;
      TextView instructionsMarketTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsMarketTextView == null) {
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

      id = R.id.rly2;
      RelativeLayout rly2 = ViewBindings.findChildViewById(rootView, id);
      if (rly2 == null) {
        break missingId;
      }

      id = R.id.switchFoundProduct;
      Switch switchFoundProduct = ViewBindings.findChildViewById(rootView, id);
      if (switchFoundProduct == null) {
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

      id = R.id.videoPlayerView;
      VideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = R.id.viw;
      View viw = ViewBindings.findChildViewById(rootView, id);
      if (viw == null) {
        break missingId;
      }

      id = R.id.yesFoundButton;
      Button yesFoundButton = ViewBindings.findChildViewById(rootView, id);
      if (yesFoundButton == null) {
        break missingId;
      }

      // Last lookup: getting past this check means every required child was found, so the error
      // code after the block runs only when a break was taken.
      id = R.id.zoomButton;
      ImageView zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups above and the constructor's parameters; the
      // cast on rootView is not checked at compile time and throws ClassCastException if the root
      // is some other view type.
      return new FragmentGoalPriceMarketBinding((ConstraintLayout) rootView, changeMultimediaButton,
          changePricesButton, comments, ctr1, deleteMultimediaButton, denyButton, findProductLayout,
          imgPhotoEmpty, imgReference, imgStatusPrices, imgTypePriceVideo, imgVideoEmpty,
          instructionsMarketTextView, layoutEditMode, layoutInitMode, layoutOptionMultiple,
          layoutOptionSingle, layoutPhoto, layoutPricesCompleted, layoutPricesData, layoutVideo, lt1,
          lytAnyProduct, lytPriceProduct, markReference, notFoundButton, ok, photoPlayerView,
          priceCode, priceImageProduct, priceLyt2, priceMark, priceMenu, priceNameProduct,
          pricesScrollView, rly2, switchFoundProduct, takeMultimediaButton, txvMessageToUser,
          txvPriceProductValidate, videoPlayerView, viw, yesFoundButton, zoomButton);
    }
    // Reached only through a break. Example: if changeMultimediaButton and changePricesButton are
    // found but comments is not, id still equals R.id.comments, and getResourceName turns it into
    // a full name of the form package:id/comments, which is easier to read in the message than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers that want to handle a layout lacking a
    // required view must catch that type; nothing is returned and no partly filled binding
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
