/*
 * Gives typed access to the dialog_usethisdevice layout: cancel and ok text views, a description,
 * a title header, a separator and a RelativeLayout named loading, all beneath a ConstraintLayout
 * root. Both inflate overloads route through bind, which checks for each child in declaration
 * order. It constructs the binding only when all six are present; otherwise it throws with the
 * resource name of the first ID not found.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogUsethisdeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView ok;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  private DialogUsethisdeviceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView description, @NonNull RelativeLayout loading, @NonNull TextView ok,
      @NonNull View separator, @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.description = description;
    this.loading = loading;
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
  public static DialogUsethisdeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is created detached, and the caller
    // is responsible for adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsethisdeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_usethisdevice, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since the view is added with
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsethisdeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each ID is stored in id before its lookup. For example, if ok is absent, id equals R.id.ok
    // when the block is left, and the exception names that resource.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      return new DialogUsethisdeviceBinding((ConstraintLayout) rootView, cancel, description,
          loading, ok, separator, txtTitleHeader);
    }
    // getResourceName expands the integer ID into its full resource name, so the message reads as
    // a package-qualified name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
