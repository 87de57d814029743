/*
 * Binds the activity_general_info form layout to one holder. It covers TextInputLayout wrappers
 * with their EditText fields, a city AutoCompleteTextView, four patent image views and a
 * clear-city image, a gender RadioGroup with two buttons, a save button, and a header. inflate
 * builds the tree and passes it to bind, which resolves every view by ID in a fixed order and
 * stops at the first one missing. The header is wrapped in its own LayoutHeaderBinding, so its
 * inner views are reached through toolbar. All references are final and set once in the private
 * constructor.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, since the constructor is private, and every public field is
 * non-null once an instance exists.
 */
public final class ActivityGeneralInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is capitalized to match its resource ID CodeAreaLayout, which bind looks up under
   * that exact name.
   */
  @NonNull
  public final TextInputLayout CodeAreaLayout;

  @NonNull
  public final TextInputLayout birthdayLayout;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputLayout directionLayout;

  @NonNull
  public final EditText edtBirthday;

  /**
   * Unlike the other text inputs, the city field is an AutoCompleteTextView, so callers can attach
   * a suggestion adapter to it.
   */
  @NonNull
  public final AutoCompleteTextView edtCity;

  @NonNull
  public final EditText edtCodeArea;

  @NonNull
  public final EditText edtDirection;

  @NonNull
  public final EditText edtEmail;

  /**
   * edtEmailLayout is the TextInputLayout wrapper and edtEmail the field inside it. The same
   * Layout suffix pattern holds for edtName and edtLastName.
   */
  @NonNull
  public final TextInputLayout edtEmailLayout;

  @NonNull
  public final EditText edtIdentification;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final TextInputLayout edtLastNameLayout;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final TextInputLayout edtNameLayout;

  @NonNull
  public final EditText edtOcupation;

  @NonNull
  public final EditText edtPatent;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtZipCode;

  @NonNull
  public final TextInputLayout identificationLayout;

  @NonNull
  public final ImageView imgClearCity;

  @NonNull
  public final ImageView imgPatent;

  /**
   * imgPatent through imgPatent3 are four distinct views, each resolved by its own ID.
   */
  @NonNull
  public final ImageView imgPatent1;

  @NonNull
  public final ImageView imgPatent2;

  @NonNull
  public final ImageView imgPatent3;

  @NonNull
  public final TextInputLayout ocupationLayout;

  @NonNull
  public final TextInputLayout patentLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * rbFemale and rbMale are bound alongside rgGender, so callers can check either button directly
   * or read the group's checked ID.
   */
  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgGender;

  /**
   * This field is a LayoutHeaderBinding rather than a View. The view with ID toolbar is the root
   * of a separate header layout, and that binding exposes its children.
   */
  @NonNull
  public final LayoutHeaderBinding toolbar;

  @NonNull
  public final TextInputLayout zipCodeLayout;

  /**
   * Takes views that are already resolved and non-null. bind is the only caller, so its argument
   * list must follow this parameter order exactly.
   */
  private ActivityGeneralInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout CodeAreaLayout, @NonNull TextInputLayout birthdayLayout,
      @NonNull MaterialButton btnSave, @NonNull TextInputLayout cityLayout,
      @NonNull TextInputLayout directionLayout, @NonNull EditText edtBirthday,
      @NonNull AutoCompleteTextView edtCity, @NonNull EditText edtCodeArea,
      @NonNull EditText edtDirection, @NonNull EditText edtEmail,
      @NonNull TextInputLayout edtEmailLayout, @NonNull EditText edtIdentification,
      @NonNull EditText edtLastName, @NonNull TextInputLayout edtLastNameLayout,
      @NonNull EditText edtName, @NonNull TextInputLayout edtNameLayout,
      @NonNull EditText edtOcupation, @NonNull EditText edtPatent, @NonNull EditText edtPhone,
      @NonNull EditText edtZipCode, @NonNull TextInputLayout identificationLayout,
      @NonNull ImageView imgClearCity, @NonNull ImageView imgPatent, @NonNull ImageView imgPatent1,
      @NonNull ImageView imgPatent2, @NonNull ImageView imgPatent3,
      @NonNull TextInputLayout ocupationLayout, @NonNull TextInputLayout patentLayout,
      @NonNull TextInputLayout phoneLayout, @NonNull RadioButton rbFemale,
      @NonNull RadioButton rbMale, @NonNull RadioGroup rgGender, @NonNull LayoutHeaderBinding toolbar,
      @NonNull TextInputLayout zipCodeLayout) {
    this.rootView = rootView;
    this.CodeAreaLayout = CodeAreaLayout;
    this.birthdayLayout = birthdayLayout;
    this.btnSave = btnSave;
    this.cityLayout = cityLayout;
    this.directionLayout = directionLayout;
    this.edtBirthday = edtBirthday;
    this.edtCity = edtCity;
    this.edtCodeArea = edtCodeArea;
    this.edtDirection = edtDirection;
    this.edtEmail = edtEmail;
    this.edtEmailLayout = edtEmailLayout;
    this.edtIdentification = edtIdentification;
    this.edtLastName = edtLastName;
    this.edtLastNameLayout = edtLastNameLayout;
    this.edtName = edtName;
    this.edtNameLayout = edtNameLayout;
    this.edtOcupation = edtOcupation;
    this.edtPatent = edtPatent;
    this.edtPhone = edtPhone;
    this.edtZipCode = edtZipCode;
    this.identificationLayout = identificationLayout;
    this.imgClearCity = imgClearCity;
    this.imgPatent = imgPatent;
    this.imgPatent1 = imgPatent1;
    this.imgPatent2 = imgPatent2;
    this.imgPatent3 = imgPatent3;
    this.ocupationLayout = ocupationLayout;
    this.patentLayout = patentLayout;
    this.phoneLayout = phoneLayout;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgGender = rgGender;
    this.toolbar = toolbar;
    this.zipCodeLayout = zipCodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the form's top ConstraintLayout, the view a caller installs as its content.
    return rootView;
  }

  @NonNull
  public static ActivityGeneralInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching. When a parent is given, the inflater still
    // uses it to create layout params for the root.
    View root = inflater.inflate(R.layout.activity_general_info, parent, false);
    if (attachToParent) {
      // Attaches manually only when asked; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralInfoBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It stays set after a break, so the exception below
    // can name the missing view.
    int id;
    // Lookups run one at a time, and a break skips construction and jumps to the error path. Only
    // the first missing view in this order is reported: if both edtEmail and zipCodeLayout are
    // absent, the message names edtEmail.
    missingId: {
      id = R.id.CodeAreaLayout;
      // findChildViewById returns a view typed to the declared variable. A view of a different
      // class under this ID therefore fails with a ClassCastException at the assignment, not at
      // the null check.
      TextInputLayout CodeAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (CodeAreaLayout == null) {
        break missingId;
      }

      id = R.id.birthdayLayout;
      TextInputLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.directionLayout;
      TextInputLayout directionLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionLayout == null) {
        break missingId;
      }

      id = R.id.edtBirthday;
      EditText edtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (edtBirthday == null) {
        break missingId;
      }

      id = R.id.edtCity;
      // Declared as AutoCompleteTextView, so the layout must supply that class or a subclass under
      // edtCity.
      AutoCompleteTextView edtCity = ViewBindings.findChildViewById(rootView, id);
      if (edtCity == null) {
        break missingId;
      }

      id = R.id.edtCodeArea;
      EditText edtCodeArea = ViewBindings.findChildViewById(rootView, id);
      if (edtCodeArea == null) {
        break missingId;
      }

      id = R.id.edtDirection;
      EditText edtDirection = ViewBindings.findChildViewById(rootView, id);
      if (edtDirection == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtEmailLayout;
      TextInputLayout edtEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailLayout == null) {
        break missingId;
      }

      id = R.id.edtIdentification;
      EditText edtIdentification = ViewBindings.findChildViewById(rootView, id);
      if (edtIdentification == null) {
        break missingId;
      }

      id = R.id.edtLastName;
      EditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edtLastNameLayout;
      TextInputLayout edtLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtLastNameLayout == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtNameLayout;
      TextInputLayout edtNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtNameLayout == null) {
        break missingId;
      }

      id = R.id.edtOcupation;
      EditText edtOcupation = ViewBindings.findChildViewById(rootView, id);
      if (edtOcupation == null) {
        break missingId;
      }

      id = R.id.edtPatent;
      EditText edtPatent = ViewBindings.findChildViewById(rootView, id);
      if (edtPatent == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edtZipCode;
      EditText edtZipCode = ViewBindings.findChildViewById(rootView, id);
      if (edtZipCode == null) {
        break missingId;
      }

      id = R.id.identificationLayout;
      TextInputLayout identificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (identificationLayout == null) {
        break missingId;
      }

      id = R.id.imgClearCity;
      ImageView imgClearCity = ViewBindings.findChildViewById(rootView, id);
      if (imgClearCity == null) {
        break missingId;
      }

      id = R.id.imgPatent;
      ImageView imgPatent = ViewBindings.findChildViewById(rootView, id);
      if (imgPatent == null) {
        break missingId;
      }

      id = R.id.imgPatent1;
      ImageView imgPatent1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPatent1 == null) {
        break missingId;
      }

      id = R.id.imgPatent2;
      ImageView imgPatent2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPatent2 == null) {
        break missingId;
      }

      id = R.id.imgPatent3;
      ImageView imgPatent3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPatent3 == null) {
        break missingId;
      }

      id = R.id.ocupationLayout;
      TextInputLayout ocupationLayout = ViewBindings.findChildViewById(rootView, id);
      if (ocupationLayout == null) {
        break missingId;
      }

      id = R.id.patentLayout;
      TextInputLayout patentLayout = ViewBindings.findChildViewById(rootView, id);
      if (patentLayout == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rgGender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because its contents belong to the header layout, which has its
      // own binding class.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from LayoutHeaderBinding.bind propagates straight out of this method. It
      // happens before zipCodeLayout is looked up and bypasses the missingId message below.
      LayoutHeaderBinding binding_toolbar = LayoutHeaderBinding.bind(toolbar);

      id = R.id.zipCodeLayout;
      // Looked up last, after the header, so a failing header bind hides whether this view exists.
      TextInputLayout zipCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Several adjacent parameters share a type,
      // so swapping two arguments would still compile but bind the wrong views.
      return new ActivityGeneralInfoBinding((ConstraintLayout) rootView, CodeAreaLayout,
          birthdayLayout, btnSave, cityLayout, directionLayout, edtBirthday, edtCity, edtCodeArea,
          edtDirection, edtEmail, edtEmailLayout, edtIdentification, edtLastName, edtLastNameLayout,
          edtName, edtNameLayout, edtOcupation, edtPatent, edtPhone, edtZipCode,
          identificationLayout, imgClearCity, imgPatent, imgPatent1, imgPatent2, imgPatent3,
          ocupationLayout, patentLayout, phoneLayout, rbFemale, rbMale, rgGender, binding_toolbar,
          zipCodeLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind need no throws clause, and the
    // message carries the resource name instead of the raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
