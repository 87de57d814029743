/*
 * Binds the terms-and-conditions layout: its ConstraintLayout root, a header, the terms text, a
 * check box, a close image and an accept button inside a bottom row. inflate creates the tree from
 * R.layout.layout_terms_cond, optionally attaches it, and always finishes through bind. bind
 * resolves the six children by id in a fixed order and throws naming the first missing one.
 * Otherwise it builds an instance whose final fields point into that tree.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class LayoutTermsCondBinding implements ViewBinding {
  /**
   * Set from the cast view handed to bind; it is what getRoot returns and what inflate may add to
   * the parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptAndUnderstandButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CheckBox instructionsReadedCheckBox;

  @NonNull
  public final TextView termsAndCondText;

  /**
   * Private and reached only after every lookup in bind has returned a non-null view.
   */
  private LayoutTermsCondBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptAndUnderstandButton, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout headerLayout,
      @NonNull CheckBox instructionsReadedCheckBox, @NonNull TextView termsAndCondText) {
    this.rootView = rootView;
    this.acceptAndUnderstandButton = acceptAndUnderstandButton;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.instructionsReadedCheckBox = instructionsReadedCheckBox;
    this.termsAndCondText = termsAndCondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTermsCondBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTermsCondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, so root is the layout's own ConstraintLayout. Attaching
    // is done separately below, and it dereferences parent, so attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.layout_terms_cond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTermsCondBinding bind(@NonNull View rootView) {
    int id;
    // One exit for all six null checks. id keeps the last id attempted, so the message names the
    // first view missing in this order: acceptAndUnderstandButton, bottomLayout, closeButton,
    // headerLayout, instructionsReadedCheckBox, termsAndCondText.
    missingId: {
      id = R.id.acceptAndUnderstandButton;
      Button acceptAndUnderstandButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptAndUnderstandButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.instructionsReadedCheckBox;
      CheckBox instructionsReadedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (instructionsReadedCheckBox == null) {
        break missingId;
      }

      id = R.id.termsAndCondText;
      TextView termsAndCondText = ViewBindings.findChildViewById(rootView, id);
      if (termsAndCondText == null) {
        break missingId;
      }

      // The root is cast after the children are found, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new LayoutTermsCondBinding((ConstraintLayout) rootView, acceptAndUnderstandButton,
          bottomLayout, closeButton, headerLayout, instructionsReadedCheckBox, termsAndCondText);
    }
    // getResourceName maps the failing int id to its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
