/*
 * Wraps the dialog_camera_options layout, whose root is a ConstraintLayout with eight TextView
 * children, and exposes each child as a final field. Callers use one of the inflate overloads, or
 * call bind on an existing root. Inflation always goes through bind, which looks up the eight
 * children in a fixed order. It either returns a complete binding or throws at the first child it
 * cannot find. The fields and root are assigned once and shared with every caller that holds the
 * binding.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogCameraOptionsBinding implements ViewBinding {
  /**
   * bind's cast fixes this root as a ConstraintLayout, so changing the root element type in the
   * layout breaks bind with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * textView14 and textView15 are looked up and checked exactly like the txt fields, so they must
   * also exist in the layout.
   */
  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView txtCameraHigh;

  @NonNull
  public final TextView txtCameraLow;

  @NonNull
  public final TextView txtCameraMedium;

  @NonNull
  public final TextView txtVideoHigh;

  @NonNull
  public final TextView txtVideoLow;

  @NonNull
  public final TextView txtVideoMedium;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * checked for null.
   */
  private DialogCameraOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView txtCameraHigh,
      @NonNull TextView txtCameraLow, @NonNull TextView txtCameraMedium,
      @NonNull TextView txtVideoHigh, @NonNull TextView txtVideoLow,
      @NonNull TextView txtVideoMedium) {
    this.rootView = rootView;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.txtCameraHigh = txtCameraHigh;
    this.txtCameraLow = txtCameraLow;
    this.txtCameraMedium = txtCameraMedium;
    this.txtVideoHigh = txtVideoHigh;
    this.txtVideoLow = txtVideoLow;
    this.txtVideoMedium = txtVideoMedium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no parent layout parameters
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here because attachToParent is false. Attaching happens in the
    // next step, and it throws NullPointerException if the flag is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_camera_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // Lookups follow field order, so only the first absent child is reported. If both
      // txtCameraLow and txtVideoLow are missing, the error names txtCameraLow.
      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.txtCameraHigh;
      TextView txtCameraHigh = ViewBindings.findChildViewById(rootView, id);
      if (txtCameraHigh == null) {
        break missingId;
      }

      id = R.id.txtCameraLow;
      TextView txtCameraLow = ViewBindings.findChildViewById(rootView, id);
      if (txtCameraLow == null) {
        break missingId;
      }

      id = R.id.txtCameraMedium;
      TextView txtCameraMedium = ViewBindings.findChildViewById(rootView, id);
      if (txtCameraMedium == null) {
        break missingId;
      }

      id = R.id.txtVideoHigh;
      TextView txtVideoHigh = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoHigh == null) {
        break missingId;
      }

      id = R.id.txtVideoLow;
      TextView txtVideoLow = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoLow == null) {
        break missingId;
      }

      id = R.id.txtVideoMedium;
      TextView txtVideoMedium = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoMedium == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root itself is not searched, only cast.
      return new DialogCameraOptionsBinding((ConstraintLayout) rootView, textView14, textView15,
          txtCameraHigh, txtCameraLow, txtCameraMedium, txtVideoHigh, txtVideoLow, txtVideoMedium);
    }
    // getResourceName turns the numeric id left in id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
