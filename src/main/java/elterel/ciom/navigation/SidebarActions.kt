/*
 * The tasks and actions the Sidebar hands on: exporting the log file, the unread-notifications
 * badge, the delete-account confirmation (which asks for a one-time code) and what follows a
 * login, a logout or a deleted account.
 */
package elterel.ciom.navigation

import android.app.Dialog
import android.view.View

import androidx.navigation.fragment.findNavController

import elterel.ciom.CiomApplication
import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.SidebarBinding
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.models.UnreadUserNotificationsResponse
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.Preferences

import com.selvebex.myapplication.interfaces.ApiCallback

import org.jetbrains.anko.AnkoAsyncContext

/** Copies the app's log file to the export folder. */
class ExportLogTask(private val app: CiomApplication) : (AnkoAsyncContext<Sidebar>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<Sidebar>) {
        AppLog.push(app)
    }
}

/** Shows the number of unread notifications on the Notifications item of a logged-in user. */
class ConfigureViewTask(private val binding: SidebarBinding, private val sidebar: Sidebar) : (AnkoAsyncContext<Sidebar>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<Sidebar>) {
        val login = Preferences.getUserLogin()
        if (login.isEmpty() || login == "false") {
            show(0)
            return
        }
        ApiRequest.getUnreadNotifications(object : ApiCallback() {
            override fun onSuccess(data: UnreadUserNotificationsResponse) = show(data.newNotifications ?: 0)
        })
    }

    /** Skipped once the sidebar's view is gone, since the binding then belongs to a dead view. */
    private fun show(unread: Int) {
        sidebar.activity?.runOnUiThread {
            if (!sidebar.isAdded || sidebar.view == null) return@runOnUiThread
            binding.numberNotificationText.text = unread.toString()
            binding.numberNotificationIcon.visibility = if (unread > 0) View.VISIBLE else View.GONE
        }
    }
}

/** Confirming the deletion sends a one-time code to the user's email; the typed code deletes the account. */
class DeleteAccountCallback(private val sidebar: Sidebar, private val dialog: Dialog) : DialogCallback() {
    override fun onSuccess() {
        dialog.dismiss()
        Dialogs.callSendOTP(sidebar.context, sidebar.emailUser, true,
            { text -> sidebar.showLoading(text) },
            { sidebar.hideLoading() },
            { code -> sidebar.callDeleteAccount(code) })
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}

/** Logging out asks first, in LogoutWarningDialog, which runs the logout and opens the login screen. */
class LogoutAction(private val sidebar: Sidebar) : () -> Unit {
    override fun invoke() {
        if (sidebar.isAdded) LogoutWarningDialog().show(sidebar.childFragmentManager, LogoutWarningDialog.DIALOG_TAG)
    }
}

/** The server has dropped the deleted account's session: the app logs out locally and opens the login screen. */
class DeleteAccountDoneAction(private val sidebar: Sidebar) : () -> Unit {
    override fun invoke() {
        CiomApplication.app().logout()
        Preferences.setUserLogin("")
        if (sidebar.isAdded) sidebar.findNavController().navigate(R.id.logoutAction)
    }
}

/** After a login the menu is rebuilt for the user and the main screen refreshed. */
class LoginAction(private val sidebar: Sidebar) : () -> Unit {
    override fun invoke() = sidebar.onSuccessLogin()
}
