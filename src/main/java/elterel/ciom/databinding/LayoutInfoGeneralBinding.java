/*
 * Wraps an inflated form screen so callers reach each of its views through a typed final field
 * instead of repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods or hands an already inflated root to bind. bind looks up every expected child by
 * resource id in a fixed order, and only builds the object when all of them are found. If any
 * lookup fails, it throws, so a half-filled instance is never returned. After construction the
 * object holds no other state, and every field keeps pointing at the same view for the life of
 * that view tree.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and assigned once, in the private constructor. A caller gets an instance
 * only through bind, directly or through inflate, so each reference already points into one view
 * tree when the caller first sees it.
 */
public final class LayoutInfoGeneralBinding implements ViewBinding {
  /**
   * This field is private and reached only through getRoot. It is the same view object bind
   * received, cast to ConstraintLayout, so it is the tree that all the public fields below belong
   * to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's declared type must match the class of the view the layout gives that id. The
   * lookup result is cast to this type when bind assigns it, so an ImageView field bound to some
   * other widget class fails with a ClassCastException rather than a null.
   */
  @NonNull
  public final ImageView btnBackInfoGeneral;

  @NonNull
  public final ImageView btnCloseInfoGeneral;

  /**
   * These three are typed as Button, while the btn-prefixed back and close fields above are
   * ImageView. Code that needs Button-specific API can use it only on these three.
   */
  @NonNull
  public final Button btnSaveInfoGeneral;

  @NonNull
  public final Button btnSendPhoto;

  @NonNull
  public final Button btnUpdateDocument;

  /**
   * cdId is typed as MaterialCardView, so card-specific methods from the Material library are
   * available on it without a cast.
   */
  @NonNull
  public final MaterialCardView cdId;

  /**
   * cityInfoGeneral, codeInfoGeneral, countryInfoGeneral, profileGender and stateInfoGeneral are
   * the five Spinner fields. Their selections are read from these references; the RelativeLayout
   * fields with matching names further down are separate views.
   */
  @NonNull
  public final Spinner cityInfoGeneral;

  @NonNull
  public final Spinner codeInfoGeneral;

  /**
   * Text fields come in pairs, each with a TextInputEditText and a TextInputLayout, eight pairs in
   * all. Typed text is read from the edit text. Hint and error display are Material
   * TextInputLayout features, so they belong on the layout half of each pair.
   */
  @NonNull
  public final TextInputEditText confirmPasswordInput1;

  @NonNull
  public final TextInputLayout confirmPasswordLayout1;

  @NonNull
  public final Spinner countryInfoGeneral;

  /**
   * ctyRegisterClose and cytSendAndDelete are ConstraintLayouts inside the tree. They are not the
   * root, so getRoot never returns either of them even though they share its type.
   */
  @NonNull
  public final ConstraintLayout ctyRegisterClose;

  @NonNull
  public final ConstraintLayout cytSendAndDelete;

  @NonNull
  public final ImageView imTakePhoto;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgDocument;

  /**
   * Five LinearLayout containers. Like the other fields, each refers to whatever child bind found
   * for its id and is never reassigned.
   */
  @NonNull
  public final LinearLayout lyShortRegister;

  @NonNull
  public final LinearLayout lytBtn;

  @NonNull
  public final LinearLayout lytDelete;

  @NonNull
  public final LinearLayout lytPhotoDNI;

  @NonNull
  public final LinearLayout lytPhotoDone;

  @NonNull
  public final TextInputEditText numberPhoneInput;

  @NonNull
  public final TextInputLayout numberPhoneLayout;

  /**
   * pgbShortReg is the only ProgressBar the layout exposes.
   */
  @NonNull
  public final ProgressBar pgbShortReg;

  @NonNull
  public final TextInputEditText profileBirthdayInput;

  @NonNull
  public final TextInputLayout profileBirthdayLayout;

  @NonNull
  public final Spinner profileGender;

  @NonNull
  public final TextInputEditText profileLastnameInput;

