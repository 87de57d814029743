/*
 * Receives the login API result for the login dialog. On success it closes the dialog's windows.
 * Only while the fragment is still added, it then records profile flags and permissions on the UI
 * thread before telling the listener. On error it clears callingProfile and reports the failure.
 */
package elterel.ciom.v2.viewComponents

import elterel.ciom.entities.CorporateUser
import elterel.ciom.utils.PermissionProfileUser
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.v2.screens.login.LoginSelect

import com.selvebex.myapplication.interfaces.ApiCallback

class SuccessfulLoginCallback(private val loginDialog: LoginDialog): ApiCallback() {

    override fun onSuccess(data: CorporateUser) {
        super.onSuccess(data)
        // A registration blanks the stored user name before the profile is processed.
        if (LoginSelect.REGISTER == loginDialog.loginSelect) {
            PreferencesProfileUser.setNameUser("")
        }

        loginDialog.dialog?.dismiss()
        loginDialog.dialogOTP?.dismiss()
        // requireActivity throws when the fragment is detached, so this guard skips all profile
        // and listener work in that case.
        if (loginDialog.isAdded) {
            loginDialog.requireActivity().runOnUiThread {
                PreferencesProfileUser.setMobileProfileMe(true)
                // Roles are saved and turned into permissions when present; otherwise the
                // temporary permission processing runs instead.
                if (!data.rolesByCompany.isNullOrEmpty()) {
                    PermissionProfileUser.saveRolesByCompany(data)
                    PermissionProfileUser.processPermissionByUser(data)
                } else {
                    PermissionProfileUser.processPermissionByUserTemp()
                }
                // Loading is hidden before the success notification, after the permissions are
                // stored.
                loginDialog.listener?.hideLoading()
                loginDialog.listener?.onSuccessfulLogin()
            }
        }
    }

    override fun onError() {
        super.onError()
        // The flag is cleared before the listener hears about the failure.
        loginDialog.callingProfile = false
        loginDialog.listener?.hideLoading()
        loginDialog.listener?.onFailureLogin()
    }
}
