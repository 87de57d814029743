/*
 * Binds the dialog_goal_denied layout: a LinearLayout root with two LinearLayouts, notDoButton and
 * takePhotoButton, plus a denial message, a title text and a separator. Callers either inflate
 * through one of the inflate overloads or pass an existing root to bind. Either way, bind finds
 * each child by ID and constructs the binding only when all five are present. The fields are
 * final, so the binding mirrors exactly the hierarchy it was built from.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogGoalDeniedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout rather than a Button; click listeners set on it respond to taps anywhere in its
   * area.
   */
  @NonNull
  public final LinearLayout notDoButton;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout takePhotoButton;

  @NonNull
  public final TextView txvDeniedMessage;

  @NonNull
  public final TextView txvFirstUserTitle;

  /**
   * Private so that bind's null checks always run before any field is assigned.
   */
  private DialogGoalDeniedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notDoButton, @NonNull View separator,
      @NonNull LinearLayout takePhotoButton, @NonNull TextView txvDeniedMessage,
      @NonNull TextView txvFirstUserTitle) {
    this.rootView = rootView;
    this.notDoButton = notDoButton;
    this.separator = separator;
    this.takePhotoButton = takePhotoButton;
    this.txvDeniedMessage = txvDeniedMessage;
    this.txvFirstUserTitle = txvFirstUserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoalDeniedBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the hierarchy with no parent, so the root is returned unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoalDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies its layout params, and false keeps the return value the inflated
    // root. Attaching happens separately, and it needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_goal_denied, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoalDeniedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labeled block, so the code after it throws for the ID
    // last assigned to id. For example, if takePhotoButton is absent, notDoButton and separator
    // pass first, and id is R.id.takePhotoButton on exit.
    missingId: {
      id = R.id.notDoButton;
      LinearLayout notDoButton = ViewBindings.findChildViewById(rootView, id);
      if (notDoButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      LinearLayout takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.txvDeniedMessage;
      TextView txvDeniedMessage = ViewBindings.findChildViewById(rootView, id);
      if (txvDeniedMessage == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field is camel case; only the ID has to match
      // the layout.
      id = R.id.txv_first_user_title;
      TextView txvFirstUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvFirstUserTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogGoalDeniedBinding((LinearLayout) rootView, notDoButton, separator,
          takePhotoButton, txvDeniedMessage, txvFirstUserTitle);
    }
    // Turns the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
