/*
 * Gives typed access to the views of the node_history_mission_rejected layout: a CardView root
 * with two ConstraintLayouts, an ImageView, two LinearLayouts and five TextViews. Callers either
 * inflate the layout through one of the inflate overloads or pass an already inflated root to
 * bind. Both paths end in bind, which checks each child in a fixed order and builds the instance
 * only when all ten are present. The card root itself is stored twice, as rootView and as
 * cardHistoryMissionRejected.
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

/**
 * Binding per layout [node_history_mission_rejected.xml],
 * è una delle parti in cui è suddiviso l'interfaccia grafica dell'applicazione.
 */
public final class NodeHistoryMissionRejectedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by ID: bind stores the root card here, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final CardView cardHistoryMissionRejected;

  @NonNull
  public final ConstraintLayout ccrrrr;

  @NonNull
  public final ConstraintLayout constraintLayout2Rejected;

  @NonNull
  public final ImageView imgMissionTypeRejected;

  @NonNull
  public final LinearLayout lyMissionStatusRejected;

  /**
   * Unlike the in-revision card, whose separator is a plain View, this one must be a LinearLayout
   * or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout lySeparatorRejected;

  @NonNull
  public final TextView txtCompanyNameRejected;

  /**
   * Bound from the ID of the same name, so that ID must exist in this layout or every bind fails.
   */
  @NonNull
  public final TextView txtRefusedINApproved;

  @NonNull
  public final TextView txtRepetitionNameRejected;

  @NonNull
  public final TextView txtSendedINRejected;

  @NonNull
  public final TextView txtStatusRejected;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded; it only stores
   * the references.
   */
  private NodeHistoryMissionRejectedBinding(@NonNull CardView rootView,
      @NonNull CardView cardHistoryMissionRejected, @NonNull ConstraintLayout ccrrrr,
      @NonNull ConstraintLayout constraintLayout2Rejected, @NonNull ImageView imgMissionTypeRejected,
      @NonNull LinearLayout lyMissionStatusRejected, @NonNull LinearLayout lySeparatorRejected,
      @NonNull TextView txtCompanyNameRejected, @NonNull TextView txtRefusedINApproved,
      @NonNull TextView txtRepetitionNameRejected, @NonNull TextView txtSendedINRejected,
      @NonNull TextView txtStatusRejected) {
    this.rootView = rootView;
    this.cardHistoryMissionRejected = cardHistoryMissionRejected;
    this.ccrrrr = ccrrrr;
    this.constraintLayout2Rejected = constraintLayout2Rejected;
    this.imgMissionTypeRejected = imgMissionTypeRejected;
    this.lyMissionStatusRejected = lyMissionStatusRejected;
    this.lySeparatorRejected = lySeparatorRejected;
    this.txtCompanyNameRejected = txtCompanyNameRejected;
    this.txtRefusedINApproved = txtRefusedINApproved;
    this.txtRepetitionNameRejected = txtRepetitionNameRejected;
    this.txtSendedINRejected = txtSendedINRejected;
    this.txtStatusRejected = txtStatusRejected;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NodeHistoryMissionRejectedBinding inflate(@NonNull LayoutInflater inflater) {
    // The convenience form for callers without a parent: the root is neither attached nor given
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodeHistoryMissionRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so bind always receives the
    // layout's own root rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.node_history_mission_rejected, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with attachToParent true and parent null, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NodeHistoryMissionRejectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so passing a view that is not a CardView fails with
      // ClassCastException before any child is checked.
      CardView cardHistoryMissionRejected = (CardView) rootView;

      id = R.id.ccrrrr;
      // Each lookup stores its ID in id before searching, so a null result can break out with the
      // exact ID that was missing.
      ConstraintLayout ccrrrr = ViewBindings.findChildViewById(rootView, id);
      if (ccrrrr == null) {
        break missingId;
      }

      id = R.id.constraintLayout2Rejected;
      ConstraintLayout constraintLayout2Rejected = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2Rejected == null) {
        break missingId;
      }

      id = R.id.imgMissionTypeRejected;
      ImageView imgMissionTypeRejected = ViewBindings.findChildViewById(rootView, id);
      if (imgMissionTypeRejected == null) {
        break missingId;
      }

      id = R.id.lyMissionStatusRejected;
      LinearLayout lyMissionStatusRejected = ViewBindings.findChildViewById(rootView, id);
      if (lyMissionStatusRejected == null) {
        break missingId;
      }

      id = R.id.lySeparatorRejected;
      LinearLayout lySeparatorRejected = ViewBindings.findChildViewById(rootView, id);
      if (lySeparatorRejected == null) {
        break missingId;
      }

      id = R.id.txtCompanyNameRejected;
      TextView txtCompanyNameRejected = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyNameRejected == null) {
        break missingId;
      }

      id = R.id.txtRefusedINApproved;
      TextView txtRefusedINApproved = ViewBindings.findChildViewById(rootView, id);
      if (txtRefusedINApproved == null) {
        break missingId;
      }

      id = R.id.txtRepetitionNameRejected;
      TextView txtRepetitionNameRejected = ViewBindings.findChildViewById(rootView, id);
      if (txtRepetitionNameRejected == null) {
        break missingId;
      }

      id = R.id.txtSendedINRejected;
      TextView txtSendedINRejected = ViewBindings.findChildViewById(rootView, id);
      if (txtSendedINRejected == null) {
        break missingId;
      }

      id = R.id.txtStatusRejected;
      TextView txtStatusRejected = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusRejected == null) {
        break missingId;
      }

      return new NodeHistoryMissionRejectedBinding((CardView) rootView, cardHistoryMissionRejected,
          ccrrrr, constraintLayout2Rejected, imgMissionTypeRejected, lyMissionStatusRejected,
          lySeparatorRejected, txtCompanyNameRejected, txtRefusedINApproved,
          txtRepetitionNameRejected, txtSendedINRejected, txtStatusRejected);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name.
    // For example, a layout missing ccrrrr produces a message naming the ccrrrr ID, because that
    // lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
