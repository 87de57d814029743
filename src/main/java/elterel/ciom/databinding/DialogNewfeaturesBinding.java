/*
 * Binds the new-features dialog layout, making its featurelist LinearLayout, ok text, separator
 * and title text final fields of one object. inflate creates the views and always passes them to
 * bind. bind checks the four ids in the order featurelist, ok, separator, txtTitleHeader and stops
 * at the first absent one. Either every field is set or a NullPointerException naming the missing
 * id is thrown, so no half-filled binding exists.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogNewfeaturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout featurelist;

  @NonNull
  public final TextView ok;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  private DialogNewfeaturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout featurelist, @NonNull TextView ok, @NonNull View separator,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.featurelist = featurelist;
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
  public static DialogNewfeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewfeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_newfeatures, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand so that the value passed to bind stays the layout root. If
      // attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewfeaturesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.featurelist;
      // The lookup result is cast to LinearLayout on assignment. A view that carries this id but
      // is of another class throws ClassCastException instead of taking the missing-id path.
      LinearLayout featurelist = ViewBindings.findChildViewById(rootView, id);
      if (featurelist == null) {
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

      return new DialogNewfeaturesBinding((ConstraintLayout) rootView, featurelist, ok, separator,
          txtTitleHeader);
    }
    // getResourceName turns the int id into a package:type/entry name, for example one ending in
    // id/featurelist when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
