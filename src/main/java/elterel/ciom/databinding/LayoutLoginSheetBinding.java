/*
 * Binds the login sheet layout, which holds name, last name, email, password and confirmation
 * inputs, two check boxes, buttons and a close control, to one object of final fields. inflate
 * creates the tree from R.layout.layout_login_sheet without attaching it, optionally adds it to
 * the parent, then calls bind. bind resolves all 23 child views by id in a fixed order and fails
 * on the first one absent. Only then does it cast the root and build the instance, so a caller
 * either gets every view or an exception, never a partly filled object.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LayoutLoginSheetBinding implements ViewBinding {
  /**
   * Comes from the cast of the view passed to bind, so any tree bound through this class must have
   * a ConstraintLayout at its root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, not a Button, so only the TextView API is available on it without a
   * cast; the same holds for changeUserButton.
   */
  @NonNull
  public final TextView changePasswordButton;

  @NonNull
  public final ConstraintLayout changePasswordLayout;

  @NonNull
  public final TextView changeUserButton;

  @NonNull
  public final CheckBox checkAgeCheckBox;

  @NonNull
  public final ImageView closeButton;

  /**
   * The text inputs come in input/layout pairs: name, last name, email, password and confirm
   * password. Each field of a pair is found by its own id, so neither lookup depends on how the
   * two are nested.
   */
  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final ConstraintLayout ctyClose;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText lastnameInput;

  @NonNull
  public final TextInputLayout lastnameLayout;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView loginInstruction;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final LinearLayout ly33;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final CheckBox rememberUserCheckBox;

  @NonNull
  public final Button startSessionButton;

  /**
   * Only bind calls this constructor. Many parameters share a type (five TextInputEditText, five
   * TextInputLayout, several TextView), so keeping the argument order in bind aligned with this
   * list is the only thing that puts each view in the right field.
   */
  private LayoutLoginSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changePasswordButton, @NonNull ConstraintLayout changePasswordLayout,
      @NonNull TextView changeUserButton, @NonNull CheckBox checkAgeCheckBox,
      @NonNull ImageView closeButton, @NonNull TextInputEditText confirmPasswordInput,
      @NonNull TextInputLayout confirmPasswordLayout, @NonNull ConstraintLayout ctyClose,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText lastnameInput, @NonNull TextInputLayout lastnameLayout,
      @NonNull LinearLayout linearLayout7, @NonNull TextView loginInstruction,
      @NonNull TextView loginTitle, @NonNull LinearLayout ly33, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputLayout passwordLayout, @NonNull Button registerButton,
      @NonNull CheckBox rememberUserCheckBox, @NonNull Button startSessionButton) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.changePasswordLayout = changePasswordLayout;
    this.changeUserButton = changeUserButton;
    this.checkAgeCheckBox = checkAgeCheckBox;
    this.closeButton = closeButton;
    this.confirmPasswordInput = confirmPasswordInput;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.ctyClose = ctyClose;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.lastnameInput = lastnameInput;
    this.lastnameLayout = lastnameLayout;
    this.linearLayout7 = linearLayout7;
    this.loginInstruction = loginInstruction;
    this.loginTitle = loginTitle;
    this.ly33 = ly33;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.registerButton = registerButton;
    this.rememberUserCheckBox = rememberUserCheckBox;
    this.startSessionButton = startSessionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the same root instance given to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static LayoutLoginSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root that is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the inflater returns the layout's root, not the
    // parent. The parent still shapes the root's layout params when present. attachToParent as
    // true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_login_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all 23 null checks one exit. id is overwritten before each lookup,
    // so after a break it identifies exactly the view that was missing.
    missingId: {
      // Lookups run in alphabetical order of id name. When several views are absent, the earliest
      // in this order is the one reported; a maintainer adding a view should follow the same
      // pattern of setting id before looking it up.
      id = R.id.changePasswordButton;
      TextView changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.changePasswordLayout;
      ConstraintLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.changeUserButton;
      TextView changeUserButton = ViewBindings.findChildViewById(rootView, id);
      if (changeUserButton == null) {
        break missingId;
      }

      id = R.id.checkAgeCheckBox;
      CheckBox checkAgeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (checkAgeCheckBox == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // confirmPasswordInput is checked before confirmPasswordLayout. If both are missing, the
      // error names the input.
      id = R.id.confirmPasswordInput;
      TextInputEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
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

      id = R.id.lastnameInput;
      TextInputEditText lastnameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastnameInput == null) {
        break missingId;
      }

      id = R.id.lastnameLayout;
      TextInputLayout lastnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastnameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.loginInstruction;
      TextView loginInstruction = ViewBindings.findChildViewById(rootView, id);
      if (loginInstruction == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.ly33;
      LinearLayout ly33 = ViewBindings.findChildViewById(rootView, id);
      if (ly33 == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.rememberUserCheckBox;
      CheckBox rememberUserCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberUserCheckBox == null) {
        break missingId;
      }

      id = R.id.startSessionButton;
      Button startSessionButton = ViewBindings.findChildViewById(rootView, id);
      if (startSessionButton == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A tree with a non-ConstraintLayout root
      // that contains every child therefore fails with ClassCastException here, not with the
      // missing-view message.
      return new LayoutLoginSheetBinding((ConstraintLayout) rootView, changePasswordButton,
          changePasswordLayout, changeUserButton, checkAgeCheckBox, closeButton,
          confirmPasswordInput, confirmPasswordLayout, ctyClose, emailInput, emailLayout,
          lastnameInput, lastnameLayout, linearLayout7, loginInstruction, loginTitle, ly33,
          nameInput, nameLayout, passwordInput, passwordLayout, registerButton, rememberUserCheckBox,
          startSessionButton);
    }
    // Converts the failing numeric id into a readable resource name such as package:id/name, so
    // the exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
