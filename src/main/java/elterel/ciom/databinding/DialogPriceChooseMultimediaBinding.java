/*
 * Binds the price multimedia-choice dialog layout, a RelativeLayout of five text entries: cancel,
 * a group label, take photo, take video and trim video. inflate creates the tree detached,
 * attaches it to a parent only on request, and passes it to bind. bind looks up the five ids in
 * order and returns a binding only if all of them exist. The first absent id, in the order
 * txtCancel to txtTrimVideo, is reported through a NullPointerException.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogPriceChooseMultimediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtMultimediaGroup;

  @NonNull
  public final TextView txtTakePhoto;

  @NonNull
  public final TextView txtTakeVideo;

  @NonNull
  public final TextView txtTrimVideo;

  /**
   * Private, so only bind builds instances, and the five TextView fields are always set.
   */
  private DialogPriceChooseMultimediaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtCancel, @NonNull TextView txtMultimediaGroup,
      @NonNull TextView txtTakePhoto, @NonNull TextView txtTakeVideo,
      @NonNull TextView txtTrimVideo) {
    this.rootView = rootView;
    this.txtCancel = txtCancel;
    this.txtMultimediaGroup = txtMultimediaGroup;
    this.txtTakePhoto = txtTakePhoto;
    this.txtTakeVideo = txtTakeVideo;
    this.txtTrimVideo = txtTrimVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPriceChooseMultimediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPriceChooseMultimediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_price_choose_multimedia, parent, false);
    // The view is added by hand because the inflater was told not to attach. A null parent with
    // attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPriceChooseMultimediaBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtMultimediaGroup;
      TextView txtMultimediaGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtMultimediaGroup == null) {
        break missingId;
      }

      // Each lookup covers the whole tree under rootView, so these entries are found however
      // deeply the RelativeLayout nests them.
      id = R.id.txtTakePhoto;
      TextView txtTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtTakePhoto == null) {
        break missingId;
      }

      id = R.id.txtTakeVideo;
      TextView txtTakeVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtTakeVideo == null) {
        break missingId;
      }

      id = R.id.txtTrimVideo;
      TextView txtTrimVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtTrimVideo == null) {
        break missingId;
      }

      // Cast to RelativeLayout, matching getRoot's return type. Any other root class throws
      // ClassCastException.
      return new DialogPriceChooseMultimediaBinding((RelativeLayout) rootView, txtCancel,
          txtMultimediaGroup, txtTakePhoto, txtTakeVideo, txtTrimVideo);
    }
    // If only txtTrimVideo is absent, the four earlier checks pass, id is left as
    // R.id.txtTrimVideo, and the message ends in id/txtTrimVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
