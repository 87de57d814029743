/*
 * Updates the phone field's hint when its focus changes, reading the hint number from a shared
 * mutable holder on every call.
 */
package elterel.ciom.v2.viewComponents

import com.google.android.material.textfield.TextInputEditText

import kotlin.jvm.internal.Ref

/**
 * The holder is read at each call, so a number stored after construction still shows up.
 */
class OpenInputPhoneDialogHint(
    private val hintNumber: Ref.ObjectRef<String>,
    private val phoneNumberInput: TextInputEditText,
) {

    // Shows the hint number only while the phone field has focus
    operator fun invoke(hasFocus: Boolean) {
        if (hasFocus && !hintNumber.element.isNullOrEmpty()) {
            phoneNumberInput.hint = hintNumber.element
        } else {
            phoneNumberInput.hint = null
        }
    }
}
