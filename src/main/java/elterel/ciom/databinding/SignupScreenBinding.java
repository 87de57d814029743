/*
 * Holds direct references to every view with an id in the signup_screen layout, so callers read
 * and set form fields without repeated lookups. Either inflate overload creates the layout and
 * hands its root to bind. bind resolves each id in a fixed order, stops at the first one that is
 * absent, and otherwise passes all the results to the private constructor. The toolbar view is
 * wrapped in its own LayoutHeaderBinding, so its inner views are reached through that object.
 * Every reference is final and set once, so a binding stays tied to the view tree it was built
 * from.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

/**
 * As a ViewBinding, it exposes the layout root through getRoot; every other view is a public final
 * field that callers read directly.
 */
public final class SignupScreenBinding implements ViewBinding {
  /**
   * This is the layout's top view. bind casts it to RelativeLayout, so a layout whose root is
   * another type fails with a ClassCastException in bind rather than later.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText addCity;

  /**
   * Declared as a TextView rather than an EditText, unlike the day, month and year fields.
   */
  @NonNull
  public final TextView birthday;

  @NonNull
  public final Spinner city;

  @NonNull
  public final Spinner civilState;

  @NonNull
  public final Spinner country;

  @NonNull
  public final EditText countryCodeArea;

  @NonNull
  public final EditText day;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText emailInputConfirmation;

  @NonNull
  public final EditText firstnameInput;

  @NonNull
  public final Spinner gender;

  @NonNull
  public final EditText identificationNumber;

  @NonNull
  public final EditText identificationType;

  @NonNull
  public final EditText lastnameInput;

  /**
   * Kept as a plain View, so only View methods such as setVisibility are available on it without a
   * cast.
   */
  @NonNull
  public final View loading;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout lytDataPhoneNumber;

  @NonNull
  public final LinearLayout lytbirthdayInput;

  @NonNull
  public final EditText meet;

  @NonNull
  public final EditText month;

  @NonNull
  public final EditText password1Input;

  @NonNull
  public final EditText password2Input;

  @NonNull
  public final ProgressBar pbSignUpScreen;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final RelativeLayout rlyCitySignup;

  @NonNull
  public final RelativeLayout rlyGenderSignup;

  @NonNull
  public final RelativeLayout rlyState1Signup;

  @NonNull
  public final RelativeLayout rlyStateSignup;

  @NonNull
  public final RelativeLayout rlycivilStateSignup;

  @NonNull
  public final Button signupButton;

  @NonNull
  public final Spinner state;

  @NonNull
  public final ImageView togglePassword;

  /**
   * This is a nested binding, not a view. bind builds it from the view with id toolbar, and that
   * view's own root and children are read through it.
   */
  @NonNull
  public final LayoutHeaderBinding toolbar;

  @NonNull
  public final EditText year;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private SignupScreenBinding(@NonNull RelativeLayout rootView, @NonNull EditText addCity,
      @NonNull TextView birthday, @NonNull Spinner city, @NonNull Spinner civilState,
      @NonNull Spinner country, @NonNull EditText countryCodeArea, @NonNull EditText day,
      @NonNull EditText emailInput, @NonNull EditText emailInputConfirmation,
      @NonNull EditText firstnameInput, @NonNull Spinner gender,
      @NonNull EditText identificationNumber, @NonNull EditText identificationType,
      @NonNull EditText lastnameInput, @NonNull View loading, @NonNull ImageView logo,
      @NonNull LinearLayout lytDataPhoneNumber, @NonNull LinearLayout lytbirthdayInput,
      @NonNull EditText meet, @NonNull EditText month, @NonNull EditText password1Input,
      @NonNull EditText password2Input, @NonNull ProgressBar pbSignUpScreen,
      @NonNull EditText phoneNumber, @NonNull RelativeLayout rlyCitySignup,
      @NonNull RelativeLayout rlyGenderSignup, @NonNull RelativeLayout rlyState1Signup,
      @NonNull RelativeLayout rlyStateSignup, @NonNull RelativeLayout rlycivilStateSignup,
      @NonNull Button signupButton, @NonNull Spinner state, @NonNull ImageView togglePassword,
      @NonNull LayoutHeaderBinding toolbar, @NonNull EditText year) {
    this.rootView = rootView;
    this.addCity = addCity;
    this.birthday = birthday;
    this.city = city;
    this.civilState = civilState;
    this.country = country;
    this.countryCodeArea = countryCodeArea;
    this.day = day;
    this.emailInput = emailInput;
    this.emailInputConfirmation = emailInputConfirmation;
    this.firstnameInput = firstnameInput;
    this.gender = gender;
    this.identificationNumber = identificationNumber;
    this.identificationType = identificationType;
    this.lastnameInput = lastnameInput;
    this.loading = loading;
    this.logo = logo;
    this.lytDataPhoneNumber = lytDataPhoneNumber;
    this.lytbirthdayInput = lytbirthdayInput;
    this.meet = meet;
    this.month = month;
    this.password1Input = password1Input;
    this.password2Input = password2Input;
    this.pbSignUpScreen = pbSignUpScreen;
    this.phoneNumber = phoneNumber;
    this.rlyCitySignup = rlyCitySignup;
    this.rlyGenderSignup = rlyGenderSignup;
    this.rlyState1Signup = rlyState1Signup;
    this.rlyStateSignup = rlyStateSignup;
    this.rlycivilStateSignup = rlycivilStateSignup;
    this.signupButton = signupButton;
    this.state = state;
    this.togglePassword = togglePassword;
    this.toolbar = toolbar;
    this.year = year;
  }

