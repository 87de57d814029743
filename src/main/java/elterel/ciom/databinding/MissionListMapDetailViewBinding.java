/*
 * Binds the views of the mission detail card shown over the map to typed fields, so callers reach
 * each child without doing their own lookups. The layout is inflated straight into a parent the
 * caller supplies, and that parent becomes the root the binding reports. bind checks twelve child
 * ids in a fixed order and builds the binding only when every one is found. The first miss stops
 * the search and throws a NullPointerException naming that id. Instances exist only through
 * inflate or bind, so every public field is non-null once one is returned.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowView;
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonView;
import elterel.ciom.v2.viewComponents.statusTimeView.StatusTimeView;

public final class MissionListMapDetailViewBinding implements ViewBinding {
  /**
   * Holds the view handed to bind; when the binding is built through inflate, this is the parent
   * container and not a view created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout cardLinearLayout;

  @NonNull
  public final CustomButtonView detailButton;

  @NonNull
  public final MissionInfoRowView distanceInfoRow;

  @NonNull
  public final TextView missionAddressTextView;

  @NonNull
  public final TextView missionTitleTextView;

  @NonNull
  public final MissionInfoRowView moneyInfoRow;

  @NonNull
  public final CustomButtonView navigateButton;

  @NonNull
  public final StatusTimeView statusTime;

  @NonNull
  public final LinearLayout typeMissionBackground;

  @NonNull
  public final ImageView typeMissionImageView;

  @NonNull
  public final TextView typeMissionTextView;

  @NonNull
  public final TextView youCanWinLabel;

  /**
   * Private so that bind is the only way in; it assigns views that were already found and does no
   * lookups of its own.
   */
  private MissionListMapDetailViewBinding(@NonNull View rootView,
      @NonNull LinearLayout cardLinearLayout, @NonNull CustomButtonView detailButton,
      @NonNull MissionInfoRowView distanceInfoRow, @NonNull TextView missionAddressTextView,
      @NonNull TextView missionTitleTextView, @NonNull MissionInfoRowView moneyInfoRow,
      @NonNull CustomButtonView navigateButton, @NonNull StatusTimeView statusTime,
      @NonNull LinearLayout typeMissionBackground, @NonNull ImageView typeMissionImageView,
      @NonNull TextView typeMissionTextView, @NonNull TextView youCanWinLabel) {
    this.rootView = rootView;
    this.cardLinearLayout = cardLinearLayout;
    this.detailButton = detailButton;
    this.distanceInfoRow = distanceInfoRow;
    this.missionAddressTextView = missionAddressTextView;
    this.missionTitleTextView = missionTitleTextView;
    this.moneyInfoRow = moneyInfoRow;
    this.navigateButton = navigateButton;
    this.statusTime = statusTime;
    this.typeMissionBackground = typeMissionBackground;
    this.typeMissionImageView = typeMissionImageView;
    this.typeMissionTextView = typeMissionTextView;
    this.youCanWinLabel = youCanWinLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no standalone or detached form: the layout's views are always added to parent, and the
   * binding is rooted at parent itself.
   */
  @NonNull
  public static MissionListMapDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time, so a null parent is rejected here with
    // the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is not kept
    // because the lookups start from parent.
    inflater.inflate(R.layout.mission_list_map_detail_view, parent);
    // Lookups search the whole of parent, so any views parent already held are searched along with
    // the new ones.
    return bind(parent);
  }

  @NonNull
  public static MissionListMapDetailViewBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so after a break it still names the first view that was not
    // found.
    int id;
    // Each break leaves this labelled block and skips the return, falling through to the error at
    // the end; lookups stop at the first miss, so later ids are never tried.
    missingId: {
      id = R.id.cardLinearLayout;
      LinearLayout cardLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLinearLayout == null) {
        break missingId;
      }

      id = R.id.detailButton;
      CustomButtonView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.distanceInfoRow;
      MissionInfoRowView distanceInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (distanceInfoRow == null) {
        break missingId;
      }

      id = R.id.missionAddressTextView;
      TextView missionAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (missionAddressTextView == null) {
        break missingId;
      }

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

      id = R.id.navigateButton;
      CustomButtonView navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.statusTime;
      StatusTimeView statusTime = ViewBindings.findChildViewById(rootView, id);
      if (statusTime == null) {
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

      // Reached only when all twelve lookups succeeded, so the constructor never receives a null
      // view.
      return new MissionListMapDetailViewBinding(rootView, cardLinearLayout, detailButton,
          distanceInfoRow, missionAddressTextView, missionTitleTextView, moneyInfoRow,
          navigateButton, statusTime, typeMissionBackground, typeMissionImageView,
          typeMissionTextView, youCanWinLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, if the
    // detail button is absent, the message ends in the name for id/detailButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
