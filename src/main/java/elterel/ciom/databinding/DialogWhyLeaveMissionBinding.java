/*
 * Binds the dialog_why_leave_mission layout: cancel and send buttons, a comment EditText, a
 * Spinner and two text views, under a ConstraintLayout root. Either inflate overload creates the
 * views and passes the root to bind. bind looks up the six children in order and builds the
 * binding only if all exist, so the public fields are never null on an instance. A missing child
 * stops the lookup and produces a NullPointerException naming that child's resource.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogWhyLeaveMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSendComment;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final Spinner spTypeOfMotive;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  /**
   * Private, so instances are created only through bind, after every child has been found.
   */
  private DialogWhyLeaveMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSendComment, @NonNull EditText edtComment,
      @NonNull Spinner spTypeOfMotive, @NonNull TextView textView5, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSendComment = btnSendComment;
    this.edtComment = edtComment;
    this.spTypeOfMotive = spTypeOfMotive;
    this.textView5 = textView5;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhyLeaveMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the dialog view detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhyLeaveMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because an attaching inflate would return the parent instead of the
    // layout root, and bind would then cast and search the parent; addView below attaches
    // separately.
    View root = inflater.inflate(R.layout.dialog_why_leave_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhyLeaveMissionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSendComment;
      Button btnSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.edtComment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      // bind sets nothing on the Spinner; it only resolves it by ID.
      id = R.id.spTypeOfMotive;
      Spinner spTypeOfMotive = ViewBindings.findChildViewById(rootView, id);
      if (spTypeOfMotive == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new DialogWhyLeaveMissionBinding((ConstraintLayout) rootView, btnCancel, btnSendComment,
          edtComment, spTypeOfMotive, textView5, textView7);
    }
    // For example, if textView5 is absent, the lookup stops before textView7, id equals
    // R.id.textView5, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
