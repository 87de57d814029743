/*
 * Builds the side navigation drawer and connects its menu items to navigation and to the host's
 * login and logout callbacks. configureView is the central refresh. It runs on view creation and
 * again after login, reads Preferences and PreferencesProfileUser, shows or hides items, applies
 * company colors and logo, and then hands the binding to ConfigureViewTask on a background thread.
 * Deleting an account goes from a confirmation dialog to DeleteAccountCallback, then to
 * callDeleteAccount(otp), then to ApiRequest.deleteAccount, and on success to the host's onLogout.
 * The binding exists only between onCreateView and onDestroyView, so refresh paths check isAdded
 * or a null binding first.
 */
package elterel.ciom.navigation

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import elterel.ciom.CiomApplication
import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.SidebarBinding
import elterel.ciom.entities.Credentials
import elterel.ciom.entities.MessageError
import elterel.ciom.entities.PasswordError
import elterel.ciom.entities.RolesTodo
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.goToSupport
import elterel.ciom.v2.screens.CIOMFragment
import elterel.ciom.v2.screens.login.LoginType

import com.selvebex.myapplication.interfaces.ApiCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onLongClick

class Sidebar : CIOMFragment() {

    /**
     * The host must assign this before any menu click or onSuccessLogin; reading it unassigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: Listener
    /**
     * Set on every configureView call and read by callDeleteAccount to build credentials, so
     * configureView must have run before an account deletion.
     */
    lateinit var emailUser: String

    /**
     * The host's hooks: onLogin and onLogout receive an action the host invokes once the operation
     * succeeds, and refreshMainScreen runs after a successful login refresh.
     */
    interface Listener {
        fun onLogin(onSuccess: () -> Unit)
        fun onLogout(onSuccess: () -> Unit)
        fun onMenuClick()
        fun refreshMainScreen()
    }

    /**
     * Nullable backing field, set in onCreateView and cleared in onDestroyView.
     */
    private var _mBinding: SidebarBinding? = null
    /**
     * Non-null accessor that throws a NullPointerException if used outside the view lifecycle;
     * guarded paths read _mBinding instead.
     */
    private val mBinding get() = _mBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and without the container, so the root
        // is returned unattached.
        _mBinding = SidebarBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the listeners are attached, so item visibility is already decided when the
        // user can first tap.
        configureView()

        /* LISTENERS */
        mBinding.logoAppSidebar.onLongClick {
            // The export flag is stored as a string, so only the exact value "true" enables the
            // long press; empty or any other text does nothing.
            if(Preferences.isExportAvailable() == "true") {
                // The export runs off the main thread, while the toast and dialog below show
                // immediately without waiting for it.
                doAsync(task = ExportLogTask(CiomApplication.app()))

                Toast.makeText(
                    CiomApplication.app(),
                    R.string.sidebar_log,
                    Toast.LENGTH_LONG
                ).show()

                // fragmentManager is null when the fragment is detached, and then no dialog is
                // shown.
                fragmentManager?.let {
                    val dialogRedirectUberBusiness = ExportMissionDialog()
                    dialogRedirectUberBusiness.show(it, "exportMission")
                }
            }
        }

        mBinding.menuItemDashboard.onClick {
            // Dashboard and desk open the same destination and differ only by the "desk_section"
            // argument, "dashboard" here and "desk" below.
            val bundle = bundleOf(
                "desk_section" to "dashboard"
            )
            findNavController().navigate(R.id.deskListFragment, bundle)
        }

        mBinding.menuItemDesk.onClick {
            val bundle = bundleOf(
                "desk_section" to "desk"
            )
            findNavController().navigate(R.id.deskListFragment, bundle)
        }

        mBinding.menuItemProfile.onClick {

            // Notifies the host before navigating, and the profile, history and notification items
            // follow the same order.
            listener.onMenuClick()
            findNavController().navigate(R.id.profileScreen)
        }

        mBinding.menuItemHistory.onClick {

            listener.onMenuClick()
            findNavController().navigate(R.id.mainHistoryMission)
        }

        mBinding.menuItemNotifications.onClick {

            listener.onMenuClick()
            findNavController().navigate(R.id.notificationListFragment)
        }

        mBinding.menuItemDeleteAccount.onClick {

            // The same Dialog goes to both the builder and DeleteAccountCallback, so the callback
            // closes it itself when the red confirm button is pressed.
            val dialog = Dialog(requireContext())
            Dialogs.customDialog(
                this@Sidebar.context,
                dialog,
                getString(R.string.title_sidebar_delete_account),
                getString(R.string.dialog_btn_delete),
                getString(R.string.title_sidebar_confirm_delete_account),
                icon = R.drawable.ic_error,
                colorIcon = R.color.errorColor,
                colorButtons = R.color.errorColor,
                callback = DeleteAccountCallback(this@Sidebar, dialog)
            )
        }

