/*
 * Binds the custom_dialog layout, whose root is a CardView, exposing as typed fields its title and
 * message text, three images, a nested CardView, and ok and cancel buttons. The parentless inflate
 * leaves the root without layout params from any container. The three-argument form can add the
 * root to an existing container. bind resolves every child by id and throws NullPointerException
 * naming the first one absent, so a returned binding never has a null field.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.button.MaterialButton;

public final class CustomDialogBinding implements ViewBinding {
  /**
   * The root CardView; iconCardView is a different CardView found inside it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CardView iconCardView;

  @NonNull
  public final ImageView iconDialog;

  @NonNull
  public final ImageView iconRounded;

  @NonNull
  public final TextView messageDialog;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextView titleDialog;

  /**
   * Only bind calls this, after every lookup has succeeded, so the references are stored without
   * checks.
   */
  private CustomDialogBinding(@NonNull CardView rootView, @NonNull MaterialButton cancelButton,
      @NonNull ImageView closeButton, @NonNull CardView iconCardView, @NonNull ImageView iconDialog,
      @NonNull ImageView iconRounded, @NonNull TextView messageDialog,
      @NonNull MaterialButton okButton, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.iconCardView = iconCardView;
    this.iconDialog = iconDialog;
    this.iconRounded = iconRounded;
    this.messageDialog = messageDialog;
    this.okButton = okButton;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind receives the CardView itself; the addView
    // below attaches it when requested.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in field order, starting with cancelButton. Example: if iconRounded is
    // missing, cancelButton through iconDialog are found, and the break happens with id holding
    // R.id.iconRounded. messageDialog, okButton and titleDialog are never searched.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iconCardView;
      CardView iconCardView = ViewBindings.findChildViewById(rootView, id);
      if (iconCardView == null) {
        break missingId;
      }

      id = R.id.iconDialog;
      ImageView iconDialog = ViewBindings.findChildViewById(rootView, id);
      if (iconDialog == null) {
        break missingId;
      }

      id = R.id.iconRounded;
      ImageView iconRounded = ViewBindings.findChildViewById(rootView, id);
      if (iconRounded == null) {
        break missingId;
      }

      id = R.id.messageDialog;
      TextView messageDialog = ViewBindings.findChildViewById(rootView, id);
      if (messageDialog == null) {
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

      // A root of any type other than CardView throws ClassCastException here, even though all
      // children were found.
      return new CustomDialogBinding((CardView) rootView, cancelButton, closeButton, iconCardView,
          iconDialog, iconRounded, messageDialog, okButton, titleDialog);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
