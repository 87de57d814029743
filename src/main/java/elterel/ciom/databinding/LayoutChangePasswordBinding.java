/*
 * Gives typed access to the views of layout_change_password, whose root is a RelativeLayout
 * holding email, new-password and confirmation fields. inflate builds the layout and delegates to
 * bind, and bind can also wrap an existing tree. bind checks fourteen ids in order, stops at the
 * first absent one and throws naming it, and sets relativeLayout to the root itself instead of
 * looking it up. Each TextInputEditText and its TextInputLayout wrapper are bound as separate
 * fields.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All sixteen fields are final and non-null once constructed, so the binding never changes which
 * views it points to.
 */
public final class LayoutChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnChangeClose;

  @NonNull
  public final MaterialButton btnSendCode;

  @NonNull
  public final ConstraintLayout ctyClose;

  @NonNull
  public final TextInputEditText emailChange;

  @NonNull
  public final TextInputLayout emailChangeLayout;

  @NonNull
  public final LinearLayout lh1;

  @NonNull
  public final TextInputEditText passwordChange;

  @NonNull
  public final TextInputLayout passwordChangeLayout;

  @NonNull
  public final TextInputEditText passwordConfirmation;

  @NonNull
  public final TextInputLayout passwordConfirmationLayout;

  /**
   * Always the same object as rootView, because bind casts the root for it rather than searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ConstraintLayout test;

  @NonNull
  public final ScrollView test1;

  @NonNull
  public final TextView txvInstruction;

  @NonNull
  public final TextView txvTitleLogin;

  private LayoutChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnChangeClose, @NonNull MaterialButton btnSendCode,
      @NonNull ConstraintLayout ctyClose, @NonNull TextInputEditText emailChange,
      @NonNull TextInputLayout emailChangeLayout, @NonNull LinearLayout lh1,
      @NonNull TextInputEditText passwordChange, @NonNull TextInputLayout passwordChangeLayout,
      @NonNull TextInputEditText passwordConfirmation,
      @NonNull TextInputLayout passwordConfirmationLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull ConstraintLayout test, @NonNull ScrollView test1, @NonNull TextView txvInstruction,
      @NonNull TextView txvTitleLogin) {
    this.rootView = rootView;
    this.btnChangeClose = btnChangeClose;
    this.btnSendCode = btnSendCode;
    this.ctyClose = ctyClose;
    this.emailChange = emailChange;
    this.emailChangeLayout = emailChangeLayout;
    this.lh1 = lh1;
    this.passwordChange = passwordChange;
    this.passwordChangeLayout = passwordChangeLayout;
    this.passwordConfirmation = passwordConfirmation;
    this.passwordConfirmationLayout = passwordConfirmationLayout;
    this.relativeLayout = relativeLayout;
    this.test = test;
    this.test1 = test1;
    this.txvInstruction = txvInstruction;
    this.txvTitleLogin = txvTitleLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // In the parentless form the root is not attached, and it gets default layout params when it
    // is later added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so parent only supplies layout params;
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_change_password, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnChangeClose;
      ImageView btnChangeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeClose == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      MaterialButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.ctyClose;
      ConstraintLayout ctyClose = ViewBindings.findChildViewById(rootView, id);
      if (ctyClose == null) {
        break missingId;
      }

      // Resource ids here use snake_case while the fields are camelCase, so a lookup failure
      // reports the snake_case name, for example email_change.
      id = R.id.email_change;
      TextInputEditText emailChange = ViewBindings.findChildViewById(rootView, id);
      if (emailChange == null) {
        break missingId;
      }

      id = R.id.email_change_layout;
      TextInputLayout emailChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailChangeLayout == null) {
        break missingId;
      }

      id = R.id.lh1;
      LinearLayout lh1 = ViewBindings.findChildViewById(rootView, id);
      if (lh1 == null) {
        break missingId;
      }

      id = R.id.password_change;
      TextInputEditText passwordChange = ViewBindings.findChildViewById(rootView, id);
      if (passwordChange == null) {
        break missingId;
      }

      id = R.id.password_change_layout;
      TextInputLayout passwordChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordChangeLayout == null) {
        break missingId;
      }

      id = R.id.password_confirmation;
      TextInputEditText passwordConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmation == null) {
        break missingId;
      }

      id = R.id.password_confirmation_layout;
      TextInputLayout passwordConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmationLayout == null) {
        break missingId;
      }

      // Placed mid-sequence but needs no lookup, so any failure after this point reports one of
      // the later ids; the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.test;
      // The ids test and test1 are required like any other, so removing both from the layout makes
      // bind throw for test first.
      ConstraintLayout test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.test1;
      ScrollView test1 = ViewBindings.findChildViewById(rootView, id);
      if (test1 == null) {
        break missingId;
      }

      id = R.id.txvInstruction;
      TextView txvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (txvInstruction == null) {
        break missingId;
      }

      id = R.id.txvTitleLogin;
      // This is the last check, so reaching the constructor means all fourteen lookups returned
      // non-null.
      TextView txvTitleLogin = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleLogin == null) {
        break missingId;
      }

      // Second cast of the same root; the earlier cast for relativeLayout already guarantees that
      // this one succeeds.
      return new LayoutChangePasswordBinding((RelativeLayout) rootView, btnChangeClose, btnSendCode,
          ctyClose, emailChange, emailChangeLayout, lh1, passwordChange, passwordChangeLayout,
          passwordConfirmation, passwordConfirmationLayout, relativeLayout, test, test1,
          txvInstruction, txvTitleLogin);
    }
    // For example, if both password fields are absent, password_change is checked first, so the
    // message names that id and password_confirmation is never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
