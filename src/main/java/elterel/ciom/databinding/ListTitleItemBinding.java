/*
 * Binds a one-line list item: a LinearLayout root holding a single TextView. inflate builds it
 * from R.layout.list_title_item and routes it through bind. bind fails with a named
 * NullPointerException if that child is missing.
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

public final class ListTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite its name, this field is a TextView, found by R.id.listView.
   */
  @NonNull
  public final TextView listView;

  private ListTitleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so bind always gets the item's own root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTitleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      TextView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root throws
      // ClassCastException after the child lookup succeeds.
      return new ListTitleItemBinding((LinearLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
