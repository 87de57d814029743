/*
 * Binds the observations_dialog layout, a CardView holding an ImageView, two TextViews, an
 * EditText and a MaterialButton. Callers get an instance from inflate or bind and reach each child
 * through its public field. bind refuses to build the instance unless all five children exist, and
 * throws with the first missing ID.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.button.MaterialButton;

/**
 * Binding per layout [observations_dialog.xml],
 * è una delle parti in cui è suddiviso l'interfaccia grafica dell'applicazione.
 */
public final class ObservationsDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView messageDialog;

  /**
   * An EditText, so the layout must declare EditText or a subclass under observationsInput for
   * bind to succeed.
   */
  @NonNull
  public final EditText observationsInput;

  /**
   * Typed as MaterialButton from the Material Components library, so a plain Button under okButton
   * would fail the cast in bind.
   */
  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextView titleDialog;

  private ObservationsDialogBinding(@NonNull CardView rootView, @NonNull ImageView closeButton,
      @NonNull TextView messageDialog, @NonNull EditText observationsInput,
      @NonNull MaterialButton okButton, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.messageDialog = messageDialog;
    this.observationsInput = observationsInput;
    this.okButton = okButton;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ObservationsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached card whose root has no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObservationsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.observations_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObservationsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order closeButton, messageDialog, observationsInput, okButton,
      // titleDialog; the first null breaks out with its ID kept in id.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.messageDialog;
      TextView messageDialog = ViewBindings.findChildViewById(rootView, id);
      if (messageDialog == null) {
        break missingId;
      }

      id = R.id.observationsInput;
      EditText observationsInput = ViewBindings.findChildViewById(rootView, id);
      if (observationsInput == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.titleDialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The CardView cast happens only here, after all five children were found, so a missing
      // child is reported before a wrong root type.
      return new ObservationsDialogBinding((CardView) rootView, closeButton, messageDialog,
          observationsInput, okButton, titleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
