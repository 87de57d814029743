/*
 * Binds the status_gps_view layout by inflating its content straight into a caller's parent, then
 * finding four views under that parent. Unlike a detached inflate, the root here is the parent
 * itself, so getRoot returns the caller's ViewGroup rather than a view belonging to this layout.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class StatusGpsViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given. No cast is applied, so
   * any View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final LinearLayout linearLayout;

  private StatusGpsViewBinding(@NonNull View rootView, @NonNull TextView actionTitle,
      @NonNull View divider, @NonNull TextView infoTitle, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.divider = divider;
    this.infoTitle = infoTitle;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusGpsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required, because the layout's content is added to it and it becomes the binding
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null. bind then searches
    // the whole parent, not just the views that were newly added.
    inflater.inflate(R.layout.status_gps_view, parent);
    return bind(parent);
  }

  @NonNull
  public static StatusGpsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Stops at the first id not found, checking actionTitle, divider, infoTitle and linearLayout
    // in that order, and reports that one.
    missingId: {
      id = R.id.actionTitle;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new StatusGpsViewBinding(rootView, actionTitle, divider, infoTitle, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
