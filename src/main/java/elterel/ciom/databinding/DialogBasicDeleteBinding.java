/*
 * Binds the dialog_basic_delete layout, a LinearLayout holding title and detail TextViews, a
 * ScrollView, a separator and cancel and confirm TextViews, into an object with a final field per
 * child. Control runs from inflate through bind, which looks up all six children by ID and passes
 * them to the private constructor in its declared order. A layout lacking any of them yields an
 * exception naming that ID instead of an object.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogBasicDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelDelete;

  @NonNull
  public final TextView btnSuccessDelete;

  @NonNull
  public final ScrollView scrollDescription;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtDetailDelete;

  @NonNull
  public final TextView txtTitleHeaderDelete;

  private DialogBasicDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelDelete, @NonNull TextView btnSuccessDelete,
      @NonNull ScrollView scrollDescription, @NonNull View separator,
      @NonNull TextView txtDetailDelete, @NonNull TextView txtTitleHeaderDelete) {
    this.rootView = rootView;
    this.btnCancelDelete = btnCancelDelete;
    this.btnSuccessDelete = btnSuccessDelete;
    this.scrollDescription = scrollDescription;
    this.separator = separator;
    this.txtDetailDelete = txtDetailDelete;
    this.txtTitleHeaderDelete = txtTitleHeaderDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBasicDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the only combination in which a missing
    // parent causes no problem.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasicDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because nothing is attached here, root is the layout's own top view, which bind and getRoot
    // rely on.
    View root = inflater.inflate(R.layout.dialog_basic_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasicDeleteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Six lookups guard the return. If btnCancelDelete is found but btnSuccessDelete is not, id is
    // R.id.btnSuccessDelete when the block is left, and the message names that ID.
    missingId: {
      id = R.id.btnCancelDelete;
      TextView btnCancelDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDelete == null) {
        break missingId;
      }

      id = R.id.btnSuccessDelete;
      TextView btnSuccessDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccessDelete == null) {
        break missingId;
      }

      id = R.id.scrollDescription;
      ScrollView scrollDescription = ViewBindings.findChildViewById(rootView, id);
      if (scrollDescription == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtDetailDelete;
      TextView txtDetailDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailDelete == null) {
        break missingId;
      }

      id = R.id.txtTitleHeaderDelete;
      TextView txtTitleHeaderDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeaderDelete == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Swapping two TextViews here would
      // still compile but would wire the fields to the wrong children.
      return new DialogBasicDeleteBinding((LinearLayout) rootView, btnCancelDelete,
          btnSuccessDelete, scrollDescription, separator, txtDetailDelete, txtTitleHeaderDelete);
    }
    // getResourceName resolves id through the root's resources, so the message shows a readable
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
