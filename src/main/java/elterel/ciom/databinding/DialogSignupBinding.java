/*
 * Holds typed references to the views of the dialog_signup layout: a separator and three text
 * views inside a LinearLayout root. Callers either inflate the layout through one of the inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which finds every
 * child by ID and builds the object only when all four are present, so every public field is
 * non-null once an instance exists.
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

public final class DialogSignupBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txvImportantDetail;

  @NonNull
  public final TextView txvImportantTitle;

  @NonNull
  public final TextView txvOK;

  private DialogSignupBinding(@NonNull LinearLayout rootView, @NonNull View separator,
      @NonNull TextView txvImportantDetail, @NonNull TextView txvImportantTitle,
      @NonNull TextView txvOK) {
    this.rootView = rootView;
    this.separator = separator;
    this.txvImportantDetail = txvImportantDetail;
    this.txvImportantTitle = txvImportantTitle;
    this.txvOK = txvOK;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_signup, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txv_important_detail;
      TextView txvImportantDetail = ViewBindings.findChildViewById(rootView, id);
      if (txvImportantDetail == null) {
        break missingId;
      }

      id = R.id.txv_important_title;
      TextView txvImportantTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvImportantTitle == null) {
        break missingId;
      }

      id = R.id.txv_OK;
      TextView txvOK = ViewBindings.findChildViewById(rootView, id);
      if (txvOK == null) {
        break missingId;
      }

      return new DialogSignupBinding((LinearLayout) rootView, separator, txvImportantDetail,
          txvImportantTitle, txvOK);
    }
    // id still holds the ID assigned just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
