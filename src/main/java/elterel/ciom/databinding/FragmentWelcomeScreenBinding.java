/*
 * Binds the fragment_welcome_screen layout, whose root is a RelativeLayout holding a button, an
 * image, three texts and two guidelines. inflate creates the tree and passes its root to bind, or
 * bind is called on an existing tree. bind checks the seven views in order and throws on the first
 * absent one, naming its id. The guidelines are held like any other view, so code can read or move
 * them through the binding. Once built, the object only holds these references.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class FragmentWelcomeScreenBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the ConstraintLayout roots of the other fragment bindings.
   * bind casts to match.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnWelcomeCiom;

  @NonNull
  public final TextView detailWelcomeTest;

  /**
   * Both guidelines are required. A layout without either one makes bind throw even if every
   * visible view is present.
   */
  @NonNull
  public final Guideline gdl1;

  @NonNull
  public final Guideline gdl2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView titleWelcomeTest;

  @NonNull
  public final TextView txvWelcomeSkip;

  /**
   * Only bind constructs this, so no field is ever null.
   */
  private FragmentWelcomeScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnWelcomeCiom, @NonNull TextView detailWelcomeTest,
      @NonNull Guideline gdl1, @NonNull Guideline gdl2, @NonNull ImageView imageView4,
      @NonNull TextView titleWelcomeTest, @NonNull TextView txvWelcomeSkip) {
    this.rootView = rootView;
    this.btnWelcomeCiom = btnWelcomeCiom;
    this.detailWelcomeTest = detailWelcomeTest;
    this.gdl1 = gdl1;
    this.gdl2 = gdl2;
    this.imageView4 = imageView4;
    this.titleWelcomeTest = titleWelcomeTest;
    this.txvWelcomeSkip = txvWelcomeSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received, as its RelativeLayout type.
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater: false returns the root itself, which bind
    // needs, while any parent still sets layout params.
    View root = inflater.inflate(R.layout.fragment_welcome_screen, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow this order. With btnWelcomeCiom and detailWelcomeTest present but gdl1
      // absent, id is R.id.gdl1 at the break, and gdl2 and the rest are skipped.
      id = R.id.btnWelcomeCiom;
      Button btnWelcomeCiom = ViewBindings.findChildViewById(rootView, id);
      if (btnWelcomeCiom == null) {
        break missingId;
      }

      id = R.id.detailWelcomeTest;
      TextView detailWelcomeTest = ViewBindings.findChildViewById(rootView, id);
      if (detailWelcomeTest == null) {
        break missingId;
      }

      id = R.id.gdl1;
      Guideline gdl1 = ViewBindings.findChildViewById(rootView, id);
      if (gdl1 == null) {
        break missingId;
      }

      id = R.id.gdl2;
      Guideline gdl2 = ViewBindings.findChildViewById(rootView, id);
      if (gdl2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.titleWelcomeTest;
      TextView titleWelcomeTest = ViewBindings.findChildViewById(rootView, id);
      if (titleWelcomeTest == null) {
        break missingId;
      }

      id = R.id.txvWelcomeSkip;
      TextView txvWelcomeSkip = ViewBindings.findChildViewById(rootView, id);
      if (txvWelcomeSkip == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout this cast throws ClassCastException, even after all
      // children were found.
      return new FragmentWelcomeScreenBinding((RelativeLayout) rootView, btnWelcomeCiom,
          detailWelcomeTest, gdl1, gdl2, imageView4, titleWelcomeTest, txvWelcomeSkip);
    }
    // The message carries the package:type/name form of the id that failed, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
