/*
 * Binds the dialog_internet_not_available layout: a ConstraintLayout holding a title header, a
 * description, a separator and a TextView with ID btnOK. Both inflate overloads delegate to bind,
 * which finds all four children under the root and fails on the first one absent. The binding
 * keeps final references to them and returns the ConstraintLayout from getRoot.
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

public final class DialogInternetNotAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView despite its name, so only TextView methods apply without a cast.
   */
  @NonNull
  public final TextView btnOK;

  @NonNull
  public final TextView description;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Only bind calls this, after every lookup returned a view.
   */
  private DialogInternetNotAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOK, @NonNull TextView description, @NonNull View separator,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.description = description;
    this.separator = separator;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInternetNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInternetNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout params, and false keeps the returned view
    // the inflated root. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_internet_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternetNotAvailableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Any failed lookup breaks past the return with id still set to its ID. For example, if btnOK
    // and description exist but separator does not, id is R.id.separator on exit.
    missingId: {
      id = R.id.btnOK;
      TextView btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new DialogInternetNotAvailableBinding((ConstraintLayout) rootView, btnOK, description,
          separator, txtTitleHeader);
    }
    // Names the missing element by resource name rather than numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
