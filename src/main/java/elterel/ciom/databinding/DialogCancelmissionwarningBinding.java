/*
 * Wraps the dialog_cancelmissionwarning layout and holds typed references to its six children:
 * four TextViews, a RelativeLayout and a plain View. The inflate overloads build the layout and
 * pass its root to bind. bind resolves each child by id in field order and creates the binding
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first
 * missing id. getRoot returns the same ConstraintLayout that was passed to bind.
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

public final class DialogCancelmissionwarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView description;

  /**
   * Typed as RelativeLayout, so the layout's loading element must be a RelativeLayout or a
   * subclass for bind's assignment to succeed.
   */
  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView ok;

  /**
   * Typed only as View, so the separator element may be any view type.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Private constructor, reached only from bind after every child has been found non-null.
   */
  private DialogCancelmissionwarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView description, @NonNull RelativeLayout loading,
      @NonNull TextView ok, @NonNull View separator, @NonNull TextView txtTitleHeader) {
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
  public static DialogCancelmissionwarningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is detached and has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelmissionwarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent only supplies layout parameters. The
    // attachToParent branch adds the view and needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_cancelmissionwarning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelmissionwarningBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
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

      // If cancel and description are present but loading is absent, the method breaks out here
      // and the message names loading.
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

      // The cast of rootView to ConstraintLayout happens only after all six children are found, so
      // a root of the wrong type fails with ClassCastException even when every child exists.
      return new DialogCancelmissionwarningBinding((ConstraintLayout) rootView, cancel, description,
          loading, ok, separator, txtTitleHeader);
    }
    // id still holds the failed lookup's id, and getResourceName converts it to a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
