/*
 * Receives the number typed in a counter's manual input dialog.
 */
package elterel.ciom.navigation.wizard

interface ManualInputDialogListener {
    fun onConfirm(value: Int)
}
