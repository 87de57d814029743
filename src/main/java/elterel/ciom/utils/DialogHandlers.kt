/*
 * The listeners and callbacks that the Dialogs helpers hand to their views and requests: click
 * handlers for the dialog buttons, text watchers and spinner listeners of the profile form, and
 * the ApiCallbacks of the additional-data sheet, the profile save and the one-time code.
 */
package elterel.ciom.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.entities.CallError
import elterel.ciom.entities.City
import elterel.ciom.entities.Countries
import elterel.ciom.entities.MessageError
import elterel.ciom.entities.QueryCity
import elterel.ciom.entities.QueryFilterCity
import elterel.ciom.entities.QueryState
import elterel.ciom.entities.QueryStates
import elterel.ciom.entities.StateRegister
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.interfaces.MultimediaPriceActionsCallback
import elterel.ciom.models.AdditionalResponse
import elterel.ciom.v2.viewComponents.SendOtpDialog

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.selvebex.myapplication.interfaces.ApiCallback

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.runOnUiThread

/** Enables the send button of the leave-reason form once a comment is typed. */
class MotiveLeaveMissionTextWatcher(private val btnSendComment: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // isNullOrBlank keeps the button disabled for empty or whitespace-only text.
        btnSendComment.isEnabled = !s.isNullOrBlank()
    }
}

/**
 * Implements the suspend click-handler type. The scope and view are ignored, and a null dialog
 * makes the click do nothing.
 */
class BasicDialogMaterialV2Close(private val dialog: Dialog?) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = dialog?.dismiss() ?: Unit
}

class CustomDialogClose(private val dialog: Dialog) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = dialog.dismiss()
}

class CustomDialogOk(private val callback: DialogCallback?) : suspend (CoroutineScope, View?) -> Unit {
    /**
     * With a null callback the click does nothing. The dialog itself is not dismissed here.
     */
    override suspend fun invoke(scope: CoroutineScope, view: View?) = callback?.onSuccess() ?: Unit
}

class CustomDialogCancel(private val callback: DialogCallback?) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = callback?.onCancel() ?: Unit
}

/** Closing the observations dialog drops the text and reports onCancel. */
class ObservationsClose(private val observationsText: EditText, private val callback: DialogCallback?, private val dialog: Dialog) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // The keyboard is hidden first, then the dialog is dismissed, and only then is onCancel
        // reported.
        observationsText.hideKeyboard()
        dialog.dismiss()
        callback?.onCancel()
    }
}

/** OK hands the typed text to the callback, which decides whether the dialog closes. */
class ObservationsOk(private val observationsText: EditText, private val callback: DialogCallback?, private val dialog: Dialog) : suspend (CoroutineScope, View?) -> Unit {
    /**
     * The text is passed as typed, even when empty.
     */
    override suspend fun invoke(scope: CoroutineScope, view: View?) = callback?.onSuccess(observationsText.text.toString()) ?: Unit
}

/** Ends the loading shown before the terms sheet, and accepting runs onSuccess. */
class OpenTermsAndCondCallback(private val hideLoading: () -> Unit, private val onSuccess: () -> Unit) : DialogCallback() {
    override fun onSuccess() {
        // The loading is hidden before the success action runs, so that action can show its own
        // loading or screen.
        hideLoading()
        onSuccess.invoke()
    }

    override fun onCancel() {
        hideLoading()
    }
}

/** Keeps the terms sheet expanded, with its accept button in view, when it is dragged. */
class TermsAndCondSheetCallback(private val acceptAndUnderstandButton: TextView) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // Dragging or collapsing is turned back to expanded, so the sheet cannot be
            // half-shown. Other states, such as hidden, are left alone.
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            acceptAndUnderstandButton.visibility = View.VISIBLE
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}

/** Clears the error of a form field as soon as the user types in it. */
open class FieldErrorWatcher(private val layout: TextInputLayout?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Any edit clears the error, including deleting text.
        layout?.error = null
    }
}

/**
 * These three watchers only clear the error, using the behaviour they inherit from
 * FieldErrorWatcher.
 */
class PhoneTextWatcher(layout: TextInputLayout?, input: TextView) : FieldErrorWatcher(layout)
class DocumentTypeTextWatcher(layout: TextInputLayout?, input: TextView) : FieldErrorWatcher(layout)
class DocumentNumberTextWatcher(layout: TextInputLayout?, input: TextView) : FieldErrorWatcher(layout)

private fun fillSpinner(context: Context, spinner: Spinner, prompt: Int, names: List<String>) {
    /**
     * The prompt string takes position 0 and the names follow it. So spinner position p matches
     * names[p - 1], which is why the listeners below subtract 1.
     */
    val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, listOf(context.getString(prompt)) + names)
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    spinner.adapter = adapter
}

