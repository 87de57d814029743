/*
 * Holds typed references to the detail text, ok text and separator inside the
 * dialog_execution_errors layout, whose root is a ConstraintLayout. Callers obtain an instance
 * from inflate or from bind on an existing root. Either way, bind must find all three views or it
 * throws a NullPointerException naming the one it could not find.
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

public final class DialogExecutionErrorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView ok;

  @NonNull
  public final View separator;

  private DialogExecutionErrorsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail,
      @NonNull TextView ok, @NonNull View separator) {
    this.rootView = rootView;
    this.detail = detail;
    this.ok = ok;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExecutionErrorsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExecutionErrorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached so that bind always receives the inflated layout itself.
    View root = inflater.inflate(R.layout.dialog_execution_errors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExecutionErrorsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order detail, ok, separator. If both ok and separator are missing, only
    // ok is reported, because the block is left at the first null.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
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

      // Reached only when all three lookups returned non-null. The cast requires the root to be a
      // ConstraintLayout.
      return new DialogExecutionErrorsBinding((ConstraintLayout) rootView, detail, ok, separator);
    }
    // The message holds the full resource name of the missing view rather than its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
