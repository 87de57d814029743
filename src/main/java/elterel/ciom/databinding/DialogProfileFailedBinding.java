/*
 * Inflates dialog_profile_failed and binds a separator view and three TextViews beneath its
 * LinearLayout root. Each inflate path hands the inflated root to bind, which resolves the four
 * children in order and either constructs the binding or throws an exception naming the first
 * missing id.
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

/**
 * A view binding for dialog_profile_failed.xml.
 */
public final class DialogProfileFailedBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to LinearLayout when the binding is
   * built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget class with this id passes the lookup.
   */
  @NonNull
  public final View separatorProfileFailed;

  @NonNull
  public final TextView txvImportantDetailProfileFailed;

  @NonNull
  public final TextView txvImportantTitleProfileFailed;

  @NonNull
  public final TextView txvProfileFailedOK;

  private DialogProfileFailedBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorProfileFailed, @NonNull TextView txvImportantDetailProfileFailed,
      @NonNull TextView txvImportantTitleProfileFailed, @NonNull TextView txvProfileFailedOK) {
    this.rootView = rootView;
    this.separatorProfileFailed = separatorProfileFailed;
    this.txvImportantDetailProfileFailed = txvImportantDetailProfileFailed;
    this.txvImportantTitleProfileFailed = txvImportantTitleProfileFailed;
    this.txvProfileFailedOK = txvProfileFailedOK;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resource ids here are snake_case, such as separator_profile_failed, while the fields are
   * camelCase, such as separatorProfileFailed; renaming an id in the layout means the R.id
   * constant read here must change too.
   */
  @NonNull
  public static DialogProfileFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.separator_profile_failed;
      View separatorProfileFailed = ViewBindings.findChildViewById(rootView, id);
      if (separatorProfileFailed == null) {
        break missingId;
      }

      id = R.id.txv_important_detail_profile_failed;
      TextView txvImportantDetailProfileFailed = ViewBindings.findChildViewById(rootView, id);
      if (txvImportantDetailProfileFailed == null) {
        break missingId;
      }

      id = R.id.txv_important_title_profile_failed;
      TextView txvImportantTitleProfileFailed = ViewBindings.findChildViewById(rootView, id);
      if (txvImportantTitleProfileFailed == null) {
        break missingId;
      }

      id = R.id.txv_profile_failed_OK;
      TextView txvProfileFailedOK = ViewBindings.findChildViewById(rootView, id);
      if (txvProfileFailedOK == null) {
        break missingId;
      }

      return new DialogProfileFailedBinding((LinearLayout) rootView, separatorProfileFailed,
          txvImportantDetailProfileFailed, txvImportantTitleProfileFailed, txvProfileFailedOK);
    }
    // Reachable only after a break. With txv_profile_failed_OK absent, the first three lookups
    // succeed, id stays R.id.txv_profile_failed_OK, and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
