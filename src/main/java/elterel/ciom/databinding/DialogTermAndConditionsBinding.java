/*
 * Binds the dialog_term_and_conditions layout to nine typed child views under a ConstraintLayout
 * root: a close image, a text button, a checkbox, description and title texts, a scroll view, a
 * separator and a nested ConstraintLayout. inflate creates the view tree and hands its root to
 * bind, and bind can also take a root that was inflated elsewhere. bind resolves the children in a
 * fixed order and either builds the binding with all of them or throws, naming the first ID it
 * could not find. No public field is ever null on a constructed instance.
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

public final class DialogTermAndConditionsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView button;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView description;

  @NonNull
  public final ScrollView scrollTermCondiction;

  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout testasdasd;

  @NonNull
  public final TextView txtNameCompany;

  @NonNull
  public final TextView txtTitleHeader;

  private DialogTermAndConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView button, @NonNull CheckBox checkbox,
      @NonNull TextView description, @NonNull ScrollView scrollTermCondiction,
      @NonNull View separator, @NonNull ConstraintLayout testasdasd,
      @NonNull TextView txtNameCompany, @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.button = button;
    this.checkbox = checkbox;
    this.description = description;
    this.scrollTermCondiction = scrollTermCondiction;
    this.separator = separator;
    this.testasdasd = testasdasd;
    this.txtNameCompany = txtNameCompany;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no parent-derived layout params, so a caller who
    // adds getRoot() to a hierarchy later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params matching it. attachToRoot
    // stays false and attaching happens through addView below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_term_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermAndConditionsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Labeled block: each missing view breaks out of it to the throwing code after it, and a full
    // pass returns from inside, so the throw is reached only on a missing view.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById returns null when no view under rootView carries the ID, which triggers
      // the break. A view found with a different class instead fails this assignment with
      // ClassCastException.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.scrollTermCondiction;
      ScrollView scrollTermCondiction = ViewBindings.findChildViewById(rootView, id);
      if (scrollTermCondiction == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.testasdasd;
      ConstraintLayout testasdasd = ViewBindings.findChildViewById(rootView, id);
      if (testasdasd == null) {
        break missingId;
      }

      id = R.id.txtNameCompany;
      TextView txtNameCompany = ViewBindings.findChildViewById(rootView, id);
      if (txtNameCompany == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new DialogTermAndConditionsBinding((ConstraintLayout) rootView, btnClose, button,
          checkbox, description, scrollTermCondiction, separator, testasdasd, txtNameCompany,
          txtTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
