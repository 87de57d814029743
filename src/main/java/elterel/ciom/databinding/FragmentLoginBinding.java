/*
 * Binds the views of the fragment_login layout to typed fields, so callers reach them without
 * doing their own lookups. Callers start at one of the two inflate methods, which inflate the
 * layout and hand its root to bind, or they call bind directly with a root they already hold. bind
 * looks up each required child id in a fixed order. It then either builds the binding or throws,
 * naming the first id it could not find. The only state is the set of final references captured at
 * construction, all pointing into the one view tree under the root.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows the interface's View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and non-null once constructed, because bind builds an instance
   * only after all fifteen lookups succeed; a binding therefore always refers to a complete tree.
   */
  @NonNull
  public final MaterialButton autocompleteButton;

  @NonNull
  public final TextView contactUsButton;

  @NonNull
  public final ImageView contactUsWhatsApp;

  @NonNull
  public final ImageView initialImage;

  @NonNull
  public final MaterialButton initialRegisterButton;

  @NonNull
  public final MaterialButton initialStartSessionButton;

  @NonNull
  public final ConstraintLayout noInternetButton;

  @NonNull
  public final ImageView noInternetIcon;

  @NonNull
  public final ConstraintLayout noInternetLayout;

  @NonNull
  public final MaterialButton openAutocompleteActivity;

  @NonNull
  public final EditText placeSearch;

  @NonNull
  public final RecyclerView placesRecyclerView;

  @NonNull
  public final LinearLayout poweredByLayout;

  @NonNull
  public final ConstraintLayout screenLogin;

  @NonNull
  public final TextView welcomeLabel;

  /**
   * Private, so instances come only from bind, which has already checked each view; the
   * constructor itself only stores references and validates nothing.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton autocompleteButton, @NonNull TextView contactUsButton,
      @NonNull ImageView contactUsWhatsApp, @NonNull ImageView initialImage,
      @NonNull MaterialButton initialRegisterButton,
      @NonNull MaterialButton initialStartSessionButton,
      @NonNull ConstraintLayout noInternetButton, @NonNull ImageView noInternetIcon,
      @NonNull ConstraintLayout noInternetLayout, @NonNull MaterialButton openAutocompleteActivity,
      @NonNull EditText placeSearch, @NonNull RecyclerView placesRecyclerView,
      @NonNull LinearLayout poweredByLayout, @NonNull ConstraintLayout screenLogin,
      @NonNull TextView welcomeLabel) {
    this.rootView = rootView;
    this.autocompleteButton = autocompleteButton;
    this.contactUsButton = contactUsButton;
    this.contactUsWhatsApp = contactUsWhatsApp;
    this.initialImage = initialImage;
    this.initialRegisterButton = initialRegisterButton;
    this.initialStartSessionButton = initialStartSessionButton;
    this.noInternetButton = noInternetButton;
    this.noInternetIcon = noInternetIcon;
    this.noInternetLayout = noInternetLayout;
    this.openAutocompleteActivity = openAutocompleteActivity;
    this.placeSearch = placeSearch;
    this.placesRecyclerView = placesRecyclerView;
    this.poweredByLayout = poweredByLayout;
    this.screenLogin = screenLogin;
    this.welcomeLabel = welcomeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): no container supplies layout params to the root
   * and nothing is attached.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attaching, so a non-null parent only supplies layout
   * params to the root and the explicit addView below does the attaching. A true attachToParent
   * needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a view is missing the exception is thrown with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any root whose tree holds the login layout's ids, such as one inflated elsewhere; the
   * root must be a RelativeLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup and read only after an early exit from the labelled
      // block, so on failure it still names the first absent view; lookups after that one never
      // run.
      id = R.id.autocompleteButton;
      MaterialButton autocompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteButton == null) {
        break missingId;
      }

      id = R.id.contactUsButton;
      TextView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.contactUsWhatsApp;
      ImageView contactUsWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (contactUsWhatsApp == null) {
        break missingId;
      }

      id = R.id.initialImage;
      ImageView initialImage = ViewBindings.findChildViewById(rootView, id);
      if (initialImage == null) {
        break missingId;
      }

      id = R.id.initialRegisterButton;
      MaterialButton initialRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (initialRegisterButton == null) {
        break missingId;
      }

      id = R.id.initialStartSessionButton;
      MaterialButton initialStartSessionButton = ViewBindings.findChildViewById(rootView, id);
      if (initialStartSessionButton == null) {
        break missingId;
      }

      id = R.id.noInternetButton;
      ConstraintLayout noInternetButton = ViewBindings.findChildViewById(rootView, id);
      if (noInternetButton == null) {
        break missingId;
      }

      id = R.id.noInternetIcon;
      ImageView noInternetIcon = ViewBindings.findChildViewById(rootView, id);
      if (noInternetIcon == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      ConstraintLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.openAutocompleteActivity;
      MaterialButton openAutocompleteActivity = ViewBindings.findChildViewById(rootView, id);
      if (openAutocompleteActivity == null) {
        break missingId;
      }

      id = R.id.place_search;
      EditText placeSearch = ViewBindings.findChildViewById(rootView, id);
      if (placeSearch == null) {
        break missingId;
      }

      id = R.id.places_recycler_view;
      RecyclerView placesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (placesRecyclerView == null) {
        break missingId;
      }

      id = R.id.poweredByLayout;
      LinearLayout poweredByLayout = ViewBindings.findChildViewById(rootView, id);
      if (poweredByLayout == null) {
        break missingId;
      }

      id = R.id.screenLogin;
      ConstraintLayout screenLogin = ViewBindings.findChildViewById(rootView, id);
      if (screenLogin == null) {
        break missingId;
      }

      id = R.id.welcomeLabel;
      TextView welcomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLabel == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. Arguments follow the constructor's parameter order,
      // so swapping two views of the same type here, such as the MaterialButtons, would compile
      // but bind the wrong views.
      return new FragmentLoginBinding((RelativeLayout) rootView, autocompleteButton, contactUsButton,
          contactUsWhatsApp, initialImage, initialRegisterButton, initialStartSessionButton,
          noInternetButton, noInternetIcon, noInternetLayout, openAutocompleteActivity, placeSearch,
          placesRecyclerView, poweredByLayout, screenLogin, welcomeLabel);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message, and the NullPointerException propagates to the caller of bind or
    // inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
