/*
 * Binds the activity_maps_location layout's child views to typed final fields, so callers reach
 * them without looking them up again. Callers use one of the two inflate methods, which build the
 * view tree and pass its root to bind, or they call bind directly on a tree that is already
 * inflated. bind is the only path to the private constructor, and it either returns a binding with
 * every field set or throws, so a field of an existing instance is never null.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonView;

public final class ActivityMapsLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout lytMaps;

  @NonNull
  public final CustomButtonView navigateButton;

  @NonNull
  public final TextView txvDistanceActual;

  @NonNull
  public final TextView txvDistanceRequired;

  @NonNull
  public final TextView txvUbicationValidate;

  /**
   * This constructor is private so that bind, which rejects any null lookup first, is the only way
   * to create an instance.
   */
  private ActivityMapsLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout lytMaps, @NonNull CustomButtonView navigateButton,
      @NonNull TextView txvDistanceActual, @NonNull TextView txvDistanceRequired,
      @NonNull TextView txvUbicationValidate) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.layoutInfo = layoutInfo;
    this.lytMaps = lytMaps;
    this.navigateButton = navigateButton;
    this.txvDistanceActual = txvDistanceActual;
    this.txvDistanceRequired = txvDistanceRequired;
    this.txvUbicationValidate = txvUbicationValidate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no container to build layout params from, so the caller
    // must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from the root's layout
    // attributes. attachToRoot stays false so that the view is added only below, and only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_maps_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views are looked up after any attaching, so when a view is missing, the root may already sit
    // in the parent before bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityMapsLocationBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.lytMaps;
      LinearLayout lytMaps = ViewBindings.findChildViewById(rootView, id);
      if (lytMaps == null) {
        break missingId;
      }

      id = R.id.navigateButton;
      CustomButtonView navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.txvDistanceActual;
      TextView txvDistanceActual = ViewBindings.findChildViewById(rootView, id);
      if (txvDistanceActual == null) {
        break missingId;
      }

      id = R.id.txvDistanceRequired;
      TextView txvDistanceRequired = ViewBindings.findChildViewById(rootView, id);
      if (txvDistanceRequired == null) {
        break missingId;
      }

      id = R.id.txvUbicationValidate;
      TextView txvUbicationValidate = ViewBindings.findChildViewById(rootView, id);
      if (txvUbicationValidate == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new ActivityMapsLocationBinding((ConstraintLayout) rootView, buttonContainer,
          layoutInfo, lytMaps, navigateButton, txvDistanceActual, txvDistanceRequired,
          txvUbicationValidate);
    }
    // Each step sets id before it searches, so id holds the first id that failed. For example, if
    // lytMaps is absent, id equals R.id.lytMaps and getResourceName supplies its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
