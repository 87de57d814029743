/*
 * Holds references to every required view of one mission list item, whose root is a swipeable
 * layout. An instance comes from either inflate overload, which inflates the item without
 * attaching it and adds it to a parent only when asked, or from bind on a root that already
 * exists. bind takes twenty views: nineteen are found among the root's descendants by id in a
 * fixed order, and one is the root itself, cast to SwipeLayout. The first missing id ends the
 * search with an exception that names it. Many fields share the MissionInfoRowView type, so each
 * one is told apart only by the id it was bound from.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowView;
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonView;
import elterel.ciom.v2.viewComponents.statusTimeView.StatusTimeView;

import com.daimajia.swipe.SwipeLayout;

public final class MissionListItemViewBinding implements ViewBinding {
  /**
   * Comes from the same cast as missionSwipeLayout in bind, so getRoot and that field return the
   * same object.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final MissionInfoRowView battleNameInfoRow;

  @NonNull
  public final LinearLayout cardLinearLayout;

  @NonNull
  public final MissionInfoRowView distanceInfoRow;

  @NonNull
  public final MissionInfoRowView gamingInfoRow;

  @NonNull
  public final MissionInfoRowView goalCountInfoRow;

  @NonNull
  public final MissionInfoRowView locationNameInfoRow;

  /**
   * Not found by id: bind assigns the root itself here, so no missing-view check ever covers it.
   */
  @NonNull
  public final SwipeLayout missionSwipeLayout;

  @NonNull
  public final TextView missionTitleTextView;

  @NonNull
  public final MissionInfoRowView moneyInfoRow;

  @NonNull
  public final MissionInfoRowView questNameInfoRow;

  /**
   * Typed as LinearLayout, not as a button view, so anything set on it acts on that layout.
   */
  @NonNull
  public final LinearLayout rejectedBtn;

  @NonNull
  public final CustomButtonView sendButton;

  @NonNull
  public final MissionInfoRowView sendingInfoRow;

  /**
   * Bound from the id sizeSending. It is a MissionInfoRowView like the fields whose names end in
   * InfoRow.
   */
  @NonNull
  public final MissionInfoRowView sizeSending;

  /**
   * A StatusTimeView that is required like every other field, so a layout lacking statusTime
   * cannot be bound.
   */
  @NonNull
  public final StatusTimeView statusTime;

  @NonNull
  public final TextView txtRefuse;

  @NonNull
  public final LinearLayout typeMissionBackground;

  @NonNull
  public final ImageView typeMissionImageView;

  @NonNull
  public final TextView typeMissionTextView;

  @NonNull
  public final TextView youCanWinLabel;

  private MissionListItemViewBinding(@NonNull SwipeLayout rootView,
      @NonNull MissionInfoRowView battleNameInfoRow, @NonNull LinearLayout cardLinearLayout,
      @NonNull MissionInfoRowView distanceInfoRow, @NonNull MissionInfoRowView gamingInfoRow,
      @NonNull MissionInfoRowView goalCountInfoRow,
      @NonNull MissionInfoRowView locationNameInfoRow, @NonNull SwipeLayout missionSwipeLayout,
      @NonNull TextView missionTitleTextView, @NonNull MissionInfoRowView moneyInfoRow,
      @NonNull MissionInfoRowView questNameInfoRow, @NonNull LinearLayout rejectedBtn,
      @NonNull CustomButtonView sendButton, @NonNull MissionInfoRowView sendingInfoRow,
      @NonNull MissionInfoRowView sizeSending, @NonNull StatusTimeView statusTime,
      @NonNull TextView txtRefuse, @NonNull LinearLayout typeMissionBackground,
      @NonNull ImageView typeMissionImageView, @NonNull TextView typeMissionTextView,
      @NonNull TextView youCanWinLabel) {
    this.rootView = rootView;
    this.battleNameInfoRow = battleNameInfoRow;
    this.cardLinearLayout = cardLinearLayout;
    this.distanceInfoRow = distanceInfoRow;
    this.gamingInfoRow = gamingInfoRow;
    this.goalCountInfoRow = goalCountInfoRow;
    this.locationNameInfoRow = locationNameInfoRow;
    this.missionSwipeLayout = missionSwipeLayout;
    this.missionTitleTextView = missionTitleTextView;
    this.moneyInfoRow = moneyInfoRow;
    this.questNameInfoRow = questNameInfoRow;
    this.rejectedBtn = rejectedBtn;
    this.sendButton = sendButton;
    this.sendingInfoRow = sendingInfoRow;
    this.sizeSending = sizeSending;
    this.statusTime = statusTime;
    this.txtRefuse = txtRefuse;
    this.typeMissionBackground = typeMissionBackground;
    this.typeMissionImageView = typeMissionImageView;
    this.typeMissionTextView = typeMissionTextView;
    this.youCanWinLabel = youCanWinLabel;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  /**
   * Short form: no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static MissionListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent shape the root's layout params without adding it yet. The
    // call returns the item root rather than parent.
    View root = inflater.inflate(R.layout.mission_list_item_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent is dereferenced here, so that case needs a non-null
      // parent.
      parent.addView(root);
    }
    // Binding runs after the optional add, so the result always wraps the item root.
    return bind(root);
  }

  @NonNull
  public static MissionListItemViewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it naming the first view that could
    // not be found.
    int id;
    missingId: {
      id = R.id.battleNameInfoRow;
      MissionInfoRowView battleNameInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (battleNameInfoRow == null) {
        break missingId;
      }

      id = R.id.cardLinearLayout;
      LinearLayout cardLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLinearLayout == null) {
        break missingId;
      }

      id = R.id.distanceInfoRow;
      MissionInfoRowView distanceInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (distanceInfoRow == null) {
        break missingId;
      }

      id = R.id.gamingInfoRow;
      MissionInfoRowView gamingInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (gamingInfoRow == null) {
        break missingId;
      }

      id = R.id.goalCountInfoRow;
      MissionInfoRowView goalCountInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (goalCountInfoRow == null) {
        break missingId;
      }

      id = R.id.locationNameInfoRow;
      MissionInfoRowView locationNameInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (locationNameInfoRow == null) {
        break missingId;
      }

      // This cast sits partway through the lookups. A root that is not a SwipeLayout throws
      // ClassCastException here, after the first five children were found and before any later id
      // is checked.
      SwipeLayout missionSwipeLayout = (SwipeLayout) rootView;

      // Lookups go on after the root cast, and id again tracks each one so the error names the
      // right view.
      id = R.id.missionTitleTextView;
      TextView missionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (missionTitleTextView == null) {
        break missingId;
      }

      id = R.id.moneyInfoRow;
      MissionInfoRowView moneyInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (moneyInfoRow == null) {
        break missingId;
      }

      id = R.id.questNameInfoRow;
      MissionInfoRowView questNameInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (questNameInfoRow == null) {
        break missingId;
      }

      id = R.id.rejectedBtn;
      LinearLayout rejectedBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectedBtn == null) {
        break missingId;
      }

      id = R.id.sendButton;
      CustomButtonView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sendingInfoRow;
      MissionInfoRowView sendingInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (sendingInfoRow == null) {
        break missingId;
      }

      id = R.id.sizeSending;
      MissionInfoRowView sizeSending = ViewBindings.findChildViewById(rootView, id);
      if (sizeSending == null) {
        break missingId;
      }

      id = R.id.statusTime;
      StatusTimeView statusTime = ViewBindings.findChildViewById(rootView, id);
      if (statusTime == null) {
        break missingId;
      }

      id = R.id.txtRefuse;
      TextView txtRefuse = ViewBindings.findChildViewById(rootView, id);
      if (txtRefuse == null) {
        break missingId;
      }

      id = R.id.typeMissionBackground;
      LinearLayout typeMissionBackground = ViewBindings.findChildViewById(rootView, id);
      if (typeMissionBackground == null) {
        break missingId;
      }

      id = R.id.typeMissionImageView;
      ImageView typeMissionImageView = ViewBindings.findChildViewById(rootView, id);
      if (typeMissionImageView == null) {
        break missingId;
      }

      // typeMissionTextView and typeMissionImageView are separate children, checked in this order,
      // so a layout missing both reports the image view.
      id = R.id.typeMissionTextView;
      TextView typeMissionTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeMissionTextView == null) {
        break missingId;
      }

      id = R.id.youCanWinLabel;
      TextView youCanWinLabel = ViewBindings.findChildViewById(rootView, id);
      if (youCanWinLabel == null) {
        break missingId;
      }

      // The root is cast again here, and the result matches missionSwipeLayout, so both
      // constructor arguments are the same object.
      return new MissionListItemViewBinding((SwipeLayout) rootView, battleNameInfoRow,
          cardLinearLayout, distanceInfoRow, gamingInfoRow, goalCountInfoRow, locationNameInfoRow,
          missionSwipeLayout, missionTitleTextView, moneyInfoRow, questNameInfoRow, rejectedBtn,
          sendButton, sendingInfoRow, sizeSending, statusTime, txtRefuse, typeMissionBackground,
          typeMissionImageView, typeMissionTextView, youCanWinLabel);
    }
    // Reached only through a break. The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
