/*
 * Gives typed, non-null access to the dialog_sendmission layout, which has a RelativeLayout root
 * and five required children. inflate only creates the view tree; bind does the lookups and throws
 * on the first absent ID. A holder therefore exists only when every field points at a real view.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogSendmissionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView description;

    /**
     * later and now share a type with description and txtTitleHeader. The four TextViews are told
     * apart only by their order in the constructor and in bind.
     */
    @NonNull
    public final TextView later;

    @NonNull
    public final TextView now;

    /**
     * Declared as View, so whatever widget carries this ID is accepted.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final TextView txtTitleHeader;

    /**
     * Private, so bind is the only path to an instance. Argument order must follow the field order
     * because most parameters are TextViews.
     */
    private DialogSendmissionBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView description, @NonNull TextView later, @NonNull TextView now,
            @NonNull View separator, @NonNull TextView txtTitleHeader) {
        this.rootView = rootView;
        this.description = description;
        this.later = later;
        this.now = now;
        this.separator = separator;
        this.txtTitleHeader = txtTitleHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSendmissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null as parent means the root element's layout_* attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSendmissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the inflated root rather than the parent.
        // Attaching is left to the branch below.
        View root = inflater.inflate(R.layout.dialog_sendmission, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSendmissionBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // Runs only if description was found. The single id variable always names the step
            // that is currently being tried.
            id = R.id.later;
            TextView later = ViewBindings.findChildViewById(rootView, id);
            if (later == null) {
                break missingId;
            }

            id = R.id.now;
            TextView now = ViewBindings.findChildViewById(rootView, id);
            if (now == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.txtTitleHeader;
            TextView txtTitleHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleHeader == null) {
                break missingId;
            }

            // The RelativeLayout cast comes after every lookup, so a wrong root type with all IDs
            // present throws ClassCastException instead.
            return new DialogSendmissionBinding((RelativeLayout) rootView, description, later, now,
                    separator, txtTitleHeader);
        }
        // For example, if now is absent, id is R.id.now here, and the message ends with that
        // resource's package:id/now name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
