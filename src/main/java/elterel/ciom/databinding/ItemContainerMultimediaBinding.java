/*
 * Gives typed access to the views of the item_container_multimedia layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes its root to bind, and bind can also be
 * called directly on an existing tree. bind finds ten children by id, stopping at the first absent
 * one with an exception naming it. It fills cnstMultimediaRequired from the root itself rather
 * than by a lookup. The result is an unchanging set of non-null references.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.button.MaterialButton;

public final class ItemContainerMultimediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMultimediaNext;

  @NonNull
  public final ConstraintLayout cnstMultimediaRequired;

  @NonNull
  public final Guideline gliMultimedia1;

  @NonNull
  public final Guideline gliMultimedia2;

  @NonNull
  public final View headerMultimedia;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final TextView txvCounterMultimedia;

  @NonNull
  public final TextView txvOrientation;

  @NonNull
  public final VideoView videoView;

  private ItemContainerMultimediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMultimediaNext,
      @NonNull ConstraintLayout cnstMultimediaRequired, @NonNull Guideline gliMultimedia1,
      @NonNull Guideline gliMultimedia2, @NonNull View headerMultimedia,
      @NonNull ImageView imageViewLogo, @NonNull LinearLayout linearLayout5,
      @NonNull ImageView photoView, @NonNull TextView txvCounterMultimedia,
      @NonNull TextView txvOrientation, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnMultimediaNext = btnMultimediaNext;
    this.cnstMultimediaRequired = cnstMultimediaRequired;
    this.gliMultimedia1 = gliMultimedia1;
    this.gliMultimedia2 = gliMultimedia2;
    this.headerMultimedia = headerMultimedia;
    this.imageViewLogo = imageViewLogo;
    this.linearLayout5 = linearLayout5;
    this.photoView = photoView;
    this.txvCounterMultimedia = txvCounterMultimedia;
    this.txvOrientation = txvOrientation;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as cnstMultimediaRequired, since bind passes the root for both.
    return rootView;
  }

  @NonNull
  public static ItemContainerMultimediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContainerMultimediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent build layout params for the root;
    // attaching happens afterwards, so it stays under the caller's flag.
    View root = inflater.inflate(R.layout.item_container_multimedia, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContainerMultimediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnMultimediaNext;
      MaterialButton btnMultimediaNext = ViewBindings.findChildViewById(rootView, id);
      if (btnMultimediaNext == null) {
        break missingId;
      }

      // There is no lookup here because this field names the root view itself, so it cannot be
      // missing; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout cnstMultimediaRequired = (ConstraintLayout) rootView;

      id = R.id.gliMultimedia1;
      // Guideline draws nothing but still carries an id, so it is found like any other child, and
      // a layout without it makes bind throw.
      Guideline gliMultimedia1 = ViewBindings.findChildViewById(rootView, id);
      if (gliMultimedia1 == null) {
        break missingId;
      }

      id = R.id.gliMultimedia2;
      Guideline gliMultimedia2 = ViewBindings.findChildViewById(rootView, id);
      if (gliMultimedia2 == null) {
        break missingId;
      }

      id = R.id.headerMultimedia;
      // Declared as plain View, so any widget type under this id is accepted.
      View headerMultimedia = ViewBindings.findChildViewById(rootView, id);
      if (headerMultimedia == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.txvCounterMultimedia;
      TextView txvCounterMultimedia = ViewBindings.findChildViewById(rootView, id);
      if (txvCounterMultimedia == null) {
        break missingId;
      }

      id = R.id.txvOrientation;
      TextView txvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (txvOrientation == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts target the same object, so root and
      // cnstMultimediaRequired are always identical.
      return new ItemContainerMultimediaBinding((ConstraintLayout) rootView, btnMultimediaNext,
          cnstMultimediaRequired, gliMultimedia1, gliMultimedia2, headerMultimedia, imageViewLogo,
          linearLayout5, photoView, txvCounterMultimedia, txvOrientation, videoView);
    }
    // id holds the last value assigned before the break, for example R.id.photoView if only that
    // view was absent, and getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
