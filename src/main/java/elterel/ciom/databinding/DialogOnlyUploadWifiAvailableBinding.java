/*
 * Binds the only-upload-on-wifi dialog layout, which holds a yes button and a no button beside a
 * description, separator and title. Both inflate overloads create the tree, attach it by hand if
 * requested, and call bind. bind fetches the five children by id, btnNo first and txtTitleHeader
 * last. It either returns a binding with all of them or throws a NullPointerException naming the
 * first missing id.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogOnlyUploadWifiAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final TextView description;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Private and fed only by bind, so the NonNull marks on the six fields hold for every instance.
   */
  private DialogOnlyUploadWifiAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNo, @NonNull TextView btnYes, @NonNull TextView description,
      @NonNull View separator, @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.description = description;
    this.separator = separator;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnlyUploadWifiAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlyUploadWifiAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. An attaching inflate would return parent
    // rather than the dialog root, and bind would then search the wrong tree and cast the parent.
    View root = inflater.inflate(R.layout.dialog_only_upload_wifi_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlyUploadWifiAvailableBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // btnNo is looked up before btnYes, so when both are absent the message names btnNo.
      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      return new DialogOnlyUploadWifiAvailableBinding((ConstraintLayout) rootView, btnNo, btnYes,
          description, separator, txtTitleHeader);
    }
    // The name reads as package:id/entry, for example one ending in id/btnYes when only that
    // button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
