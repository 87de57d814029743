/*
 * Binds the dialog_denied_permissions_mission layout, with a ConstraintLayout root, to typed
 * fields for its description, retry button text, separator and title header. inflate creates the
 * view tree and always passes it to bind. bind checks the four child views in a fixed order and
 * builds the binding only when all are present. The first absent view stops the search and raises
 * a NullPointerException that carries that view's resource name.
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

public final class DialogDeniedPermissionsMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView retry;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * The constructor only stores references, so the fields stay tied to this one view tree and are
   * never re-queried.
   */
  private DialogDeniedPermissionsMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView retry, @NonNull View separator,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.description = description;
    this.retry = retry;
    this.separator = separator;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeniedPermissionsMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeniedPermissionsMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root. Attaching,
    // when asked for, is done by the next lines.
    View root = inflater.inflate(R.layout.dialog_denied_permissions_mission, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeniedPermissionsMissionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block acts as a single exit for all failed lookups. Code after it runs only when
    // some view was not found, and id then names that view.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.separator;
      // The separator is typed as a plain View, so any view class carrying this id satisfies the
      // lookup.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException when bind receives a root of
      // another type.
      return new DialogDeniedPermissionsMissionBinding((ConstraintLayout) rootView, description,
          retry, separator, txtTitleHeader);
    }
    // The id is resolved to its resource name only on this failure path, so a successful bind
    // never does the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
