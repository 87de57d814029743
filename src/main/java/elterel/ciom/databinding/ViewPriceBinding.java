/*
 * Binds the view_price layout: a ConstraintLayout root with two ImageViews, an EditText and a
 * TextInputLayout, all required. bind looks them up by id in order and either returns a complete
 * holder or throws naming the first absent id. The fields are fixed once at construction.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.textfield.TextInputLayout;

public final class ViewPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the underscored id btn_comments; the field name is the camel-case form.
   */
  @NonNull
  public final ImageView btnComments;

  @NonNull
  public final ImageView btnInfo;

  /**
   * Declared as EditText, so a TextInputEditText or any other EditText subclass under id price
   * also binds.
   */
  @NonNull
  public final EditText price;

  /**
   * Found under id price_layout, which is separate from the price field's id.
   */
  @NonNull
  public final TextInputLayout priceLayout;

  /**
   * Private; only bind creates instances, with all four views already found.
   */
  private ViewPriceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnComments,
      @NonNull ImageView btnInfo, @NonNull EditText price, @NonNull TextInputLayout priceLayout) {
    this.rootView = rootView;
    this.btnComments = btnComments;
    this.btnInfo = btnInfo;
    this.price = price;
    this.priceLayout = priceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root takes no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ViewPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the result is the layout's root; the optional add follows, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and every id is searched for only among its descendants.
   */
  @NonNull
  public static ViewPriceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The ids mix styles: btn_comments and price_layout use underscores, while btnInfo and price
      // do not; each lookup must use the exact name.
      id = R.id.btn_comments;
      ImageView btnComments = ViewBindings.findChildViewById(rootView, id);
      if (btnComments == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      ImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.price;
      EditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      TextInputLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      return new ViewPriceBinding((ConstraintLayout) rootView, btnComments, btnInfo, price,
          priceLayout);
    }
    // After a break, id names the first missing view, e.g. R.id.price_layout gives a name ending
    // in id/price_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
