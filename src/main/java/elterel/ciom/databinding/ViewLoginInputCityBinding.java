/*
 * Wraps the view_login_input_city layout in a ViewBinding that exposes its ConstraintLayout root
 * and ten views: three Spinners, an EditText, a RecyclerView, a Button, two ImageViews and two
 * layout containers. Calls run from inflate to bind to the private constructor. bind looks each
 * view up by id in a fixed order and throws on the first one that is absent, so a returned binding
 * always has every field set. The binding stores references only and never changes them.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ViewLoginInputCityBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner citySpinner;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final EditText placeSearch;

  @NonNull
  public final RecyclerView placesRecyclerView;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Reached only from bind, so every argument has already been found non-null; the references are
   * stored as given.
   */
  private ViewLoginInputCityBinding(@NonNull ConstraintLayout rootView, @NonNull Spinner citySpinner,
      @NonNull ImageView closeButton, @NonNull Button continueButton,
      @NonNull Spinner countrySpinner, @NonNull LinearLayout fieldsLayout,
      @NonNull EditText placeSearch, @NonNull RecyclerView placesRecyclerView,
      @NonNull ImageView previousButton, @NonNull Spinner stateSpinner,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.citySpinner = citySpinner;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.countrySpinner = countrySpinner;
    this.fieldsLayout = fieldsLayout;
    this.placeSearch = placeSearch;
    this.placesRecyclerView = placesRecyclerView;
    this.previousButton = previousButton;
    this.stateSpinner = stateSpinner;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no LayoutParams from a
   * container.
   */
  @NonNull
  public static ViewLoginInputCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginInputCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent, if any, only supplies LayoutParams; the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.view_login_input_city, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent or this throws
      // NullPointerException; it also runs before bind checks the layout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginInputCityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the error below can name the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.citySpinner;
      Spinner citySpinner = ViewBindings.findChildViewById(rootView, id);
      if (citySpinner == null) {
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

      id = R.id.countrySpinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.fieldsLayout;
      LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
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

      id = R.id.previousButton;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.stateSpinner;
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it is reached
      // only after all ten lookups succeed.
      return new ViewLoginInputCityBinding((ConstraintLayout) rootView, citySpinner, closeButton,
          continueButton, countrySpinner, fieldsLayout, placeSearch, placesRecyclerView,
          previousButton, stateSpinner, toolbarLayout);
    }
    // Example: with citySpinner and closeButton present but continueButton absent, id stays
    // R.id.continueButton, so the message reports that id's full resource name and nothing about
    // the later ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
