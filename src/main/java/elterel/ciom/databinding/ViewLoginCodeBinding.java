/*
 * Wraps the view_login_code layout in a ViewBinding that exposes its ConstraintLayout root and 13
 * named views, among them a PinView from the com.chaos.view library. inflate creates the view tree
 * and optionally attaches it. bind resolves each required view by id in a fixed order and throws
 * on the first one that is absent, and the private constructor only stores the results.
 * relativeLayout is the one field not found by id: it is the root itself, so the binding carries
 * two references to the same object.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.chaos.view.PinView;

public final class ViewLoginCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnChangeCloseCode;

  @NonNull
  public final TextView contactUsButton;

  @NonNull
  public final ConstraintLayout cstBtnOtpTest;

  @NonNull
  public final ConstraintLayout ctyCloseCode;

  @NonNull
  public final LinearLayout lh1;

  @NonNull
  public final LinearLayout ly33;

  @NonNull
  public final PinView pvwCode;

  /**
   * Same instance as rootView and as the value getRoot returns, typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final Button resendOTPButton;

  @NonNull
  public final ScrollView test1;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView txvInstructionCode;

  @NonNull
  public final TextView txvTitleCode;

  /**
   * Private so that every argument comes from a bind call that found it; relativeLayout and
   * rootView arrive as the same object.
   */
  private ViewLoginCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnChangeCloseCode, @NonNull TextView contactUsButton,
      @NonNull ConstraintLayout cstBtnOtpTest, @NonNull ConstraintLayout ctyCloseCode,
      @NonNull LinearLayout lh1, @NonNull LinearLayout ly33, @NonNull PinView pvwCode,
      @NonNull ConstraintLayout relativeLayout, @NonNull Button resendOTPButton,
      @NonNull ScrollView test1, @NonNull TextView tipTextView,
      @NonNull TextView txvInstructionCode, @NonNull TextView txvTitleCode) {
    this.rootView = rootView;
    this.btnChangeCloseCode = btnChangeCloseCode;
    this.contactUsButton = contactUsButton;
    this.cstBtnOtpTest = cstBtnOtpTest;
    this.ctyCloseCode = ctyCloseCode;
    this.lh1 = lh1;
    this.ly33 = ly33;
    this.pvwCode = pvwCode;
    this.relativeLayout = relativeLayout;
    this.resendOTPButton = resendOTPButton;
    this.test1 = test1;
    this.tipTextView = tipTextView;
    this.txvInstructionCode = txvInstructionCode;
    this.txvTitleCode = txvTitleCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens explicitly below, and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because addView runs before bind, a layout lacking a required view may already sit in parent
    // when bind throws.
    return bind(root);
  }

  @NonNull
  public static ViewLoginCodeBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that a break leaves it holding the id whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.btnChangeCloseCode;
      ImageView btnChangeCloseCode = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCloseCode == null) {
        break missingId;
      }

      id = R.id.contactUsButton;
      TextView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.cstBtnOtpTest;
      ConstraintLayout cstBtnOtpTest = ViewBindings.findChildViewById(rootView, id);
      if (cstBtnOtpTest == null) {
        break missingId;
      }

      id = R.id.ctyCloseCode;
      ConstraintLayout ctyCloseCode = ViewBindings.findChildViewById(rootView, id);
      if (ctyCloseCode == null) {
        break missingId;
      }

      id = R.id.lh1;
      LinearLayout lh1 = ViewBindings.findChildViewById(rootView, id);
      if (lh1 == null) {
        break missingId;
      }

      id = R.id.ly33;
      LinearLayout ly33 = ViewBindings.findChildViewById(rootView, id);
      if (ly33 == null) {
        break missingId;
      }

      id = R.id.pvwCode;
      PinView pvwCode = ViewBindings.findChildViewById(rootView, id);
      if (pvwCode == null) {
        break missingId;
      }

      // The root view itself is the relativeLayout binding
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      // The root cast just above sets no id and throws ClassCastException for a root that is not a
      // ConstraintLayout, so in that case resendOTPButton and the later ids are never checked.
      id = R.id.resendOTPButton;
      Button resendOTPButton = ViewBindings.findChildViewById(rootView, id);
      if (resendOTPButton == null) {
        break missingId;
      }

      id = R.id.test1;
      ScrollView test1 = ViewBindings.findChildViewById(rootView, id);
      if (test1 == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.txvInstructionCode;
      TextView txvInstructionCode = ViewBindings.findChildViewById(rootView, id);
      if (txvInstructionCode == null) {
        break missingId;
      }

      id = R.id.txvTitleCode;
      TextView txvTitleCode = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleCode == null) {
        break missingId;
      }

      // This cast repeats the earlier one and cannot fail at this point; reaching it means all 12
      // looked-up views were found.
      return new ViewLoginCodeBinding((ConstraintLayout) rootView, btnChangeCloseCode,
          contactUsButton, cstBtnOtpTest, ctyCloseCode, lh1, ly33, pvwCode, relativeLayout,
          resendOTPButton, test1, tipTextView, txvInstructionCode, txvTitleCode);
    }
    // Example: if btnChangeCloseCode, contactUsButton and cstBtnOtpTest resolve but ctyCloseCode
    // does not, id is still R.id.ctyCloseCode, so the message names that id in package:type/entry
    // form; only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception means bind never hands back a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
