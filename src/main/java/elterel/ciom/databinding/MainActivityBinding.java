/*
 * Binds the main_activity layout, whose root is a FrameLayout, to typed fields for fragment,
 * devhelpAccess. inflate builds the tree and passes it to bind, which finds each child by ID and
 * throws NullPointerException naming the first one that is absent.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

/**
 * Bound only through bind, so fragment and devhelpAccess are set once and never null; getRoot
 * returns the FrameLayout given to bind.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragment;

  /**
   * Typed as plain View, so a widget of any class with this ID binds without a cast failure.
   */
  @NonNull
  public final View devhelpAccess;

  private MainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragment, @NonNull View devhelpAccess) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.devhelpAccess = devhelpAccess;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if both views are absent the error names fragment.
      id = R.id.fragment;
      FragmentContainerView fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.devhelpAccess;
      // findChildViewById searches below the root, not the root itself, so this ID must belong to
      // a descendant of the FrameLayout.
      View devhelpAccess = ViewBindings.findChildViewById(rootView, id);
      if (devhelpAccess == null) {
        break missingId;
      }

      return new MainActivityBinding((FrameLayout) rootView, fragment, devhelpAccess);
    }
    // Turns the last tried ID back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
