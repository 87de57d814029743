/*
 * Exposes a layout whose root is itself a RadioButton, so the binding has no child fields and bind
 * only null-checks and casts. Both inflate overloads end in bind.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import elterel.ciom.R;

public final class ViewSinglechoiceRadioBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ViewSinglechoiceRadioBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSinglechoiceRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSinglechoiceRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.view_singlechoice_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSinglechoiceRadioBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check turns a null argument into
    // an exception naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RadioButton fails here with ClassCastException.
    return new ViewSinglechoiceRadioBinding((RadioButton) rootView);
  }
}
