/*
 * Binds the dialog_basic_material layout, a LinearLayout with title, detail and OK TextViews plus
 * a separator View, into one object with a final field per child. inflate creates the views and
 * bind resolves each child by ID. bind returns the object only once all four children are present.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogBasicMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txvBasicDetail;

  @NonNull
  public final TextView txvBasicOK;

  @NonNull
  public final TextView txvBasicTitle;

  private DialogBasicMaterialBinding(@NonNull LinearLayout rootView, @NonNull View separator,
      @NonNull TextView txvBasicDetail, @NonNull TextView txvBasicOK,
      @NonNull TextView txvBasicTitle) {
    this.rootView = rootView;
    this.separator = separator;
    this.txvBasicDetail = txvBasicDetail;
    this.txvBasicOK = txvBasicOK;
    this.txvBasicTitle = txvBasicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBasicMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasicMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_basic_material, parent, false);
    // Attaching happens after inflation but before bind, so the child lookups are the same either
    // way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasicMaterialBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The order is separator, txv_basic_detail, txv_basic_OK, txv_basic_title. The first null
    // stops the sequence and becomes the reported ID.
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txv_basic_detail;
      TextView txvBasicDetail = ViewBindings.findChildViewById(rootView, id);
      if (txvBasicDetail == null) {
        break missingId;
      }

      id = R.id.txv_basic_OK;
      TextView txvBasicOK = ViewBindings.findChildViewById(rootView, id);
      if (txvBasicOK == null) {
        break missingId;
      }

      id = R.id.txv_basic_title;
      TextView txvBasicTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvBasicTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogBasicMaterialBinding((LinearLayout) rootView, separator, txvBasicDetail,
          txvBasicOK, txvBasicTitle);
    }
    // Only a break reaches this line, so id is always one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
