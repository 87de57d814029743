/*
 * Binds the dialog_send_mission_with_specificit_size layout, which has a LinearLayout root, to
 * five required child references. Callers either inflate the layout or pass an existing tree to
 * bind. In both cases bind verifies every ID before any holder exists. Fields are public and
 * final, so code using the dialog reads the views directly and cannot rebind them.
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

public final class DialogSendMissionWithSpecificitSizeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A TextView, not a Button. Click handling, if any, is attached by the caller.
     */
    @NonNull
    public final TextView btnNo;

    @NonNull
    public final TextView btnYes;

    /**
     * Declared as View, so any widget type under the separator ID satisfies the lookup.
     */
    @NonNull
    public final View separator;

    /**
     * Like btnNo and btnYes, this is a TextView; a wrong argument order among them in the
     * constructor would not be caught by the compiler.
     */
    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtTitleHeader;

    private DialogSendMissionWithSpecificitSizeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnNo, @NonNull TextView btnYes, @NonNull View separator,
            @NonNull TextView txtDescription, @NonNull TextView txtTitleHeader) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.separator = separator;
        this.txtDescription = txtDescription;
        this.txtTitleHeader = txtTitleHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSendMissionWithSpecificitSizeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_* attributes on the root element have no parent to
        // resolve against and are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSendMissionWithSpecificitSizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root itself, which bind requires.
        // A non-null parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.dialog_send_mission_with_specificit_size, parent, false);
        if (attachToParent) {
            // parent must be non-null on this branch.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSendMissionWithSpecificitSizeBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.btnNo;
            TextView btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            // If btnNo was missing, this lookup never runs, so only the first absent ID in field
            // order is ever reported.
            id = R.id.btnYes;
            TextView btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txtTitleHeader;
            TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleHeader == null) {
                break missingId;
            }

            // The LinearLayout cast follows all five lookups, so a root of a different type throws
            // ClassCastException rather than the missing-view error.
            return new DialogSendMissionWithSpecificitSizeBinding((LinearLayout) rootView, btnNo,
                    btnYes, separator, txtDescription, txtTitleHeader);
        }
        // id names the failed lookup. For example, a missing txtDescription is reported as a
        // package:id/txtDescription resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
