/*
 * Wraps the dialog_short_register layout, which has a ConstraintLayout root, as twenty-six typed
 * child references. The children are spinners, text input fields with their layouts, a progress
 * bar, containers and labels. Both inflate overloads build the tree and hand its root to bind,
 * which looks up each ID in the alphabetical order of the field names. bind stops at the first one
 * absent and builds the holder only when all are present. Every field is public, final and
 * non-null once constructed, so dialog code reads and configures these views directly without its
 * own lookups.
 */
package elterel.ciom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import elterel.ciom.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogShortRegisterBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as ConstraintLayout. It is a different view from ctyRegisterClose,
     * which is a ConstraintLayout found inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnCloseShortReg;

    @NonNull
    public final Button btnSendShortReg;

    /**
     * One of five Spinner fields, along with codeShortReg, countryShortReg and stateShortReg.
     * Their identity rests only on the ID used for each in bind.
     */
    @NonNull
    public final Spinner cityShortReg;

    @NonNull
    public final Spinner codeShortReg;

    /**
     * Its resource ID is confirm_password_input1, not the field name. The underscored form is what
     * appears in a missing-view error.
     */
    @NonNull
    public final TextInputEditText confirmPasswordInput1;

    /**
     * The layout and its inner input field are separate required IDs. Both must be present even
     * though the input sits inside the layout.
     */
    @NonNull
    public final TextInputLayout confirmPasswordLayout1;

    @NonNull
    public final Spinner countryShortReg;

    @NonNull
    public final ConstraintLayout ctyRegisterClose;

    @NonNull
    public final TextInputEditText lastnameInput1;

    @NonNull
    public final TextInputLayout lastnameLayout1;

    @NonNull
    public final LinearLayout lyShortRegister;

    @NonNull
    public final LinearLayout lytBtn;

    @NonNull
    public final TextInputEditText nameInput1;

    @NonNull
    public final TextInputLayout nameLayout1;

    /**
     * Its resource ID is numberPhone_input; the field name drops the underscore.
     */
    @NonNull
    public final TextInputEditText numberPhoneInput;

    @NonNull
    public final TextInputLayout numberPhoneLayout;

    /**
     * Required like every other child. A layout without this ID fails in bind even if the progress
     * bar is never shown.
     */
    @NonNull
    public final ProgressBar pgbShortReg;

    /**
     * One of five RelativeLayout fields. Together with the Spinners, they make many same-typed
     * neighbours in the constructor.
     */
    @NonNull
    public final RelativeLayout rlyCity;

    @NonNull
    public final RelativeLayout rlyCodeCountry;

    @NonNull
    public final RelativeLayout rlyCountry;

    @NonNull
    public final RelativeLayout rlyShortRegister;

    @NonNull
    public final RelativeLayout rlyState;

    /**
     * A ScrollView can hold only one direct child. The lookup still finds descendants below that
     * child by ID.
     */
    @NonNull
    public final ScrollView scrFile;

    @NonNull
    public final Spinner stateShortReg;

    @NonNull
    public final TextView txvDetailShortRegister;

    @NonNull
    public final TextView txvTitleShortRegister;

    /**
     * Private and positional. With five Spinners, five RelativeLayouts, four TextInputEditTexts
     * and four TextInputLayouts, a misordered argument compiles and binds the wrong view silently.
     * Any added field must be kept in step here, in the field list and in bind.
     */
    private DialogShortRegisterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnCloseShortReg, @NonNull Button btnSendShortReg,
            @NonNull Spinner cityShortReg, @NonNull Spinner codeShortReg,
            @NonNull TextInputEditText confirmPasswordInput1,
            @NonNull TextInputLayout confirmPasswordLayout1, @NonNull Spinner countryShortReg,
            @NonNull ConstraintLayout ctyRegisterClose, @NonNull TextInputEditText lastnameInput1,
            @NonNull TextInputLayout lastnameLayout1, @NonNull LinearLayout lyShortRegister,
            @NonNull LinearLayout lytBtn, @NonNull TextInputEditText nameInput1,
            @NonNull TextInputLayout nameLayout1, @NonNull TextInputEditText numberPhoneInput,
            @NonNull TextInputLayout numberPhoneLayout, @NonNull ProgressBar pgbShortReg,
            @NonNull RelativeLayout rlyCity, @NonNull RelativeLayout rlyCodeCountry,
            @NonNull RelativeLayout rlyCountry, @NonNull RelativeLayout rlyShortRegister,
            @NonNull RelativeLayout rlyState, @NonNull ScrollView scrFile,
            @NonNull Spinner stateShortReg, @NonNull TextView txvDetailShortRegister,
            @NonNull TextView txvTitleShortRegister) {
        this.rootView = rootView;
        this.btnCloseShortReg = btnCloseShortReg;
        this.btnSendShortReg = btnSendShortReg;
        this.cityShortReg = cityShortReg;
        this.codeShortReg = codeShortReg;
        this.confirmPasswordInput1 = confirmPasswordInput1;
        this.confirmPasswordLayout1 = confirmPasswordLayout1;
        this.countryShortReg = countryShortReg;
        this.ctyRegisterClose = ctyRegisterClose;
        this.lastnameInput1 = lastnameInput1;
        this.lastnameLayout1 = lastnameLayout1;
        this.lyShortRegister = lyShortRegister;
        this.lytBtn = lytBtn;
        this.nameInput1 = nameInput1;
        this.nameLayout1 = nameLayout1;
        this.numberPhoneInput = numberPhoneInput;
        this.numberPhoneLayout = numberPhoneLayout;
        this.pgbShortReg = pgbShortReg;
        this.rlyCity = rlyCity;
        this.rlyCodeCountry = rlyCodeCountry;
        this.rlyCountry = rlyCountry;
        this.rlyShortRegister = rlyShortRegister;
        this.rlyState = rlyState;
        this.scrFile = scrFile;
        this.stateShortReg = stateShortReg;
        this.txvDetailShortRegister = txvDetailShortRegister;
        this.txvTitleShortRegister = txvTitleShortRegister;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShortRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root element's layout_* attributes are ignored by the inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShortRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the dialog's own root, not the parent. A
        // non-null parent still provides fitting layout params.
        View root = inflater.inflate(R.layout.dialog_short_register, parent, false);
        // parent must be non-null here. Callers that pass true with null get an exception from
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShortRegisterBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.btnCloseShortReg;
            ImageView btnCloseShortReg = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseShortReg == null) {
                break missingId;
            }

            id = R.id.btnSendShortReg;
            Button btnSendShortReg = ViewBindings.findChildViewById(rootView, id);
            if (btnSendShortReg == null) {
                break missingId;
            }

            id = R.id.cityShortReg;
            Spinner cityShortReg = ViewBindings.findChildViewById(rootView, id);
            if (cityShortReg == null) {
                break missingId;
            }

            id = R.id.codeShortReg;
            Spinner codeShortReg = ViewBindings.findChildViewById(rootView, id);
            if (codeShortReg == null) {
                break missingId;
            }

            // The lookup uses the underscored resource name while the local takes the camel-case
            // field name. A mismatch between them would only show as a missing ID at run time.
            id = R.id.confirm_password_input1;
            TextInputEditText confirmPasswordInput1 = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordInput1 == null) {
                break missingId;
            }

            id = R.id.confirm_password_layout1;
            TextInputLayout confirmPasswordLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordLayout1 == null) {
                break missingId;
            }

            id = R.id.countryShortReg;
            Spinner countryShortReg = ViewBindings.findChildViewById(rootView, id);
            if (countryShortReg == null) {
                break missingId;
            }

            // Typed as ConstraintLayout; a view of another class under this ID would fail at this
            // assignment with ClassCastException.
            id = R.id.ctyRegisterClose;
            ConstraintLayout ctyRegisterClose = ViewBindings.findChildViewById(rootView, id);
            if (ctyRegisterClose == null) {
                break missingId;
            }

            id = R.id.lastname_input1;
            TextInputEditText lastnameInput1 = ViewBindings.findChildViewById(rootView, id);
            if (lastnameInput1 == null) {
                break missingId;
            }

            id = R.id.lastname_layout1;
            TextInputLayout lastnameLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (lastnameLayout1 == null) {
                break missingId;
            }

            id = R.id.lyShortRegister;
            LinearLayout lyShortRegister = ViewBindings.findChildViewById(rootView, id);
            if (lyShortRegister == null) {
                break missingId;
            }

            id = R.id.lytBtn;
            LinearLayout lytBtn = ViewBindings.findChildViewById(rootView, id);
            if (lytBtn == null) {
                break missingId;
            }

            id = R.id.name_input1;
            TextInputEditText nameInput1 = ViewBindings.findChildViewById(rootView, id);
            if (nameInput1 == null) {
                break missingId;
            }

            id = R.id.name_layout1;
            TextInputLayout nameLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout1 == null) {
                break missingId;
            }

            // If several IDs are absent, only the one first in this order is reported. After
            // fixing it, the next run may report another.
            id = R.id.numberPhone_input;
            TextInputEditText numberPhoneInput = ViewBindings.findChildViewById(rootView, id);
            if (numberPhoneInput == null) {
                break missingId;
            }

            id = R.id.numberPhone_layout;
            TextInputLayout numberPhoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (numberPhoneLayout == null) {
                break missingId;
            }

            id = R.id.pgbShortReg;
            ProgressBar pgbShortReg = ViewBindings.findChildViewById(rootView, id);
            if (pgbShortReg == null) {
                break missingId;
            }

            id = R.id.rlyCity;
            RelativeLayout rlyCity = ViewBindings.findChildViewById(rootView, id);
            if (rlyCity == null) {
                break missingId;
            }

            id = R.id.rlyCodeCountry;
            RelativeLayout rlyCodeCountry = ViewBindings.findChildViewById(rootView, id);
            if (rlyCodeCountry == null) {
                break missingId;
            }

            id = R.id.rlyCountry;
            RelativeLayout rlyCountry = ViewBindings.findChildViewById(rootView, id);
            if (rlyCountry == null) {
                break missingId;
            }

            id = R.id.rlyShortRegister;
            RelativeLayout rlyShortRegister = ViewBindings.findChildViewById(rootView, id);
            if (rlyShortRegister == null) {
                break missingId;
            }

            id = R.id.rlyState;
            RelativeLayout rlyState = ViewBindings.findChildViewById(rootView, id);
            if (rlyState == null) {
                break missingId;
            }

            id = R.id.scrFile;
            ScrollView scrFile = ViewBindings.findChildViewById(rootView, id);
            if (scrFile == null) {
                break missingId;
            }

            id = R.id.stateShortReg;
            Spinner stateShortReg = ViewBindings.findChildViewById(rootView, id);
            if (stateShortReg == null) {
                break missingId;
            }

            id = R.id.txvDetailShortRegister;
            TextView txvDetailShortRegister = ViewBindings.findChildViewById(rootView, id);
            if (txvDetailShortRegister == null) {
                break missingId;
            }

            id = R.id.txvTitleShortRegister;
            TextView txvTitleShortRegister = ViewBindings.findChildViewById(rootView, id);
            if (txvTitleShortRegister == null) {
                break missingId;
            }

            // Reached only when all twenty-six lookups succeeded. The root is cast last, so a root
            // that is not a ConstraintLayout throws ClassCastException, not the missing-view
            // error.
            return new DialogShortRegisterBinding((ConstraintLayout) rootView, btnCloseShortReg,
                    btnSendShortReg, cityShortReg, codeShortReg, confirmPasswordInput1,
                    confirmPasswordLayout1, countryShortReg, ctyRegisterClose, lastnameInput1,
                    lastnameLayout1, lyShortRegister, lytBtn, nameInput1, nameLayout1,
                    numberPhoneInput, numberPhoneLayout, pgbShortReg, rlyCity, rlyCodeCountry,
                    rlyCountry, rlyShortRegister, rlyState, scrFile, stateShortReg,
                    txvDetailShortRegister, txvTitleShortRegister);
        }
        // id holds the failed step. A missing lastname_layout1, for example, is reported with its
        // package:id/lastname_layout1 resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
