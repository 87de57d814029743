/*
 * Binds the asasasas layout, whose root is a SwipeLayout, to three child fields: a LinearLayout, a
 * CardView and a TextView. inflate builds the tree and passes the root to bind, which looks up
 * those ids in order. bind then either returns the binding or throws naming the first id that is
 * absent.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.daimajia.swipe.SwipeLayout;

public final class AsasasasBinding implements ViewBinding {
  /**
   * getRoot returns this SwipeLayout, so callers get the swipe container itself rather than one of
   * its children.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final CardView btnRejected;

  @NonNull
  public final TextView txtRefuse;

  private AsasasasBinding(@NonNull SwipeLayout rootView, @NonNull LinearLayout bottomWrapper,
      @NonNull CardView btnRejected, @NonNull TextView txtRefuse) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.btnRejected = btnRejected;
    this.txtRefuse = txtRefuse;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsasasasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsasasasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root joins it through addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.asasasas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsasasasBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block so its id can be reported.
    int id;
    // Lookup order is bottom_wrapper, then btnRejected, then txtRefuse, and the first one missing
    // is the one reported.
    missingId: {
      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.btnRejected;
      CardView btnRejected = ViewBindings.findChildViewById(rootView, id);
      if (btnRejected == null) {
        break missingId;
      }

      id = R.id.txtRefuse;
      TextView txtRefuse = ViewBindings.findChildViewById(rootView, id);
      if (txtRefuse == null) {
        break missingId;
      }

      // The root must be a SwipeLayout, or this cast throws ClassCastException.
      return new AsasasasBinding((SwipeLayout) rootView, bottomWrapper, btnRejected, txtRefuse);
    }
    // For example, if txtRefuse alone is absent, id still equals R.id.txtRefuse when the block is
    // left, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
