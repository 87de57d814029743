/*
 * Binds one group row of the group_list_layout_my_categories layout, exposing its checkbox, icon
 * and name text under a LinearLayout root. inflate builds the row and passes its root to bind, or
 * bind wraps an existing row. Each of the three children is looked up once, and the first missing
 * one ends the lookup with an exception naming it.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class GroupListLayoutMyCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This shares its id with the choose-categories row. Lookups stay inside this row's root, so the
   * two rows resolve separately.
   */
  @NonNull
  public final CheckBox cbMainCategory;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final TextView tvMainCategoryName;

  /**
   * Private, so every instance comes from bind with all views present.
   */
  private GroupListLayoutMyCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbMainCategory, @NonNull ImageView ivCategory,
      @NonNull TextView tvMainCategoryName) {
    this.rootView = rootView;
    this.cbMainCategory = cbMainCategory;
    this.ivCategory = ivCategory;
    this.tvMainCategoryName = tvMainCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListLayoutMyCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListLayoutMyCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the row root itself, and the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.group_list_layout_my_categories, parent, false);
    // A null parent with attachToParent set to true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListLayoutMyCategoriesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // With cbMainCategory and ivCategory present but tvMainCategoryName missing, id is
      // R.id.tvMainCategoryName at the break, and that is the name reported.
      id = R.id.cbMainCategory;
      CheckBox cbMainCategory = ViewBindings.findChildViewById(rootView, id);
      if (cbMainCategory == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.tvMainCategoryName;
      TextView tvMainCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainCategoryName == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new GroupListLayoutMyCategoriesBinding((LinearLayout) rootView, cbMainCategory,
          ivCategory, tvMainCategoryName);
    }
    // Builds the error text from the resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
