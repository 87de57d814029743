/*
 * Binds the dialog_alert layout, a ConstraintLayout with a title, a message, prev, ok and next
 * TextViews and a plain separator View, into one object that exposes each child as a final field.
 * Either inflate overload ends in bind, which finds all six children before building the object.
 * At the first missing child it throws an exception naming that ID.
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

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView prev;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  private DialogAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message, @NonNull TextView next, @NonNull TextView ok,
      @NonNull TextView prev, @NonNull View separator, @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.message = message;
    this.next = next;
    this.ok = ok;
    this.prev = prev;
    this.separator = separator;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching is done separately below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The checks run message, next, ok, prev, separator, txtTitleHeader. If several are missing,
    // only the first in this order is named.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.prev;
      TextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is looked up as a plain View, so a view of any type with this ID passes the
      // check.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogAlertBinding((ConstraintLayout) rootView, message, next, ok, prev,
          separator, txtTitleHeader);
    }
    // id still holds the last ID tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
