/*
 * Gives typed access to the views of the history_mission_item_view layout, a CardView root holding
 * mission info rows, CustomButtonView labels and the mission type area. inflate builds the tree
 * and passes the root to bind. bind resolves each required child by ID in the order the fields are
 * declared, and stops at the first absent one by throwing with its resource name. All fields are
 * final, so the references are fixed once built. getRoot and cardLinearLayout return the same
 * CardView.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowView;
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonView;

public final class HistoryMissionItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * bind assigns findChildViewById's result straight to this type. A view of another class at this
   * ID therefore throws ClassCastException instead of binding.
   */
  @NonNull
  public final CustomButtonView actionLabel;

  @NonNull
  public final MissionInfoRowView additionalInfoRow;

  @NonNull
  public final TextView aliasTextView;

  /**
   * Not found by ID: bind sets it to the root itself, so it is the same CardView that getRoot
   * returns.
   */
  @NonNull
  public final CardView cardLinearLayout;

  @NonNull
  public final MissionInfoRowView completedInfoRow;

  @NonNull
  public final TextView missionTitleTextView;

  @NonNull
  public final CustomButtonView qualityLabel;

  @NonNull
  public final MissionInfoRowView refundInfoRow;

  @NonNull
  public final CustomButtonView transferredLabel;

  @NonNull
  public final ConstraintLayout typeMissionBackground;

  @NonNull
  public final ImageView typeMissionImageView;

  @NonNull
  public final TextView typeMissionTextView;

  @NonNull
  public final LinearLayout typeMissionlayout;

  @NonNull
  public final MissionInfoRowView visitedInfoRow;

  @NonNull
  public final MissionInfoRowView winInfoRow;

  /**
   * Takes the root twice, once as rootView and once as cardLinearLayout. When built by bind, both
   * arguments are the same object.
   */
  private HistoryMissionItemViewBinding(@NonNull CardView rootView,
      @NonNull CustomButtonView actionLabel, @NonNull MissionInfoRowView additionalInfoRow,
      @NonNull TextView aliasTextView, @NonNull CardView cardLinearLayout,
      @NonNull MissionInfoRowView completedInfoRow, @NonNull TextView missionTitleTextView,
      @NonNull CustomButtonView qualityLabel, @NonNull MissionInfoRowView refundInfoRow,
      @NonNull CustomButtonView transferredLabel,
      @NonNull ConstraintLayout typeMissionBackground, @NonNull ImageView typeMissionImageView,
      @NonNull TextView typeMissionTextView, @NonNull LinearLayout typeMissionlayout,
      @NonNull MissionInfoRowView visitedInfoRow, @NonNull MissionInfoRowView winInfoRow) {
    this.rootView = rootView;
    this.actionLabel = actionLabel;
    this.additionalInfoRow = additionalInfoRow;
    this.aliasTextView = aliasTextView;
    this.cardLinearLayout = cardLinearLayout;
    this.completedInfoRow = completedInfoRow;
    this.missionTitleTextView = missionTitleTextView;
    this.qualityLabel = qualityLabel;
    this.refundInfoRow = refundInfoRow;
    this.transferredLabel = transferredLabel;
    this.typeMissionBackground = typeMissionBackground;
    this.typeMissionImageView = typeMissionImageView;
    this.typeMissionTextView = typeMissionTextView;
    this.typeMissionlayout = typeMissionlayout;
    this.visitedInfoRow = visitedInfoRow;
    this.winInfoRow = winInfoRow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMissionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no layout params from a parent and stays detached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMissionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the card is added here, and a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.history_mission_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMissionItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // The order of lookups decides which ID the error reports. If actionLabel and winInfoRow are
      // both absent, only actionLabel is named.
      id = R.id.actionLabel;
      CustomButtonView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = R.id.additionalInfoRow;
      MissionInfoRowView additionalInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoRow == null) {
        break missingId;
      }

      id = R.id.aliasTextView;
      TextView aliasTextView = ViewBindings.findChildViewById(rootView, id);
      if (aliasTextView == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a CardView throws ClassCastException
      // only after actionLabel, additionalInfoRow and aliasTextView are found. If one of those is
      // absent, the missing-view error is thrown instead.
      CardView cardLinearLayout = (CardView) rootView;

      id = R.id.completedInfoRow;
      MissionInfoRowView completedInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (completedInfoRow == null) {
        break missingId;
      }

      id = R.id.missionTitleTextView;
      TextView missionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (missionTitleTextView == null) {
        break missingId;
      }

      id = R.id.qualityLabel;
      CustomButtonView qualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (qualityLabel == null) {
        break missingId;
      }

      id = R.id.refundInfoRow;
      MissionInfoRowView refundInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (refundInfoRow == null) {
        break missingId;
      }

      id = R.id.transferredLabel;
      CustomButtonView transferredLabel = ViewBindings.findChildViewById(rootView, id);
      if (transferredLabel == null) {
        break missingId;
      }

      // Here the mission type background is a ConstraintLayout, unlike the LinearLayout with the
      // same ID in the detail item binding. The declared type must match this layout.
      id = R.id.typeMissionBackground;
      ConstraintLayout typeMissionBackground = ViewBindings.findChildViewById(rootView, id);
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

      // Resolved by its own ID, separate from typeMissionBackground, and held as a LinearLayout.
      id = R.id.typeMissionlayout;
      LinearLayout typeMissionlayout = ViewBindings.findChildViewById(rootView, id);
      if (typeMissionlayout == null) {
        break missingId;
      }

      id = R.id.visitedInfoRow;
      MissionInfoRowView visitedInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (visitedInfoRow == null) {
        break missingId;
      }

      id = R.id.winInfoRow;
      MissionInfoRowView winInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (winInfoRow == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of the root cannot fail here,
      // because the same cast already succeeded above.
      return new HistoryMissionItemViewBinding((CardView) rootView, actionLabel, additionalInfoRow,
          aliasTextView, cardLinearLayout, completedInfoRow, missionTitleTextView, qualityLabel,
          refundInfoRow, transferredLabel, typeMissionBackground, typeMissionImageView,
          typeMissionTextView, typeMissionlayout, visitedInfoRow, winInfoRow);
    }
    // Example: if only winInfoRow is absent, every earlier lookup passes and id is
    // R.id.winInfoRow. The message then ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
