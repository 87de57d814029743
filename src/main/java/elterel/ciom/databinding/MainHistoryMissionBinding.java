/*
 * Binds the main_history_mission layout, whose root is a ConstraintLayout, to typed fields for
 * btnBack, tabLayout, toolbar, toolbarTitle, viewPager. inflate builds the tree and passes it to
 * bind, which finds each child by ID and throws NullPointerException naming the first one that is
 * absent.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import elterel.ciom.R;

/**
 * Every field is filled by bind before construction, so all five children and the root are
 * non-null once an instance exists.
 */
public final class MainHistoryMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Shares its type with rootView but is a different view, found by ID among the root's
   * descendants.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private MainHistoryMissionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout toolbar,
      @NonNull TextView toolbarTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHistoryMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHistoryMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main_history_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHistoryMissionBinding bind(@NonNull View rootView) {
    int id;
    // A break at the first null lookup leaves the labeled block and falls through to the throw, so
    // the return inside is the only normal exit.
    missingId: {
      // Checks run btnBack, tabLayout, toolbar, toolbarTitle, viewPager; with tabLayout and
      // viewPager both absent, id holds tabLayout when the break happens, so only that one is
      // reported.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Searches descendants of the root only, so a toolbar ID placed on the root itself would
      // count as missing.
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The variable's type picks the cast, so a view with this ID that is not a ViewPager2 throws
      // ClassCastException here.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if bind was given a root of another class.
      return new MainHistoryMissionBinding((ConstraintLayout) rootView, btnBack, tabLayout, toolbar,
          toolbarTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
