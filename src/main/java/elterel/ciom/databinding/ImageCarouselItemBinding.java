/*
 * Binds the two ImageViews of the image_carousel_item layout, imgThumbnail and imgType, under a
 * ConstraintLayout root. inflate creates the tree and calls bind. bind finds both by ID and throws
 * with the name of the first one missing.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ImageCarouselItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ImageView imgType;

  private ImageCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgThumbnail, @NonNull ImageView imgType) {
    this.rootView = rootView;
    this.imgThumbnail = imgThumbnail;
    this.imgType = imgType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent. The caller must add the root to a parent if it needs one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false. attachToParent then adds the root by hand, which throws
    // if parent is null.
    View root = inflater.inflate(R.layout.image_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCarouselItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // imgThumbnail is checked before imgType, so if both are missing the message names
      // imgThumbnail.
      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.imgType;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      // The root is cast only after both images are found, so a root of another type throws
      // ClassCastException here.
      return new ImageCarouselItemBinding((ConstraintLayout) rootView, imgThumbnail, imgType);
    }
    // id holds the ID of the lookup that returned null. Its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
