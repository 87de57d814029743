/*
 * Gives typed access to the views of the history_mission_detail_item_view layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and hand its root to bind. bind looks
 * up each required child by ID, stops at the first one that is absent and throws, and otherwise
 * builds the binding through the private constructor. The same root object is returned by getRoot
 * and held in cardLinearLayout.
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

public final class HistoryMissionDetailItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind fills it by casting the root itself, not by an ID
   * lookup.
   */
  @NonNull
  public final LinearLayout cardLinearLayout;

  @NonNull
  public final TextView groupTextView;

  @NonNull
  public final ImageView iconDetail;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final LinearLayout typeMissionBackground;

  private HistoryMissionDetailItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardLinearLayout, @NonNull TextView groupTextView,
      @NonNull ImageView iconDetail, @NonNull TextView messageTextView,
      @NonNull TextView nameTextView, @NonNull LinearLayout typeMissionBackground) {
    this.rootView = rootView;
    this.cardLinearLayout = cardLinearLayout;
    this.groupTextView = groupTextView;
    this.iconDetail = iconDetail;
    this.messageTextView = messageTextView;
    this.nameTextView = nameTextView;
    this.typeMissionBackground = typeMissionBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMissionDetailItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMissionDetailItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done below with addView. If
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.history_mission_detail_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMissionDetailItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout cardLinearLayout = (LinearLayout) rootView;

      // Lookups run in a fixed order and id always holds the ID being tested. When several
      // children are absent, the error names the first one, e.g. groupTextView rather than
      // iconDetail.
      id = R.id.groupTextView;
      TextView groupTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTextView == null) {
        break missingId;
      }

      id = R.id.iconDetail;
      ImageView iconDetail = ViewBindings.findChildViewById(rootView, id);
      if (iconDetail == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.typeMissionBackground;
      LinearLayout typeMissionBackground = ViewBindings.findChildViewById(rootView, id);
      if (typeMissionBackground == null) {
        break missingId;
      }

      return new HistoryMissionDetailItemViewBinding((LinearLayout) rootView, cardLinearLayout,
          groupTextView, iconDetail, messageTextView, nameTextView, typeMissionBackground);
    }
    // Reached only by a break. It turns the numeric ID of the failed lookup into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
