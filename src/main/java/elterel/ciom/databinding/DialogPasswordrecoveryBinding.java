/*
 * Binds the password-recovery dialog layout. It is a RelativeLayout holding an accept button,
 * close icon, email field, error badge, loading view, no-internet view and title. inflate creates
 * the tree, attaches it only on request, and passes its root to bind. bind resolves seven ids in a
 * fixed order and throws on the first absent one, so a returned binding has all seven views set.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogPasswordrecoveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button acceptButton;

  /**
   * An ImageView here, though the no-free-space dialog binds the same close_button id as a
   * TextView. Each binding takes the type from its own layout.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ImageView errorBadge;

  /**
   * loading and noInternet are typed as plain View, so any widget class the layout uses for them
   * is accepted. Through these fields only View methods are available without a cast.
   */
  @NonNull
  public final View loading;

  @NonNull
  public final View noInternet;

  @NonNull
  public final TextView txtTitleHeader;

  private DialogPasswordrecoveryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button acceptButton, @NonNull ImageView closeButton, @NonNull EditText emailInput,
      @NonNull ImageView errorBadge, @NonNull View loading, @NonNull View noInternet,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.closeButton = closeButton;
    this.emailInput = emailInput;
    this.errorBadge = errorBadge;
    this.loading = loading;
    this.noInternet = noInternet;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordrecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordrecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_passwordrecovery, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordrecoveryBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.accept_button;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.email_input;
      // Assigned as EditText, so a view with this id of another class throws ClassCastException
      // rather than reaching the missing-id message.
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.error_badge;
      ImageView errorBadge = ViewBindings.findChildViewById(rootView, id);
      if (errorBadge == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_internet;
      View noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // All seven lookups have succeeded at this point. The cast requires the top element to be a
      // RelativeLayout.
      return new DialogPasswordrecoveryBinding((RelativeLayout) rootView, acceptButton,
          closeButton, emailInput, errorBadge, loading, noInternet, txtTitleHeader);
    }
    // Suppose emailInput is missing. The accept_button and close_button checks pass, the break
    // leaves the block with id set to email_input, and the message ends in id/email_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
