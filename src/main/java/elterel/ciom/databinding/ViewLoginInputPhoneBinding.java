/*
 * Keeps direct references to the views of the view_login_input_phone layout: a country Spinner, a
 * flag image, a Material phone text input and its layout, a button and toolbar image views.
 * inflate always ends in bind. bind looks up nine children by id in a fixed order and stops at the
 * first one missing, naming its id in the error. Fields are written once in the private
 * constructor and point at the views found at that moment.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewLoginInputPhoneBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Spinner codeCountrySpinner;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final TextInputEditText phoneNumberInput;

  @NonNull
  public final TextInputLayout phoneNumberLayout;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Only bind calls this, after confirming each view exists.
   */
  private ViewLoginInputPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull Spinner codeCountrySpinner,
      @NonNull Button continueButton, @NonNull LinearLayout fieldsLayout,
      @NonNull ImageView flagIcon, @NonNull TextInputEditText phoneNumberInput,
      @NonNull TextInputLayout phoneNumberLayout, @NonNull ImageView previousButton,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.codeCountrySpinner = codeCountrySpinner;
    this.continueButton = continueButton;
    this.fieldsLayout = fieldsLayout;
    this.flagIcon = flagIcon;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberLayout = phoneNumberLayout;
    this.previousButton = previousButton;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Always the exact view bind was given, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: no container layout params, nothing attached.
   */
  @NonNull
  public static ViewLoginInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching and returning the parent; the code attaches
    // manually when asked, so root is always the layout's own root.
    View root = inflater.inflate(R.layout.view_login_input_phone, parent, false);
    // A null parent with attachToParent true fails at addView, so callers must pass both or
    // neither.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere, for example through an include. The root must be a
   * ConstraintLayout, and each id must be found among its descendants.
   */
  @NonNull
  public static ViewLoginInputPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // closeButton is checked first, so it is the name reported if several views are missing.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // A view with this id but of another class would fail on the implicit cast from
      // findChildViewById rather than through the missing-id path.
      id = R.id.codeCountrySpinner;
      Spinner codeCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (codeCountrySpinner == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.fieldsLayout;
      LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = R.id.flagIcon;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.phoneNumberInput;
      TextInputEditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.phoneNumberLayout;
      TextInputLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // All nine lookups succeeded here, so no argument is null.
      return new ViewLoginInputPhoneBinding((ConstraintLayout) rootView, closeButton,
          codeCountrySpinner, continueButton, fieldsLayout, flagIcon, phoneNumberInput,
          phoneNumberLayout, previousButton, toolbarLayout);
    }
    // id still holds the failed lookup, e.g. R.id.flagIcon, and turns into a name ending in
    // id/flagIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
