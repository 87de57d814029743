/*
 * Inflates dialog_principal_v2 and binds its two MaterialButtons, two ImageViews, a RelativeLayout
 * and two TextViews under a ConstraintLayout root. Both inflate overloads end in bind, which
 * resolves the seven views by id in declaration order and throws on the first one absent, so a
 * returned binding never holds a null field.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.button.MaterialButton;

public final class DialogPrincipalV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ImageView imgCloseV2;

  @NonNull
  public final ImageView imgSimbol;

  @NonNull
  public final RelativeLayout rltCloseV2;

  @NonNull
  public final TextView txvDetailV2;

  @NonNull
  public final TextView txvTitleV2;

  /**
   * Only bind calls this. btnCancel and btnContinue share a type, as do the two image views and
   * the two text views, so swapped arguments would compile and silently cross the fields.
   */
  private DialogPrincipalV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnContinue,
      @NonNull ImageView imgCloseV2, @NonNull ImageView imgSimbol,
      @NonNull RelativeLayout rltCloseV2, @NonNull TextView txvDetailV2,
      @NonNull TextView txvTitleV2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.imgCloseV2 = imgCloseV2;
    this.imgSimbol = imgSimbol;
    this.rltCloseV2 = rltCloseV2;
    this.txvDetailV2 = txvDetailV2;
    this.txvTitleV2 = txvTitleV2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrincipalV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrincipalV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout's root rather than parent; the parent, if any,
    // still shapes the root's LayoutParams, and attachment is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_principal_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrincipalV2Binding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return. For example, if txvDetailV2 is absent, btnCancel through
    // rltCloseV2 are found, id is left at R.id.txvDetailV2, and the throw names that resource.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.imgCloseV2;
      ImageView imgCloseV2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseV2 == null) {
        break missingId;
      }

      id = R.id.imgSimbol;
      ImageView imgSimbol = ViewBindings.findChildViewById(rootView, id);
      if (imgSimbol == null) {
        break missingId;
      }

      id = R.id.rltCloseV2;
      RelativeLayout rltCloseV2 = ViewBindings.findChildViewById(rootView, id);
      if (rltCloseV2 == null) {
        break missingId;
      }

      id = R.id.txvDetailV2;
      TextView txvDetailV2 = ViewBindings.findChildViewById(rootView, id);
      if (txvDetailV2 == null) {
        break missingId;
      }

      id = R.id.txvTitleV2;
      TextView txvTitleV2 = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleV2 == null) {
        break missingId;
      }

      // The root is cast, not looked up, so rootView must be a ConstraintLayout; any other class
      // throws ClassCastException here, after all seven lookups have succeeded.
      return new DialogPrincipalV2Binding((ConstraintLayout) rootView, btnCancel, btnContinue,
          imgCloseV2, imgSimbol, rltCloseV2, txvDetailV2, txvTitleV2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
