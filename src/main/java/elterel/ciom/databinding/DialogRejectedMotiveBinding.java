/*
 * Gives typed access to the dialog_rejected_motive layout. Both inflate overloads build the tree
 * and end in bind. bind finds the four required children and freezes them with the root in a
 * holder. A layout that lacks any required ID therefore fails at creation, not when a field is
 * first used.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogRejectedMotiveBinding implements ViewBinding {
    /**
     * Kept private and read through getRoot, whose return type is narrowed from View to
     * RelativeLayout so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnComeBackRejected;

    @NonNull
    public final LinearLayout lytMasterRejected;

    @NonNull
    public final TextView titleRejected;

    @NonNull
    public final TextView txvRejectedMotive;

    /**
     * Private, so instances come only from bind, after every child has been found. The two
     * TextView parameters share a type, so swapping them would still compile.
     */
    private DialogRejectedMotiveBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnComeBackRejected, @NonNull LinearLayout lytMasterRejected,
            @NonNull TextView titleRejected, @NonNull TextView txvRejectedMotive) {
        this.rootView = rootView;
        this.btnComeBackRejected = btnComeBackRejected;
        this.lytMasterRejected = lytMasterRejected;
        this.titleRejected = titleRejected;
        this.txvRejectedMotive = txvRejectedMotive;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRejectedMotiveBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores the layout_* attributes on the layout's root
        // element.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRejectedMotiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot false even when a parent is given. The parent then only supplies
        // layout params, and the inflater returns the new root instead of the parent, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.dialog_rejected_motive, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRejectedMotiveBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.btnComeBackRejected;
            Button btnComeBackRejected = ViewBindings.findChildViewById(rootView, id);
            if (btnComeBackRejected == null) {
                break missingId;
            }

            id = R.id.lytMasterRejected;
            LinearLayout lytMasterRejected = ViewBindings.findChildViewById(rootView, id);
            if (lytMasterRejected == null) {
                break missingId;
            }

            id = R.id.titleRejected;
            TextView titleRejected = ViewBindings.findChildViewById(rootView, id);
            if (titleRejected == null) {
                break missingId;
            }

            id = R.id.txvRejectedMotive;
            TextView txvRejectedMotive = ViewBindings.findChildViewById(rootView, id);
            if (txvRejectedMotive == null) {
                break missingId;
            }

            // The cast runs only after all four lookups succeed. A root of another type that has
            // every ID present therefore throws ClassCastException, not the missing-view error.
            return new DialogRejectedMotiveBinding((RelativeLayout) rootView, btnComeBackRejected,
                    lytMasterRejected, titleRejected, txvRejectedMotive);
        }
        // id still holds the lookup that failed. getResourceName returns a package:id/entry
        // string, so a missing titleRejected is reported as "...:id/titleRejected".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
