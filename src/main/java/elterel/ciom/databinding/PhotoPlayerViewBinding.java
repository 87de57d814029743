/*
 * Binds the photo_player_view layout, a ConstraintLayout root holding a SubsamplingScaleImageView
 * and a TextView, both required. inflate builds the tree, and bind finds the two children,
 * throwing with the ID of the first one that is missing.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Binding per layout [photo_player_view.xml],
 * è una delle parti in cui è suddiviso l'interfaccia grafica dell'applicazione.
 */
public final class PhotoPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the SubsamplingScaleImageView class from the subscaleview library, so the layout must
   * declare that class or a subclass under photoView.
   */
  @NonNull
  public final SubsamplingScaleImageView photoView;

  @NonNull
  public final TextView sizeView;

  private PhotoPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubsamplingScaleImageView photoView, @NonNull TextView sizeView) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.sizeView = sizeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_player_view, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photoView;
      SubsamplingScaleImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Checked only after photoView, so a layout lacking both reports photoView.
      id = R.id.sizeView;
      TextView sizeView = ViewBindings.findChildViewById(rootView, id);
      if (sizeView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after both
      // children were found.
      return new PhotoPlayerViewBinding((ConstraintLayout) rootView, photoView, sizeView);
    }
    // getResourceName gives the full resource name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
