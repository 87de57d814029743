/*
 * Binds the child_list_layout_choose_category layout, giving typed access to a CheckBox, a name
 * TextView and a divider view under a LinearLayout root. inflate creates the views, and bind looks
 * each one up by id. If any is missing, bind throws NullPointerException with its resource name,
 * so a returned binding always has every field set.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class ChildListLayoutChooseCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSubCategory;

  @NonNull
  public final TextView tvSubCategoryName;

  /**
   * Held as a plain View, so a widget of any class with the viewDivider id satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private ChildListLayoutChooseCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSubCategory, @NonNull TextView tvSubCategoryName,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cbSubCategory = cbSubCategory;
    this.tvSubCategoryName = tvSubCategoryName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildListLayoutChooseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it only supplies layout params during inflation; adding to it happens
   * separately and needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ChildListLayoutChooseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_list_layout_choose_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildListLayoutChooseCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, in the order cbSubCategory,
    // tvSubCategoryName, viewDivider, so a break leaves the failing id for the error path at the
    // end.
    missingId: {
      id = R.id.cbSubCategory;
      CheckBox cbSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (cbSubCategory == null) {
        break missingId;
      }

      id = R.id.tvSubCategoryName;
      TextView tvSubCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubCategoryName == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ChildListLayoutChooseCategoryBinding((LinearLayout) rootView, cbSubCategory,
          tvSubCategoryName, viewDivider);
    }
    // getResourceName turns the int id into a readable name; for example, a missing divider yields
    // a message ending in the full resource name of viewDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
