/*
 * Wraps the dialog_carousel layout and holds typed references to its eight children, including a
 * CarouselView from the com.jama.carouselview library, a CheckBox and a close ImageView. The
 * inflate overloads create the view tree and pass it to bind. bind checks the children one by one
 * in field order and builds the binding only after all eight are found. The root and fields are
 * final and set once in the private constructor.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.jama.carouselview.CarouselView;

public final class DialogCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through R.id.btn_close, so the layout id and the field name differ. Renaming either one
   * independently will not keep them in step.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnOK;

  /**
   * Its type comes from an external library, so bind's assignment needs the layout element to be
   * that CarouselView class or a subclass.
   */
  @NonNull
  public final CarouselView carouselView;

  @NonNull
  public final CheckBox chckOption;

  @NonNull
  public final TextView description;

  /**
   * Found through R.id.scrollInstruccion. The name is used exactly as it is spelled in the layout.
   */
  @NonNull
  public final ScrollView scrollInstruccion;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Private, so every instance comes from bind with all eight views already found.
   */
  private DialogCarouselBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnOK, @NonNull CarouselView carouselView, @NonNull CheckBox chckOption,
      @NonNull TextView description, @NonNull ScrollView scrollInstruccion,
      @NonNull View separator, @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOK = btnOK;
    this.carouselView = carouselView;
    this.chckOption = chckOption;
    this.description = description;
    this.scrollInstruccion = scrollInstruccion;
    this.separator = separator;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that only layout parameters come from parent. Attaching happens next, and if
    // attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCarouselBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The first of eight ordered lookups. For example, if btn_close is present but btnOK is
      // absent, the second check breaks out and the message names btnOK.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOK;
      TextView btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.carouselView;
      CarouselView carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.chckOption;
      CheckBox chckOption = ViewBindings.findChildViewById(rootView, id);
      if (chckOption == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.scrollInstruccion;
      ScrollView scrollInstruccion = ViewBindings.findChildViewById(rootView, id);
      if (scrollInstruccion == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root is then cast to ConstraintLayout,
      // which throws ClassCastException for any other root type.
      return new DialogCarouselBinding((ConstraintLayout) rootView, btnClose, btnOK, carouselView,
          chckOption, description, scrollInstruccion, separator, txtTitleHeader);
    }
    // id keeps the value of the lookup that failed, and getResourceName turns it into a name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
