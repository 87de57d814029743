/*
 * Holds typed references to the views of the node_history_mission layout, whose root is a
 * ConstraintLayout with a CardView, cardHistory, inside it, so callers can reach each text, image
 * and layout view directly. Both inflate overloads end in bind. bind looks up every required view
 * in a fixed order and only then calls the private constructor, so each field of a built binding
 * refers to a real view. If any lookup fails, bind throws with the resource name of the first
 * missing id. Unlike NodeHistoryMissionApprovedBinding, the card here is a child found by id, and
 * the root is cast only at the end.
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

public final class NodeHistoryMissionBinding implements ViewBinding {
  /**
   * This is the ConstraintLayout passed to bind and returned by getRoot. It is never the same view
   * as cardHistory, because cardHistory is found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The card is looked up by id beneath the root, so the layout must contain a descendant with the
   * id cardHistory, or bind throws.
   */
  @NonNull
  public final CardView cardHistory;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imgMissionType;

  @NonNull
  public final LinearLayout lyMissionStatus;

  @NonNull
  public final LinearLayout lySeparator;

  @NonNull
  public final LinearLayout lytCalification;

  /**
   * start1 through start5 are bound from the ids start_1 through start_5, in that order.
   */
  @NonNull
  public final ImageView start1;

  @NonNull
  public final ImageView start2;

  @NonNull
  public final ImageView start3;

  @NonNull
  public final ImageView start4;

  @NonNull
  public final ImageView start5;

  @NonNull
  public final TextView txtCalification;

  @NonNull
  public final TextView txtCompanyName;

  @NonNull
  public final TextView txtCompletedIN;

  @NonNull
  public final TextView txtCorrectsGoals;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtPartials;

  @NonNull
  public final TextView txtPenalties;

  @NonNull
  public final TextView txtRefusedIN;

  @NonNull
  public final TextView txtRefuses;

  @NonNull
  public final TextView txtRepetitionName;

  @NonNull
  public final TextView txtSendedIN;

  @NonNull
  public final TextView txtStatus;

  /**
   * Only bind calls this constructor, passing arguments in the same order as these parameters.
   * Many parameters share a type, so a swapped argument would still compile and bind the wrong
   * view.
   */
  private NodeHistoryMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardHistory, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageView imgMissionType, @NonNull LinearLayout lyMissionStatus,
      @NonNull LinearLayout lySeparator, @NonNull LinearLayout lytCalification,
      @NonNull ImageView start1, @NonNull ImageView start2, @NonNull ImageView start3,
      @NonNull ImageView start4, @NonNull ImageView start5, @NonNull TextView txtCalification,
      @NonNull TextView txtCompanyName, @NonNull TextView txtCompletedIN,
      @NonNull TextView txtCorrectsGoals, @NonNull TextView txtError,
      @NonNull TextView txtPartials, @NonNull TextView txtPenalties,
      @NonNull TextView txtRefusedIN, @NonNull TextView txtRefuses,
      @NonNull TextView txtRepetitionName, @NonNull TextView txtSendedIN,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.cardHistory = cardHistory;
    this.constraintLayout2 = constraintLayout2;
    this.imgMissionType = imgMissionType;
    this.lyMissionStatus = lyMissionStatus;
    this.lySeparator = lySeparator;
    this.lytCalification = lytCalification;
    this.start1 = start1;
    this.start2 = start2;
    this.start3 = start3;
    this.start4 = start4;
    this.start5 = start5;
    this.txtCalification = txtCalification;
    this.txtCompanyName = txtCompanyName;
    this.txtCompletedIN = txtCompletedIN;
    this.txtCorrectsGoals = txtCorrectsGoals;
    this.txtError = txtError;
    this.txtPartials = txtPartials;
    this.txtPenalties = txtPenalties;
    this.txtRefusedIN = txtRefusedIN;
    this.txtRefuses = txtRefuses;
    this.txtRepetitionName = txtRepetitionName;
    this.txtSendedIN = txtSendedIN;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, not the card inside it.
    return rootView;
  }

  @NonNull
  public static NodeHistoryMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodeHistoryMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching, so root always names the layout's own
    // root, which is what bind needs. The attach is then done by hand below, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.node_history_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing view throws after the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static NodeHistoryMissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it equal to the first missing view's id. The
    // order of the lookups therefore decides which view is reported when several are absent.
    missingId: {
      // findChildViewById searches the root's children and their descendants, never the root
      // itself.
      id = R.id.cardHistory;
      CardView cardHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardHistory == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imgMissionType;
      ImageView imgMissionType = ViewBindings.findChildViewById(rootView, id);
      if (imgMissionType == null) {
        break missingId;
      }

      id = R.id.lyMissionStatus;
      LinearLayout lyMissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (lyMissionStatus == null) {
        break missingId;
      }

      id = R.id.lySeparator;
      LinearLayout lySeparator = ViewBindings.findChildViewById(rootView, id);
      if (lySeparator == null) {
        break missingId;
      }

      id = R.id.lytCalification;
      LinearLayout lytCalification = ViewBindings.findChildViewById(rootView, id);
      if (lytCalification == null) {
        break missingId;
      }

      id = R.id.start_1;
      ImageView start1 = ViewBindings.findChildViewById(rootView, id);
      if (start1 == null) {
        break missingId;
      }

      id = R.id.start_2;
      ImageView start2 = ViewBindings.findChildViewById(rootView, id);
      if (start2 == null) {
        break missingId;
      }

      id = R.id.start_3;
      ImageView start3 = ViewBindings.findChildViewById(rootView, id);
      if (start3 == null) {
        break missingId;
      }

      id = R.id.start_4;
      ImageView start4 = ViewBindings.findChildViewById(rootView, id);
      if (start4 == null) {
        break missingId;
      }

      id = R.id.start_5;
      ImageView start5 = ViewBindings.findChildViewById(rootView, id);
      if (start5 == null) {
        break missingId;
      }

      id = R.id.txtCalification;
      TextView txtCalification = ViewBindings.findChildViewById(rootView, id);
      if (txtCalification == null) {
        break missingId;
      }

      id = R.id.txtCompanyName;
      TextView txtCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyName == null) {
        break missingId;
      }

      id = R.id.txtCompletedIN;
      TextView txtCompletedIN = ViewBindings.findChildViewById(rootView, id);
      if (txtCompletedIN == null) {
        break missingId;
      }

      id = R.id.txtCorrectsGoals;
      TextView txtCorrectsGoals = ViewBindings.findChildViewById(rootView, id);
      if (txtCorrectsGoals == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtPartials;
      TextView txtPartials = ViewBindings.findChildViewById(rootView, id);
      if (txtPartials == null) {
        break missingId;
      }

      id = R.id.txtPenalties;
      TextView txtPenalties = ViewBindings.findChildViewById(rootView, id);
      if (txtPenalties == null) {
        break missingId;
      }

      id = R.id.txtRefusedIN;
      TextView txtRefusedIN = ViewBindings.findChildViewById(rootView, id);
      if (txtRefusedIN == null) {
        break missingId;
      }

      id = R.id.txtRefuses;
      TextView txtRefuses = ViewBindings.findChildViewById(rootView, id);
      if (txtRefuses == null) {
        break missingId;
      }

      id = R.id.txtRepetitionName;
      TextView txtRepetitionName = ViewBindings.findChildViewById(rootView, id);
      if (txtRepetitionName == null) {
        break missingId;
      }

      id = R.id.txtSendedIN;
      TextView txtSendedIN = ViewBindings.findChildViewById(rootView, id);
      if (txtSendedIN == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The root cast comes only after all lookups succeed. So with a root that is not a
      // ConstraintLayout, every lookup still runs before the ClassCastException.
      return new NodeHistoryMissionBinding((ConstraintLayout) rootView, cardHistory,
          constraintLayout2, imgMissionType, lyMissionStatus, lySeparator, lytCalification, start1,
          start2, start3, start4, start5, txtCalification, txtCompanyName, txtCompletedIN,
          txtCorrectsGoals, txtError, txtPartials, txtPenalties, txtRefusedIN, txtRefuses,
          txtRepetitionName, txtSendedIN, txtStatus);
    }
    // Example: with every earlier view present but no view with the id txtRefusedIN, id is
    // R.id.txtRefusedIN here. The message then ends with that id's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
