/*
 * Binds the goal screen toolbar layout: a ConstraintLayout root holding a back button, title and
 * subtitle text inside a LinearLayout, an options toggle image, a MenuView, and a plain view named
 * toolbar1. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing tree to bind. bind checks each of the seven ids in turn and throws with the resource
 * name of the first one it cannot find. Unlike the row bindings, the root here is typed as
 * ConstraintLayout.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;
import elterel.ciom.views.MenuView;

public final class ViewGoalToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MenuView menuView;

  @NonNull
  public final TextView subtitleHeader;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ImageView toggleOptions;

  @NonNull
  public final View toolbar1;

  /**
   * Reachable only from bind, which guarantees that every argument is a found, non-null view.
   */
  private ViewGoalToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull MenuView menuView, @NonNull TextView subtitleHeader, @NonNull TextView titleHeader,
      @NonNull LinearLayout titleLayout, @NonNull ImageView toggleOptions,
      @NonNull View toolbar1) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.menuView = menuView;
    this.subtitleHeader = subtitleHeader;
    this.titleHeader = titleHeader;
    this.titleLayout = titleLayout;
    this.toggleOptions = toggleOptions;
    this.toolbar1 = toolbar1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoalToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. Attaching happens through addView
   * and only when requested, so a true flag with a null parent throws there.
   */
  @NonNull
  public static ViewGoalToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_goal_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoalToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null aborts the block with id left at the
    // missing view's id.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The found view is assigned to the project's MenuView type, so a view with this id but
      // another class fails at this line with ClassCastException instead of reaching the null
      // check.
      id = R.id.menuView;
      MenuView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.subtitleHeader;
      TextView subtitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toggleOptions;
      ImageView toggleOptions = ViewBindings.findChildViewById(rootView, id);
      if (toggleOptions == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      View toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout.
      return new ViewGoalToolbarBinding((ConstraintLayout) rootView, backButton, menuView,
          subtitleHeader, titleHeader, titleLayout, toggleOptions, toolbar1);
    }
    // Reached only through a break. getResourceName turns the int id into a readable name, such as
    // elterel.ciom:id/menuView, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
