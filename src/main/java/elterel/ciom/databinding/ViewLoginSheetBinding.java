/*
 * Keeps direct references to the views of the view_login_sheet layout: an email text input and its
 * layout, two MaterialButtons, a Play services SignInButton, a text view used as a button, an
 * image view and two containers. inflate produces the tree and passes it to bind. bind resolves
 * ten ids in order and either returns a fully populated object or throws naming the first id it
 * could not find. References are fixed at construction and never reassigned.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewLoginSheetBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout returned by getRoot; not public, unlike the child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountsLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button continueButton;

  /**
   * A ConstraintLayout found by id inside the tree, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout ctyClose;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final MaterialButton facebookLoginButton;

  @NonNull
  public final TextView footerButton;

  @NonNull
  public final MaterialButton googleButton;

  /**
   * Typed as the Play services SignInButton, so the layout's view with this id must be that class.
   */
  @NonNull
  public final SignInButton googleSigninButton;

  /**
   * Private constructor fed only by bind, after every lookup succeeded.
   */
  private ViewLoginSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountsLayout, @NonNull ImageView closeButton,
      @NonNull Button continueButton, @NonNull ConstraintLayout ctyClose,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
      @NonNull MaterialButton facebookLoginButton, @NonNull TextView footerButton,
      @NonNull MaterialButton googleButton, @NonNull SignInButton googleSigninButton) {
    this.rootView = rootView;
    this.accountsLayout = accountsLayout;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.ctyClose = ctyClose;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.facebookLoginButton = facebookLoginButton;
    this.footerButton = footerButton;
    this.googleButton = googleButton;
    this.googleSigninButton = googleSigninButton;
  }

  /**
   * Returns the view passed to bind, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root is created without parent layout params and is
   * not attached.
   */
  @NonNull
  public static ViewLoginSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means a supplied parent only guides layout params; attaching happens below, so root is
    // never the parent itself.
    View root = inflater.inflate(R.layout.view_login_sheet, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only descendants of rootView, and casts rootView to ConstraintLayout on success, so a
   * root of another type throws ClassCastException.
   */
  @NonNull
  public static ViewLoginSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // accountsLayout is looked up first; with several ids absent, the error always names the
      // earliest in this order.
      id = R.id.accountsLayout;
      LinearLayout accountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.ctyClose;
      ConstraintLayout ctyClose = ViewBindings.findChildViewById(rootView, id);
      if (ctyClose == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // findChildViewById returns the found view cast to the requested type, so a view of another
      // class under this id fails with ClassCastException, not the missing-id error.
      id = R.id.facebookLoginButton;
      MaterialButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.footerButton;
      TextView footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.googleButton;
      MaterialButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.googleSigninButton;
      SignInButton googleSigninButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSigninButton == null) {
        break missingId;
      }

      // Only reached when all ten views were found.
      return new ViewLoginSheetBinding((ConstraintLayout) rootView, accountsLayout, closeButton,
          continueButton, ctyClose, emailInput, emailLayout, facebookLoginButton, footerButton,
          googleButton, googleSigninButton);
    }
    // After a break, id is the failing lookup, e.g. R.id.googleButton, and becomes a name of the
    // form package:id/googleButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
