/*
 * Binds the notification list layout: an empty-state text, a recycler view inside a swipe refresh
 * layout, and an included header exposed as a LayoutHeaderBinding. The inflate overloads create
 * the view tree and hand it to bind. bind resolves the four IDs in order, wraps the header view in
 * its own binding, and throws with the name of the first ID it cannot find.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class FragmentNotificationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView notificationsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Exposes the included header through its own binding; the header's root view is available from
   * its getRoot.
   */
  @NonNull
  public final LayoutHeaderBinding toolbar;

  private FragmentNotificationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyView, @NonNull RecyclerView notificationsRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LayoutHeaderBinding toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.notificationsRecyclerView = notificationsRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned View is the layout root bind expects; addView
    // attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the cast in the constructor call.
   */
  @NonNull
  public static FragmentNotificationListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.notificationsRecyclerView;
      RecyclerView notificationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the included header's root has this ID, so it is found as a plain View and then
      // passed to the header's bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the header's bind propagates directly and bypasses the missing-ID
      // message below.
      LayoutHeaderBinding toolbarBinding = LayoutHeaderBinding.bind(toolbar);

      return new FragmentNotificationListBinding((ConstraintLayout) rootView, emptyView,
          notificationsRecyclerView, swipeRefreshLayout, toolbarBinding);
    }
    // Because toolbar is checked last, a layout missing both emptyView and toolbar reports
    // emptyView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