  /**
   * Returns the same view that was passed to bind, typed as RelativeLayout. It covers the whole
   * layout, including the toolbar.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout attributes are not turned
   * into LayoutParams. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static SignupScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static SignupScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. The parent is used only
    // to build the root's LayoutParams, and attaching happens once, explicitly, below.
    View root = inflater.inflate(R.layout.signup_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing id still throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Must receive the root of a signup_screen tree. Passing a child view or another layout's root
   * makes a lookup fail or the final cast throw.
   */
  @NonNull
  public static SignupScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still holds the id that returned null. For
    // example, if addCity and birthday are found but city is not, id equals R.id.city when control
    // leaves the block.
    missingId: {
      id = R.id.addCity;
      // findChildViewById searches the views below rootView for the id and yields null when none
      // matches, which is the only failure each step tests. The result is cast to the variable's
      // type, so a view with a matching id but a different class throws ClassCastException instead
      // of breaking out.
      EditText addCity = ViewBindings.findChildViewById(rootView, id);
      if (addCity == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.city;
      Spinner city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.civil_state;
      Spinner civilState = ViewBindings.findChildViewById(rootView, id);
      if (civilState == null) {
        break missingId;
      }

      id = R.id.country;
      Spinner country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_code_area;
      EditText countryCodeArea = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeArea == null) {
        break missingId;
      }

      id = R.id.day;
      EditText day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_input_confirmation;
      EditText emailInputConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (emailInputConfirmation == null) {
        break missingId;
      }

      id = R.id.firstname_input;
      EditText firstnameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstnameInput == null) {
        break missingId;
      }

      id = R.id.gender;
      Spinner gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.identification_number;
      EditText identificationNumber = ViewBindings.findChildViewById(rootView, id);
      if (identificationNumber == null) {
        break missingId;
      }

      id = R.id.identification_type;
      EditText identificationType = ViewBindings.findChildViewById(rootView, id);
      if (identificationType == null) {
        break missingId;
      }

      id = R.id.lastname_input;
      EditText lastnameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastnameInput == null) {
        break missingId;
      }

      id = R.id.loading;
      // Looked up as a plain View, so any widget class carrying this id passes the check.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.lytDataPhoneNumber;
      LinearLayout lytDataPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (lytDataPhoneNumber == null) {
        break missingId;
      }

      id = R.id.lytbirthday_input;
      LinearLayout lytbirthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (lytbirthdayInput == null) {
        break missingId;
      }

      id = R.id.meet;
      EditText meet = ViewBindings.findChildViewById(rootView, id);
      if (meet == null) {
        break missingId;
      }

      id = R.id.month;
      EditText month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.password1_input;
      EditText password1Input = ViewBindings.findChildViewById(rootView, id);
      if (password1Input == null) {
        break missingId;
      }

      id = R.id.password2_input;
      EditText password2Input = ViewBindings.findChildViewById(rootView, id);
      if (password2Input == null) {
        break missingId;
      }

      id = R.id.pbSignUpScreen;
      ProgressBar pbSignUpScreen = ViewBindings.findChildViewById(rootView, id);
      if (pbSignUpScreen == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.rlyCitySignup;
      RelativeLayout rlyCitySignup = ViewBindings.findChildViewById(rootView, id);
      if (rlyCitySignup == null) {
        break missingId;
      }

      id = R.id.rlyGenderSignup;
      RelativeLayout rlyGenderSignup = ViewBindings.findChildViewById(rootView, id);
      if (rlyGenderSignup == null) {
        break missingId;
      }

      id = R.id.rlyState1Signup;
      RelativeLayout rlyState1Signup = ViewBindings.findChildViewById(rootView, id);
      if (rlyState1Signup == null) {
        break missingId;
      }

      id = R.id.rlyStateSignup;
      RelativeLayout rlyStateSignup = ViewBindings.findChildViewById(rootView, id);
      if (rlyStateSignup == null) {
        break missingId;
      }

      id = R.id.rlycivilStateSignup;
      RelativeLayout rlycivilStateSignup = ViewBindings.findChildViewById(rootView, id);
      if (rlycivilStateSignup == null) {
        break missingId;
      }

      id = R.id.signup_button;
      Button signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.state;
      Spinner state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.toggle_password;
      ImageView togglePassword = ViewBindings.findChildViewById(rootView, id);
      if (togglePassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View and handed to LayoutHeaderBinding.bind, which decides how to read
      // it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the year lookup, so the nested binding is built even when year turns out to be
      // missing. Any exception it throws leaves this method before year is checked.
      LayoutHeaderBinding binding_toolbar = LayoutHeaderBinding.bind(toolbar);

      id = R.id.year;
      EditText year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // RelativeLayout, and the nested toolbar binding, not the raw toolbar view, is what gets
      // stored.
      return new SignupScreenBinding((RelativeLayout) rootView, addCity, birthday, city, civilState,
          country, countryCodeArea, day, emailInput, emailInputConfirmation, firstnameInput, gender,
          identificationNumber, identificationType, lastnameInput, loading, logo, lytDataPhoneNumber,
          lytbirthdayInput, meet, month, password1Input, password2Input, pbSignUpScreen, phoneNumber,
          rlyCitySignup, rlyGenderSignup, rlyState1Signup, rlyStateSignup, rlycivilStateSignup,
          signupButton, state, togglePassword, binding_toolbar, year);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message identifies the missing view; it throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing from the views found before the failure is kept, since they were only locals; the
    // exception carries just the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
