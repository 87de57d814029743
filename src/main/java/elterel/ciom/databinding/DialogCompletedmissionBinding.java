/*
 * Wraps the dialog_completedmission layout, whose RelativeLayout root holds three TextViews: a
 * description, an ok control and a title. Either inflate overload builds the layout and calls
 * bind. bind finds the three children by id in order and creates the binding only if all of them
 * are present. Otherwise it throws a NullPointerException with the missing id's name.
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

public final class DialogCompletedmissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Private, so every instance comes from bind with its three views already checked.
   */
  private DialogCompletedmissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView description, @NonNull TextView ok, @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.description = description;
    this.ok = ok;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompletedmissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompletedmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and parent only supplies layout parameters. If attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_completedmission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompletedmissionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // A missing description is reported first. If description exists but ok does not, the break
      // here makes the message name ok.
      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // All three lookups succeeded. The root is cast to RelativeLayout, which fails with
      // ClassCastException if the root is any other type.
      return new DialogCompletedmissionBinding((RelativeLayout) rootView, description, ok,
          txtTitleHeader);
    }
    // Turns the id left by the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
