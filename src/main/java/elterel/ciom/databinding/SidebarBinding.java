/*
 * Gives typed access to every view in the sidebar layout, either by inflating that layout or by
 * wrapping a view tree that already exists. Both inflate overloads end in bind, which looks up
 * each required child by id, stops at the first one that is absent, and otherwise hands all
 * references to the private constructor. Because that constructor is reached only from bind, every
 * public field of a returned instance is non-null. The fields are final and assigned once, so a
 * binding stays tied to the single view tree it was built from.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

/**
 * Holds one reference per required view, plus the root, so callers avoid repeated id lookups and
 * casts.
 */
public final class SidebarBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind passes the same object here and to mainSideBar,
   * so both always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout footer;

  /**
   * Declared as a plain View, so whatever view class carries the header id satisfies the lookup
   * without a type check.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView logoAppSidebar;

  /**
   * Not found by id: bind takes it from the root passed in, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainSideBar;

  @NonNull
  public final ConstraintLayout menuItemCallSupport;

  @NonNull
  public final ConstraintLayout menuItemDashboard;

  @NonNull
  public final ImageView menuItemDashboardIcon;

  @NonNull
  public final LinearLayout menuItemDeleteAccount;

  @NonNull
  public final ConstraintLayout menuItemDesk;

  @NonNull
  public final ImageView menuItemDeskIcon;

  @NonNull
  public final ConstraintLayout menuItemHistory;

  @NonNull
  public final ImageView menuItemHistoryIcon;

  @NonNull
  public final LinearLayout menuItemLogin;

  @NonNull
  public final ImageView menuItemLoginIcon;

  @NonNull
  public final LinearLayout menuItemLogout;

  @NonNull
  public final ImageView menuItemLogoutIcon;

  @NonNull
  public final ConstraintLayout menuItemNotifications;

  @NonNull
  public final ImageView menuItemNotificationsIcon;

  @NonNull
  public final ConstraintLayout menuItemProfile;

  @NonNull
  public final ImageView menuItemProfileIcon;

  @NonNull
  public final ConstraintLayout menuItemSetData;

  /**
   * Unlike the other menu item containers, which are ConstraintLayout or LinearLayout, this field
   * expects an ImageView, and a different view type under this id fails when bind assigns it.
   */
  @NonNull
  public final ImageView menuItemSupport;

  @NonNull
  public final ConstraintLayout menuItemTestCamera;

  @NonNull
  public final ConstraintLayout menuItemView2;

  @NonNull
  public final ConstraintLayout menuItemView3;

  @NonNull
  public final CardView numberNotificationIcon;

  @NonNull
  public final TextView numberNotificationText;

  @NonNull
  public final ScrollView scrollSidebar;

  @NonNull
  public final TextView titleDashboard;

  @NonNull
  public final TextView titleDesk;

  @NonNull
  public final TextView titleHistory;

  @NonNull
  public final TextView titleLogin;

  @NonNull
  public final TextView titleLogout;

  @NonNull
  public final TextView titleNotifications;

  @NonNull
  public final TextView titleProfile;

  @NonNull
  public final TextView titleSupport;

  @NonNull
  public final TextView versionLabel;

  /**
   * Arguments are positional and many share a type, so a swapped pair of ConstraintLayout or
   * TextView arguments in bind's call would compile but bind the wrong views; keep the order
   * identical to bind's call.
   */
  private SidebarBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout footer,
      @NonNull View header, @NonNull ImageView logoAppSidebar,
      @NonNull ConstraintLayout mainSideBar, @NonNull ConstraintLayout menuItemCallSupport,
      @NonNull ConstraintLayout menuItemDashboard, @NonNull ImageView menuItemDashboardIcon,
      @NonNull LinearLayout menuItemDeleteAccount, @NonNull ConstraintLayout menuItemDesk,
      @NonNull ImageView menuItemDeskIcon, @NonNull ConstraintLayout menuItemHistory,
      @NonNull ImageView menuItemHistoryIcon, @NonNull LinearLayout menuItemLogin,
      @NonNull ImageView menuItemLoginIcon, @NonNull LinearLayout menuItemLogout,
      @NonNull ImageView menuItemLogoutIcon, @NonNull ConstraintLayout menuItemNotifications,
      @NonNull ImageView menuItemNotificationsIcon, @NonNull ConstraintLayout menuItemProfile,
      @NonNull ImageView menuItemProfileIcon, @NonNull ConstraintLayout menuItemSetData,
      @NonNull ImageView menuItemSupport, @NonNull ConstraintLayout menuItemTestCamera,
      @NonNull ConstraintLayout menuItemView2, @NonNull ConstraintLayout menuItemView3,
      @NonNull CardView numberNotificationIcon, @NonNull TextView numberNotificationText,
      @NonNull ScrollView scrollSidebar, @NonNull TextView titleDashboard,
      @NonNull TextView titleDesk, @NonNull TextView titleHistory, @NonNull TextView titleLogin,
      @NonNull TextView titleLogout, @NonNull TextView titleNotifications,
      @NonNull TextView titleProfile, @NonNull TextView titleSupport, @NonNull TextView versionLabel) {
    // Only references are stored; no view state is read or changed here.
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.logoAppSidebar = logoAppSidebar;
    this.mainSideBar = mainSideBar;
    this.menuItemCallSupport = menuItemCallSupport;
    this.menuItemDashboard = menuItemDashboard;
    this.menuItemDashboardIcon = menuItemDashboardIcon;
    this.menuItemDeleteAccount = menuItemDeleteAccount;
    this.menuItemDesk = menuItemDesk;
    this.menuItemDeskIcon = menuItemDeskIcon;
    this.menuItemHistory = menuItemHistory;
    this.menuItemHistoryIcon = menuItemHistoryIcon;
    this.menuItemLogin = menuItemLogin;
    this.menuItemLoginIcon = menuItemLoginIcon;
    this.menuItemLogout = menuItemLogout;
    this.menuItemLogoutIcon = menuItemLogoutIcon;
    this.menuItemNotifications = menuItemNotifications;
    this.menuItemNotificationsIcon = menuItemNotificationsIcon;
    this.menuItemProfile = menuItemProfile;
    this.menuItemProfileIcon = menuItemProfileIcon;
    this.menuItemSetData = menuItemSetData;
    this.menuItemSupport = menuItemSupport;
    this.menuItemTestCamera = menuItemTestCamera;
    this.menuItemView2 = menuItemView2;
    this.menuItemView3 = menuItemView3;
    this.numberNotificationIcon = numberNotificationIcon;
    this.numberNotificationText = numberNotificationText;
    this.scrollSidebar = scrollSidebar;
    this.titleDashboard = titleDashboard;
    this.titleDesk = titleDesk;
    this.titleHistory = titleHistory;
    this.titleLogin = titleLogin;
    this.titleLogout = titleLogout;
    this.titleNotifications = titleNotifications;
    this.titleProfile = titleProfile;
    this.titleSupport = titleSupport;
    this.versionLabel = versionLabel;
  }

  /**
   * Satisfies ViewBinding; returns the top view of the bound tree, the same instance as
   * mainSideBar.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is never replaced after construction, so repeated calls return the same view.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller is left to add the
   * returned root to a container.
   */
  @NonNull
  public static SidebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false keeps the null parent from ever reaching the addView call in the other
    // overload.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static SidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater's own attach flag is always false: with true it would return the parent rather
    // than the sidebar root, and bind would then search and cast the wrong view. The parent is
    // still passed so it can supply layout parameters.
    View root = inflater.inflate(R.layout.sidebar, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so if a required view is missing it is already in
      // the parent when the exception is thrown.
      parent.addView(root);
    }
    // Validation and field lookup are shared with callers who inflate the layout themselves.
    return bind(root);
  }

  /**
   * Expects rootView to be the top of the sidebar layout; any other tree fails at the first id it
   * lacks or at the ConstraintLayout cast.
   */
  @NonNull
  public static SidebarBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // A break from any check skips the return and falls through to the exception after this block;
    // a full success returns from inside it.
    missingId: {
      // Lookups run in a fixed order and the first absent id wins: if both footer and header are
      // missing, only footer is reported.
      id = R.id.footer;
      // The result type is inferred from the variable, so a view that exists under this id but has
      // another class raises ClassCastException here rather than the missing-view error.
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.logoAppSidebar;
      ImageView logoAppSidebar = ViewBindings.findChildViewById(rootView, id);
      if (logoAppSidebar == null) {
        break missingId;
      }

      // Needs no lookup because it is the root itself; a root that is not a ConstraintLayout
      // throws ClassCastException here, but only after footer, header and logoAppSidebar have been
      // found.
      ConstraintLayout mainSideBar = (ConstraintLayout) rootView;

      // Every later field follows the same pattern: set id, look up, and break on null so the
      // error names this id.
      id = R.id.menu_item_call_support;
      ConstraintLayout menuItemCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (menuItemCallSupport == null) {
        break missingId;
      }

      id = R.id.menu_item_dashboard;
      ConstraintLayout menuItemDashboard = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDashboard == null) {
        break missingId;
      }

      id = R.id.menu_item_dashboard_icon;
      ImageView menuItemDashboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDashboardIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_delete_account;
      LinearLayout menuItemDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDeleteAccount == null) {
        break missingId;
      }

      id = R.id.menu_item_desk;
      ConstraintLayout menuItemDesk = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDesk == null) {
        break missingId;
      }

      id = R.id.menu_item_desk_icon;
      ImageView menuItemDeskIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDeskIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_history;
      ConstraintLayout menuItemHistory = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHistory == null) {
        break missingId;
      }

      id = R.id.menu_item_history_icon;
      ImageView menuItemHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHistoryIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_login;
      LinearLayout menuItemLogin = ViewBindings.findChildViewById(rootView, id);
      if (menuItemLogin == null) {
        break missingId;
      }

      id = R.id.menu_item_login_icon;
      ImageView menuItemLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemLoginIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_logout;
      LinearLayout menuItemLogout = ViewBindings.findChildViewById(rootView, id);
      if (menuItemLogout == null) {
        break missingId;
      }

      id = R.id.menu_item_logout_icon;
      ImageView menuItemLogoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemLogoutIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_notifications;
      ConstraintLayout menuItemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (menuItemNotifications == null) {
        break missingId;
      }

      id = R.id.menu_item_notifications_icon;
      ImageView menuItemNotificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemNotificationsIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_profile;
      ConstraintLayout menuItemProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuItemProfile == null) {
        break missingId;
      }

      id = R.id.menu_item_profile_icon;
      ImageView menuItemProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemProfileIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_setData;
      ConstraintLayout menuItemSetData = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSetData == null) {
        break missingId;
      }

      // The support entry is looked up as an ImageView, matching its field type, while
      // menu_item_call_support above is a ConstraintLayout.
      id = R.id.menu_item_support;
      ImageView menuItemSupport = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSupport == null) {
        break missingId;
      }

      id = R.id.menu_item_test_camera;
      ConstraintLayout menuItemTestCamera = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTestCamera == null) {
        break missingId;
      }

      id = R.id.menu_item_view2;
      ConstraintLayout menuItemView2 = ViewBindings.findChildViewById(rootView, id);
      if (menuItemView2 == null) {
        break missingId;
      }

      id = R.id.menu_item_view3;
      ConstraintLayout menuItemView3 = ViewBindings.findChildViewById(rootView, id);
      if (menuItemView3 == null) {
        break missingId;
      }

      // The notification count is split into a CardView and a TextView, each checked separately,
      // so either one can be the view reported missing.
      id = R.id.numberNotificationIcon;
      CardView numberNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (numberNotificationIcon == null) {
        break missingId;
      }

      id = R.id.numberNotificationText;
      TextView numberNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (numberNotificationText == null) {
        break missingId;
      }

      id = R.id.scrollSidebar;
      ScrollView scrollSidebar = ViewBindings.findChildViewById(rootView, id);
      if (scrollSidebar == null) {
        break missingId;
      }

      id = R.id.title_dashboard;
      TextView titleDashboard = ViewBindings.findChildViewById(rootView, id);
      if (titleDashboard == null) {
        break missingId;
      }

      id = R.id.title_desk;
      TextView titleDesk = ViewBindings.findChildViewById(rootView, id);
      if (titleDesk == null) {
        break missingId;
      }

      id = R.id.title_history;
      TextView titleHistory = ViewBindings.findChildViewById(rootView, id);
      if (titleHistory == null) {
        break missingId;
      }

      id = R.id.title_login;
      TextView titleLogin = ViewBindings.findChildViewById(rootView, id);
      if (titleLogin == null) {
        break missingId;
      }

      id = R.id.title_logout;
      TextView titleLogout = ViewBindings.findChildViewById(rootView, id);
      if (titleLogout == null) {
        break missingId;
      }

      id = R.id.title_notifications;
      TextView titleNotifications = ViewBindings.findChildViewById(rootView, id);
      if (titleNotifications == null) {
        break missingId;
      }

      id = R.id.title_profile;
      TextView titleProfile = ViewBindings.findChildViewById(rootView, id);
      if (titleProfile == null) {
        break missingId;
      }

      id = R.id.title_support;
      TextView titleSupport = ViewBindings.findChildViewById(rootView, id);
      if (titleSupport == null) {
        break missingId;
      }

      // The last required lookup; passing it means every view the constructor needs has been
      // found.
      id = R.id.versionLabel;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as mainSideBar; the cast cannot fail here
      // because the same cast already succeeded earlier in the block.
      return new SidebarBinding((ConstraintLayout) rootView, footer, header, logoAppSidebar,
          mainSideBar, menuItemCallSupport, menuItemDashboard, menuItemDashboardIcon,
          menuItemDeleteAccount, menuItemDesk, menuItemDeskIcon, menuItemHistory, menuItemHistoryIcon,
          menuItemLogin, menuItemLoginIcon, menuItemLogout, menuItemLogoutIcon, menuItemNotifications,
          menuItemNotificationsIcon, menuItemProfile, menuItemProfileIcon, menuItemSetData,
          menuItemSupport, menuItemTestCamera, menuItemView2, menuItemView3, numberNotificationIcon,
          numberNotificationText, scrollSidebar, titleDashboard, titleDesk, titleHistory, titleLogin,
          titleLogout, titleNotifications, titleProfile, titleSupport, versionLabel);
    }
    // Reached only through a break. The numeric id becomes a readable resource name for the
    // message; for example, a missing title_desk gives a name ending in id/title_desk.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a caller never gets a
    // binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