        mBinding.menuItemLogout.onClick {

            // The host runs LogoutAction after a successful logout, and onMenuClick fires here
            // only outside the client app.
            listener.onLogout(LogoutAction(this@Sidebar))
            if (!Preferences.isClientApp) {
                listener.onMenuClick()
            }
        }

        mBinding.menuItemLogin.onClick {

            // Unlike logout, onMenuClick is called before the login request starts.
            listener.onMenuClick()
            listener.onLogin(LoginAction(this@Sidebar))
        }

        mBinding.menuItemCallSupport.onClick {

            goToSupport(requireActivity())
        }
    }

    internal fun configureView() {
        // Also reached from onSuccessLogin, so it returns early when detached, and requireContext
        // below would throw.
        if (!isAdded) return

        val binding = _mBinding ?: return

        emailUser = PreferencesProfileUser.getEmail(requireContext())

        binding.versionLabel.text = "version 1.31.4"
        // The client app gets its own header color and logo, but setOptionVisibility and
        // setLogoApp may override them later when a company role exists.
        if (Preferences.isClientApp) {
            binding.header.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primaryColor))
            binding.logoAppSidebar.setImageResource(R.drawable.ciom_clients_logo_white)
        }

        //creacion de las opciones del menu principal
        val dataProfile = PreferencesProfileUser.getsRolByCompany()

        // Only the first role is examined. With no roles, dashboard and desk are hidden; when the
        // first role has a company, the stored mobile flags decide and company colors are applied;
        // otherwise both stay hidden.
        if (dataProfile == null || dataProfile.isEmpty()) {
            binding.menuItemDashboard.visibility = View.GONE
            binding.menuItemDesk.visibility = View.GONE
        }
        else if(dataProfile.isNotEmpty() && dataProfile[0].company != null) {

            var showDashboardOption = PreferencesProfileUser.getMobileDashboardView()
            if (showDashboardOption) {
                binding.menuItemDashboard.visibility = View.VISIBLE
            } else {
                binding.menuItemDashboard.visibility = View.GONE
            }

            var showDeskOption = PreferencesProfileUser.getMobileDeskView()
            if(showDeskOption){
                binding.menuItemDesk.visibility = View.VISIBLE
            }else{
                binding.menuItemDesk.visibility = View.GONE
            }

            // Company colors are applied only in this branch, so users without a company keep the
            // default tints.
            setOptionVisibility()
        }
        else {
            binding.menuItemDashboard.visibility = View.GONE
            binding.menuItemDesk.visibility = View.GONE
        }

        // The logo is attempted whenever roles exist, even if the first one has no company;
        // setLogoApp checks that itself.
        if (dataProfile != null && dataProfile.isNotEmpty()) {
            setLogoApp(dataProfile)
        }

        // Both items are reset to hidden first and become visible only when their flag is true and
        // postulant mode is exactly "false"; "true", an empty string or any other value leaves
        // them hidden.
        binding.menuItemProfile.visibility = View.GONE
        binding.menuItemHistory.visibility = View.GONE

        var showProfileOption = PreferencesProfileUser.getMobileProfile()
        if(showProfileOption){
            when(Preferences.isPostulantMode()){
                "false" -> binding.menuItemProfile.visibility = View.VISIBLE
                "true" -> binding.menuItemProfile.visibility = View.GONE
            }
        }



        var showHistoricOption = PreferencesProfileUser.getMobileHistoricMissionList()
        if(showHistoricOption){
            when(Preferences.isPostulantMode()){
                "false" -> binding.menuItemHistory.visibility = View.VISIBLE
                "true" -> binding.menuItemHistory.visibility = View.GONE
            }
        }

        // Login state is a string: empty or "false" means logged out and shows only Login, while
        // any other value such as "true" shows logout, notifications and account deletion.
        val userLogin = Preferences.getUserLogin()
        if (userLogin.isEmpty() || userLogin == "false") {
            binding.menuItemLogout.visibility = View.GONE
            binding.menuItemNotifications.visibility = View.GONE
            binding.menuItemDeleteAccount.visibility = View.GONE
            binding.menuItemLogin.visibility = View.VISIBLE
        }
        else {
            binding.menuItemLogin.visibility = View.GONE
            binding.menuItemLogout.visibility = View.VISIBLE
            binding.menuItemNotifications.visibility = View.VISIBLE
            binding.menuItemDeleteAccount.visibility = View.VISIBLE
        }

        // The background task receives both the binding and the fragment, so it should check
        // whether the view is still alive before using them.
        doAsync(task = ConfigureViewTask(binding, this@Sidebar))
    }

    /**
     * Called after login: it rebuilds the menu for the now logged-in user, then asks the host to
     * refresh its main screen.
     */
    internal fun onSuccessLogin() {
        if (!isAdded) return

        configureView()
        listener.refreshMainScreen()
    }

    internal fun callDeleteAccount(otp: String) {
        // The loading indicator is shown before the request, and every callback below hides it.
        showLoading(getString(R.string.title_sidebar_delete_account_action))
        // Combines the email captured by the last configureView with the OTP entered in the
        // dialog.
        val credentials = Credentials.createCredentials(emailUser, otp)

        ApiRequest.deleteAccount(LoginType.SYSTEM.toString(), credentials, object : ApiCallback() {
            override fun onSuccess(code: Int) {
                super.onSuccess(code)

                // Skips UI work once the fragment is detached, since requireActivity would throw.
                if (!this@Sidebar.isAdded) return

                this@Sidebar.hideLoading()

                val text = this@Sidebar.getString(R.string.title_sidebar_delete_account_done)
                Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
                // A successful deletion ends in the same host logout path as the Logout item, with
                // DeleteAccountDoneAction as the success action and the same client-app rule for
                // onMenuClick.
                this@Sidebar.listener.onLogout(DeleteAccountDoneAction(this@Sidebar))
                if (!Preferences.isClientApp) {
                    this@Sidebar.listener.onMenuClick()
                }
            }

            // The three onForbidden overloads and onError all end with the same generic error
            // toast, whatever detail the server returned.
            override fun onForbidden(data: String) {
                super.onForbidden(data)

                if (!this@Sidebar.isAdded) return

                this@Sidebar.hideLoading()
                val text = this@Sidebar.getString(R.string.title_sidebar_delete_account_error)
                Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
            }

            override fun onForbidden(data: MessageError) {
                super.onError(data)

                if (!this@Sidebar.isAdded) return

                this@Sidebar.hideLoading()
                val text = this@Sidebar.getString(R.string.title_sidebar_delete_account_error)
                Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
            }

            override fun onForbidden(body: PasswordError?) {
                super.onForbidden(body)

                if (!this@Sidebar.isAdded) return

                this@Sidebar.hideLoading()
                val text = this@Sidebar.getString(R.string.title_sidebar_delete_account_error)
                Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
            }

            override fun onError() {
                super.onError()

                if (!this@Sidebar.isAdded) return

                this@Sidebar.hideLoading()
                val text = this@Sidebar.getString(R.string.title_sidebar_delete_account_error)
                Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
            }
        })
    }

   /**
    * Only the first role's company logo field is checked as a presence flag; the image actually
    * loaded comes from PreferencesProfileUser.getLogoCorporate, with the white logo as placeholder
    * while it loads.
    */
   private fun setLogoApp(dataProfile: ArrayList<RolesTodo>){

       if (!isAdded) return

       if(dataProfile[0].company?.logo != null ){
           Glide.with(requireContext())
               .load(PreferencesProfileUser.getLogoCorporate())
               .apply(RequestOptions().placeholder(R.drawable.ciom_logo_white))
               .into(mBinding.logoAppSidebar)
       }
   }

    /**
     * Applies the stored company colors to the header, version label, item titles and icons. Null
     * or empty values are skipped, but Color.parseColor throws IllegalArgumentException on any
     * other unparseable text; for example, "#1E88E5" parses, while "blue1" throws.
     */
    private fun setOptionVisibility() {
        val binding = _mBinding ?: return

        var colorPrimaryColor = PreferencesProfileUser.getColorPrimaryColor()
        val colorLogoTextColor = PreferencesProfileUser.getColorLogoTextColor()
        val colorLogoBackgroundColor = PreferencesProfileUser.getColorLogoBackgroundColor()

        if (!colorLogoTextColor.isNullOrEmpty()) {
            binding.versionLabel.setTextColor(Color.parseColor(colorLogoTextColor))
        }

        if (!colorLogoBackgroundColor.isNullOrEmpty()) {
            binding.header.setBackgroundColor(Color.parseColor(colorLogoBackgroundColor))
        }

        if(!colorPrimaryColor.isNullOrEmpty()){
            binding.titleDashboard.setTextColor(Color.parseColor(colorPrimaryColor))
            binding.titleDesk.setTextColor(Color.parseColor(colorPrimaryColor))
            binding.titleProfile.setTextColor(Color.parseColor(colorPrimaryColor))
            binding.titleHistory.setTextColor(Color.parseColor(colorPrimaryColor))
            binding.titleNotifications.setTextColor(Color.parseColor(colorPrimaryColor))
            binding.titleSupport.setTextColor(Color.parseColor(colorPrimaryColor))
            binding.titleLogout.setTextColor(Color.parseColor(colorPrimaryColor))
            binding.titleLogin.setTextColor(Color.parseColor(colorPrimaryColor))

            // Parsed once for the icons. SRC_ATOP recolors only the icon's opaque pixels, so the
            // shape and transparency are kept.
            val colorPrimary = Color.parseColor(colorPrimaryColor)
            binding.menuItemDashboardIcon.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)
            binding.menuItemDeskIcon.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)
            binding.menuItemProfileIcon.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)
            binding.menuItemHistoryIcon.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)
            binding.menuItemNotificationsIcon.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)
            binding.menuItemLogoutIcon.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)
            binding.menuItemLoginIcon.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views, and afterwards mBinding throws, which is why
        // the refresh and async paths check isAdded or _mBinding.
        _mBinding = null
    }
}
