/*
 * Binds the dialog_forced_logout layout: a ConstraintLayout holding a title header, a description,
 * a separator view and a text view with ID ok. Both inflate overloads delegate to bind, which
 * requires all four children to exist before the binding is built. Once built, the binding exposes
 * the views as final fields and getRoot returns the ConstraintLayout.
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

public final class DialogForcedLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * A TextView rather than a Button, so callers attach any click handling to it directly.
   */
  @NonNull
  public final TextView ok;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Only bind invokes this, after confirming each view exists.
   */
  private DialogForcedLogoutBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogForcedLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForcedLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent applies its layout params, and false keeps the returned view the
    // inflated root. If attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_forced_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForcedLogoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // On any null lookup, break skips the return and the error code reports the ID held in id at
    // that moment. For example, a missing separator exits with id equal to R.id.separator.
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

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogForcedLogoutBinding((ConstraintLayout) rootView, description, ok, separator,
          txtTitleHeader);
    }
    // Resolves the ID to a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
