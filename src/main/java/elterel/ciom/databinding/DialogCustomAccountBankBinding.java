/*
 * Wraps the dialog_custom_account_bank layout, whose RelativeLayout root holds a Button, a
 * LinearLayout container and a status TextView, and exposes each as a final field. The inflate
 * overloads build the view tree and pass it to bind. bind finds the three children by id in field
 * order and creates the binding only when all of them exist, throwing at the first one missing.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogCustomAccountBankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A Button rather than a TextView, so the layout element must be a Button or a subclass.
   */
  @NonNull
  public final Button btnComeBack;

  /**
   * Only the container itself is bound. Views inside it are not looked up here.
   */
  @NonNull
  public final LinearLayout lytMaster;

  @NonNull
  public final TextView titleStatus;

  /**
   * Private, so instances come only from bind after the three views are found.
   */
  private DialogCustomAccountBankBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnComeBack, @NonNull LinearLayout lytMaster,
      @NonNull TextView titleStatus) {
    this.rootView = rootView;
    this.btnComeBack = btnComeBack;
    this.lytMaster = lytMaster;
    this.titleStatus = titleStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomAccountBankBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomAccountBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only layout parameters, and the next lines do the
    // attaching. If attachToParent is true with a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_custom_account_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomAccountBankBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.btnComeBack;
      Button btnComeBack = ViewBindings.findChildViewById(rootView, id);
      if (btnComeBack == null) {
        break missingId;
      }

      // If btnComeBack was found but lytMaster is absent, the method breaks out here and the
      // message names lytMaster.
      id = R.id.lytMaster;
      LinearLayout lytMaster = ViewBindings.findChildViewById(rootView, id);
      if (lytMaster == null) {
        break missingId;
      }

      id = R.id.titleStatus;
      TextView titleStatus = ViewBindings.findChildViewById(rootView, id);
      if (titleStatus == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all three lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new DialogCustomAccountBankBinding((RelativeLayout) rootView, btnComeBack, lytMaster,
          titleStatus);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
