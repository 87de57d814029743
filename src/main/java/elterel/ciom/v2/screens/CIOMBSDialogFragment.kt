/*
 * Bottom-sheet base class that gives subclasses one reusable, non-cancelable loading dialog with
 * an optional caption. showLoading builds the dialog from dialog_loading on first use and reuses
 * it afterwards. Both paths end in callShowLoading, which sets the caption and shows the dialog on
 * the UI thread. hideLoading only dismisses the dialog, while destroyLoading also drops the
 * reference so the next showLoading builds a new one.
 */
package elterel.ciom.v2.screens

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import elterel.ciom.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class CIOMBSDialogFragment : BottomSheetDialogFragment() {
    internal var loading: Dialog? = null

    /**
     * Shows progress dialog
     * @param message message to display, if not null dialog shows text label below indeterminate progressbar (if null, the default indeterminate progressbar have no text label)
     */

    fun showLoading(message: String? = null) {
        requireActivity().runOnUiThread {
            if (loading == null) {
                val dialogLayout =
                    LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_loading, null, false)
                val txtDescription = dialogLayout.findViewById<TextView>(R.id.textView13)
                val dialogBuilder = AlertDialog.Builder(requireActivity())
                dialogBuilder.setView(dialogLayout)
                loading = dialogBuilder.create()
                loading?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                callShowLoading(message, txtDescription)
            } else {
                callShowLoading(message)
            }
        }
    }

    /**
     * Hides progress dialog
     */
    fun hideLoading() = activity?.runOnUiThread {
        loading?.dismiss()
    } ?: loading?.let {
        it.dismiss()
    }


    fun destroyLoading() {
        hideLoading()
        activity?.runOnUiThread { loading = null } ?: run { loading = null }
    }

    private fun callShowLoading(message: String? = null, textView: TextView? = null) {
        requireActivity().runOnUiThread {
            // On reuse no view is passed, so the caption is found in the dialog's own content.
            val txt = textView ?: loading?.findViewById(R.id.textView13)
            if (message != null) {
                txt?.text = message
                txt?.visibility = View.VISIBLE
            } else {
                txt?.text = null
                txt?.visibility = View.GONE
            }
            loading?.let { loading ->
                if (loading.isShowing) {
                    hideLoading()
                }
                loading.setCancelable(false)
                loading.show()
            }
        }
    }
}
