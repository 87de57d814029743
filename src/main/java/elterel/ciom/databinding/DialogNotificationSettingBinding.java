/*
 * Binds the notification-setting dialog layout, whose root is a LinearLayout, exposing its button,
 * description text, scrolling description container, separator and title. inflate creates the tree
 * detached, adds it to a parent only when asked, and passes the root to bind. bind checks five ids
 * in the order button, description, scrollDescription, separator, txtTitleHeader. It throws for
 * the first one not found, so a returned binding always has every view.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

/**
 * The root is a LinearLayout here, unlike the ConstraintLayout roots of several other dialog
 * bindings in this package, so getRoot and the cast in bind use that type.
 */
public final class DialogNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView description;

  @NonNull
  public final ScrollView scrollDescription;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  private DialogNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView button, @NonNull TextView description,
      @NonNull ScrollView scrollDescription, @NonNull View separator,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.scrollDescription = scrollDescription;
    this.separator = separator;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is unattached, and the inflater turns none of its
    // layout_ attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationSettingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.scrollDescription;
      // Each lookup searches the whole tree below rootView, so description is still found if it
      // sits inside this ScrollView.
      ScrollView scrollDescription = ViewBindings.findChildViewById(rootView, id);
      if (scrollDescription == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // Cast to LinearLayout. A layout whose top element is another class throws
      // ClassCastException here rather than the missing-id error.
      return new DialogNotificationSettingBinding((LinearLayout) rootView, button, description,
          scrollDescription, separator, txtTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
