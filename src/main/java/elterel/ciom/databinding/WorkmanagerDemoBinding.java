/*
 * Binds a layout whose root is a ScrollView holding two EditText fields, duration and fail, an
 * output TextView and two buttons, start_error and start_success. inflate builds the view tree and
 * hands it to bind. bind finds the five children by id, throws naming the first absent one, and
 * otherwise builds the binding through the private constructor.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class WorkmanagerDemoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText duration;

  @NonNull
  public final EditText fail;

  @NonNull
  public final TextView output;

  @NonNull
  public final Button startError;

  @NonNull
  public final Button startSuccess;

  /**
   * Private, so the only route is bind, which passes the views in field order. startError and
   * startSuccess share a type, so swapping them would still compile.
   */
  private WorkmanagerDemoBinding(@NonNull ScrollView rootView, @NonNull EditText duration,
      @NonNull EditText fail, @NonNull TextView output, @NonNull Button startError,
      @NonNull Button startSuccess) {
    this.rootView = rootView;
    this.duration = duration;
    this.fail = fail;
    this.output = output;
    this.startError = startError;
    this.startSuccess = startSuccess;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkmanagerDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkmanagerDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with the parent used only for layout params; a true flag below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.workmanager_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkmanagerDemoBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // A break leaves id holding the id of the view just searched and not found.
    missingId: {
      id = R.id.duration;
      EditText duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.fail;
      EditText fail = ViewBindings.findChildViewById(rootView, id);
      if (fail == null) {
        break missingId;
      }

      id = R.id.output;
      TextView output = ViewBindings.findChildViewById(rootView, id);
      if (output == null) {
        break missingId;
      }

      id = R.id.start_error;
      Button startError = ViewBindings.findChildViewById(rootView, id);
      if (startError == null) {
        break missingId;
      }

      id = R.id.start_success;
      Button startSuccess = ViewBindings.findChildViewById(rootView, id);
      if (startSuccess == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new WorkmanagerDemoBinding((ScrollView) rootView, duration, fail, output, startError,
          startSuccess);
    }
    // With both fail and output missing, fail is checked first, so only its resource name appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
