/*
 * Binds the dialog_actions layout, a RelativeLayout holding five TextViews, into one object whose
 * public final fields point at each child. Both inflate overloads end in bind, which finds every
 * child by ID before the constructor runs, so a returned object never has a null field. If a child
 * is missing, the call ends with an exception that names its ID.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView changeMultimediaButton;

  @NonNull
  public final TextView changeMultimediaTypeButton;

  @NonNull
  public final TextView deleteMultimediaButton;

  @NonNull
  public final TextView trimVideoButton;

  private DialogActionsBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView changeMultimediaButton, @NonNull TextView changeMultimediaTypeButton,
      @NonNull TextView deleteMultimediaButton, @NonNull TextView trimVideoButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.changeMultimediaButton = changeMultimediaButton;
    this.changeMultimediaTypeButton = changeMultimediaTypeButton;
    this.deleteMultimediaButton = deleteMultimediaButton;
    this.trimVideoButton = trimVideoButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is decided separately below.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The label lets any failed lookup jump past the return while id still holds the ID that
    // failed. For example, if changeMultimediaButton is absent, id equals
    // R.id.changeMultimediaButton when the block exits.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.changeMultimediaButton;
      TextView changeMultimediaButton = ViewBindings.findChildViewById(rootView, id);
      if (changeMultimediaButton == null) {
        break missingId;
      }

      id = R.id.changeMultimediaTypeButton;
      TextView changeMultimediaTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeMultimediaTypeButton == null) {
        break missingId;
      }

      id = R.id.deleteMultimediaButton;
      TextView deleteMultimediaButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteMultimediaButton == null) {
        break missingId;
      }

      id = R.id.trimVideoButton;
      TextView trimVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (trimVideoButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogActionsBinding((RelativeLayout) rootView, cancelButton,
          changeMultimediaButton, changeMultimediaTypeButton, deleteMultimediaButton,
          trimVideoButton);
    }
    // Only a break reaches this line, and getResourceName turns the failed ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