  @NonNull
  public final TextInputLayout profileLastnameLayout;

  @NonNull
  public final TextInputEditText profileNameInput;

  @NonNull
  public final TextInputLayout profileNameLayout;

  @NonNull
  public final TextInputEditText profileNumberDocumentInput;

  @NonNull
  public final TextInputLayout profileNumberDocumentLayout;

  @NonNull
  public final TextInputEditText profilePostalCodeInput;

  @NonNull
  public final TextInputLayout profilePostalCodeLayout;

  @NonNull
  public final TextInputEditText profileTypeDocumentInput;

  @NonNull
  public final TextInputLayout profileTypeDocumentLayout;

  /**
   * Six RelativeLayout containers, kept apart from the Spinners and other controls whose names
   * they echo.
   */
  @NonNull
  public final RelativeLayout rlyCityInfoGeneral;

  @NonNull
  public final RelativeLayout rlyCodeCountryInfoGeneral;

  @NonNull
  public final RelativeLayout rlyCountryInfoGeneral;

  @NonNull
  public final RelativeLayout rlyGenderInfoGeneral;

  @NonNull
  public final RelativeLayout rlyShortRegister;

  @NonNull
  public final RelativeLayout rlyStateInfoGeneral;

  /**
   * scrProfile is a ScrollView somewhere below the root. Scrolling calls on it affect only its own
   * content, not the root.
   */
  @NonNull
  public final ScrollView scrProfile;

  @NonNull
  public final Spinner stateInfoGeneral;

  /**
   * Four TextViews close the field list. The order of fields, constructor parameters and lookups
   * in bind is the same throughout, which keeps the long argument list in bind easy to check
   * against the parameter list.
   */
  @NonNull
  public final TextView txvDetailInfoGeneral;

  @NonNull
  public final TextView txvObservation;

  @NonNull
  public final TextView txvTitleInfoGeneral;

  @NonNull
  public final TextView txvUploadDocument;

