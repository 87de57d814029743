/*
 * Binds the main_screen layout, whose root is a DrawerLayout, to typed fields for drawerLayout,
 * hamburgerToggle, numberNotificationIcon, tabLayout, toolbar, viewPager. inflate builds the tree
 * and passes it to bind, which finds each child by ID and throws NullPointerException naming the
 * first one that is absent.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import elterel.ciom.R;

/**
 * Binds a DrawerLayout root; drawerLayout and getRoot both return that same root object, and the
 * other five fields are children found by ID.
 */
public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, exposed under its own name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView hamburgerToggle;

  @NonNull
  public final CardView numberNotificationIcon;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private MainScreenBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView hamburgerToggle, @NonNull CardView numberNotificationIcon,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.hamburgerToggle = hamburgerToggle;
    this.numberNotificationIcon = numberNotificationIcon;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attaching happens below with addView, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Tracks the last ID looked up, so the throw after the block names whichever check broke out
    // first.
    int id;
    missingId: {
      // Checks run hamburgerToggle, numberNotificationIcon, tabLayout, toolbar, viewPager; if the
      // first two are both absent the error names hamburgerToggle.
      id = R.id.hamburgerToggle;
      ImageView hamburgerToggle = ViewBindings.findChildViewById(rootView, id);
      if (hamburgerToggle == null) {
        break missingId;
      }

      id = R.id.numberNotificationIcon;
      // Typed as CardView, so a view with this ID of another class throws ClassCastException
      // instead of the missing-view error.
      CardView numberNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (numberNotificationIcon == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The drawer is the root itself, and findChildViewById searches only below the root, so it
      // is taken by casting rather than looked up and is never reported missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Passes the root twice, as rootView and as drawerLayout; a root that is not a DrawerLayout
      // has already failed the cast above.
      return new MainScreenBinding((DrawerLayout) rootView, drawerLayout, hamburgerToggle,
          numberNotificationIcon, tabLayout, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
