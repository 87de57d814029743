/*
 * Shows the login start screen and routes the user onward after the login dialog finishes. An
 * offline banner is set from a connectivity check when the view is created, then updated by the
 * network listener callbacks. Both entry buttons open a LoginDialog whose listener hands loading
 * display to the base fragment, success to navigateToHomeScreen, and failure to
 * logoutAndDeleteSharedPreferences. In client-app mode the screen hides the register button and
 * welcome label, shows the powered-by layout and swaps the logo. Missing location permissions, and
 * notification permission on newer Android, are requested once the view exists.
 */
package elterel.ciom.v2.screens.login

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import elterel.ciom.R
import elterel.ciom.api.WorkManagerDispatcher
import elterel.ciom.databinding.FragmentLoginBinding
import elterel.ciom.entities.RolesTodo
import elterel.ciom.interfaces.PermissionResponse
import elterel.ciom.utils.NetworkStateReceiver
import elterel.ciom.utils.Permission
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.goToSupport
import elterel.ciom.utils.isConnectedToTheInternet
import elterel.ciom.v2.screens.CIOMFragment
import elterel.ciom.v2.viewComponents.LoginDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

class LoginFragment : CIOMFragment(), NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Set in onCreateView and cleared in onDestroy; the binding getter throws NullPointerException
     * while this is null, so every binding access must happen inside that window.
     */
    private var _mBinding: FragmentLoginBinding? = null
    private val binding: FragmentLoginBinding
        get() = _mBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = FragmentLoginBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Without a context the device is treated as offline
            noInternetLayout.visibility = if (context?.isConnectedToTheInternet() == true) View.GONE else View.VISIBLE

            // Both buttons build the same listener and differ only in the LoginSelect mode passed,
            // so a change to success or failure handling has to be made in both.
            initialStartSessionButton.onClick {
                LoginDialog.newInstance(LoginSelect.LOGIN, object : LoginDialog.Listener {
                    override fun showLoading(message: String) = this@LoginFragment.showLoading(message)

                    override fun hideLoading() { this@LoginFragment.hideLoading() }

                    override fun onSuccessfulLogin() = navigateToHomeScreen()

                    // A failed login logs out through WorkManagerDispatcher and then deletes the
                    // stored profile preferences.
                    override fun onFailureLogin() = logoutAndDeleteSharedPreferences()
                }).show(childFragmentManager, "LoginDialog")

            }

            initialRegisterButton.onClick {
                LoginDialog.newInstance(LoginSelect.REGISTER, object : LoginDialog.Listener {
                    override fun showLoading(message: String) = this@LoginFragment.showLoading(message)

                    override fun hideLoading() { this@LoginFragment.hideLoading() }

                    override fun onSuccessfulLogin() = navigateToHomeScreen()

                    override fun onFailureLogin() = logoutAndDeleteSharedPreferences()
                }).show(childFragmentManager, "LoginDialog")
            }

            // Both contact buttons lead to the same support action, launched from the hosting
            // activity.
            contactUsButton.onClick { goToSupport(requireActivity()) }

            contactUsWhatsApp.onClick { goToSupport(requireActivity()) }

            noInternetButton.onClick {

            }

            // The default logo stays unless client-app mode replaces it, and there is a single
            // setImageResource call for both cases.
            var logoDrawable = R.drawable.ic_logo_ciom
            if (Preferences.isClientApp) {
                if (initialRegisterButton != null) {
                    initialRegisterButton!!.visibility = View.GONE
                }
                welcomeLabel.visibility = View.GONE
                poweredByLayout.visibility = View.VISIBLE
                logoDrawable = R.drawable.ciom_clients_logo_black
            }
            initialImage.setImageResource(logoDrawable)

            // Location permissions are always requested together. POST_NOTIFICATIONS exists only
            // from API 33 (TIRAMISU), so it is appended only on those versions.
            var permissions = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                permissions = permissions.plus(Manifest.permission.POST_NOTIFICATIONS)
            }

            // A request is made only when checkPermision reports the set is not fully granted, and
            // the empty PermissionResponse means no result is handled here.
            if(! Permission.checkPermision(requireContext(), permissions)){
                Permission.getPermission(requireContext(), permissions, object : PermissionResponse(){})
            }

        }
    }

    /**
     * Listener callback that hides the offline banner; it reads binding, so it must not arrive
     * after onDestroy.
     */
    override fun networkAvailable() {
        this.binding.noInternetLayout.visibility = View.GONE
    }

    override fun networkUnavailable() {
        this.binding.noInternetLayout.visibility = View.VISIBLE
    }


    /**
     * Picks the destination after a successful login. By default it uses successfulLoginAction
     * with no arguments. In client-app mode, if the user has at least one company role and mobile
     * desk view is on, it goes to deskListFragment with desk_section set to "desk". A client app
     * with an empty role list gets the default action.
     */
    fun navigateToHomeScreen() {
        var successfulLoginActionId = R.id.successfulLoginAction
        var bundle: Bundle? = null
        if (Preferences.isClientApp) {
            val roles: Collection<RolesTodo?>? = PreferencesProfileUser.getsRolByCompany()
            if (roles != null && !roles.isEmpty() && PreferencesProfileUser.getMobileDeskView()) {
                bundle = Bundle()
                bundle.putString("desk_section", "desk")
                successfulLoginActionId = R.id.deskListFragment
            }
        }
        // navigate throws IllegalArgumentException when the id cannot be reached from the current
        // destination; that error is caught and ignored, so the screen stays as it is.
        try {
            findNavController().navigate(
                successfulLoginActionId,
                bundle
            )
        } catch (error: IllegalArgumentException) {
        }

    }

    fun logoutAndDeleteSharedPreferences() {
        WorkManagerDispatcher.getInstance().logout()
        PreferencesProfileUser.deleteSharedPreferences()
    }

    override fun onDestroy() {
        super.onDestroy()
        _mBinding = null
    }
}
