/*
 * Binds custom_button_view, a layout inflated straight into a parent the caller supplies rather
 * than under a root of its own. inflate adds the layout's views to parent and then binds against
 * parent. getRoot therefore returns that parent, and the four fields are children found inside it.
 * No overload without a parent exists.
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

public final class CustomButtonViewBinding implements ViewBinding {
  /**
   * Typed as a plain View and never cast in bind, since the root is whatever container the caller
   * inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout button;

  @NonNull
  public final LinearLayout buttonData;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private CustomButtonViewBinding(@NonNull View rootView, @NonNull LinearLayout button,
      @NonNull LinearLayout buttonData, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.buttonData = buttonData;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time, so this explicit check fails fast
    // with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; calling inflate again on the
    // same parent adds a second copy.
    inflater.inflate(R.layout.custom_button_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomButtonViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonData;
      LinearLayout buttonData = ViewBindings.findChildViewById(rootView, id);
      if (buttonData == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View works as the root as long as all four ids
      // are found under it.
      return new CustomButtonViewBinding(rootView, button, buttonData, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
