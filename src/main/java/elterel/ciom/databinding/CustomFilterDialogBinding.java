/*
 * Binds the custom_filter_dialog layout: a LinearLayout root holding a ConstraintLayout toolbar,
 * clear and close TextViews, and a RecyclerView. inflate creates the tree, and bind collects the
 * four children. If any child is absent, bind throws NullPointerException with its resource name.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class CustomFilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearButton;

  /**
   * Typed TextView here, unlike the ImageView closeButton in CustomDialogBinding, so code handling
   * both must not assume one type.
   */
  @NonNull
  public final TextView closeButton;

  /**
   * Exposed as the bare RecyclerView; bind sets no adapter or layout manager, so callers must
   * supply those before it shows items.
   */
  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final ConstraintLayout toolbarFilter;

  private CustomFilterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clearButton, @NonNull TextView closeButton,
      @NonNull RecyclerView filterRecyclerView, @NonNull ConstraintLayout toolbarFilter) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.filterRecyclerView = filterRecyclerView;
    this.toolbarFilter = toolbarFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView below does the attaching and throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.custom_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFilterDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order clearButton, closeButton, filterRecyclerView, toolbarFilter; if
    // only the toolbar is missing, the three earlier lookups succeed and the error names
    // toolbarFilter.
    missingId: {
      id = R.id.clearButton;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.filterRecyclerView;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarFilter;
      ConstraintLayout toolbarFilter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilter == null) {
        break missingId;
      }

      // Reached only with all four children present; for any root type other than LinearLayout,
      // the cast fails with ClassCastException.
      return new CustomFilterDialogBinding((LinearLayout) rootView, clearButton, closeButton,
          filterRecyclerView, toolbarFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
