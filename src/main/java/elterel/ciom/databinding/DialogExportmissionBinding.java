/*
 * Binds the dialog_exportmission layout, whose root is a ConstraintLayout, to ten typed fields.
 * These cover two tab-like TextViews, cancel and ok texts, a FrameLayout for the directory picker,
 * a RelativeLayout loading panel, a RecyclerView of missions, a separator, a status text and a
 * title. Every path to an instance goes through bind, which looks the views up once in a fixed
 * order. bind either returns a binding with all ten present or throws on the first one it cannot
 * find. After that, callers use the fields to reach the views without further tree searches.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogExportmissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDirs;

  @NonNull
  public final TextView btnMissions;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final FrameLayout directoryPicker;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final RecyclerView missions;

  @NonNull
  public final TextView ok;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView txtTitleHeader;

  /**
   * Private. bind is the only caller, and it passes ten non-null views found under the same root.
   */
  private DialogExportmissionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDirs,
      @NonNull TextView btnMissions, @NonNull TextView cancel,
      @NonNull FrameLayout directoryPicker, @NonNull RelativeLayout loading,
      @NonNull RecyclerView missions, @NonNull TextView ok, @NonNull View separator,
      @NonNull TextView status, @NonNull TextView txtTitleHeader) {
    this.rootView = rootView;
    this.btnDirs = btnDirs;
    this.btnMissions = btnMissions;
    this.cancel = cancel;
    this.directoryPicker = directoryPicker;
    this.loading = loading;
    this.missions = missions;
    this.ok = ok;
    this.separator = separator;
    this.status = status;
    this.txtTitleHeader = txtTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the value it returns is this layout's root and not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_exportmission, parent, false);
    // Attaching by hand needs a non-null parent. With attachToParent true and no parent, addView
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportmissionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Ten lookups share one exit. The first null breaks out with id set to that view's id, and the
    // later lookups are skipped.
    missingId: {
      id = R.id.btnDirs;
      TextView btnDirs = ViewBindings.findChildViewById(rootView, id);
      if (btnDirs == null) {
        break missingId;
      }

      id = R.id.btnMissions;
      TextView btnMissions = ViewBindings.findChildViewById(rootView, id);
      if (btnMissions == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The field directoryPicker holds the view whose id is directory_picker. The lookup's
      // declared type is FrameLayout, so the view found under that id must be one.
      id = R.id.directory_picker;
      FrameLayout directoryPicker = ViewBindings.findChildViewById(rootView, id);
      if (directoryPicker == null) {
        break missingId;
      }

      // loading is looked up as a RelativeLayout. A view of another class under this id cannot be
      // stored in that type.
      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The missions list is bound here only as a RecyclerView reference. Adapter and layout
      // manager setup do not happen in this class.
      id = R.id.missions;
      RecyclerView missions = ViewBindings.findChildViewById(rootView, id);
      if (missions == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // separator is typed as a plain View, so its class does not matter as long as the id exists.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.txtTitleHeader;
      TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleHeader == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root is then cast to ConstraintLayout,
      // which throws if the root is of another type.
      return new DialogExportmissionBinding((ConstraintLayout) rootView, btnDirs, btnMissions,
          cancel, directoryPicker, loading, missions, ok, separator, status, txtTitleHeader);
    }
    // For example, if status is missing, id still holds R.id.status here, and the message ends
    // with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
