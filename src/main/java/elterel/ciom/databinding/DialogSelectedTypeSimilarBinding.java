/*
 * Holds typed references to the dialog_selected_type_similar layout, which has a LinearLayout root
 * and six required children. inflate builds the view tree and always delegates to bind. bind
 * checks the six IDs in the alphabetical order of the fields and only then builds the holder. The
 * fields are final and set once, so the holder reflects the tree as it was when bound and is never
 * reassigned.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

public final class DialogSelectedTypeSimilarBinding implements ViewBinding {
    /**
     * Exposed through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cancelButton;

    /**
     * Shares its type with foundSimilarButton, so mixing them up in the constructor or in bind
     * would compile without error.
     */
    @NonNull
    public final LinearLayout foundExactlyButton;

    @NonNull
    public final LinearLayout foundSimilarButton;

    /**
     * Typed as plain View, so the layout may use any widget under this ID.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final TextView txvNotDo;

    @NonNull
    public final TextView txvTakePhoto;

    /**
     * Argument order must match the fields one for one. The two LinearLayouts and the two
     * TextViews could be swapped with no compile error.
     */
    private DialogSelectedTypeSimilarBinding(@NonNull LinearLayout rootView,
            @NonNull Button cancelButton, @NonNull LinearLayout foundExactlyButton,
            @NonNull LinearLayout foundSimilarButton, @NonNull View separator,
            @NonNull TextView txvNotDo, @NonNull TextView txvTakePhoto) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.foundExactlyButton = foundExactlyButton;
        this.foundSimilarButton = foundSimilarButton;
        this.separator = separator;
        this.txvNotDo = txvNotDo;
        this.txvTakePhoto = txvTakePhoto;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectedTypeSimilarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectedTypeSimilarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here on purpose. It lets the parent shape the layout params while
        // returning the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.dialog_selected_type_similar, parent, false);
        // A null parent with attachToParent true fails at addView; the one-argument inflate avoids
        // this by passing false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectedTypeSimilarBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // Each later step runs only if every earlier one found its view. If both found buttons
            // are absent, only foundExactlyButton is reported.
            id = R.id.foundExactlyButton;
            LinearLayout foundExactlyButton = ViewBindings.findChildViewById(rootView, id);
            if (foundExactlyButton == null) {
                break missingId;
            }

            id = R.id.foundSimilarButton;
            LinearLayout foundSimilarButton = ViewBindings.findChildViewById(rootView, id);
            if (foundSimilarButton == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.txvNotDo;
            TextView txvNotDo = ViewBindings.findChildViewById(rootView, id);
            if (txvNotDo == null) {
                break missingId;
            }

            id = R.id.txvTakePhoto;
            TextView txvTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (txvTakePhoto == null) {
                break missingId;
            }

            // Casting last means a wrong root type that has every ID present surfaces as
            // ClassCastException instead of the missing-view message.
            return new DialogSelectedTypeSimilarBinding((LinearLayout) rootView, cancelButton,
                    foundExactlyButton, foundSimilarButton, separator, txvNotDo, txvTakePhoto);
        }
        // Reached only through a break, with id set to the first ID that had no view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
