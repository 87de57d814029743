/*
 * Wraps the dialog_comments layout, whose RelativeLayout root holds accept and cancel TextViews,
 * an EditText named comments and a title TextView, and exposes each as a final field. Both inflate
 * overloads end in bind. bind finds the four children by id in order and builds the binding only
 * when every one exists. Otherwise it throws naming the first missing id.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogCommentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView cancel;

  /**
   * The only editable child. It is typed as EditText, so the layout element must be an EditText or
   * a subclass.
   */
  @NonNull
  public final EditText comments;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Private, reached only from bind once all four views are known to be non-null.
   */
  private DialogCommentsBinding(@NonNull RelativeLayout rootView, @NonNull TextView accept,
      @NonNull TextView cancel, @NonNull EditText comments, @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.accept = accept;
    this.cancel = cancel;
    this.comments = comments;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root stays detached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the next lines, with parent used only for layout
    // parameters. A null parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // If accept and cancel are found but comments is absent, the method breaks out here and the
      // message names comments.
      id = R.id.comments;
      EditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all the lookups, so a root of the wrong type fails
      // with ClassCastException.
      return new DialogCommentsBinding((RelativeLayout) rootView, accept, cancel, comments,
          txtTitleHeader);
    }
    // id still holds the id of the failed lookup, and it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
