/*
 * Wraps the dialog_choose_multimedia layout, whose RelativeLayout root holds four TextView
 * entries, and exposes each one as a final field. The inflate overloads build the layout and pass
 * the root to bind. bind finds the four children by id in field order and creates the binding only
 * if none are missing. Otherwise it throws with the first missing id.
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

public final class DialogChooseMultimediaBinding implements ViewBinding {
  /**
   * bind casts its input to RelativeLayout, so the layout root must be a RelativeLayout or a
   * subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtRecordAudio;

  @NonNull
  public final TextView txtTakePhoto;

  @NonNull
  public final TextView txtTakeVideo;

  /**
   * Private, so instances come only from bind after all four views are found.
   */
  private DialogChooseMultimediaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtCancel, @NonNull TextView txtRecordAudio,
      @NonNull TextView txtTakePhoto, @NonNull TextView txtTakeVideo) {
    this.rootView = rootView;
    this.txtCancel = txtCancel;
    this.txtRecordAudio = txtRecordAudio;
    this.txtTakePhoto = txtTakePhoto;
    this.txtTakeVideo = txtTakeVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseMultimediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment. The root gets no container layout parameters
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseMultimediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent only provides layout parameters. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choose_multimedia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseMultimediaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // Children are checked in field order. If txtCancel is present but txtRecordAudio is absent,
      // the second check fails and the message names txtRecordAudio.
      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtRecordAudio;
      TextView txtRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordAudio == null) {
        break missingId;
      }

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

      // Reached only after all four lookups succeed.
      return new DialogChooseMultimediaBinding((RelativeLayout) rootView, txtCancel, txtRecordAudio,
          txtTakePhoto, txtTakeVideo);
    }
    // Converts the failed id held in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
