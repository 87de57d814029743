/*
 * Binds the activity_bank_info layout, whose root is a LinearLayout, to typed fields for btnSave,
 * spnCountry, spnMethoPay, spnType, toolbar. inflate builds the tree and passes it to bind, which
 * finds each child by ID and throws NullPointerException naming the first one that is absent.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import elterel.ciom.R;

/**
 * The fields are filled only through bind, so every one of them is non-null once a binding exists.
 */
public final class ActivityBankInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final Spinner spnCountry;

  @NonNull
  public final Spinner spnMethoPay;

  @NonNull
  public final Spinner spnType;

  @NonNull
  public final LayoutHeaderBinding toolbar;

  private ActivityBankInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull Spinner spnCountry, @NonNull Spinner spnMethoPay, @NonNull Spinner spnType,
      @NonNull LayoutHeaderBinding toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.spnCountry = spnCountry;
    this.spnMethoPay = spnMethoPay;
    this.spnType = spnType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent to resolve its layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand when asked. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_bank_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.spnCountry;
      Spinner spnCountry = ViewBindings.findChildViewById(rootView, id);
      if (spnCountry == null) {
        break missingId;
      }

      id = R.id.spnMethoPay;
      Spinner spnMethoPay = ViewBindings.findChildViewById(rootView, id);
      if (spnMethoPay == null) {
        break missingId;
      }

      id = R.id.spnType;
      Spinner spnType = ViewBindings.findChildViewById(rootView, id);
      if (spnType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is an included layout and is found as a plain View.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // LayoutHeaderBinding.bind checks the header's own children and can throw for them as well.
      LayoutHeaderBinding binding_toolbar = LayoutHeaderBinding.bind(toolbar);

      // The cast assumes the given root is the layout's LinearLayout; any other view type throws
      // ClassCastException.
      return new ActivityBankInfoBinding((LinearLayout) rootView, btnSave, spnCountry, spnMethoPay,
          spnType, binding_toolbar);
    }
    // This is reached only through a break, and the resource name comes from the id of the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
