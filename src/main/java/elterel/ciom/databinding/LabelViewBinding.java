/*
 * Binds label_view content that is inflated straight into a container the caller supplies. inflate
 * adds the content to that parent and then binds the parent itself, so the binding's root is the
 * caller's container rather than a view created from the layout. bind then looks up icon,
 * linearLayout and title beneath that root and throws, naming the first one that is missing.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class LabelViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView title;

  private LabelViewBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull LinearLayout linearLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate or the view given to bind, not a view created from the
    // layout.
    return rootView;
  }

  @NonNull
  public static LabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This form always attaches at once and there is no parentless form, so a null parent is
    // rejected up front with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.label_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LabelViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is stored as plain View with no cast, so any container type is accepted as root.
      return new LabelViewBinding(rootView, icon, linearLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
