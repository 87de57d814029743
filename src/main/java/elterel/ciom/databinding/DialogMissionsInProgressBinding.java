/*
 * Turns the missions-in-progress dialog layout into one object whose final fields point at its
 * description, ok, separator and title views. Both inflate overloads build the view tree and hand
 * it to bind. bind looks up each child by id in a fixed order. It either returns a fully filled
 * binding or throws on the first id it cannot find. Code that already holds an inflated tree can
 * call bind directly, and getRoot then returns its top-level ConstraintLayout.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogMissionsInProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView ok;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Private, so bind is the only way to create an instance, and each field is known to be
   * non-null.
   */
  private DialogMissionsInProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView ok, @NonNull View separator,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.description = description;
    this.ok = ok;
    this.separator = separator;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMissionsInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMissionsInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is switched off even when attachToParent is true. An attaching inflate returns the
    // parent rather than the layout's own root, and bind needs the root.
    View root = inflater.inflate(R.layout.dialog_missions_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMissionsInProgressBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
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

      // Reached only when all four lookups succeeded. The cast assumes the layout's top element is
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new DialogMissionsInProgressBinding((ConstraintLayout) rootView, description, ok,
          separator, txtTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
