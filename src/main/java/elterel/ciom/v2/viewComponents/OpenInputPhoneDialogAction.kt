/*
 * Validates the phone number and country code entered in the login dialog, then either shows an
 * error dialog or moves on to terms and conditions. A missing spinner selection, an empty number
 * or the placeholder code all show the same "set phone number" message. A number of four
 * characters or fewer shows a size warning. Otherwise the phone is stored on the dialog's user
 * data, the terms dialog opens, and its success step hands control back to the login dialog.
 */
package elterel.ciom.v2.viewComponents

import android.app.Dialog
import android.widget.Spinner

import elterel.ciom.R
import elterel.ciom.entities.Phone
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs

import com.google.android.material.textfield.TextInputEditText

import kotlin.jvm.internal.Ref

class OpenInputPhoneDialogAction(
    private val codeCountrySpinner: Spinner?,
    private val phoneNumberInput: TextInputEditText?,
    private val loginDialog: LoginDialog,
    private val areaCodeSelected: Ref.ObjectRef<String?>,
) {
     operator fun invoke() {
         // A null selection skips all checks and goes to the final branch.
         if (codeCountrySpinner?.selectedItem != null) {
             // The spinner still showing the placeholder text from title_code counts the same as
             // an empty number.
             if (phoneNumberInput?.text.isNullOrEmpty() || codeCountrySpinner.selectedItem.toString() == loginDialog.requireContext().resources.getString(
                     R.string.title_code)) {
                 // Each error branch builds a fresh Dialog so that its callback can dismiss
                 // exactly that instance.
                 val dialog = Dialog(loginDialog.requireContext())
                 Dialogs.customDialog(
                     loginDialog.requireContext(),
                     dialog,
                     loginDialog.getString(R.string.title_attention),
                     loginDialog.getString(R.string.btn_login_accept),
                     loginDialog.getString(R.string.title_set_phone_number_to_complete),
                     null,
                     false,
                     R.drawable.ic_error,
                     false,
                     R.color.errorColor,
                     R.color.errorColor,
                     false,
                     object : DialogCallback() {
                         override fun onSuccess() {
                             // Dismissal is posted through the hosting activity's UI thread, and
                             // requireActivity throws if the fragment is no longer attached.
                             loginDialog.requireActivity().runOnUiThread { dialog.dismiss() }
                         }
                     })
             } else if (phoneNumberInput?.text.toString().length <= 4) {
                 val dialog = Dialog(loginDialog.requireContext())
                 Dialogs.customDialog(
                     loginDialog.requireContext(),
                     dialog,
                     loginDialog.getString(R.string.title_attention),
                     loginDialog.getString(R.string.btn_login_accept),
                     loginDialog.getString(R.string.title_validation_size_phone),
                     null,
                     false,
                     R.drawable.ic_error,
                     false,
                     R.color.errorColor,
                     R.color.errorColor,
                     false,
                     object : DialogCallback() {
                         override fun onSuccess() {
                             loginDialog.requireActivity().runOnUiThread { dialog.dismiss() }
                         }
                     })
             } else {
                 // The list holds at most one phone, paired with whatever area code the shared
                 // holder currently has, which may be null.
                 val phones = ArrayList<Phone>()
                 if (phoneNumberInput?.text != null) {
                     if ((phoneNumberInput.text?.length ?: 0) > 0) {
                         phones.add(Phone(phoneNumberInput.text.toString(), areaCodeSelected.element.orEmpty()))
                     }
                 }
                 // The phones are set before the terms dialog opens, so they are already on
                 // userData when onSuccessTermsAndCond runs.
                 loginDialog.userData.phones = phones
                 // The lambdas show loading with a message, hide it, and continue the login on
                 // acceptance; with a null listener the loading calls do nothing.
                 Dialogs.openTermsAndCond(
                     loginDialog.requireContext(),
                     { message: String ->
                         loginDialog.listener?.showLoading(message)
                     },
                     {
                         loginDialog.listener?.hideLoading()
                     },
                     { loginDialog.onSuccessTermsAndCond() })
             }
         } else {
             // Reached only when the spinner has no selected item.
             val dialog = Dialog(loginDialog.requireContext())
             Dialogs.customDialog(
                 loginDialog.requireContext(),
                 dialog,
                 loginDialog.getString(R.string.title_attention),
                 loginDialog.getString(R.string.btn_login_accept),
                 loginDialog.getString(R.string.title_set_phone_number_to_complete),
                 null,
                 false,
                 R.drawable.ic_error,
                 false,
                 R.color.errorColor,
                 R.color.errorColor,
                 false,
                 object : DialogCallback() {
                     override fun onSuccess() {
                         loginDialog.requireActivity().runOnUiThread { dialog.dismiss() }
                     }
                 })
         }
     }
 }
