/*
 * Binds the view_menu layout, whose RelativeLayout root holds a LinearLayout looked up by id. bind
 * finds that container, and the root is the view passed in, so the binding is complete once the
 * one child lookup succeeds.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ViewMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemsContainer;

  /**
   * Same object as rootView, cast from it in bind rather than looked up by id.
   */
  @NonNull
  public final RelativeLayout root;

  private ViewMenuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout itemsContainer,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.itemsContainer = itemsContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The resource id uses underscores, items_container, while the field is itemsContainer.
      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      // Taken from rootView directly because findChildViewById searches only descendants and would
      // never find the root. A non-RelativeLayout root throws ClassCastException here.
      RelativeLayout root = (RelativeLayout) rootView;

      // Passes the root twice: once as rootView for getRoot and once as the public root field.
      return new ViewMenuBinding((RelativeLayout) rootView, itemsContainer, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
