/*
 * Wraps the dialog_battery_optimization layout so callers can reach its five child views through
 * typed final fields instead of repeated id lookups. Both inflate overloads build the view tree
 * and pass it to bind. bind finds every child by id and only then creates the object, so a binding
 * never exists with a missing view. bind can also be called directly on a root that was inflated
 * elsewhere. After construction the root and fields never change.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogBatteryOptimizationBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to LinearLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView description;

  @NonNull
  public final ScrollView scrollDescription;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private DialogBatteryOptimizationBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
      @NonNull TextView description, @NonNull ScrollView scrollDescription,
      @NonNull View separator, @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.scrollDescription = scrollDescription;
    this.separator = separator;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatteryOptimizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatteryOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout parameters, and the next
    // lines do the attaching. If attachToParent is true while parent is null, parent.addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_battery_optimization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatteryOptimizationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.scrollDescription;
      ScrollView scrollDescription = ViewBindings.findChildViewById(rootView, id);
      if (scrollDescription == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new DialogBatteryOptimizationBinding((LinearLayout) rootView, button, description,
          scrollDescription, separator, txtTitleHeader);
    }
    // Here id holds the first missing id in lookup order. For example, if button and description
    // were found, it holds R.id.scrollDescription, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