/** A country choice loads its states; the prompt at position 0 clears the choice. */
class CountrySelectedListener(
    private val countrySelected: Ref.ObjectRef<String>,
    private val stateSelected: Ref.ObjectRef<String>,
    private val citySelected: Ref.ObjectRef<String>,
    private val spState: Spinner,
    private val spCity: Spinner,
    private val dataCountry: ArrayList<Countries>?,
    private val stateOptions: Ref.ObjectRef<ArrayList<String>>,
    private val context: Context
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0, or a position past the loaded countries, gives an empty id.
        countrySelected.element = if (position > 0) dataCountry?.getOrNull(position - 1)?._id ?: "" else ""
        stateSelected.element = ""
        citySelected.element = ""
        // The old state and city choices and their spinners are cleared before any request. This
        // way a new country never keeps the previous country's state or city.
        spState.adapter = null
        spCity.adapter = null
        if (countrySelected.element.isEmpty()) return
        ApiRequest.getStates(QueryStates(QueryState(countrySelected.element)), object : ApiCallback() {
            override fun onSuccess(aData: ArrayList<*>) {
                val states = aData.filterIsInstance<StateRegister>()
                // State ids are kept in the same order as the names put into the spinner, so a
                // later position maps back to its id. A null state name shows as an empty entry.
                stateOptions.element = ArrayList(states.map { it._id })
                // The spinner is filled inside runOnUiThread, because the adapter must be set on
                // the UI thread.
                context.runOnUiThread { fillSpinner(context, spState, R.string.title_state, states.map { it.name.orEmpty() }) }
            }
        })
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/** A state choice loads its active cities. */
class StateSelectedListener(
    private val stateSelected: Ref.ObjectRef<String>,
    private val citySelected: Ref.ObjectRef<String>,
    private val spCity: Spinner,
    private val stateOptions: Ref.ObjectRef<ArrayList<String>>,
    private val cityOptions: Ref.ObjectRef<ArrayList<String>>,
    private val context: Context
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        stateSelected.element = if (position > 0) stateOptions.element?.getOrNull(position - 1) ?: "" else ""
        citySelected.element = ""
        spCity.adapter = null
        if (stateSelected.element.isEmpty()) return
        // Only cities with status "ACTIVE" in the chosen state are requested.
        ApiRequest.getCities(QueryFilterCity(QueryCity(stateSelected.element, "ACTIVE"), arrayListOf("state")), object : ApiCallback() {
            override fun onSuccess(aData: ArrayList<*>) {
                val cities = aData.filterIsInstance<City>()
                // City ids follow the same order as the names shown, matching the position - 1
                // lookup in CitySelectedListener.
                cityOptions.element = ArrayList(cities.map { it._id })
                context.runOnUiThread { fillSpinner(context, spCity, R.string.title_city, cities.map { it.name.toString() }) }
            }
        })
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

class CitySelectedListener(private val citySelected: Ref.ObjectRef<String>, private val cityOptions: Ref.ObjectRef<ArrayList<String>>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        citySelected.element = if (position > 0) cityOptions.element?.getOrNull(position - 1) ?: "" else ""
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/** Entries read "Country (+code)"; the code between "(+" and ")" is kept. */
class CodeSelectedListener(private val codePhoneSelected: Ref.ObjectRef<String>, private val spCode: Spinner) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // For example, "Spain (+34)" gives "34". An entry without "(+" is kept whole up to its
        // first ")".
        codePhoneSelected.element = if (position > 0) spCode.selectedItem.toString().substringAfterLast("(+").substringBefore(")") else ""
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

class GenderSelectedListener(private val genderSelected: Ref.ObjectRef<String>, private val spGender: Spinner) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The displayed text of the chosen entry is stored, not an id. The prompt at position 0
        // stores an empty string.
        genderSelected.element = if (position > 0) spGender.selectedItem.toString() else ""
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/** A saved profile closes the form and reports onSuccess; a failure reports onCancel. */
class SaveProfileTestCallback(private val btSheetInfoGeneral: BottomSheetDialog, private val apiCallback: DialogCallback) : ApiCallback() {
    override fun onSuccess(data: String) {
        // The sheet is dismissed before onSuccess runs, on the UI thread of the sheet's context.
        btSheetInfoGeneral.context.runOnUiThread {
            btSheetInfoGeneral.dismiss()
            apiCallback.onSuccess()
        }
    }

    override fun onError() {
        // On failure the form stays open, so the user can retry.
        btSheetInfoGeneral.context.runOnUiThread { apiCallback.onCancel() }
    }
}

class MaterialPriceCancel(private val callback: MultimediaPriceActionsCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = callback.onCancel()
}

class ValidationDialogCallback(private val dialog: Dialog) : DialogCallback() {
    override fun onSuccess() {
        dialog.dismiss()
    }
}

private fun showErrorDialog(context: Activity, dialog: Dialog) = context.runOnUiThread {
    // Shows the generic error dialog on the UI thread. Its accept button runs
    // ValidationDialogCallback, which dismisses the dialog.
    Dialogs.basicDialogMaterialV2(context, dialog, context.getString(R.string.message_title_oh_no), context.getString(R.string.btn_title_accept),
        context.getString(R.string.title_message_error), "", R.drawable.ic_error, R.color.button_error_dialogv2,
        both = false, close = false, titleView = true, callback = ValidationDialogCallback(dialog))
}

/**
 * Fills the additional-data sheet: for each category, in order of first appearance, a title and
 * a group of checkboxes. The loaded response is stored with its items in that same order, so
 * saving can copy the boxes back one by one.
 */
class AdditionalValidationCallback(
    private val additionalRequest: Ref.ObjectRef<AdditionalResponse>,
    private val additionalLoaded: Ref.BooleanRef,
    private val list: ArrayList<Any>,
    private val context: Activity,
    private val lytAdditionalField: LinearLayout,
    private val dialog: Dialog
) : ApiCallback() {
    override fun onSuccess(data: AdditionalResponse) {
        // groupBy keeps categories in order of first appearance, and a null category name groups
        // under "". For example, items A(X), B(Y), C(X) give X: [A, C] and Y: [B].
        val groups = data.additional.groupBy { it.category.name.orEmpty() }
        // The stored response holds the items flattened in group order. For the example above that
        // is A, C, B, which is the same order as the checkboxes built below.
        additionalRequest.element = AdditionalResponse(groups.values.flatten())
        // The loaded flag is set before the views are built, because the view building is posted
        // to the UI thread.
        additionalLoaded.element = true
        context.runOnUiThread {
            // The list receives only the category titles. It is cleared together with the layout,
            // so a repeated load does not duplicate entries.
            list.clear()
            lytAdditionalField.removeAllViews()
            for ((category, items) in groups) {
                list.add(category)
                lytAdditionalField.addView(TextView(context).apply { text = category })
                lytAdditionalField.addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    // A box is checked only when value is exactly true, so a null value shows as
                    // unchecked.
                    items.forEach { item -> addView(CheckBox(context).apply { text = item.name; isChecked = item.value == true }) }
                })
            }
        }
    }

    override fun onError() {
        // On failure no fields are built, and the loaded flag stays as it was.
        showErrorDialog(context, dialog)
    }
}

/** A saved answer closes the sheet and reports onSuccess to the caller. */
class SaveAdditionalCallback(
    private val origin: String,
    private val activity: Activity,
    private val dialog: Dialog,
    private val btSheetDataAdditional: BottomSheetDialog,
    private val apiCallback: DialogCallback
) : ApiCallback() {
    override fun onSuccess(code: Int) {
        // The response code is not inspected: any success closes the sheet.
        activity.runOnUiThread {
            btSheetDataAdditional.dismiss()
            apiCallback.onSuccess()
        }
    }

    override fun onError() {
        showErrorDialog(activity, dialog)
    }
}

/**
 * Result of sending a one-time code. On success it opens the code dialog when showAlert is set,
 * otherwise it only confirms with a toast. Every error ends the loading and shows the server's
 * message, or a connection failure.
 */
class SendOtpCallback(
    private val showAlert: Boolean,
    private val hideLoading: () -> Unit,
    private val showLoading: (String) -> Unit,
    private val onCheckingOtp: (String) -> Unit,
    private val email: String,
    private val context: Context
) : ApiCallback() {
    override fun onSuccess(code: Int) {
        // The loading is hidden first on every success path.
        context.runOnUiThread {
            hideLoading()
            // A context that is not a FragmentActivity cannot host the dialog, so it falls back to
            // the toast even when showAlert is set.
            val activity = context as? FragmentActivity
            if (showAlert && activity != null) {
                SendOtpDialog(email, showLoading, hideLoading, onCheckingOtp).show(activity.supportFragmentManager, SendOtpDialog.DIALOG_TAG)
            } else {
                // The toast reads the confirmation text followed by a space and the email.
                Toast.makeText(context, "${context.getString(R.string.title_otp_send_done)} $email", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Every forbidden variant and onError go through fail. A missing message falls back to the
     * connection-failure text.
     */
    override fun onForbidden(callError: CallError?) = fail(callError?.message)

    override fun onForbidden(data: MessageError) = fail(data.message)

    override fun onForbidden(data: String) = fail(data)

    override fun onError() = fail(null)

    private fun fail(message: String?) = context.runOnUiThread {
        hideLoading()
        Toast.makeText(context, message ?: context.getString(R.string.title_endpoint_failed), Toast.LENGTH_SHORT).show()
    }
}
