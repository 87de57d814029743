/*
 * Binds an avatar widget made of a card, an avatar image, its container and an icon. Its only
 * inflate form adds the layout directly into a required parent and roots the binding at that
 * parent, so it has no detached form. bind finds avatar, avatarLayout, cardView and icon in that
 * order and throws on the first one that is missing.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class MultimediaAvatarViewBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; through inflate, this is the parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView icon;

  private MultimediaAvatarViewBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ConstraintLayout avatarLayout, @NonNull CardView cardView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.cardView = cardView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultimediaAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with the message "parent", since there is no detached layout
    // root to use instead.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.multimedia_avatar_view, parent);
    // The binding is rooted at parent, so the four lookups search every view beneath it, including
    // any views it held before.
    return bind(parent);
  }

  @NonNull
  public static MultimediaAvatarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new MultimediaAvatarViewBinding(rootView, avatar, avatarLayout, cardView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
