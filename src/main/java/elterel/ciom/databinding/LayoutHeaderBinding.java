/*
 * Binds the layout_header layout, giving typed access to its back and menu images, the
 * toolbarProfile view and the title text. inflate creates the tree and passes it to bind. bind
 * finds each child by id and either builds the holder through the private constructor or throws,
 * naming the first id it could not find.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class LayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView menuButton;

  /**
   * This field is typed as plain View, so the lookup accepts whatever widget carries this id, and
   * callers that need a specific type must cast it themselves.
   */
  @NonNull
  public final View toolbarProfile;

  @NonNull
  public final TextView txtTitleHeader;

  private LayoutHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView menuButton, @NonNull View toolbarProfile,
      @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.back = back;
    this.menuButton = menuButton;
    this.toolbarProfile = toolbarProfile;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent while
    // the returned view stays this layout's root. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.toolbarProfile;
      View toolbarProfile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfile == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. The checks run in order, so if both
      // menu_button and txtTitleHeader were absent, menu_button is the id the exception reports.
      return new LayoutHeaderBinding((ConstraintLayout) rootView, back, menuButton, toolbarProfile,
          txtTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
