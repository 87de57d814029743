/*
 * Holds typed references to the views of the dialog_filter layout: an apply button, a close icon,
 * two radio buttons, a range spinner, several text views and two linear layouts. Both inflate
 * overloads end in bind, and callers can also call bind directly on a root they already inflated.
 * bind resolves every child by ID and only then calls the private constructor. All references are
 * final and set once, and getRoot hands back the RelativeLayout at the top of the hierarchy.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApplyOK;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView messagelectura;

  @NonNull
  public final TextView meterserial;

  @NonNull
  public final LinearLayout orden;

  @NonNull
  public final RadioButton radioDistance;

  @NonNull
  public final RadioButton radioExpirate;

  @NonNull
  public final Spinner spnRange;

  @NonNull
  public final TextView titlemessageDialog;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * exists in the layout.
   */
  private DialogFilterBinding(@NonNull RelativeLayout rootView, @NonNull Button btnApplyOK,
      @NonNull ImageView imgClose, @NonNull LinearLayout linearLayout4,
      @NonNull TextView messagelectura, @NonNull TextView meterserial, @NonNull LinearLayout orden,
      @NonNull RadioButton radioDistance, @NonNull RadioButton radioExpirate,
      @NonNull Spinner spnRange, @NonNull TextView titlemessageDialog) {
    this.rootView = rootView;
    this.btnApplyOK = btnApplyOK;
    this.imgClose = imgClose;
    this.linearLayout4 = linearLayout4;
    this.messagelectura = messagelectura;
    this.meterserial = meterserial;
    this.orden = orden;
    this.radioDistance = radioDistance;
    this.radioExpirate = radioExpirate;
    this.spnRange = spnRange;
    this.titlemessageDialog = titlemessageDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and comes back detached;
    // the caller places it, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit that container. Passing false
    // keeps the returned view the layout root rather than the parent, and attaching is done below.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the error
    // code below with id still set to the ID just tried. For example, if btn_applyOK and imgClose
    // resolve but linearLayout4 does not, id is R.id.linearLayout4 on exit.
    missingId: {
      id = R.id.btn_applyOK;
      Button btnApplyOK = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyOK == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.messagelectura;
      TextView messagelectura = ViewBindings.findChildViewById(rootView, id);
      if (messagelectura == null) {
        break missingId;
      }

      id = R.id.meterserial;
      TextView meterserial = ViewBindings.findChildViewById(rootView, id);
      if (meterserial == null) {
        break missingId;
      }

      id = R.id.orden;
      LinearLayout orden = ViewBindings.findChildViewById(rootView, id);
      if (orden == null) {
        break missingId;
      }

      id = R.id.radio_distance;
      RadioButton radioDistance = ViewBindings.findChildViewById(rootView, id);
      if (radioDistance == null) {
        break missingId;
      }

      id = R.id.radio_expirate;
      RadioButton radioExpirate = ViewBindings.findChildViewById(rootView, id);
      if (radioExpirate == null) {
        break missingId;
      }

      id = R.id.spnRange;
      Spinner spnRange = ViewBindings.findChildViewById(rootView, id);
      if (spnRange == null) {
        break missingId;
      }

      id = R.id.titlemessageDialog;
      TextView titlemessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (titlemessageDialog == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the
      // supplied root is not a RelativeLayout.
      return new DialogFilterBinding((RelativeLayout) rootView, btnApplyOK, imgClose, linearLayout4,
          messagelectura, meterserial, orden, radioDistance, radioExpirate, spnRange,
          titlemessageDialog);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the exception
    // message names the absent element rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
