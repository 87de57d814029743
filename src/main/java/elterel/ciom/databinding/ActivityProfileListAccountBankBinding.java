/*
 * Binds the activity_profile_list_account_bank layout's views to typed fields: a text view, a
 * RecyclerView, a SwipeRefreshLayout and a nested header binding. inflate builds the tree from
 * that layout and hands the root to bind, which looks up each id in order and either builds the
 * binding or throws, naming the first id it could not find. The toolbar entry is held as another
 * binding object rather than as a view, so its own children are reached through that object.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ActivityProfileListAccountBankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bankEmptyView;

  @NonNull
  public final RecyclerView rclvListAccountBank;

  @NonNull
  public final SwipeRefreshLayout swListAccoutBank;

  /**
   * This field holds the result of LayoutHeaderBinding.bind on the toolbar view, not the toolbar
   * view itself.
   */
  @NonNull
  public final LayoutHeaderBinding toolbar;

  private ActivityProfileListAccountBankBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bankEmptyView, @NonNull RecyclerView rclvListAccountBank,
      @NonNull SwipeRefreshLayout swListAccoutBank, @NonNull LayoutHeaderBinding toolbar) {
    this.rootView = rootView;
    this.bankEmptyView = bankEmptyView;
    this.rclvListAccountBank = rclvListAccountBank;
    this.swListAccoutBank = swListAccoutBank;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileListAccountBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileListAccountBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile_list_account_bank, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileListAccountBankBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.bankEmpty_view;
      TextView bankEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (bankEmptyView == null) {
        break missingId;
      }

      id = R.id.rclvListAccountBank;
      RecyclerView rclvListAccountBank = ViewBindings.findChildViewById(rootView, id);
      if (rclvListAccountBank == null) {
        break missingId;
      }

      id = R.id.swListAccoutBank;
      SwipeRefreshLayout swListAccoutBank = ViewBindings.findChildViewById(rootView, id);
      if (swListAccoutBank == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View, because its binding needs only the root of the
      // included part.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the null check above, so LayoutHeaderBinding.bind always receives a
      // view that was found.
      LayoutHeaderBinding binding_toolbar = LayoutHeaderBinding.bind(toolbar);

      // The cast requires the layout root to be a RelativeLayout, or a ClassCastException is
      // thrown.
      return new ActivityProfileListAccountBankBinding((RelativeLayout) rootView, bankEmptyView,
          rclvListAccountBank, swListAccoutBank, binding_toolbar);
    }
    // If several ids are absent, only the first one in lookup order is reported. For example, with
    // both swListAccoutBank and toolbar absent, the message names swListAccoutBank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
