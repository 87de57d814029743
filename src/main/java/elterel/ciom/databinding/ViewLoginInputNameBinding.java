/*
 * Keeps direct references to the views of the view_login_input_name layout: two Material text
 * inputs with their wrapping layouts, a checkbox, a button, two image views and two containers.
 * The path always runs inflate to bind. inflate builds the view tree and optionally adds it to a
 * parent. bind then finds each required child by id and builds the object only if all ten are
 * present. Every field is set once in the private constructor, so the binding reflects the tree as
 * it was at bind time.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewLoginInputNameBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkAgeCheckBox;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewLoginInputNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkAgeCheckBox, @NonNull ImageView closeButton,
      @NonNull Button continueButton, @NonNull LinearLayout fieldsLayout,
      @NonNull TextInputEditText firstNameInput, @NonNull TextInputLayout firstNameLayout,
      @NonNull TextInputEditText lastNameInput, @NonNull TextInputLayout lastNameLayout,
      @NonNull ImageView previousButton, @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.checkAgeCheckBox = checkAgeCheckBox;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.fieldsLayout = fieldsLayout;
    this.firstNameInput = firstNameInput;
    this.firstNameLayout = firstNameLayout;
    this.lastNameInput = lastNameInput;
    this.lastNameLayout = lastNameLayout;
    this.previousButton = previousButton;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the same ConstraintLayout handed to bind; this is the view to attach to a window or
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ViewLoginInputNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginInputNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout params. Adding the view
    // explicitly below keeps the returned root the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.view_login_input_name, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only rootView's descendants, never rootView itself. rootView must be a
   * ConstraintLayout, or the cast on success throws ClassCastException.
   */
  @NonNull
  public static ViewLoginInputNameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if checkAgeCheckBox and closeButton are
      // both absent, the error names checkAgeCheckBox.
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

      id = R.id.firstNameInput;
      TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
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

      // Reached only when all ten lookups succeeded, so every @NonNull field really is non-null.
      return new ViewLoginInputNameBinding((ConstraintLayout) rootView, checkAgeCheckBox,
          closeButton, continueButton, fieldsLayout, firstNameInput, firstNameLayout, lastNameInput,
          lastNameLayout, previousButton, toolbarLayout);
    }
    // Runs only after a break, while id still holds the lookup that failed. getResourceName turns
    // it into a full name of the form package:id/entry, e.g. ending in id/firstNameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout that lacks a view fails at bind time rather than
    // on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
