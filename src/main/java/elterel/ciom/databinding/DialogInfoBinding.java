/*
 * Binds the dialog_info layout, a LinearLayout containing a ScrollView and a detail TextView.
 * inflate builds the hierarchy and bind checks that both children exist before constructing the
 * binding.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollDescription;

  @NonNull
  public final TextView txtDetail;

  /**
   * Private, so only bind can create instances, and only after both views were found.
   */
  private DialogInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scrollDescription, @NonNull TextView txtDetail) {
    this.rootView = rootView;
    this.scrollDescription = scrollDescription;
    this.txtDetail = txtDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only, and false keeps the inflated root as the result. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A null lookup breaks out of this label with id holding its ID. If only txtDetail is missing,
    // scrollDescription passes, and the block exits with id equal to R.id.txtDetail.
    missingId: {
      id = R.id.scrollDescription;
      ScrollView scrollDescription = ViewBindings.findChildViewById(rootView, id);
      if (scrollDescription == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogInfoBinding((LinearLayout) rootView, scrollDescription, txtDetail);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
