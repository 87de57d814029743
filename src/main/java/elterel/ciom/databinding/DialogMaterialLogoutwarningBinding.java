/*
 * Binds the dialog_material_logoutwarning layout, whose root is a LinearLayout, to typed fields
 * for btnCancelV2, btnOkV2, loading. inflate builds the tree and passes it to bind, which finds
 * each child by ID and throws NullPointerException naming the first one that is absent.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import elterel.ciom.R;

/**
 * Holds one lookup of the dialog's views; the private constructor means instances come only from
 * bind, after every child has been found, so each public field is non-null for the life of the
 * binding.
 */
public final class DialogMaterialLogoutwarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancelV2;

  @NonNull
  public final MaterialButton btnOkV2;

  @NonNull
  public final ProgressBar loading;

  private DialogMaterialLogoutwarningBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelV2, @NonNull MaterialButton btnOkV2,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.btnCancelV2 = btnCancelV2;
    this.btnOkV2 = btnOkV2;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaterialLogoutwarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaterialLogoutwarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so parent only supplies layout params; attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_material_logoutwarning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaterialLogoutwarningBinding bind(@NonNull View rootView) {
    // Holds the ID of the last lookup tried, so the message after the labeled block names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.btnCancelV2;
      // The result type is inferred from the variable, so a view with this ID but of another class
      // fails with ClassCastException rather than the missing-view error.
      MaterialButton btnCancelV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelV2 == null) {
        break missingId;
      }

      id = R.id.btnOkV2;
      MaterialButton btnOkV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOkV2 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a LinearLayout; any other root throws
      // ClassCastException.
      return new DialogMaterialLogoutwarningBinding((LinearLayout) rootView, btnCancelV2, btnOkV2,
          loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