  /**
   * The constructor is private and bind is the only caller. That keeps the guarantee that no
   * argument is ever null, because bind returns early by throwing before it gets here if any
   * lookup fails.
   */
  private LayoutInfoGeneralBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackInfoGeneral, @NonNull ImageView btnCloseInfoGeneral,
      @NonNull Button btnSaveInfoGeneral, @NonNull Button btnSendPhoto,
      @NonNull Button btnUpdateDocument, @NonNull MaterialCardView cdId,
      @NonNull Spinner cityInfoGeneral, @NonNull Spinner codeInfoGeneral,
      @NonNull TextInputEditText confirmPasswordInput1,
      @NonNull TextInputLayout confirmPasswordLayout1, @NonNull Spinner countryInfoGeneral,
      @NonNull ConstraintLayout ctyRegisterClose, @NonNull ConstraintLayout cytSendAndDelete,
      @NonNull ImageView imTakePhoto, @NonNull ImageView imgDelete, @NonNull ImageView imgDocument,
      @NonNull LinearLayout lyShortRegister, @NonNull LinearLayout lytBtn,
      @NonNull LinearLayout lytDelete, @NonNull LinearLayout lytPhotoDNI,
      @NonNull LinearLayout lytPhotoDone, @NonNull TextInputEditText numberPhoneInput,
      @NonNull TextInputLayout numberPhoneLayout, @NonNull ProgressBar pgbShortReg,
      @NonNull TextInputEditText profileBirthdayInput,
      @NonNull TextInputLayout profileBirthdayLayout, @NonNull Spinner profileGender,
      @NonNull TextInputEditText profileLastnameInput,
      @NonNull TextInputLayout profileLastnameLayout, @NonNull TextInputEditText profileNameInput,
      @NonNull TextInputLayout profileNameLayout,
      @NonNull TextInputEditText profileNumberDocumentInput,
      @NonNull TextInputLayout profileNumberDocumentLayout,
      @NonNull TextInputEditText profilePostalCodeInput,
      @NonNull TextInputLayout profilePostalCodeLayout,
      @NonNull TextInputEditText profileTypeDocumentInput,
      @NonNull TextInputLayout profileTypeDocumentLayout,
      @NonNull RelativeLayout rlyCityInfoGeneral, @NonNull RelativeLayout rlyCodeCountryInfoGeneral,
      @NonNull RelativeLayout rlyCountryInfoGeneral, @NonNull RelativeLayout rlyGenderInfoGeneral,
      @NonNull RelativeLayout rlyShortRegister, @NonNull RelativeLayout rlyStateInfoGeneral,
      @NonNull ScrollView scrProfile, @NonNull Spinner stateInfoGeneral,
      @NonNull TextView txvDetailInfoGeneral, @NonNull TextView txvObservation,
      @NonNull TextView txvTitleInfoGeneral, @NonNull TextView txvUploadDocument) {
    // The assignments only copy references and perform no checks of their own. Any validation has
    // to happen in bind before this point.
    this.rootView = rootView;
    this.btnBackInfoGeneral = btnBackInfoGeneral;
    this.btnCloseInfoGeneral = btnCloseInfoGeneral;
    this.btnSaveInfoGeneral = btnSaveInfoGeneral;
    this.btnSendPhoto = btnSendPhoto;
    this.btnUpdateDocument = btnUpdateDocument;
    this.cdId = cdId;
    this.cityInfoGeneral = cityInfoGeneral;
    this.codeInfoGeneral = codeInfoGeneral;
    this.confirmPasswordInput1 = confirmPasswordInput1;
    this.confirmPasswordLayout1 = confirmPasswordLayout1;
    this.countryInfoGeneral = countryInfoGeneral;
    this.ctyRegisterClose = ctyRegisterClose;
    this.cytSendAndDelete = cytSendAndDelete;
    this.imTakePhoto = imTakePhoto;
    this.imgDelete = imgDelete;
    this.imgDocument = imgDocument;
    this.lyShortRegister = lyShortRegister;
    this.lytBtn = lytBtn;
    this.lytDelete = lytDelete;
    this.lytPhotoDNI = lytPhotoDNI;
    this.lytPhotoDone = lytPhotoDone;
    this.numberPhoneInput = numberPhoneInput;
    this.numberPhoneLayout = numberPhoneLayout;
    this.pgbShortReg = pgbShortReg;
    this.profileBirthdayInput = profileBirthdayInput;
    this.profileBirthdayLayout = profileBirthdayLayout;
    this.profileGender = profileGender;
    this.profileLastnameInput = profileLastnameInput;
    this.profileLastnameLayout = profileLastnameLayout;
    this.profileNameInput = profileNameInput;
    this.profileNameLayout = profileNameLayout;
    this.profileNumberDocumentInput = profileNumberDocumentInput;
    this.profileNumberDocumentLayout = profileNumberDocumentLayout;
    this.profilePostalCodeInput = profilePostalCodeInput;
    this.profilePostalCodeLayout = profilePostalCodeLayout;
    this.profileTypeDocumentInput = profileTypeDocumentInput;
    this.profileTypeDocumentLayout = profileTypeDocumentLayout;
    this.rlyCityInfoGeneral = rlyCityInfoGeneral;
    this.rlyCodeCountryInfoGeneral = rlyCodeCountryInfoGeneral;
    this.rlyCountryInfoGeneral = rlyCountryInfoGeneral;
    this.rlyGenderInfoGeneral = rlyGenderInfoGeneral;
    this.rlyShortRegister = rlyShortRegister;
    this.rlyStateInfoGeneral = rlyStateInfoGeneral;
    this.scrProfile = scrProfile;
    this.stateInfoGeneral = stateInfoGeneral;
    this.txvDetailInfoGeneral = txvDetailInfoGeneral;
    this.txvObservation = txvObservation;
    this.txvTitleInfoGeneral = txvTitleInfoGeneral;
    this.txvUploadDocument = txvUploadDocument;
  }

  /**
   * The return type is narrowed to ConstraintLayout from the View that ViewBinding declares.
   * Callers can use constraint-specific API without a cast, for example when passing the result to
   * setContentView or returning it from a fragment's view creation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Without a parent, LayoutInflater has no
   * container to build layout params for the root from, so the caller supplies any needed params
   * when adding the view somewhere.
   */
  @NonNull
  public static LayoutInfoGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view. With false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static LayoutInfoGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating always passes false and attaches by hand afterwards. With true, LayoutInflater
    // returns the parent instead of the new view, and bind would then receive the parent and its
    // cast to ConstraintLayout would fail. Passing parent still lets the root's layout params come
    // from that container.
    View root = inflater.inflate(R.layout.layout_info_general, parent, false);
    if (attachToParent) {
      // The view is added only after inflation has finished. bind runs after this, so a missing
      // child still throws even though the view is already in the parent.
      parent.addView(root);
    }
    // Both inflate paths end in bind, so an inflated instance goes through the same complete check
    // as one built from an existing view.
    return bind(root);
  }

  /**
   * rootView must be the root of a view tree built from layout_info_general, or any view with the
   * same children. Passing a child or an unrelated view either fails a lookup, which throws a
   * NullPointerException, or fails the final cast to ConstraintLayout.
   */
  @NonNull
  public static LayoutInfoGeneralBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error code below. Reaching the return at the end of the block means all 49 lookups found a
    // view.
    missingId: {
      // id is set before each lookup, not after, so that when the break fires it holds exactly the
      // id that was just missing.
      id = R.id.btnBackInfoGeneral;
      // findChildViewById searches the root's children for the id and returns null when none
      // matches. The root itself is not one of the views looked up here.
      ImageView btnBackInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (btnBackInfoGeneral == null) {
        break missingId;
      }

      id = R.id.btnCloseInfoGeneral;
      ImageView btnCloseInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseInfoGeneral == null) {
        break missingId;
      }

      id = R.id.btnSaveInfoGeneral;
      Button btnSaveInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveInfoGeneral == null) {
        break missingId;
      }

      id = R.id.btnSendPhoto;
      Button btnSendPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPhoto == null) {
        break missingId;
      }

      id = R.id.btnUpdateDocument;
      Button btnUpdateDocument = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateDocument == null) {
        break missingId;
      }

      id = R.id.cdId;
      MaterialCardView cdId = ViewBindings.findChildViewById(rootView, id);
      if (cdId == null) {
        break missingId;
      }

      id = R.id.cityInfoGeneral;
      Spinner cityInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (cityInfoGeneral == null) {
        break missingId;
      }

      id = R.id.codeInfoGeneral;
      Spinner codeInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (codeInfoGeneral == null) {
        break missingId;
      }

      // Field names are the layout ids in camel case. For example, R.id.confirm_password_input1
      // becomes confirmPasswordInput1 and R.id.numberPhone_input becomes numberPhoneInput, so the
      // id in an error message maps back to a field by that rule.
      id = R.id.confirm_password_input1;
      TextInputEditText confirmPasswordInput1 = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput1 == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout1;
      TextInputLayout confirmPasswordLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout1 == null) {
        break missingId;
      }

      id = R.id.countryInfoGeneral;
      Spinner countryInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (countryInfoGeneral == null) {
        break missingId;
      }

      id = R.id.ctyRegisterClose;
      ConstraintLayout ctyRegisterClose = ViewBindings.findChildViewById(rootView, id);
      if (ctyRegisterClose == null) {
        break missingId;
      }

      id = R.id.cytSendAndDelete;
      ConstraintLayout cytSendAndDelete = ViewBindings.findChildViewById(rootView, id);
      if (cytSendAndDelete == null) {
        break missingId;
      }

      id = R.id.imTakePhoto;
      ImageView imTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imTakePhoto == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgDocument;
      ImageView imgDocument = ViewBindings.findChildViewById(rootView, id);
      if (imgDocument == null) {
        break missingId;
      }

      id = R.id.lyShortRegister;
      LinearLayout lyShortRegister = ViewBindings.findChildViewById(rootView, id);
      if (lyShortRegister == null) {
        break missingId;
      }

      id = R.id.lytBtn;
      LinearLayout lytBtn = ViewBindings.findChildViewById(rootView, id);
      if (lytBtn == null) {
        break missingId;
      }

      id = R.id.lytDelete;
      LinearLayout lytDelete = ViewBindings.findChildViewById(rootView, id);
      if (lytDelete == null) {
        break missingId;
      }

      id = R.id.lytPhotoDNI;
      LinearLayout lytPhotoDNI = ViewBindings.findChildViewById(rootView, id);
      if (lytPhotoDNI == null) {
        break missingId;
      }

      id = R.id.lytPhotoDone;
      LinearLayout lytPhotoDone = ViewBindings.findChildViewById(rootView, id);
      if (lytPhotoDone == null) {
        break missingId;
      }

      // Lookups run in field order, not in on-screen order. If both numberPhone_input and
      // profile_name_input were missing, only numberPhone_input would be reported, because it is
      // checked first and the rest are never tried.
      id = R.id.numberPhone_input;
      TextInputEditText numberPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (numberPhoneInput == null) {
        break missingId;
      }

      id = R.id.numberPhone_layout;
      TextInputLayout numberPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberPhoneLayout == null) {
        break missingId;
      }

      id = R.id.pgbShortReg;
      ProgressBar pgbShortReg = ViewBindings.findChildViewById(rootView, id);
      if (pgbShortReg == null) {
        break missingId;
      }

      id = R.id.profile_birthday_input;
      TextInputEditText profileBirthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (profileBirthdayInput == null) {
        break missingId;
      }

      id = R.id.profile_birthday_layout;
      TextInputLayout profileBirthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileBirthdayLayout == null) {
        break missingId;
      }

      id = R.id.profile_gender;
      Spinner profileGender = ViewBindings.findChildViewById(rootView, id);
      if (profileGender == null) {
        break missingId;
      }

      id = R.id.profile_lastname_input;
      TextInputEditText profileLastnameInput = ViewBindings.findChildViewById(rootView, id);
      if (profileLastnameInput == null) {
        break missingId;
      }

      id = R.id.profile_lastname_layout;
      TextInputLayout profileLastnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLastnameLayout == null) {
        break missingId;
      }

      id = R.id.profile_name_input;
      TextInputEditText profileNameInput = ViewBindings.findChildViewById(rootView, id);
      if (profileNameInput == null) {
        break missingId;
      }

      id = R.id.profile_name_layout;
      TextInputLayout profileNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileNameLayout == null) {
        break missingId;
      }

      id = R.id.profile_numberDocument_input;
      TextInputEditText profileNumberDocumentInput = ViewBindings.findChildViewById(rootView, id);
      if (profileNumberDocumentInput == null) {
        break missingId;
      }

      id = R.id.profile_numberDocument_layout;
      TextInputLayout profileNumberDocumentLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileNumberDocumentLayout == null) {
        break missingId;
      }

      id = R.id.profile_postalCode_input;
      TextInputEditText profilePostalCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (profilePostalCodeInput == null) {
        break missingId;
      }

      id = R.id.profile_postalCode_layout;
      TextInputLayout profilePostalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePostalCodeLayout == null) {
        break missingId;
      }

      id = R.id.profile_typeDocument_input;
      TextInputEditText profileTypeDocumentInput = ViewBindings.findChildViewById(rootView, id);
      if (profileTypeDocumentInput == null) {
        break missingId;
      }

      id = R.id.profile_typeDocument_layout;
      TextInputLayout profileTypeDocumentLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileTypeDocumentLayout == null) {
        break missingId;
      }

      id = R.id.rlyCityInfoGeneral;
      RelativeLayout rlyCityInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rlyCityInfoGeneral == null) {
        break missingId;
      }

      id = R.id.rlyCodeCountryInfoGeneral;
      RelativeLayout rlyCodeCountryInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rlyCodeCountryInfoGeneral == null) {
        break missingId;
      }

      id = R.id.rlyCountryInfoGeneral;
      RelativeLayout rlyCountryInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rlyCountryInfoGeneral == null) {
        break missingId;
      }

      id = R.id.rlyGenderInfoGeneral;
      RelativeLayout rlyGenderInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rlyGenderInfoGeneral == null) {
        break missingId;
      }

      id = R.id.rlyShortRegister;
      RelativeLayout rlyShortRegister = ViewBindings.findChildViewById(rootView, id);
      if (rlyShortRegister == null) {
        break missingId;
      }

      id = R.id.rlyStateInfoGeneral;
      RelativeLayout rlyStateInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rlyStateInfoGeneral == null) {
        break missingId;
      }

      id = R.id.scrProfile;
      ScrollView scrProfile = ViewBindings.findChildViewById(rootView, id);
      if (scrProfile == null) {
        break missingId;
      }

      id = R.id.stateInfoGeneral;
      Spinner stateInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (stateInfoGeneral == null) {
        break missingId;
      }

      id = R.id.txvDetailInfoGeneral;
      TextView txvDetailInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (txvDetailInfoGeneral == null) {
        break missingId;
      }

      id = R.id.txvObservation;
      TextView txvObservation = ViewBindings.findChildViewById(rootView, id);
      if (txvObservation == null) {
        break missingId;
      }

      id = R.id.txvTitleInfoGeneral;
      TextView txvTitleInfoGeneral = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleInfoGeneral == null) {
        break missingId;
      }

      // This is the last of the 49 lookups. Any id added to this binding needs its own lookup,
      // null check, field, constructor parameter and argument in the call below, all in matching
      // positions.
      id = R.id.txvUploadDocument;
      TextView txvUploadDocument = ViewBindings.findChildViewById(rootView, id);
      if (txvUploadDocument == null) {
        break missingId;
      }

      // Only here is rootView cast to ConstraintLayout, after every child has been found. A root
      // of another class therefore surfaces as a ClassCastException, not as a missing-view error.
      return new LayoutInfoGeneralBinding((ConstraintLayout) rootView, btnBackInfoGeneral,
          btnCloseInfoGeneral, btnSaveInfoGeneral, btnSendPhoto, btnUpdateDocument, cdId,
          cityInfoGeneral, codeInfoGeneral, confirmPasswordInput1, confirmPasswordLayout1,
          countryInfoGeneral, ctyRegisterClose, cytSendAndDelete, imTakePhoto, imgDelete,
          imgDocument, lyShortRegister, lytBtn, lytDelete, lytPhotoDNI, lytPhotoDone, numberPhoneInput,
          numberPhoneLayout, pgbShortReg, profileBirthdayInput, profileBirthdayLayout, profileGender,
          profileLastnameInput, profileLastnameLayout, profileNameInput, profileNameLayout,
          profileNumberDocumentInput, profileNumberDocumentLayout, profilePostalCodeInput,
          profilePostalCodeLayout, profileTypeDocumentInput, profileTypeDocumentLayout,
          rlyCityInfoGeneral, rlyCodeCountryInfoGeneral, rlyCountryInfoGeneral, rlyGenderInfoGeneral,
          rlyShortRegister, rlyStateInfoGeneral, scrProfile, stateInfoGeneral, txvDetailInfoGeneral,
          txvObservation, txvTitleInfoGeneral, txvUploadDocument);
    }
    // The int id is turned into its resource name so the message names the view, not a bare
    // number. The name comes from the resources of the view passed in.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the message text followed by the resource name from the
    // line above. It is thrown in place of returning null, so callers never see a partly bound
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
