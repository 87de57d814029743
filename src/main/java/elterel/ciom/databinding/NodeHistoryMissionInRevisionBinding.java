/*
 * Keeps direct references to the views of the node_history_mission_in_revision layout, so callers
 * can fill the card without repeated lookups. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind finds every required child by ID and hands them all to
 * the private constructor. If any child is missing, bind throws a NullPointerException naming that
 * ID, so a built instance never has a null field. The root must be a CardView, and that same card
 * is both returned by getRoot and stored in cardHistoryMissionInRevision.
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
 * Binding per layout [node_history_mission_in_revision.xml],
 * è una delle parti in cui è suddiviso l'interfaccia grafica dell'applicazione.
 */
public final class NodeHistoryMissionInRevisionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind passes the one root, cast to CardView, for
   * both; setting properties through either reference changes the same card.
   */
  @NonNull
  public final CardView cardHistoryMissionInRevision;

  @NonNull
  public final ConstraintLayout constraintLayout2InRevision;

  @NonNull
  public final ConstraintLayout cttt;

  @NonNull
  public final ImageView imgMissionTypeInRevision;

  @NonNull
  public final LinearLayout lyMissionStatusInRevision;

  /**
   * Typed as a plain View, so the layout may use any view class under this ID without breaking
   * bind.
   */
  @NonNull
  public final View lySeparatorInRevision;

  @NonNull
  public final TextView txtCompanyNameInRevision;

  @NonNull
  public final TextView txtRepetitionNameInRevision;

  @NonNull
  public final TextView txtSendedINInRevision;

  @NonNull
  public final TextView txtStatusInRevision;

  private NodeHistoryMissionInRevisionBinding(@NonNull CardView rootView,
      @NonNull CardView cardHistoryMissionInRevision,
      @NonNull ConstraintLayout constraintLayout2InRevision, @NonNull ConstraintLayout cttt,
      @NonNull ImageView imgMissionTypeInRevision, @NonNull LinearLayout lyMissionStatusInRevision,
      @NonNull View lySeparatorInRevision, @NonNull TextView txtCompanyNameInRevision,
      @NonNull TextView txtRepetitionNameInRevision, @NonNull TextView txtSendedINInRevision,
      @NonNull TextView txtStatusInRevision) {
    this.rootView = rootView;
    this.cardHistoryMissionInRevision = cardHistoryMissionInRevision;
    this.constraintLayout2InRevision = constraintLayout2InRevision;
    this.cttt = cttt;
    this.imgMissionTypeInRevision = imgMissionTypeInRevision;
    this.lyMissionStatusInRevision = lyMissionStatusInRevision;
    this.lySeparatorInRevision = lySeparatorInRevision;
    this.txtCompanyNameInRevision = txtCompanyNameInRevision;
    this.txtRepetitionNameInRevision = txtRepetitionNameInRevision;
    this.txtSendedINInRevision = txtSendedINInRevision;
    this.txtStatusInRevision = txtStatusInRevision;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NodeHistoryMissionInRevisionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout parameters from its XML, and the
    // result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodeHistoryMissionInRevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach always false lets the inflater build layout parameters that suit
    // the parent, while attaching is left to the explicit addView below; attachToParent true with
    // a null parent fails at that addView.
    View root = inflater.inflate(R.layout.node_history_mission_in_revision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NodeHistoryMissionInRevisionBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw, with id still holding the ID that was not found.
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView fails with
      // ClassCastException instead of the missing-view message.
      CardView cardHistoryMissionInRevision = (CardView) rootView;

      id = R.id.constraintLayout2InRevision;
      // This yields null when no view with this ID exists below the root; the result is cast to
      // the declared type, so a view of another class fails here with ClassCastException.
      ConstraintLayout constraintLayout2InRevision = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2InRevision == null) {
        break missingId;
      }

      id = R.id.cttt;
      ConstraintLayout cttt = ViewBindings.findChildViewById(rootView, id);
      if (cttt == null) {
        break missingId;
      }

      id = R.id.imgMissionTypeInRevision;
      ImageView imgMissionTypeInRevision = ViewBindings.findChildViewById(rootView, id);
      if (imgMissionTypeInRevision == null) {
        break missingId;
      }

      id = R.id.lyMissionStatusInRevision;
      LinearLayout lyMissionStatusInRevision = ViewBindings.findChildViewById(rootView, id);
      if (lyMissionStatusInRevision == null) {
        break missingId;
      }

      id = R.id.lySeparatorInRevision;
      View lySeparatorInRevision = ViewBindings.findChildViewById(rootView, id);
      if (lySeparatorInRevision == null) {
        break missingId;
      }

      id = R.id.txtCompanyNameInRevision;
      TextView txtCompanyNameInRevision = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyNameInRevision == null) {
        break missingId;
      }

      id = R.id.txtRepetitionNameInRevision;
      TextView txtRepetitionNameInRevision = ViewBindings.findChildViewById(rootView, id);
      if (txtRepetitionNameInRevision == null) {
        break missingId;
      }

      id = R.id.txtSendedINInRevision;
      TextView txtSendedINInRevision = ViewBindings.findChildViewById(rootView, id);
      if (txtSendedINInRevision == null) {
        break missingId;
      }

      id = R.id.txtStatusInRevision;
      TextView txtStatusInRevision = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusInRevision == null) {
        break missingId;
      }

      return new NodeHistoryMissionInRevisionBinding((CardView) rootView,
          cardHistoryMissionInRevision, constraintLayout2InRevision, cttt,
          imgMissionTypeInRevision, lyMissionStatusInRevision, lySeparatorInRevision,
          txtCompanyNameInRevision, txtRepetitionNameInRevision, txtSendedINInRevision,
          txtStatusInRevision);
    }
    // Turns the ID of the first missing view into its resource name for the message; since lookups
    // run in the order above, a layout lacking both txtCompanyNameInRevision and
    // txtStatusInRevision reports only txtCompanyNameInRevision.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
