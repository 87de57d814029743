/*
 * Wraps the notification_item_view layout, a LinearLayout root holding a LinearLayout, an
 * ImageView and three TextViews. inflate produces the tree, and bind verifies each child, building
 * the binding only when every one is present. The root serves twice, as rootView and as
 * cardLinearLayout, so both names refer to the same LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

/**
 * Binding per layout [notification_item_view.xml],
 * è una delle parti in cui è suddiviso l'interfaccia grafica dell'applicazione.
 */
public final class NotificationItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Not found by ID; bind assigns the root itself here, so changes made through cardLinearLayout
   * affect the whole item.
   */
  @NonNull
  public final LinearLayout cardLinearLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView titleTextView;

  private NotificationItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout cardLinearLayout,
      @NonNull TextView dateTextView, @NonNull ImageView icon, @NonNull TextView messageTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cardLinearLayout = cardLinearLayout;
    this.dateTextView = dateTextView;
    this.icon = icon;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // buttonsLayout is checked before the root is cast, so a root that lacks it reports the
      // missing ID even if the root is not a LinearLayout.
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // The cast sits in the middle of the lookups: once buttonsLayout is found, a root of another
      // class fails here with ClassCastException before dateTextView is checked.
      LinearLayout cardLinearLayout = (LinearLayout) rootView;

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // icon must be an ImageView or a subclass; any other class breaks the cast at this
      // assignment.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new NotificationItemViewBinding((LinearLayout) rootView, buttonsLayout,
          cardLinearLayout, dateTextView, icon, messageTextView, titleTextView);
    }
    // Only the first missing child is named; for example, a layout lacking icon and titleTextView
    // reports icon, since icon is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
