/*
 * Binds the activity_graphics screen. It has a RelativeLayout root holding a toolbar with a back
 * button and title, a FrameLayout fragment container, and a BottomNavigationView. inflate builds
 * the tree and hands it to bind, which resolves each child by ID and throws on the first one
 * missing.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityGraphicsBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a RelativeLayout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageView btnBackGraphics;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Held as a bare ConstraintLayout rather than a nested binding. Its back button and title are
   * bound directly as separate fields.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtTitleHeaderGraphics;

  private ActivityGraphicsBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageView btnBackGraphics,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout toolbar,
      @NonNull TextView txtTitleHeaderGraphics) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnBackGraphics = btnBackGraphics;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.txtTitleHeaderGraphics = txtTitleHeaderGraphics;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGraphicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGraphicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is left to the addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_graphics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGraphicsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The underscored IDs bottom_navigation and fragment_container map to camelCase field names,
      // but the lookup still uses the underscored ID.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnBackGraphics;
      ImageView btnBackGraphics = ViewBindings.findChildViewById(rootView, id);
      if (btnBackGraphics == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitleHeaderGraphics;
      TextView txtTitleHeaderGraphics = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeaderGraphics == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a different root type fails
      // here with a ClassCastException.
      return new ActivityGraphicsBinding((RelativeLayout) rootView, bottomNavigation,
          btnBackGraphics, fragmentContainer, toolbar, txtTitleHeaderGraphics);
    }
    // id still holds the first ID whose lookup returned null. For example, it names
    // fragment_container if the container is absent, even when later views are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
