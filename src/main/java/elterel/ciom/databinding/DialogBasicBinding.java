/*
 * Binds the dialog_basic layout, a LinearLayout with a title, a detail TextView, a ScrollView, a
 * separator and an OK TextView, into one object whose final fields point at each child. Both
 * inflate overloads delegate to bind, the one place where the children are resolved. The object
 * therefore exists only when all five children were found.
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

public final class DialogBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOK;

  @NonNull
  public final ScrollView scrollDescription;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtTitleHeader;

  private DialogBasicBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOK,
      @NonNull ScrollView scrollDescription, @NonNull View separator, @NonNull TextView txtDetail,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.btnOK = btnOK;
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
  public static DialogBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not parent, and that root
    // is what bind expects to receive.
    View root = inflater.inflate(R.layout.dialog_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasicBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The lookups go btnOK, scrollDescription, separator, txtDetail, txtTitleHeader. This order
    // decides which ID is named when more than one is missing.
    missingId: {
      id = R.id.btnOK;
      TextView btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.scrollDescription;
      // The child is typed as ScrollView. A view with this ID of another type would fail here with
      // a ClassCastException, not the missing-view exception.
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

      // The cast to LinearLayout must match the layout's top-level element.
      return new DialogBasicBinding((LinearLayout) rootView, btnOK, scrollDescription, separator,
          txtDetail, txtTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
