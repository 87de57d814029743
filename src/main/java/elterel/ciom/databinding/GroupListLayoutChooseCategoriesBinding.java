/*
 * Binds one group row of the group_list_layout_choose_categories layout: a checkbox, an icon and a
 * category name inside a LinearLayout root. inflate creates the row and hands it to bind, or a
 * caller binds an existing row view. bind finds the three children and throws, naming the id, if
 * any is missing.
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

public final class GroupListLayoutChooseCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same ids appear in the my-categories row binding, but each lookup searches only beneath
   * its own root, so the two layouts do not clash.
   */
  @NonNull
  public final CheckBox cbMainCategory;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final TextView tvMainCategoryName;

  /**
   * Called only from bind once all three children are known to exist.
   */
  private GroupListLayoutChooseCategoriesBinding(@NonNull LinearLayout rootView,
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
  public static GroupListLayoutChooseCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListLayoutChooseCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the check below, so bind receives the row root rather than the
    // parent.
    View root = inflater.inflate(R.layout.group_list_layout_choose_categories, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListLayoutChooseCategoriesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If cbMainCategory is found but ivCategory is not, id is R.id.ivCategory at the break and
      // tvMainCategoryName is never searched.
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

      // The row root must be a LinearLayout, or this cast throws ClassCastException.
      return new GroupListLayoutChooseCategoriesBinding((LinearLayout) rootView, cbMainCategory,
          ivCategory, tvMainCategoryName);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
