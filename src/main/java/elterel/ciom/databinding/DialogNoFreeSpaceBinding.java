/*
 * Binds the no-free-space dialog layout so that its close button, description, separator and title
 * can be reached as fields. The inflate overloads create the view tree without letting the
 * inflater attach it, optionally add it to a parent, and then call bind. bind fetches the four
 * children by id in order and either builds the binding or reports the first missing id. getRoot
 * returns the ConstraintLayout at the top of the tree.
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

public final class DialogNoFreeSpaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Only called from bind after every lookup has returned a view, which is what backs the NonNull
   * marks on the fields.
   */
  private DialogNoFreeSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeButton, @NonNull TextView description, @NonNull View separator,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.closeButton = closeButton;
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
  public static DialogNoFreeSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoFreeSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_no_free_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoFreeSpaceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // closeButton is checked first, so if several ids are absent the error always names
      // close_button.
      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is held as a plain View, so whichever widget class the layout uses for it is
      // accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      return new DialogNoFreeSpaceBinding((ConstraintLayout) rootView, closeButton, description,
          separator, txtTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException whichever view was absent. Only the message,
    // built from the resource name, tells the cases apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
