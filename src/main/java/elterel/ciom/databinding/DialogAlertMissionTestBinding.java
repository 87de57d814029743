/*
 * Binds the dialog_alert_mission_test layout, a LinearLayout with title, detail, OK and cancel
 * TextViews plus a separator View, into one object with a final field per child. The inflate
 * overloads inflate the layout and hand its root to bind. bind resolves all five children and
 * either returns a fully populated object or throws at the first missing ID.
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

public final class DialogAlertMissionTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txvAlertCancel;

  @NonNull
  public final TextView txvAlertDetail;

  @NonNull
  public final TextView txvAlertOK;

  @NonNull
  public final TextView txvAlertTitle;

  private DialogAlertMissionTestBinding(@NonNull LinearLayout rootView, @NonNull View separator,
      @NonNull TextView txvAlertCancel, @NonNull TextView txvAlertDetail,
      @NonNull TextView txvAlertOK, @NonNull TextView txvAlertTitle) {
    this.rootView = rootView;
    this.separator = separator;
    this.txvAlertCancel = txvAlertCancel;
    this.txvAlertDetail = txvAlertDetail;
    this.txvAlertOK = txvAlertOK;
    this.txvAlertTitle = txvAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertMissionTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is detached and has no parent layout
    // parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertMissionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert_mission_test, parent, false);
    // parent is dereferenced only here, so a null parent is acceptable only while attachToParent
    // is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertMissionTestBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // For example, if separator and txv_alert_cancel are present but txv_alert_detail is not, the
    // break leaves id at R.id.txv_alert_detail and the last two lookups never run.
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txv_alert_cancel;
      TextView txvAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (txvAlertCancel == null) {
        break missingId;
      }

      id = R.id.txv_alert_detail;
      TextView txvAlertDetail = ViewBindings.findChildViewById(rootView, id);
      if (txvAlertDetail == null) {
        break missingId;
      }

      id = R.id.txv_alert_OK;
      TextView txvAlertOK = ViewBindings.findChildViewById(rootView, id);
      if (txvAlertOK == null) {
        break missingId;
      }

      id = R.id.txv_alert_title;
      TextView txvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvAlertTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. The fields are assigned only after
      // every lookup has succeeded.
      return new DialogAlertMissionTestBinding((LinearLayout) rootView, separator, txvAlertCancel,
          txvAlertDetail, txvAlertOK, txvAlertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
