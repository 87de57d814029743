/*
 * Binds the dialog_filter_battle_mission layout, whose root is a ScrollView, to eleven typed
 * fields. These include an apply Button, a close ImageView, an ExpandableListView of states,
 * several LinearLayout and RelativeLayout containers, a title text, and a Material text input
 * layout with its edit text. inflate builds the tree and always passes the root to bind. bind
 * finds every view in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Each field's class is fixed by its lookup, so a view in the XML must match the type the
 * binding expects for its id.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogFilterBattleMissionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnApplyOKBattleMission;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView imgCloseBattleMission;

  @NonNull
  public final ExpandableListView lvState;

  @NonNull
  public final LinearLayout lytTitleBattleMission;

  @NonNull
  public final LinearLayout rltBattleMission;

  @NonNull
  public final RelativeLayout rlyName;

  @NonNull
  public final RelativeLayout rlyState;

  @NonNull
  public final TextInputLayout stateFilterLayout;

  @NonNull
  public final TextView titlemessageDialog;

  @NonNull
  public final TextInputEditText txvStateFilter;

  /**
   * Private. Instances come only from bind, after every one of the eleven views has been found
   * under the same ScrollView root.
   */
  private DialogFilterBattleMissionBinding(@NonNull ScrollView rootView,
      @NonNull Button btnApplyOKBattleMission, @NonNull View header,
      @NonNull ImageView imgCloseBattleMission, @NonNull ExpandableListView lvState,
      @NonNull LinearLayout lytTitleBattleMission, @NonNull LinearLayout rltBattleMission,
      @NonNull RelativeLayout rlyName, @NonNull RelativeLayout rlyState,
      @NonNull TextInputLayout stateFilterLayout, @NonNull TextView titlemessageDialog,
      @NonNull TextInputEditText txvStateFilter) {
    this.rootView = rootView;
    this.btnApplyOKBattleMission = btnApplyOKBattleMission;
    this.header = header;
    this.imgCloseBattleMission = imgCloseBattleMission;
    this.lvState = lvState;
    this.lytTitleBattleMission = lytTitleBattleMission;
    this.rltBattleMission = rltBattleMission;
    this.rlyName = rlyName;
    this.rlyState = rlyState;
    this.stateFilterLayout = stateFilterLayout;
    this.titlemessageDialog = titlemessageDialog;
    this.txvStateFilter = txvStateFilter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBattleMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes from the XML are not resolved against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBattleMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. The parent, if any, contributes only layout parameters
    // until the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_filter_battle_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBattleMissionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // All eleven lookups break to this block's end on the first null. For example, a layout
    // lacking only lvState leaves id at R.id.lvState, and the seven lookups after it never run.
    missingId: {
      // The field btnApplyOKBattleMission holds the view whose id is btn_applyOKBattleMission.
      id = R.id.btn_applyOKBattleMission;
      Button btnApplyOKBattleMission = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyOKBattleMission == null) {
        break missingId;
      }

      // header is typed as a plain View, so only the id has to exist.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgCloseBattleMission;
      ImageView imgCloseBattleMission = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseBattleMission == null) {
        break missingId;
      }

      id = R.id.lvState;
      // lvState is bound as an ExpandableListView reference only. Its adapter is not set here.
      ExpandableListView lvState = ViewBindings.findChildViewById(rootView, id);
      if (lvState == null) {
        break missingId;
      }

      id = R.id.lytTitleBattleMission;
      LinearLayout lytTitleBattleMission = ViewBindings.findChildViewById(rootView, id);
      if (lytTitleBattleMission == null) {
        break missingId;
      }

      id = R.id.rltBattleMission;
      LinearLayout rltBattleMission = ViewBindings.findChildViewById(rootView, id);
      if (rltBattleMission == null) {
        break missingId;
      }

      id = R.id.rlyName;
      RelativeLayout rlyName = ViewBindings.findChildViewById(rootView, id);
      if (rlyName == null) {
        break missingId;
      }

      id = R.id.rlyState;
      RelativeLayout rlyState = ViewBindings.findChildViewById(rootView, id);
      if (rlyState == null) {
        break missingId;
      }

      // The field stateFilterLayout corresponds to the id stateFilter_layout. It must be a
      // Material TextInputLayout.
      id = R.id.stateFilter_layout;
      TextInputLayout stateFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateFilterLayout == null) {
        break missingId;
      }

      id = R.id.titlemessageDialog;
      TextView titlemessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (titlemessageDialog == null) {
        break missingId;
      }

      id = R.id.txvStateFilter;
      // txvStateFilter is typed as a Material TextInputEditText, so a plain EditText under this id
      // does not fit the field type.
      TextInputEditText txvStateFilter = ViewBindings.findChildViewById(rootView, id);
      if (txvStateFilter == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root must be a ScrollView, or this cast throws
      // ClassCastException.
      return new DialogFilterBattleMissionBinding((ScrollView) rootView, btnApplyOKBattleMission,
          header, imgCloseBattleMission, lvState, lytTitleBattleMission, rltBattleMission, rlyName,
          rlyState, stateFilterLayout, titlemessageDialog, txvStateFilter);
    }
    // The failure path resolves the id to its resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
