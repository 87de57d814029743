/*
 * Binds the view_no_internet layout: a RelativeLayout root with two TextViews, an ImageView and a
 * plain View, each required by id. bind resolves button, icon, text and view2 in that order, stops
 * at the first missing one and reports it. The binding holds these four children plus the root,
 * all fixed at construction.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ViewNoInternetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so the layout's view with id button must be a TextView or a subclass.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  /**
   * Typed as plain View, so any view class under id view2 satisfies the lookup.
   */
  @NonNull
  public final View view2;

  /**
   * Private; bind supplies the arguments only after all four lookups succeed.
   */
  private ViewNoInternetBinding(@NonNull RelativeLayout rootView, @NonNull TextView button,
      @NonNull ImageView icon, @NonNull TextView text, @NonNull View view2) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.text = text;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false when inflating and attaches manually, so the returned root is always the layout's
   * RelativeLayout; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ViewNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups cover only descendants of rootView, and rootView must be a RelativeLayout for the
   * final cast.
   */
  @NonNull
  public static ViewNoInternetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // button is checked first; if it and icon are both missing, only button is named.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new ViewNoInternetBinding((RelativeLayout) rootView, button, icon, text, view2);
    }
    // id is the failed lookup; e.g. a missing icon gives a name of the form package:id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
