/*
 * Holds typed references to the views of the login code layout. Either inflate builds the tree
 * from R.layout.layout_login_code and hands its root to bind, or a caller passes an existing tree
 * straight to bind. bind looks up each required child by id and throws at the first one that is
 * absent. Otherwise it passes every view to the private constructor. All fields are final and set
 * once, so an instance always mirrors the single tree it was bound to.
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

public final class LayoutLoginCodeBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns. It is the same object as relativeLayout,
   * because bind reuses the root for that field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnChangeCloseCode;

  @NonNull
  public final Button btnCode;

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

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ScrollView test1;

  @NonNull
  public final TextView txvInstructionCode;

  @NonNull
  public final TextView txvTitleCode;

  /**
   * Private, so an instance can only come from bind, which has already checked every reference.
   * Several parameters share a type, so swapping two of them in the call still compiles.
   */
  private LayoutLoginCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnChangeCloseCode, @NonNull Button btnCode,
      @NonNull ConstraintLayout cstBtnOtpTest, @NonNull ConstraintLayout ctyCloseCode,
      @NonNull LinearLayout lh1, @NonNull LinearLayout ly33, @NonNull PinView pvwCode,
      @NonNull ConstraintLayout relativeLayout, @NonNull ScrollView test1,
      @NonNull TextView txvInstructionCode, @NonNull TextView txvTitleCode) {
    this.rootView = rootView;
    this.btnChangeCloseCode = btnChangeCloseCode;
    this.btnCode = btnCode;
    this.cstBtnOtpTest = cstBtnOtpTest;
    this.ctyCloseCode = ctyCloseCode;
    this.lh1 = lh1;
    this.ly33 = ly33;
    this.pvwCode = pvwCode;
    this.relativeLayout = relativeLayout;
    this.test1 = test1;
    this.txvInstructionCode = txvInstructionCode;
    this.txvTitleCode = txvTitleCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater uses parent only to build layout params. Attaching
    // happens below, so bind receives the layout's own root rather than the parent. Passing
    // attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginCodeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps out of this labeled block to one shared error path. id always
    // holds the last id tried, so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.btnChangeCloseCode;
      // findChildViewById searches the views below rootView for this id and yields null when none
      // matches, which is what the checks below test.
      ImageView btnChangeCloseCode = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCloseCode == null) {
        break missingId;
      }

      id = R.id.btnCode;
      Button btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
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

      // This field is not looked up: the root itself serves as relativeLayout. If the root is not
      // a ConstraintLayout, the cast throws ClassCastException here, before test1 and the later
      // views are checked.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.test1;
      ScrollView test1 = ViewBindings.findChildViewById(rootView, id);
      if (test1 == null) {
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

      return new LayoutLoginCodeBinding((ConstraintLayout) rootView, btnChangeCloseCode, btnCode,
          cstBtnOtpTest, ctyCloseCode, lh1, ly33, pvwCode, relativeLayout, test1,
          txvInstructionCode, txvTitleCode);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, if btnCode and pvwCode are both absent, only btnCode is reported, because its
    // lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
