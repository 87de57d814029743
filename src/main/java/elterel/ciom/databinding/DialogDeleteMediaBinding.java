/*
 * Wraps the dialog_delete_media layout, whose root is a CardView, in an object whose fields point
 * at its accept, cancel, header and description TextViews. Both inflate overloads end in bind, and
 * bind can also be given a root that was inflated elsewhere. bind looks each view up once, so
 * callers read fields instead of searching the tree again. A layout that lacks any of the four
 * views fails when the binding is built, naming the first missing view.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogDeleteMediaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView descriptionDialog;

  @NonNull
  public final TextView headerDialog;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private DialogDeleteMediaBinding(@NonNull CardView rootView, @NonNull TextView accept,
      @NonNull TextView cancel, @NonNull TextView descriptionDialog,
      @NonNull TextView headerDialog) {
    this.rootView = rootView;
    this.accept = accept;
    this.cancel = cancel;
    this.descriptionDialog = descriptionDialog;
    this.headerDialog = headerDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the parent shape the root's layout
    // parameters. The view returned is then the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_delete_media, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteMediaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking.
    // For example, if accept is found but cancel is not, the code below reports R.id.cancel.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.descriptionDialog;
      TextView descriptionDialog = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDialog == null) {
        break missingId;
      }

      id = R.id.headerDialog;
      TextView headerDialog = ViewBindings.findChildViewById(rootView, id);
      if (headerDialog == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a CardView.
      return new DialogDeleteMediaBinding((CardView) rootView, accept, cancel, descriptionDialog,
          headerDialog);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message can
    // name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
