/*
 * Binds the dialog_app_update layout, a ConstraintLayout holding title and description TextViews,
 * an update button TextView and a separator View, to one object with a final field per child.
 * inflate builds the view tree and bind walks it, finding the four children by ID. bind can also
 * be called on its own for a root inflated elsewhere, as long as that root has the same children.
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

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  @NonNull
  public final TextView updateButton;

  private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull View separator, @NonNull TextView txtTitleHeader,
      @NonNull TextView updateButton) {
    this.rootView = rootView;
    this.description = description;
    this.separator = separator;
    this.txtTitleHeader = txtTitleHeader;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the inflater never attaches. parent only sizes the layout
    // parameters, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      // The field is named updateButton but the layout ID is update_button, and the lookup uses
      // the layout ID.
      id = R.id.update_button;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new DialogAppUpdateBinding((ConstraintLayout) rootView, description, separator,
          txtTitleHeader, updateButton);
    }
    // Throwing with the resource name makes a layout that lacks a required child fail at bind
    // time, not later when the field is first used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
