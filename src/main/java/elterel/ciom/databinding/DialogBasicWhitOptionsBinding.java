/*
 * Binds the dialog_basic_whit_options layout, a LinearLayout with title and detail TextViews, a
 * ScrollView, a separator and cancel and success TextViews, into an object that exposes each child
 * as a final field. Both inflate overloads end in bind, which checks the six children in a fixed
 * order. It builds the object only when none is missing, so every field can be used without a null
 * check.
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

public final class DialogBasicWhitOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSuccess;

  @NonNull
  public final ScrollView scrollDescription;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtTitleHeader;

  private DialogBasicWhitOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSuccess,
      @NonNull ScrollView scrollDescription, @NonNull View separator, @NonNull TextView txtDetail,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSuccess = btnSuccess;
    this.scrollDescription = scrollDescription;
    this.separator = separator;
    this.txtDetail = txtDetail;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBasicWhitOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasicWhitOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's top view. When attaching is asked for,
    // parent.addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_basic_whit_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasicWhitOptionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // If btnCancel, btnSuccess and scrollDescription are found but separator is absent, id is
    // R.id.separator on exit and the last two IDs are never looked up.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSuccess;
      TextView btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      // A child with this ID that is not a ScrollView fails at this assignment with a
      // ClassCastException, not with the missing-view exception.
      id = R.id.scrollDescription;
      ScrollView scrollDescription = ViewBindings.findChildViewById(rootView, id);
      if (scrollDescription == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the six children are passed in the constructor's
      // parameter order.
      return new DialogBasicWhitOptionsBinding((LinearLayout) rootView, btnCancel, btnSuccess,
          scrollDescription, separator, txtDetail, txtTitleHeader);
    }
    // The message joins a fixed prefix with the full resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
