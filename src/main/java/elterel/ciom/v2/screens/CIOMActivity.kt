/*
 * Activity base class with the loading dialog of CIOMFragment: a transparent, non-cancelable
 * dialog built on first use and shared by later calls; a null message shows the bare progress
 * indicator.
 */
package elterel.ciom.v2.screens

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import elterel.ciom.R
import elterel.ciom.pushmessaging.UserNotificationNavigator

open class CIOMActivity : AppCompatActivity(), UserNotificationNavigator {
    private var loading: Dialog? = null

    fun showLoading(message: String? = null) = runOnUiThread {
        val dialog = loading ?: AlertDialog.Builder(this)
            .setView(LayoutInflater.from(this).inflate(R.layout.dialog_loading, null, false))
            .create().also {
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.setCancelable(false)
                loading = it
            }
        if (dialog.isShowing) dialog.dismiss()
        dialog.show()
        dialog.findViewById<TextView>(R.id.textView13)?.apply {
            text = message
            visibility = if (message != null) View.VISIBLE else View.GONE
        }
    }

    fun hideLoading() = runOnUiThread { loading?.dismiss() }

    override fun onDestroy() {
        loading?.dismiss()
        loading = null
        super.onDestroy()
    }
}
