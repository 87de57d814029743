/*
 * Holds references to every required view of the mission detail popup, so callers reach them
 * without repeated lookups. An instance comes from either inflate overload, which inflates the
 * popup without attaching it and then adds it to a parent if asked, or from bind on a root that is
 * already inflated. bind checks seventeen child ids in a fixed order and throws on the first
 * missing one, naming it. Only when all of them are found does it cast the root to
 * ConstraintLayout and build the binding.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.views.YouNeedView;

public final class MissionDetailPopupBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type, so getRoot hands callers
   * that type without a further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView mapNotAvailable;

  @NonNull
  public final TextView missionGoal;

  @NonNull
  public final ImageView missionIcon;

  @NonNull
  public final ConstraintLayout missionPopupMainContainer;

  @NonNull
  public final TextView missionType;

  /**
   * need1 to need6 are six separate required slots, each bound from its own id need_1 to need_6,
   * and none of them may be absent.
   */
  @NonNull
  public final YouNeedView need1;

  @NonNull
  public final YouNeedView need2;

  @NonNull
  public final YouNeedView need3;

  @NonNull
  public final YouNeedView need4;

  @NonNull
  public final YouNeedView need5;

  @NonNull
  public final YouNeedView need6;

  @NonNull
  public final TextView timeframe;

  @NonNull
  public final LinearLayout youneedContainer;

  private MissionDetailPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull ImageView channelImage, @NonNull ImageView closeButton,
      @NonNull FrameLayout mapContainer, @NonNull TextView mapNotAvailable,
      @NonNull TextView missionGoal, @NonNull ImageView missionIcon,
      @NonNull ConstraintLayout missionPopupMainContainer, @NonNull TextView missionType,
      @NonNull YouNeedView need1, @NonNull YouNeedView need2, @NonNull YouNeedView need3,
      @NonNull YouNeedView need4, @NonNull YouNeedView need5, @NonNull YouNeedView need6,
      @NonNull TextView timeframe, @NonNull LinearLayout youneedContainer) {
    this.rootView = rootView;
    this.address = address;
    this.channelImage = channelImage;
    this.closeButton = closeButton;
    this.mapContainer = mapContainer;
    this.mapNotAvailable = mapNotAvailable;
    this.missionGoal = missionGoal;
    this.missionIcon = missionIcon;
    this.missionPopupMainContainer = missionPopupMainContainer;
    this.missionType = missionType;
    this.need1 = need1;
    this.need2 = need2;
    this.need3 = need3;
    this.need4 = need4;
    this.need5 = need5;
    this.need6 = need6;
    this.timeframe = timeframe;
    this.youneedContainer = youneedContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent and no attaching, so the popup root gets no layout params from any
   * parent.
   */
  @NonNull
  public static MissionDetailPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionDetailPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params for the root, while
    // the add itself happens below. The call returns the popup root, not parent.
    View root = inflater.inflate(R.layout.mission_detail_popup, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent is dereferenced here, so that call needs a non-null
      // parent.
      parent.addView(root);
    }
    // Binding runs after the optional add, so the result always wraps the popup root, attached or
    // not.
    return bind(root);
  }

  @NonNull
  public static MissionDetailPopupBinding bind(@NonNull View rootView) {
    // Each step stores its id here before the lookup, so the error after the block names the exact
    // view that failed.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.channel_image;
      ImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_not_available;
      TextView mapNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (mapNotAvailable == null) {
        break missingId;
      }

      id = R.id.mission_goal;
      TextView missionGoal = ViewBindings.findChildViewById(rootView, id);
      if (missionGoal == null) {
        break missingId;
      }

      id = R.id.mission_icon;
      ImageView missionIcon = ViewBindings.findChildViewById(rootView, id);
      if (missionIcon == null) {
        break missingId;
      }

      // Looked up as a child by id, so it is a different view from the root that is cast below.
      id = R.id.mission_popup_main_container;
      ConstraintLayout missionPopupMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (missionPopupMainContainer == null) {
        break missingId;
      }

      id = R.id.mission_type;
      TextView missionType = ViewBindings.findChildViewById(rootView, id);
      if (missionType == null) {
        break missingId;
      }

      // The need views are checked in numeric order. If need_3 is absent, need_1 and need_2 are
      // found, and the exception names need_3.
      id = R.id.need_1;
      YouNeedView need1 = ViewBindings.findChildViewById(rootView, id);
      if (need1 == null) {
        break missingId;
      }

      id = R.id.need_2;
      YouNeedView need2 = ViewBindings.findChildViewById(rootView, id);
      if (need2 == null) {
        break missingId;
      }

      id = R.id.need_3;
      YouNeedView need3 = ViewBindings.findChildViewById(rootView, id);
      if (need3 == null) {
        break missingId;
      }

      id = R.id.need_4;
      YouNeedView need4 = ViewBindings.findChildViewById(rootView, id);
      if (need4 == null) {
        break missingId;
      }

      id = R.id.need_5;
      YouNeedView need5 = ViewBindings.findChildViewById(rootView, id);
      if (need5 == null) {
        break missingId;
      }

      id = R.id.need_6;
      YouNeedView need6 = ViewBindings.findChildViewById(rootView, id);
      if (need6 == null) {
        break missingId;
      }

      id = R.id.timeframe;
      TextView timeframe = ViewBindings.findChildViewById(rootView, id);
      if (timeframe == null) {
        break missingId;
      }

      id = R.id.youneed_container;
      LinearLayout youneedContainer = ViewBindings.findChildViewById(rootView, id);
      if (youneedContainer == null) {
        break missingId;
      }

      // The cast comes only after every child has been found. A root of another type therefore
      // fails with ClassCastException, not with the missing-view exception.
      return new MissionDetailPopupBinding((ConstraintLayout) rootView, address, channelImage,
          closeButton, mapContainer, mapNotAvailable, missionGoal, missionIcon,
          missionPopupMainContainer, missionType, need1, need2, need3, need4, need5, need6,
          timeframe, youneedContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
