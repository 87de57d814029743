/*
 * Binds the permission-refused dialog layout to a single object holding its OK text, description,
 * separator and title. The inflate overloads create the views without letting the inflater attach
 * them, add them to a parent if asked, and hand the root to bind. bind searches the tree for four
 * ids, btnOK first. It builds the binding only when every one is present and otherwise throws,
 * naming the first missing id.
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

public final class DialogPermissionRefuseDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOK;

  @NonNull
  public final TextView description;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Kept private so that every instance comes from bind with all four views found.
   */
  private DialogPermissionRefuseDialogBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogPermissionRefuseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so its sizing falls to
    // whatever container the caller later uses.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionRefuseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission_refuse_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionRefuseDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnOK;
      // Typed as TextView on assignment. A view with id btnOK that is not a TextView throws
      // ClassCastException before the null check.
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

      // The cast assumes a ConstraintLayout root, and getRoot relies on that to return the type
      // without further checks.
      return new DialogPermissionRefuseDialogBinding((ConstraintLayout) rootView, btnOK,
          description, separator, txtTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
