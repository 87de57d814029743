/*
 * Binds the view_counter layout: a ConstraintLayout root holding two image views, addButton and
 * substractButton, and two text views, count and label. The inflate overloads build the tree and
 * pass it to bind, which resolves the four children in order and either constructs the binding or
 * throws with the first id it could not find. All references are final and set once by the private
 * constructor.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ViewCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView label;

  /**
   * The field keeps the spelling substractButton, matching R.id.substractButton used in bind.
   * Renaming only the layout id breaks the R.id reference here, and renaming only the field breaks
   * its callers.
   */
  @NonNull
  public final ImageView substractButton;

  private ViewCounterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addButton,
      @NonNull TextView count, @NonNull TextView label, @NonNull ImageView substractButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.count = count;
    this.label = label;
    this.substractButton = substractButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the root by hand only when asked.
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCounterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.substractButton;
      ImageView substractButton = ViewBindings.findChildViewById(rootView, id);
      if (substractButton == null) {
        break missingId;
      }

      return new ViewCounterBinding((ConstraintLayout) rootView, addButton, count, label,
          substractButton);
    }
    // Example: addButton is found but count is missing, so the break leaves id at R.id.count. The
    // message names that id, and label and substractButton are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
