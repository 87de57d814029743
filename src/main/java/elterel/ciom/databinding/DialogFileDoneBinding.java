/*
 * Binds the dialog_file_done layout, with a LinearLayout root, to its separator and four TextViews
 * for detail, ok, title and view actions. The inflate overloads create the tree and pass its root
 * to bind. bind searches for each child in turn and builds the binding only when all five exist. A
 * missing view raises a NullPointerException that names it.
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

public final class DialogFileDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txvDetailFileDone;

  @NonNull
  public final TextView txvOKFileDone;

  @NonNull
  public final TextView txvTitleFileDone;

  @NonNull
  public final TextView txvViewFileDone;

  /**
   * The constructor stores the references bind found, so each field refers to a child of this same
   * root.
   */
  private DialogFileDoneBinding(@NonNull LinearLayout rootView, @NonNull View separator,
      @NonNull TextView txvDetailFileDone, @NonNull TextView txvOKFileDone,
      @NonNull TextView txvTitleFileDone, @NonNull TextView txvViewFileDone) {
    this.rootView = rootView;
    this.separator = separator;
    this.txvDetailFileDone = txvDetailFileDone;
    this.txvOKFileDone = txvOKFileDone;
    this.txvTitleFileDone = txvTitleFileDone;
    this.txvViewFileDone = txvViewFileDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind requires.
    View root = inflater.inflate(R.layout.dialog_file_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileDoneBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The block is left through break on the first missing view, with id still naming it.
    // Otherwise it returns from inside, so the lines after it run only on failure.
    missingId: {
      // separator is checked first and typed only as View, so any view class with this id is
      // accepted.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txv_detail_file_done;
      TextView txvDetailFileDone = ViewBindings.findChildViewById(rootView, id);
      if (txvDetailFileDone == null) {
        break missingId;
      }

      // The field txvOKFileDone holds the view with id txv_OK_file_done.
      id = R.id.txv_OK_file_done;
      TextView txvOKFileDone = ViewBindings.findChildViewById(rootView, id);
      if (txvOKFileDone == null) {
        break missingId;
      }

      id = R.id.txv_title_file_done;
      TextView txvTitleFileDone = ViewBindings.findChildViewById(rootView, id);
      if (txvTitleFileDone == null) {
        break missingId;
      }

      id = R.id.txv_view_file_done;
      TextView txvViewFileDone = ViewBindings.findChildViewById(rootView, id);
      if (txvViewFileDone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. If bind was given a different root type, this throws
      // ClassCastException.
      return new DialogFileDoneBinding((LinearLayout) rootView, separator, txvDetailFileDone,
          txvOKFileDone, txvTitleFileDone, txvViewFileDone);
    }
    // The integer id is turned into its resource name so the exception text says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
