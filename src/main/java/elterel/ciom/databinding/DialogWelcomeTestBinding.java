/*
 * Wraps the dialog_welcome_test layout, whose only bound view is its RelativeLayout root; no child
 * IDs are looked up, so bind cannot fail on a missing view.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import elterel.ciom.R;

public final class DialogWelcomeTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogWelcomeTestBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params; attaching is done by addView below.
    View root = inflater.inflate(R.layout.dialog_welcome_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeTestBinding bind(@NonNull View rootView) {
    // This is the only check bind makes; a non-null root of any type other than RelativeLayout
    // passes it and fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogWelcomeTestBinding((RelativeLayout) rootView);
  }
}
