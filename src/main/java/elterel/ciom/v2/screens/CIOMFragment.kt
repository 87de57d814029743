/*
 * Fragment base class with the same loading-dialog helpers as the bottom-sheet variant: a
 * transparent-background, non-cancelable dialog that is shared across calls. showLoading creates
 * it on first use, and later calls go straight to callShowLoading. A caption is shown only for a
 * non-null message, while a null message clears and hides it so only the bare progress indicator
 * remains.
 */
package elterel.ciom.v2.screens

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import elterel.ciom.R

open class CIOMFragment : Fragment() {
    /**
     * Null until the first showLoading has run on the UI thread, and null again after
     * destroyLoading.
     */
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


    /**
     * Clearing the reference makes the next showLoading inflate and build a fresh dialog instead
     * of reusing this one.
     */
    fun destroyLoading() {
        hideLoading()
        activity?.runOnUiThread { loading = null } ?: run { loading = null }
    }

    private fun callShowLoading(message: String? = null, textView: TextView? = null) {
        requireActivity().runOnUiThread {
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
                    // Calling showLoading while the dialog is visible dismisses it and shows it
                    // again with the new caption, rather than leaving it unchanged.
                    hideLoading()
                }
                loading.setCancelable(false)
                loading.show()
            }
        }
    }
}
