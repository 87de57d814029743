/*
 * Holds typed references to every view in the fragment_goal_price layout so callers can reach them
 * without repeated id lookups. A caller gets an instance either from inflate, which builds the
 * view tree from the layout resource and passes it on, or from bind on a tree that is already
 * inflated. bind resolves each required child by its id in a fixed order and passes them to the
 * private constructor only when all are present. The constructor stores them in final public
 * fields. A single missing view stops binding with a NullPointerException that names the first id
 * not found, so a returned instance has every field set.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import elterel.ciom.navigation.wizard.GoalHeaderView;
import elterel.ciom.v2.viewComponents.multimediaPlayers.videoPlayerView.VideoPlayerView;
import elterel.ciom.views.AudioProgressBar;
import elterel.ciom.views.MenuView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Instances never change after construction. Every field is final and assigned once, and nothing
 * refreshes them if the view tree changes later, so views removed or replaced afterwards leave
 * these references pointing at the old objects.
 */
public final class FragmentGoalPriceBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot. It is the same object later stored
   * in priceRoot, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the other public view fields are filled only through bind, each from a descendant
   * found under the root by its R.id constant. The non-null annotation holds because the
   * constructor cannot be reached while any lookup returns null.
   */
  @NonNull
  public final ConstraintLayout audioplayer;

  @NonNull
  public final TextView audioplayerTitle;

  @NonNull
  public final ConstraintLayout btnDeleteMultimedia;

  @NonNull
  public final ImageView btnOptions;

  @NonNull
  public final GoalCommentsView comments;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ConstraintLayout executionStarted;

  @NonNull
  public final GoalHeaderView header;

  @NonNull
  public final ImageView hideSwitches;

  @NonNull
  public final ImageView imgAudioPause;

  @NonNull
  public final ImageView imgAudioPlay;

  @NonNull
  public final TextView labelTotalPrices;

  @NonNull
  public final ConstraintLayout lyAditionalOptions;

  @NonNull
  public final LinearLayout lyAudioBackground;

  @NonNull
  public final ConstraintLayout lyMultimediaApply;

  @NonNull
  public final ConstraintLayout lyVideo;

  /**
   * Typed as the library's SubsamplingScaleImageView, so the element with id photo_render must be
   * that class or a subclass. Otherwise the assignment in bind throws ClassCastException instead
   * of reporting a missing view.
   */
  @NonNull
  public final SubsamplingScaleImageView photoRender;

  @NonNull
  public final MenuView priceMenu;

  /**
   * Not looked up as a child. bind sets it to the root view itself, so this field and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout priceRoot;

  @NonNull
  public final ScrollView prices;

  @NonNull
  public final AudioProgressBar progressBarAudio;

  @NonNull
  public final LinearLayout saleFormats;

  @NonNull
  public final ScrollView sharedMultimedia;

  @NonNull
  public final LinearLayout sharedPhotos;

  /**
   * The four Switch fields are android.widget.Switch, so the matching layout elements must be that
   * class or a subclass for the assignments in bind to succeed.
   */
  @NonNull
  public final Switch swHaveProduct;

  @NonNull
  public final Switch swHaveStock;

  @NonNull
  public final Switch swProductFound;

  @NonNull
  public final Switch swUseMultimediaGroup;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final TextView txtAudioCurrentPosition;

  @NonNull
  public final TextView txtAudioSize;

  @NonNull
  public final TextView txtAudioTotalTime;

  @NonNull
  public final TextView txtHavePrice;

  @NonNull
  public final TextView txtHaveStock;

  @NonNull
  public final TextView txtPhotoRequired;

  @NonNull
  public final TextView txtPriceFoundNo;

  @NonNull
  public final TextView txtPriceFoundYes;

  @NonNull
  public final TextView txtPriceRequired;

  @NonNull
  public final TextView txtProductFound;

  @NonNull
  public final TextView txtProductFoundNo;

  @NonNull
  public final TextView txtProductFoundYes;

  @NonNull
  public final TextView txtStockFoundNo;

  @NonNull
  public final TextView txtStockFoundYes;

  /**
   * The last view bind looks up. If the layout lacks this view and also an earlier one, the
   * earlier id is the one reported.
   */
  @NonNull
  public final VideoPlayerView videoPlayerView;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * parameter order must match the argument order in the final return of bind. Many parameters
   * share a type, so a swap would still compile and silently bind the wrong view to a field.
   */
  private FragmentGoalPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioplayer, @NonNull TextView audioplayerTitle,
      @NonNull ConstraintLayout btnDeleteMultimedia, @NonNull ImageView btnOptions,
      @NonNull GoalCommentsView comments, @NonNull ImageView deleteIcon,
      @NonNull ConstraintLayout executionStarted, @NonNull GoalHeaderView header,
      @NonNull ImageView hideSwitches, @NonNull ImageView imgAudioPause,
      @NonNull ImageView imgAudioPlay, @NonNull TextView labelTotalPrices,
      @NonNull ConstraintLayout lyAditionalOptions, @NonNull LinearLayout lyAudioBackground,
      @NonNull ConstraintLayout lyMultimediaApply, @NonNull ConstraintLayout lyVideo,
      @NonNull SubsamplingScaleImageView photoRender, @NonNull MenuView priceMenu,
      @NonNull ConstraintLayout priceRoot, @NonNull ScrollView prices,
      @NonNull AudioProgressBar progressBarAudio, @NonNull LinearLayout saleFormats,
      @NonNull ScrollView sharedMultimedia, @NonNull LinearLayout sharedPhotos,
      @NonNull Switch swHaveProduct, @NonNull Switch swHaveStock, @NonNull Switch swProductFound,
      @NonNull Switch swUseMultimediaGroup, @NonNull ImageView takePhoto,
      @NonNull TextView txtAudioCurrentPosition, @NonNull TextView txtAudioSize,
      @NonNull TextView txtAudioTotalTime, @NonNull TextView txtHavePrice,
      @NonNull TextView txtHaveStock, @NonNull TextView txtPhotoRequired,
      @NonNull TextView txtPriceFoundNo, @NonNull TextView txtPriceFoundYes,
      @NonNull TextView txtPriceRequired, @NonNull TextView txtProductFound,
      @NonNull TextView txtProductFoundNo, @NonNull TextView txtProductFoundYes,
      @NonNull TextView txtStockFoundNo, @NonNull TextView txtStockFoundYes,
      @NonNull VideoPlayerView videoPlayerView) {
    // Plain assignments with no checks. The non-null guarantee rests entirely on the lookups in
    // bind.
    this.rootView = rootView;
    this.audioplayer = audioplayer;
    this.audioplayerTitle = audioplayerTitle;
    this.btnDeleteMultimedia = btnDeleteMultimedia;
    this.btnOptions = btnOptions;
    this.comments = comments;
    this.deleteIcon = deleteIcon;
    this.executionStarted = executionStarted;
    this.header = header;
    this.hideSwitches = hideSwitches;
    this.imgAudioPause = imgAudioPause;
    this.imgAudioPlay = imgAudioPlay;
    this.labelTotalPrices = labelTotalPrices;
    this.lyAditionalOptions = lyAditionalOptions;
    this.lyAudioBackground = lyAudioBackground;
    this.lyMultimediaApply = lyMultimediaApply;
    this.lyVideo = lyVideo;
    this.photoRender = photoRender;
    this.priceMenu = priceMenu;
    this.priceRoot = priceRoot;
    this.prices = prices;
    this.progressBarAudio = progressBarAudio;
    this.saleFormats = saleFormats;
    this.sharedMultimedia = sharedMultimedia;
    this.sharedPhotos = sharedPhotos;
    this.swHaveProduct = swHaveProduct;
    this.swHaveStock = swHaveStock;
    this.swProductFound = swProductFound;
    this.swUseMultimediaGroup = swUseMultimediaGroup;
    this.takePhoto = takePhoto;
    this.txtAudioCurrentPosition = txtAudioCurrentPosition;
    this.txtAudioSize = txtAudioSize;
    this.txtAudioTotalTime = txtAudioTotalTime;
    this.txtHavePrice = txtHavePrice;
    this.txtHaveStock = txtHaveStock;
    this.txtPhotoRequired = txtPhotoRequired;
    this.txtPriceFoundNo = txtPriceFoundNo;
    this.txtPriceFoundYes = txtPriceFoundYes;
    this.txtPriceRequired = txtPriceRequired;
    this.txtProductFound = txtProductFound;
    this.txtProductFoundNo = txtProductFoundNo;
    this.txtProductFoundYes = txtProductFoundYes;
    this.txtStockFoundNo = txtStockFoundNo;
    this.txtStockFoundYes = txtStockFoundYes;
    this.videoPlayerView = videoPlayerView;
  }

  /**
   * Returns the root as its concrete ConstraintLayout type, narrowing the View return type
   * declared by ViewBinding, so callers get ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, LayoutInflater has nothing to
   * build layout params from, so the root element's layout attributes from the XML are not applied
   * until the view is added somewhere.
   */
  @NonNull
  public static FragmentGoalPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_goal_price and binds the result. When attachToParent is true,
   * parent must be non-null, because parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentGoalPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching keeps the return value equal to the inflated root.
    // LayoutInflater returns the parent instead when asked to attach, and bind needs the layout's
    // own root. A non-null parent is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_goal_price, parent, false);
    if (attachToParent) {
      // The root is added as the parent's last child before bind runs, so the views are already in
      // the parent's hierarchy when they are looked up.
      parent.addView(root);
    }
    // If any required view is missing, bind throws here. By then the root may already have been
    // added to parent, so the exception propagates with the view still attached.
    return bind(root);
  }

  /**
   * Works on any view whose tree matches the layout, not only one just inflated here. The root
   * must be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentGoalPriceBinding bind(@NonNull View rootView) {
    // Any lookup that fails leaves the block with the id of the missing view.
    int id;
    // Each step writes id before its lookup. That ordering is what makes id correct when a break
    // occurs. If a lookup ran before its id assignment, a failure would report the previous view's
    // id. The only exit past the block's end is a break, because success returns from inside it.
    missingId: {
      id = R.id.audioplayer;
      // findChildViewById looks among the root's descendants and returns null when none has the
      // id. The result takes its type from the assignment target, so a view of another class under
      // this id throws ClassCastException rather than taking the break.
      ConstraintLayout audioplayer = ViewBindings.findChildViewById(rootView, id);
      if (audioplayer == null) {
        break missingId;
      }

      id = R.id.audioplayer_title;
      TextView audioplayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioplayerTitle == null) {
        break missingId;
      }

      id = R.id.btnDeleteMultimedia;
      ConstraintLayout btnDeleteMultimedia = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMultimedia == null) {
        break missingId;
      }

      id = R.id.btn_options;
      ImageView btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.comments;
      GoalCommentsView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.executionStarted;
      ConstraintLayout executionStarted = ViewBindings.findChildViewById(rootView, id);
      if (executionStarted == null) {
        break missingId;
      }

      // Example: if the layout lacks header but has the seven views checked before it, those
      // lookups succeed. id is then set to R.id.header, the lookup returns null, and the break
      // leaves id at that value. The exception names header even if later views are missing too.
      id = R.id.header;
      GoalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hide_switches;
      ImageView hideSwitches = ViewBindings.findChildViewById(rootView, id);
      if (hideSwitches == null) {
        break missingId;
      }

      id = R.id.imgAudioPause;
      ImageView imgAudioPause = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioPause == null) {
        break missingId;
      }

      id = R.id.imgAudioPlay;
      ImageView imgAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioPlay == null) {
        break missingId;
      }

      id = R.id.label_total_prices;
      TextView labelTotalPrices = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalPrices == null) {
        break missingId;
      }

      id = R.id.lyAditionalOptions;
      ConstraintLayout lyAditionalOptions = ViewBindings.findChildViewById(rootView, id);
      if (lyAditionalOptions == null) {
        break missingId;
      }

      id = R.id.lyAudioBackground;
      LinearLayout lyAudioBackground = ViewBindings.findChildViewById(rootView, id);
      if (lyAudioBackground == null) {
        break missingId;
      }

      id = R.id.lyMultimediaApply;
      ConstraintLayout lyMultimediaApply = ViewBindings.findChildViewById(rootView, id);
      if (lyMultimediaApply == null) {
        break missingId;
      }

      id = R.id.lyVideo;
      ConstraintLayout lyVideo = ViewBindings.findChildViewById(rootView, id);
      if (lyVideo == null) {
        break missingId;
      }

      id = R.id.photo_render;
      SubsamplingScaleImageView photoRender = ViewBindings.findChildViewById(rootView, id);
      if (photoRender == null) {
        break missingId;
      }

      id = R.id.price_menu;
      MenuView priceMenu = ViewBindings.findChildViewById(rootView, id);
      if (priceMenu == null) {
        break missingId;
      }

      // priceRoot needs no lookup because it is the root itself. This cast runs only after the
      // eighteen lookups above have succeeded. A root of another type fails here with
      // ClassCastException, unless an earlier break has already sent control to the missing-id
      // path.
      ConstraintLayout priceRoot = (ConstraintLayout) rootView;

      id = R.id.prices;
      ScrollView prices = ViewBindings.findChildViewById(rootView, id);
      if (prices == null) {
        break missingId;
      }

      id = R.id.progressBarAudio;
      AudioProgressBar progressBarAudio = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAudio == null) {
        break missingId;
      }

      id = R.id.saleFormats;
      LinearLayout saleFormats = ViewBindings.findChildViewById(rootView, id);
      if (saleFormats == null) {
        break missingId;
      }

      id = R.id.sharedMultimedia;
      ScrollView sharedMultimedia = ViewBindings.findChildViewById(rootView, id);
      if (sharedMultimedia == null) {
        break missingId;
      }

      id = R.id.sharedPhotos;
      LinearLayout sharedPhotos = ViewBindings.findChildViewById(rootView, id);
      if (sharedPhotos == null) {
        break missingId;
      }

      // The switches are only located, never read or changed, so they keep whatever checked state
      // the layout declares until a caller sets it.
      id = R.id.swHaveProduct;
      Switch swHaveProduct = ViewBindings.findChildViewById(rootView, id);
      if (swHaveProduct == null) {
        break missingId;
      }

      id = R.id.swHaveStock;
      Switch swHaveStock = ViewBindings.findChildViewById(rootView, id);
      if (swHaveStock == null) {
        break missingId;
      }

      id = R.id.swProductFound;
      Switch swProductFound = ViewBindings.findChildViewById(rootView, id);
      if (swProductFound == null) {
        break missingId;
      }

      id = R.id.swUseMultimediaGroup;
      Switch swUseMultimediaGroup = ViewBindings.findChildViewById(rootView, id);
      if (swUseMultimediaGroup == null) {
        break missingId;
      }

      id = R.id.take_photo;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.txtAudioCurrentPosition;
      TextView txtAudioCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (txtAudioCurrentPosition == null) {
        break missingId;
      }

      id = R.id.txtAudioSize;
      TextView txtAudioSize = ViewBindings.findChildViewById(rootView, id);
      if (txtAudioSize == null) {
        break missingId;
      }

      id = R.id.txtAudioTotalTime;
      TextView txtAudioTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtAudioTotalTime == null) {
        break missingId;
      }

      id = R.id.txtHavePrice;
      TextView txtHavePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtHavePrice == null) {
        break missingId;
      }

      id = R.id.txtHaveStock;
      TextView txtHaveStock = ViewBindings.findChildViewById(rootView, id);
      if (txtHaveStock == null) {
        break missingId;
      }

      id = R.id.txtPhotoRequired;
      TextView txtPhotoRequired = ViewBindings.findChildViewById(rootView, id);
      if (txtPhotoRequired == null) {
        break missingId;
      }

      id = R.id.txtPriceFoundNo;
      TextView txtPriceFoundNo = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceFoundNo == null) {
        break missingId;
      }

      id = R.id.txtPriceFoundYes;
      TextView txtPriceFoundYes = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceFoundYes == null) {
        break missingId;
      }

      id = R.id.txtPriceRequired;
      TextView txtPriceRequired = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceRequired == null) {
        break missingId;
      }

      id = R.id.txtProductFound;
      TextView txtProductFound = ViewBindings.findChildViewById(rootView, id);
      if (txtProductFound == null) {
        break missingId;
      }

      id = R.id.txtProductFoundNo;
      TextView txtProductFoundNo = ViewBindings.findChildViewById(rootView, id);
      if (txtProductFoundNo == null) {
        break missingId;
      }

      id = R.id.txtProductFoundYes;
      TextView txtProductFoundYes = ViewBindings.findChildViewById(rootView, id);
      if (txtProductFoundYes == null) {
        break missingId;
      }

      id = R.id.txtStockFoundNo;
      TextView txtStockFoundNo = ViewBindings.findChildViewById(rootView, id);
      if (txtStockFoundNo == null) {
        break missingId;
      }

      id = R.id.txtStockFoundYes;
      TextView txtStockFoundYes = ViewBindings.findChildViewById(rootView, id);
      if (txtStockFoundYes == null) {
        break missingId;
      }

      // Final required lookup. Passing it means all forty-three child views exist with the
      // expected types.
      id = R.id.videoPlayerView;
      VideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. Arguments follow the constructor's parameter
      // order, and the root is cast again for rootView, so rootView and priceRoot hold the same
      // object.
      return new FragmentGoalPriceBinding((ConstraintLayout) rootView, audioplayer,
          audioplayerTitle, btnDeleteMultimedia, btnOptions, comments, deleteIcon, executionStarted,
          header, hideSwitches, imgAudioPause, imgAudioPlay, labelTotalPrices, lyAditionalOptions,
          lyAudioBackground, lyMultimediaApply, lyVideo, photoRender, priceMenu, priceRoot, prices,
          progressBarAudio, saleFormats, sharedMultimedia, sharedPhotos, swHaveProduct, swHaveStock,
          swProductFound, swUseMultimediaGroup, takePhoto, txtAudioCurrentPosition, txtAudioSize,
          txtAudioTotalTime, txtHavePrice, txtHaveStock, txtPhotoRequired, txtPriceFoundNo,
          txtPriceFoundYes, txtPriceRequired, txtProductFound, txtProductFoundNo,
          txtProductFoundYes, txtStockFoundNo, txtStockFoundYes, videoPlayerView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message shows which layout id was missing rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need not catch it, and a partly
    // filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
