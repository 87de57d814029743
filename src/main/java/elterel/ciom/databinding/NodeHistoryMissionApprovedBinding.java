/*
 * Holds typed references to the views of the node_history_mission_approved layout, whose root is a
 * CardView, so callers can fill its text, image and layout views without looking each one up. Both
 * inflate overloads end in bind. bind resolves every required view in a fixed order and throws at
 * the first one missing; otherwise it calls the private constructor. So an instance exists only
 * when every field refers to a real view. The binding keeps no other state, and getRoot hands back
 * the card so it can be placed in a view hierarchy.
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

public final class NodeHistoryMissionApprovedBinding implements ViewBinding {
  /**
   * This is the same object as cardHistoryMissionApproved, because bind takes both from the single
   * root view it is given.
   */
  @NonNull
  private final CardView rootView;

  /**
   * This field is not found by id: bind casts the root itself to CardView. So this field and
   * getRoot() always hold one instance, and the id given to the card in the layout plays no part
   * in binding it.
   */
  @NonNull
  public final CardView cardHistoryMissionApproved;

  @NonNull
  public final ConstraintLayout constraintLayout2Approved;

  @NonNull
  public final ImageView imgMissionTypeApproved;

  @NonNull
  public final LinearLayout lyMissionStatusApproved;

  @NonNull
  public final LinearLayout lySeparatorApproved;

  @NonNull
  public final LinearLayout lytCalificationApproved;

  /**
   * okk, okk2, okk3 and okokww are four separate LinearLayouts. Each is required under its own id
   * of the same name, and each is checked in that order in bind.
   */
  @NonNull
  public final LinearLayout okk;

  @NonNull
  public final LinearLayout okk2;

  @NonNull
  public final LinearLayout okk3;

  @NonNull
  public final LinearLayout okokww;

  /**
   * start1Approved through start5Approved are bound from the ids start_1_Approved through
   * start_5_Approved, in that order; the field names only drop the underscores.
   */
  @NonNull
  public final ImageView start1Approved;

  @NonNull
  public final ImageView start2Approved;

  @NonNull
  public final ImageView start3Approved;

  @NonNull
  public final ImageView start4Approved;

  @NonNull
  public final ImageView start5Approved;

  @NonNull
  public final TextView txtCalificationApproved;

  @NonNull
  public final TextView txtCompanyNameApproved;

  @NonNull
  public final TextView txtCompletedINApproved;

  @NonNull
  public final TextView txtCorrectsGoalsApproved;

  @NonNull
  public final TextView txtErrorApproved;

  @NonNull
  public final TextView txtPartialsApproved;

  @NonNull
  public final TextView txtPenaltiesApproved;

  @NonNull
  public final TextView txtRefusedINApproved;

  @NonNull
  public final TextView txtRefusesApproved;

  @NonNull
  public final TextView txtRepetitionNameApproved;

  @NonNull
  public final TextView txtSendedINApproved;

  @NonNull
  public final TextView txtStatusApproved;

  /**
   * The constructor is private, so the only instances are the ones bind builds after every lookup
   * has succeeded. Many parameters share a type, so a swapped argument in the call from bind would
   * still compile and silently bind the wrong view.
   */
  private NodeHistoryMissionApprovedBinding(@NonNull CardView rootView,
      @NonNull CardView cardHistoryMissionApproved,
      @NonNull ConstraintLayout constraintLayout2Approved,
      @NonNull ImageView imgMissionTypeApproved, @NonNull LinearLayout lyMissionStatusApproved,
      @NonNull LinearLayout lySeparatorApproved, @NonNull LinearLayout lytCalificationApproved,
      @NonNull LinearLayout okk, @NonNull LinearLayout okk2, @NonNull LinearLayout okk3,
      @NonNull LinearLayout okokww, @NonNull ImageView start1Approved,
      @NonNull ImageView start2Approved, @NonNull ImageView start3Approved,
      @NonNull ImageView start4Approved, @NonNull ImageView start5Approved,
      @NonNull TextView txtCalificationApproved, @NonNull TextView txtCompanyNameApproved,
      @NonNull TextView txtCompletedINApproved, @NonNull TextView txtCorrectsGoalsApproved,
      @NonNull TextView txtErrorApproved, @NonNull TextView txtPartialsApproved,
      @NonNull TextView txtPenaltiesApproved, @NonNull TextView txtRefusedINApproved,
      @NonNull TextView txtRefusesApproved, @NonNull TextView txtRepetitionNameApproved,
      @NonNull TextView txtSendedINApproved, @NonNull TextView txtStatusApproved) {
    this.rootView = rootView;
    this.cardHistoryMissionApproved = cardHistoryMissionApproved;
    this.constraintLayout2Approved = constraintLayout2Approved;
    this.imgMissionTypeApproved = imgMissionTypeApproved;
    this.lyMissionStatusApproved = lyMissionStatusApproved;
    this.lySeparatorApproved = lySeparatorApproved;
    this.lytCalificationApproved = lytCalificationApproved;
    this.okk = okk;
    this.okk2 = okk2;
    this.okk3 = okk3;
    this.okokww = okokww;
    this.start1Approved = start1Approved;
    this.start2Approved = start2Approved;
    this.start3Approved = start3Approved;
    this.start4Approved = start4Approved;
    this.start5Approved = start5Approved;
    this.txtCalificationApproved = txtCalificationApproved;
    this.txtCompanyNameApproved = txtCompanyNameApproved;
    this.txtCompletedINApproved = txtCompletedINApproved;
    this.txtCorrectsGoalsApproved = txtCorrectsGoalsApproved;
    this.txtErrorApproved = txtErrorApproved;
    this.txtPartialsApproved = txtPartialsApproved;
    this.txtPenaltiesApproved = txtPenaltiesApproved;
    this.txtRefusedINApproved = txtRefusedINApproved;
    this.txtRefusesApproved = txtRefusesApproved;
    this.txtRepetitionNameApproved = txtRepetitionNameApproved;
    this.txtSendedINApproved = txtSendedINApproved;
    this.txtStatusApproved = txtStatusApproved;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView passed to bind, which is the same view held in
    // cardHistoryMissionApproved.
    return rootView;
  }

  @NonNull
  public static NodeHistoryMissionApprovedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater creates no layout parameters from a container for the root
    // and attaches it nowhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodeHistoryMissionApprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so inflate returns the layout's own
    // root rather than the parent, and that root is what bind expects. A non-null parent still
    // lets the inflater build suitable layout parameters for the root.
    View root = inflater.inflate(R.layout.node_history_mission_approved, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, this call goes to
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static NodeHistoryMissionApprovedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before the search. When a null check breaks out of this
    // labeled block, id still holds the id of the first missing view, and the code after the block
    // reports it. The return inside the block is the only path that avoids that throw.
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException instead of the missing-view message.
      CardView cardHistoryMissionApproved = (CardView) rootView;

      id = R.id.constraintLayout2Approved;
      // ViewBindings.findChildViewById searches the root's children and their descendants but
      // never the root itself. That is why the card is taken by cast above rather than by id.
      ConstraintLayout constraintLayout2Approved = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2Approved == null) {
        break missingId;
      }

      id = R.id.imgMissionTypeApproved;
      ImageView imgMissionTypeApproved = ViewBindings.findChildViewById(rootView, id);
      if (imgMissionTypeApproved == null) {
        break missingId;
      }

      id = R.id.lyMissionStatusApproved;
      LinearLayout lyMissionStatusApproved = ViewBindings.findChildViewById(rootView, id);
      if (lyMissionStatusApproved == null) {
        break missingId;
      }

      id = R.id.lySeparatorApproved;
      LinearLayout lySeparatorApproved = ViewBindings.findChildViewById(rootView, id);
      if (lySeparatorApproved == null) {
        break missingId;
      }

      id = R.id.lytCalificationApproved;
      LinearLayout lytCalificationApproved = ViewBindings.findChildViewById(rootView, id);
      if (lytCalificationApproved == null) {
        break missingId;
      }

      id = R.id.okk;
      LinearLayout okk = ViewBindings.findChildViewById(rootView, id);
      if (okk == null) {
        break missingId;
      }

      id = R.id.okk2;
      LinearLayout okk2 = ViewBindings.findChildViewById(rootView, id);
      if (okk2 == null) {
        break missingId;
      }

      id = R.id.okk3;
      LinearLayout okk3 = ViewBindings.findChildViewById(rootView, id);
      if (okk3 == null) {
        break missingId;
      }

      id = R.id.okokww;
      LinearLayout okokww = ViewBindings.findChildViewById(rootView, id);
      if (okokww == null) {
        break missingId;
      }

      id = R.id.start_1_Approved;
      ImageView start1Approved = ViewBindings.findChildViewById(rootView, id);
      if (start1Approved == null) {
        break missingId;
      }

      id = R.id.start_2_Approved;
      ImageView start2Approved = ViewBindings.findChildViewById(rootView, id);
      if (start2Approved == null) {
        break missingId;
      }

      id = R.id.start_3_Approved;
      ImageView start3Approved = ViewBindings.findChildViewById(rootView, id);
      if (start3Approved == null) {
        break missingId;
      }

      id = R.id.start_4_Approved;
      ImageView start4Approved = ViewBindings.findChildViewById(rootView, id);
      if (start4Approved == null) {
        break missingId;
      }

      id = R.id.start_5_Approved;
      ImageView start5Approved = ViewBindings.findChildViewById(rootView, id);
      if (start5Approved == null) {
        break missingId;
      }

      id = R.id.txtCalificationApproved;
      TextView txtCalificationApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtCalificationApproved == null) {
        break missingId;
      }

      id = R.id.txtCompanyNameApproved;
      TextView txtCompanyNameApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyNameApproved == null) {
        break missingId;
      }

      id = R.id.txtCompletedINApproved;
      TextView txtCompletedINApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtCompletedINApproved == null) {
        break missingId;
      }

      id = R.id.txtCorrectsGoalsApproved;
      TextView txtCorrectsGoalsApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtCorrectsGoalsApproved == null) {
        break missingId;
      }

      id = R.id.txtErrorApproved;
      TextView txtErrorApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorApproved == null) {
        break missingId;
      }

      id = R.id.txtPartialsApproved;
      TextView txtPartialsApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtPartialsApproved == null) {
        break missingId;
      }

      id = R.id.txtPenaltiesApproved;
      TextView txtPenaltiesApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtPenaltiesApproved == null) {
        break missingId;
      }

      id = R.id.txtRefusedINApproved;
      TextView txtRefusedINApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtRefusedINApproved == null) {
        break missingId;
      }

      id = R.id.txtRefusesApproved;
      TextView txtRefusesApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtRefusesApproved == null) {
        break missingId;
      }

      id = R.id.txtRepetitionNameApproved;
      TextView txtRepetitionNameApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtRepetitionNameApproved == null) {
        break missingId;
      }

      id = R.id.txtSendedINApproved;
      TextView txtSendedINApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtSendedINApproved == null) {
        break missingId;
      }

      id = R.id.txtStatusApproved;
      TextView txtStatusApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusApproved == null) {
        break missingId;
      }

      return new NodeHistoryMissionApprovedBinding((CardView) rootView, cardHistoryMissionApproved,
          constraintLayout2Approved, imgMissionTypeApproved, lyMissionStatusApproved,
          lySeparatorApproved, lytCalificationApproved, okk, okk2, okk3, okokww, start1Approved,
          start2Approved, start3Approved, start4Approved, start5Approved, txtCalificationApproved,
          txtCompanyNameApproved, txtCompletedINApproved, txtCorrectsGoalsApproved, txtErrorApproved,
          txtPartialsApproved, txtPenaltiesApproved, txtRefusedINApproved, txtRefusesApproved,
          txtRepetitionNameApproved, txtSendedINApproved, txtStatusApproved);
    }
    // Example: if every view up to txtPartialsApproved is present but txtPenaltiesApproved is
    // absent, the block breaks with id equal to R.id.txtPenaltiesApproved. getResourceName then
    // turns that id into a package:type/entry name for the message. Later lookups are never tried,
    // so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned; a layout that lacks any required view always ends
    // in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
