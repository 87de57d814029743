/*
 * Binds the spinner_item_custom layout, whose root is a TextView with no other referenced views,
 * so the binding exposes only getRoot.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import elterel.ciom.R;

public final class SpinnerItemCustomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerItemCustomBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to build LayoutParams during inflation and receives the root only when
   * attachToParent is true; in that case it must be non-null.
   */
  @NonNull
  public static SpinnerItemCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemCustomBinding bind(@NonNull View rootView) {
    // Needed because casting null would succeed and leave rootView null in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpinnerItemCustomBinding((TextView) rootView);
  }
}
