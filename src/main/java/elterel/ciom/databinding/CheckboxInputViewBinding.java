/*
 * Binds the checkbox_input_view layout: a FrameLayout root holding two CheckBox views and a
 * LinearLayout. inflate creates the tree, and bind fetches all three children by id. It builds a
 * binding only when each one exists.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class CheckboxInputViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as CheckBox despite its name, so the view under this id must be a CheckBox or subclass;
   * a view of another class makes bind fail with ClassCastException.
   */
  @NonNull
  public final CheckBox radioButton;

  private CheckboxInputViewBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout linearLayout, @NonNull CheckBox radioButton) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.linearLayout = linearLayout;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so the binding's root is always the
    // FrameLayout itself, never parent.
    View root = inflater.inflate(R.layout.checkbox_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxInputViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run checkBox, linearLayout, radioButton in that order; the first null breaks out
    // with id set to that view's id, and the code after the block turns it into the error message.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.radioButton;
      CheckBox radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // All three children were found by this point; the root must be a FrameLayout or this cast
      // throws ClassCastException.
      return new CheckboxInputViewBinding((FrameLayout) rootView, checkBox, linearLayout,
          radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
