/*
 * Runs a full-screen dialog that signs a user in with an emailed one-time code or a Google
 * account, and walks new users through follow-up dialogs for name, location and phone before
 * activating the account. On the email path, callCreateUser shows a code dialog, and onCheckingOtp
 * then either queues a login through WorkManagerDispatcher or calls registerUser. The Google path
 * returns through an activity-result launcher and joins the same branches through
 * onSuccessTermsAndCond. Login outcomes arrive from two sources: the stored session token in
 * PreferencesDao and the shared WorkManagerDispatcherBus, whose failures are mapped from HTTP
 * codes and error types to messages or to a switch into register mode. The fields loginSelect,
 * loginType, emailUser, otpCode, googleIdToken and userData carry state across these asynchronous
 * steps, and callingProfile keeps the profile fetch from starting twice.
 */
package elterel.ciom.v2.viewComponents

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.WorkManagerDispatcher
import elterel.ciom.api.WorkManagerDispatcherBus
import elterel.ciom.databinding.ViewLoginSheetBinding
import elterel.ciom.entities.ActivationData
import elterel.ciom.entities.CallError
import elterel.ciom.entities.Cities
import elterel.ciom.entities.City
import elterel.ciom.entities.Countries
import elterel.ciom.entities.Credentials
import elterel.ciom.entities.MessageError
import elterel.ciom.entities.Phone
import elterel.ciom.entities.QueryCountry
import elterel.ciom.entities.QueryCity
import elterel.ciom.entities.QueryFilterCity
import elterel.ciom.entities.QueryFilterCountry
import elterel.ciom.entities.QueryState
import elterel.ciom.entities.QueryStates
import elterel.ciom.entities.StateRegister
import elterel.ciom.entities.States
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.login.MissionsInProgressDialog
import elterel.ciom.login.UseThisDeviceDialog
import elterel.ciom.room.PreferencesDao
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.v2.screens.login.LoginSelect
import elterel.ciom.v2.screens.login.LoginType
import elterel.ciom.v2.viewComponents.utils.GpsController
import elterel.ciom.v2.viewComponents.utils.GpsResult

import com.selvebex.myapplication.interfaces.ApiCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import java.net.HttpURLConnection
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onFocusChange
import org.json.JSONException

/**
 * Serves as the dialog itself, as an observer of the WorkManagerDispatcher bus, and as the GPS
 * listener that fills userData.defaultLocation. Build it with newInstance so the mode is in its
 * arguments and a Listener is attached; the host hears about loading, success and failure only
 * through that Listener.
 */
class LoginDialog : DialogFragment(), Observer<WorkManagerDispatcherBus>, GpsController.Listener {

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so callbacks that can fire later read _binding and return when it is null.
     */
    private var _binding: ViewLoginSheetBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in configureGoogleButton, which runs from onViewCreated. registerForActivityResult
     * has to be called before the fragment reaches STARTED, and onViewCreated comes before that.
     * The Google button launches this.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set to true when successfulLogin starts, and reset to false when the session token is seen
     * as absent. Both the session observer and the bus check it, so one login triggers only one
     * profile fetch even though both sources report success.
     */
    var callingProfile = false
    /**
     * The bottom sheets assigned in onViewCreated are never shown. Each open*Dialog method
     * replaces its field with a new plain Dialog, and close buttons and activateUser dismiss
     * whichever instance the field currently holds.
     */
    var dialogInputCity: Dialog? = null
    var dialogInputName: Dialog? = null
    var dialogInputPhone: Dialog? = null
    var dialogOTP: Dialog? = null
    /**
     * Set from the Google account when a sign-in result arrives. It is sent with emailUser and
     * otpCode through Credentials to registerUser and activateUser, and to the queued Google
     * login.
     */
    var googleIdToken: String? = null
    private var googleSignInClient: GoogleSignInClient? = null
    private var gpsController: GpsController? = null
    var listener: Listener? = null
    /**
     * Chooses the login or register branch in configureView, onCheckingOtp, onSuccessTermsAndCond
     * and the Google result. The footer button, a USER_NOT_FOUND or INCOMPLETE_REGISTERED failure,
     * and the use-this-device dialog change it at runtime.
     */
    var loginSelect = LoginSelect.LOGIN
    var emailUser = ""
    var otpCode = ""
    /**
     * SYSTEM for the email code and GOOGLE for Google sign-in. Its name is sent as the provider to
     * registerUser and activateUser and is stored through PreferencesProfileUser.
     */
    var loginType = LoginType.SYSTEM
    /**
     * Collects name, last name, adult flag, country, state and city ids, phone and GPS location
     * across the follow-up dialogs. activateUser then sends it in one piece.
     */
    var userData = ActivationData()
    /**
     * Created on first access. That happens in onViewCreated through the session observer, and the
     * GPS controller receives the same instance.
     */
    private val preferencesDao: PreferencesDao by lazy { PreferencesDaoProvider() }

    /**
     * Callbacks to the host. showLoading and hideLoading surround the network calls here.
     * onSuccessfulLogin and onFailureLogin are called only from successfulLogin, inside its
     * doAsync block.
     */
    interface Listener {
        fun showLoading(title: String)
        fun hideLoading()
        fun onSuccessfulLogin()
        fun onFailureLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a safe cast, so a missing or wrongly typed argument falls back to LOGIN.
        loginSelect = arguments?.getSerializable(ARG_LOGIN_SELECT) as? LoginSelect ?: LoginSelect.LOGIN
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent container; configureView sets the window to match the parent
        // in both directions instead.
        _binding = ViewLoginSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These three sheets exist only so the dismiss calls have a target before the user reaches
        // any step.
        dialogInputName = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme)
        dialogInputCity = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme)
        dialogInputPhone = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme)
        // Stores the current provider name, which is SYSTEM until the Google button changes
        // loginType.
        PreferencesProfileUser.setLoginType(requireContext(), loginType.name)
        // Order matters. The session observer starts first, so a token that is already stored goes
        // straight to successfulLogin. configureGoogleButton registers the result launcher while
        // registration is still allowed, and configureView comes last because its Google button
        // uses that launcher and client.
        startObservingCurrentSession()
        configureGoogleButton()
        initGpsController()
        configureView()
    }

    private fun configureView() {
        // The local binding hides the property, so a call after onDestroyView returns instead of
        // throwing. The footer button and the use-this-device dialog call this method again to
        // redraw for the new mode.
        val binding = _binding ?: return
        // Makes the window full-screen and transparent. Clearing FLAG_NOT_FOCUSABLE and
        // FLAG_ALT_FOCUSABLE_IM lets the email field take focus and bring up the soft keyboard.
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            val color = 0
            setBackgroundDrawable(ColorDrawable(color))
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            attributes?.windowAnimations = R.style.AnimationFromBottomToUp
        }

        binding.googleButton.text = getString(R.string.title_signin_with_google)
        binding.facebookLoginButton.text = getString(R.string.title_signin_with_facebook)
        binding.footerButton.text = getString(R.string.title_want_to_create_account)
        // Client-app builds hide the mode switch and the social sign-in buttons, which leaves only
        // email login.
        binding.footerButton.visibility = if (Preferences.isClientApp) View.GONE else View.VISIBLE
        binding.accountsLayout.visibility = if (Preferences.isClientApp) View.GONE else View.VISIBLE
        // The login wording is set above on every call, so switching from REGISTER back to LOGIN
        // restores it; only REGISTER overrides the three labels.
        when (loginSelect) {
            LoginSelect.REGISTER -> {
                binding.googleButton.text = getString(R.string.title_signup_with_google)
                binding.facebookLoginButton.text = getString(R.string.title_signup_with_facebook)
                binding.footerButton.text = getString(R.string.title_already_have_account_button)
            }
            else -> {}
        }

        // Tapping the end drawable clears the field
        binding.emailInput.setOnTouchListener { _, event ->
            if (
                binding.emailInput.compoundDrawables[2] != null
                && (event?.rawX ?: 0f) >= (binding.emailInput.right - (binding.emailInput.compoundDrawables[2]?.bounds?.width() ?: 0))
            ) {
                // Returning true consumes the touch so the tap does not also place the cursor;
                // returning false passes it on for normal editing.
                binding.emailInput.text = null
                binding.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                true
            } else {
                false
            }
        }

        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Shows the system clear icon only while the field has text, and 0 removes it. For
                // example, typing "a" adds the icon and deleting it removes it again.
                val clearIcon = if (s.isNullOrEmpty()) 0 else android.R.drawable.ic_menu_close_clear_cancel
                binding.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, clearIcon, 0)
            }
        })

        // Email path. It stores the trimmed address and calls createUser; the code dialog that
        // follows returns the typed code to onCheckingOtp.
        binding.continueButton.onClick {
            this@LoginDialog.loginType = LoginType.SYSTEM
            this@LoginDialog.emailUser = binding.emailInput.text.toString().trim()
            PreferencesProfileUser.setEmail(this@LoginDialog.requireContext(), this@LoginDialog.emailUser)
            callCreateUser()
        }

        binding.googleButton.onClick {
            this@LoginDialog.loginType = LoginType.GOOGLE
            if (this@LoginDialog.loginSelect == LoginSelect.REGISTER) {
                AnalyticsCIOM.setLogEvent("register_sn_start", hashMapOf(
                    "social_network" to this@LoginDialog.loginType.name.lowercase(Locale.getDefault())
                ))
            }
            this@LoginDialog.otpCode = ""
            // Signing out first makes the account picker appear on every attempt instead of
            // silently reusing the last account.
            this@LoginDialog.googleSignInClient?.signOut()
            // The loading indicator stays up until the result callback hides it or hands off to
            // the next step.
            this@LoginDialog.listener?.showLoading("")
            val signInIntent = this@LoginDialog.googleSignInClient?.signInIntent
            this@LoginDialog.activityResultLauncher?.launch(signInIntent)
        }

        binding.footerButton.onClick {
            // Switches between LOGIN and REGISTER and redraws the labels through configureView.
            loginSelect = if (loginSelect == LoginSelect.REGISTER) LoginSelect.LOGIN else LoginSelect.REGISTER
            configureView()
        }

        binding.closeButton.onClick {
            dialog?.dismiss()
        }

        // Debug builds prefill a test address, which one depending on the device model.
        if (Preferences.isDebugApp) {
            if (Build.MODEL == "motorola edge 30 neo") {
                binding.emailInput.setText("device.tester@mail.example")
            } else {
                binding.emailInput.setText("abc@mail.example")
            }
        }
    }

    private fun configureGoogleButton() {
        // Asks for an ID token for the given web client id plus the email scope. That token later
        // reaches the server as googleIdToken.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
        // Clears the per-attempt state before reading the result, so an earlier attempt's email,
        // names or code do not carry over. The provider is stored again as GOOGLE.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            this@LoginDialog.loginType = LoginType.GOOGLE
            this@LoginDialog.emailUser = ""
            this@LoginDialog.userData.name = ""
            this@LoginDialog.userData.lastname = ""
            this@LoginDialog.otpCode = ""
            PreferencesProfileUser.setLoginType(this@LoginDialog.requireContext(), this@LoginDialog.loginType.name)
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // getResult throws ApiException when sign-in failed; the catch shows a toast,
                    // logs the status code and stops here, without an account to go on with.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    try {
                        val account = task.getResult(ApiException::class.java)
                        this@LoginDialog.googleIdToken = account?.idToken
                        this@LoginDialog.emailUser = account?.email ?: ""
                        PreferencesProfileUser.setEmail(this@LoginDialog.requireContext(), this@LoginDialog.emailUser)
                        // Splits the display name on single spaces. The first word becomes name
                        // and the second becomes lastname, and any further words are dropped: "X Y
                        // Z" gives name "X" and lastname "Y". A one-word name falls back to
                        // givenName.
                        val names = account?.displayName?.split(" ")
                        if (!names.isNullOrEmpty() && names.size > 1) {
                            this@LoginDialog.userData.name = names[0]
                            this@LoginDialog.userData.lastname = names[1]
                        } else {
                            this@LoginDialog.userData.name = account?.givenName ?: ""
                        }
                    } catch (e: ApiException) {
                        val errorMessage = getString(R.string.title_toast_error_get_data_google_account)
                        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
                        Log.e("devlog", "signInResult: failed code = ${e.statusCode}")
                        listener?.hideLoading()
                        return@registerForActivityResult
                    }
                    // LOGIN goes on through onSuccessTermsAndCond, which queues a Google login.
                    // REGISTER calls registerUser with the Google token and then opens the name
                    // step prefilled from the account.
                    when (loginSelect) {
                        LoginSelect.LOGIN -> requireActivity().runOnUiThread {
                            onSuccessTermsAndCond()
                        }
                        LoginSelect.REGISTER -> {
                            AnalyticsCIOM.setLogEvent("register_sn_validation_successfully", hashMapOf(
                                "user_email" to emailUser,
                                "social_network" to loginType.name
                            ))
                            listener?.showLoading(getString(R.string.title_init_signup))
                            // otpCode was cleared above, so for Google the ID token is the
                            // credential sent with the email.
                            val credentials = Credentials.createCredentials(emailUser, otpCode, googleIdToken)
                            ApiRequest.registerUser(loginType.name, credentials,
                                object : ApiCallback() {
                                    override fun onSuccess(code: Int) {
                                        super.onSuccess(code)
                                        listener?.hideLoading()
                                        // Opening a dialog has to happen on the UI thread, so the
                                        // call is posted there whatever thread the callback runs
                                        // on.
                                        requireActivity().runOnUiThread {
                                            openInputNameDialog(userData.name, userData.lastname)
                                        }
                                    }
                                    override fun onError() {
                                        super.onError()
                                        listener?.hideLoading()
                                        Toast.makeText(requireActivity(), getString(R.string.title_endpoint_failed), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            )
                        }
                        else -> {}
                    }
                }
                // A cancelled result is read only to get the ApiException status code, which
                // decides whether a toast is needed.
                Activity.RESULT_CANCELED -> {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    try {
                        val account = task.getResult(ApiException::class.java)
                        this@LoginDialog.googleIdToken = account?.idToken
                    } catch (e: ApiException) {
                        // 12501: sign-in cancelled by the user
                        if (e.statusCode != 12501) {
                            val errorMessage = "${getString(R.string.title_message_error_authentication_google)} (code ${e.statusCode})"
                            Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Every cancel outcome ends by hiding the loading indicator that the Google
                    // button showed.
                    listener?.hideLoading()
                }
                else -> {
                    // Any other result code hides loading and shows a generic error.
                    listener?.hideLoading()
                    val errorMessage = getString(R.string.title_message_error)
                    Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * destroyVariables stops the GPS controller and hides any loading indicator. _binding is
     * cleared last, so callbacks that arrive afterwards see null and return early.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyVariables()
        arguments?.clear()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        arguments?.clear()
    }

    /**
     * Called for every value the shared bus emits. consumeStatus with the "login" key gives the
     * status this dialog reacts to. Queued, blocked and running states are only logged; SUCCEEDED
     * and FAILED or CANCELLED trigger UI work.
     */
    override fun onChanged(bus: WorkManagerDispatcherBus) {
        // The bus is observed with the view lifecycle as owner; this still guards against a
        // detached fragment, when requireActivity and getString would throw.
        if (!isAdded) return
        when (bus.consumeStatus("login")) {
            WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED, WorkInfo.State.RUNNING -> Log.d("devlog", "WorkInfo.State ENQUEUED | BLOCKED | RUNNING")
            // Skipped when callingProfile is already true, because the session-token observer may
            // have started successfulLogin already.
            WorkInfo.State.SUCCEEDED -> if (!callingProfile) successfulLogin()
            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                listener?.hideLoading()
                // hideLoading runs before this return, so the host is told to stop loading even
                // when the view is gone.
                val binding = _binding ?: return
                // Failure details come from the work's output data. A missing code reads as -1 and
                // falls through to the generic endpoint-failed toast.
                val errorCode = bus.outputData.getInt("ERROR_CODE", -1)
                val errorMessage = bus.outputData.getString("ERROR_TYPE")
                when (errorCode) {
                    // 403 means missions are in progress and opens the missions dialog, at most
                    // one copy at a time.
                    HttpURLConnection.HTTP_FORBIDDEN -> showMissionsInProgressDialog()
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        // On 404, only the USER_NOT_FOUND type leads to an action. An email user
                        // is switched to register mode on the same screen, and a Google user gets
                        // an error dialog naming the email.
                        if (errorMessage == USER_NOT_FOUND) {
                            when (loginType) {
                                LoginType.SYSTEM -> requireActivity().runOnUiThread {
                                    binding.emailInput.error = null
                                    loginSelect = LoginSelect.REGISTER
                                    configureView()
                                }
                                LoginType.GOOGLE -> {
                                    val dialog = Dialog(requireContext())
                                    Dialogs.customDialog(requireContext(), dialog, getString(R.string.message_title_oh_no), getString(
                                        R.string.btn_login_accept), getString(R.string.title_user_unregistered_1) + " <b>$emailUser</b> " + getString(
                                        R.string.title_user_unregistered_2), null, false, R.drawable.ic_error, false, R.color.errorColor, R.color.errorColor, false,
                                        object : DialogCallback() {
                                            override fun onSuccess() {
                                                requireActivity().runOnUiThread {
                                                    dialog.dismiss()
                                                }
                                            }
                                        }
                                    )
                                }
                                else -> {}
                            }
                        }
                    }
                    // On 409, NO_ATTEMPTS_LEFT, EXPIRED_OTP_CODE and FAILED_ATTEMPT each show
                    // their own toast. Any other 409 type opens the use-this-device dialog.
                    HttpURLConnection.HTTP_CONFLICT -> {
                        when (errorMessage) {
                            NO_ATTEMPTS_LEFT -> {
                                Toast.makeText(requireActivity(), requireContext().getString(R.string.title_no_attempts_failed), Toast.LENGTH_SHORT).show()
                            }
                            EXPIRED_OTP_CODE -> {
                                Toast.makeText(requireActivity(), requireContext().getString(R.string.title_expired_otp_code), Toast.LENGTH_SHORT).show()
                            }
                            FAILED_ATTEMPT -> {
                                Toast.makeText(requireActivity(), requireContext().getString(R.string.title_activate_failed_attempt), Toast.LENGTH_SHORT).show()
                            }
                            else -> showUseThisDeviceDialog()
                        }
                    }
                    // HttpURLConnection has no constant for 422. INCOMPLETE_REGISTERED switches to
                    // register mode and reopens the name step with whatever names userData holds.
                    // VALIDATION_ERROR shows a toast.
                    422 -> {
                        if (errorMessage == INCOMPLETE_REGISTERED) {
                            loginSelect = LoginSelect.REGISTER
                            requireActivity().runOnUiThread {
                                openInputNameDialog(userData.name, userData.lastname)
                            }
                        } else if (errorMessage == VALIDATION_ERROR) {
                            Toast.makeText(requireActivity(), requireContext().getString(R.string.title_message_error_user_validation), Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> Toast.makeText(requireActivity(), requireContext().getString(R.string.title_endpoint_failed), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {}
        }
    }

    /**
     * Watches the stored session token with the view lifecycle as owner. A token means a login
     * finished, so successfulLogin runs unless it is already running. No token means logged out:
     * callingProfile is reset, the dialog subscribes to the bus, and the screen view is tracked
     * only when the bus has not emitted yet.
     */
    private fun startObservingCurrentSession() {
        preferencesDao.get("session_token").observe(viewLifecycleOwner) {
            if (isAdded) {
                if (it != null) {
                    if (!callingProfile) successfulLogin()
                } else {
                    callingProfile = false
                    try {
                        // LiveData ignores a second observe call with the same observer and owner,
                        // so repeated null tokens do not stack subscriptions.
                        WorkManagerDispatcher.getInstance().bus.observe(viewLifecycleOwner, this)
                        if (WorkManagerDispatcher.getInstance().bus.value == null) {
                            AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
                        }
                    } catch (ignored: IllegalStateException) {}
                }
            }
        }
    }

    /**
     * Closes the device and missions dialogs if they are open and marks callingProfile. Then, on a
     * background thread, it fetches profile permissions only when mobileProfileMe is false and a
     * session token exists; otherwise it reports success at once. A failed fetch reports
     * onFailureLogin.
     */
    private fun successfulLogin() {
        (childFragmentManager.findFragmentByTag("useThisDeviceDialog") as? DialogFragment)?.dismiss()
        (childFragmentManager.findFragmentByTag("missionsDialog") as? DialogFragment)?.dismiss()
        try {
            // Set before doAsync, so the other success source sees it immediately and does not
            // start a second run.
            callingProfile = true
            doAsync {
                if (!PreferencesProfileUser.getMobileProfileMe()) {
                    // The synchronous token read happens inside doAsync, off the main thread.
                    if (preferencesDao.getSync("session_token") != null) {
                        ApiRequest.getProfilePermission(SuccessfulLoginCallback(this@LoginDialog))
                    } else {
                        listener?.hideLoading()
                        listener?.onSuccessfulLogin()
                    }
                } else {
                    listener?.hideLoading()
                    listener?.onSuccessfulLogin()
                }
            }
        } catch (ignored: IllegalStateException) {}
    }

    /**
     * Calls createUser for emailUser. When showDialog is true, as in its only call here,
     * SendOtpDialog collects the code, shows and hides loading through the listener, and passes
     * the code to onCheckingOtp. When it is false, a toast only confirms that the code was sent.
     */
    private fun callCreateUser(showDialog: Boolean = true) {
        listener?.showLoading("")
        ApiRequest.createUser(emailUser, object : ApiCallback() {
            override fun onSuccess(code: Int) {
                super.onSuccess(code)
                listener?.hideLoading()
                if (showDialog) {
                    SendOtpDialog(emailUser,
                        { title -> listener?.showLoading(title) },
                        { listener?.hideLoading() },
                        { code -> onCheckingOtp(code) }
                    ).show(childFragmentManager, "SendOtpDialog")
                } else {
                    val msg = "${getString(R.string.title_otp_send_done)} $emailUser"
                    Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                }
            }

            @Throws(JSONException::class)
            override fun onForbidden(callError: CallError?) {
                super.onForbidden(callError)
                listener?.hideLoading()
                // A forbidden response of type USER_EXISTS shows an error dialog naming the email.
                // Other forbidden types only hide loading.
                if (callError?.type == "USER_EXISTS") {
                    val dialog = Dialog(requireContext())
                    Dialogs.customDialog(requireContext(), dialog, getString(R.string.message_title_oh_no), getString(
                        R.string.btn_login_accept), getString(R.string.title_user_registered_1) + " <b>$emailUser</b> " + getString(
                        R.string.title_user_registered_2), null, false, R.drawable.ic_error, false, R.color.errorColor, R.color.errorColor, false,
                        object : DialogCallback() {
                            override fun onSuccess() {
                                dialog.dismiss()
                            }
                        }
                    )
                }
            }

            override fun onError() {
                super.onError()
                listener?.hideLoading()
                Toast.makeText(requireActivity(), getString(R.string.title_endpoint_failed), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Receives the code typed in the code dialog. LOGIN queues the login through
     * WorkManagerDispatcher, and the result comes back through onChanged and the session observer.
     * REGISTER calls registerUser and opens the name step on success.
     */
    fun onCheckingOtp(otpCode: String) {
        this.otpCode = otpCode
        when(loginSelect) {
            LoginSelect.LOGIN -> {
                requireActivity().runOnUiThread {
                    // getString needs an attached fragment, hence the isAdded check. The login is
                    // queued either way.
                    if (isAdded) listener?.showLoading(getString(R.string.title_init_session))
                    WorkManagerDispatcher.getInstance().login(loginType, emailUser, otpCode)
                }
            }
            LoginSelect.REGISTER -> {
                listener?.showLoading(getString(R.string.title_init_signup))
                val credentials = Credentials.createCredentials(emailUser, otpCode, googleIdToken)
                ApiRequest.registerUser(loginType.name, credentials,
                    object : ApiCallback() {
                        override fun onSuccess(code: Int) {
                            super.onSuccess(code)
                            AnalyticsCIOM.setLogEvent("register_email_validation_successfully", hashMapOf(
                                "user_email" to emailUser
                            ))
                            listener?.hideLoading()
                            dialogOTP?.dismiss()
                            requireActivity().runOnUiThread {
                                openInputNameDialog(userData.name, userData.lastname)
                            }
                        }
                        @Throws(JSONException::class)
                        override fun onForbidden(callError: CallError?) {
                            super.onForbidden(callError)
                            listener?.hideLoading()
                            when (callError?.type) {
                                "USER_EXISTS" -> {
                                    val dialog = Dialog(requireContext())
                                    Dialogs.customDialog(requireContext(), dialog, getString(R.string.message_title_oh_no), getString(
                                        R.string.btn_login_accept), getString(R.string.title_user_registered_1) + " <b>$emailUser</b> " + getString(
                                        R.string.title_user_registered_2), null, false, R.drawable.ic_error, false, R.color.errorColor, R.color.errorColor, false,
                                        object : DialogCallback() {
                                            override fun onSuccess() {
                                                dialog.setOnDismissListener {
                                                    activateUser(emailUser, otpCode, googleIdToken)
                                                }
                                                dialog.dismiss()
                                            }
                                        }
                                    )
                                }
                            }
                        }
                        // Overload for a typed MessageError. It maps the three code failures to
                        // their toasts; any other type only hides loading.
                        override fun onForbidden(data: MessageError) {
                            super.onForbidden(data)
                            listener?.hideLoading()
                            when(data.type) {
                                NO_ATTEMPTS_LEFT -> Toast.makeText(requireActivity(), getString(R.string.title_no_attempts_failed), Toast.LENGTH_SHORT).show()
                                EXPIRED_OTP_CODE -> Toast.makeText(requireActivity(), getString(R.string.title_expired_otp_code), Toast.LENGTH_SHORT).show()
                                FAILED_ATTEMPT -> Toast.makeText(requireActivity(), getString(R.string.title_activate_failed_attempt), Toast.LENGTH_SHORT).show()
                            }
                        }
                        override fun onError() {
                            super.onError()
                            listener?.hideLoading()
                            Toast.makeText(requireActivity(), getString(R.string.title_endpoint_failed), Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            }
            else -> {}
        }
    }

    /**
     * Last registration step. It sends the provider, the credentials and the collected userData,
     * and on success closes all three follow-up dialogs. It is reached from onSuccessTermsAndCond
     * in register mode and from the USER_EXISTS dialog.
     */
    private fun activateUser(email: String? = null, otp: String? = null, token: String? = null) {
        val credentials = Credentials.createCredentials(email, otp, token)
        // The request starts on the UI thread, and both outcomes hide the loading indicator.
        requireActivity().runOnUiThread {
            ApiRequest.activateUser(loginType.name, credentials, userData, object : ApiCallback() {
                override fun onSuccess(code: Int) {
                    super.onSuccess(code)
                    listener?.hideLoading()
                    dialogInputPhone?.dismiss()
                    dialogInputCity?.dismiss()
                    dialogInputName?.dismiss()
                }
                override fun onError() {
                    super.onError()
                    listener?.hideLoading()
                    Toast.makeText(requireActivity(), getString(R.string.title_endpoint_failed), Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * First registration step. Each call builds a new full-screen dialog and prefills the names,
     * from the Google account or from earlier input. Continue is enabled only when both names have
     * at least 3 characters and the age box is checked. Continue copies the values into userData
     * and loads countries before opening the city step.
     */
    fun openInputNameDialog(firstName: String? = null, lastName: String? = null) {
        dialogInputName = Dialog(requireActivity())
        dialogInputName?.setContentView(R.layout.view_login_input_name)
        dialogInputName?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
        val previousButton = dialogInputName?.findViewById<ImageView>(R.id.previousButton)
        val closeButton = dialogInputName?.findViewById<ImageView>(R.id.closeButton)
        val inputLayoutFirstName = dialogInputName?.findViewById<TextInputLayout>(R.id.firstNameLayout)
        val inputFirstName = dialogInputName?.findViewById<TextInputEditText>(R.id.firstNameInput)
        val inputLayoutLastName = dialogInputName?.findViewById<TextInputLayout>(R.id.lastNameLayout)
        val inputLastName = dialogInputName?.findViewById<TextInputEditText>(R.id.lastNameInput)
        val checkAgeCheckBox = dialogInputName?.findViewById<CheckBox>(R.id.checkAgeCheckBox)
        val inputFirstNameLastNameButton = dialogInputName?.findViewById<Button>(R.id.continueButton)
        if (!firstName.isNullOrEmpty()) {
            inputFirstName?.setText(firstName)
        }
        if (!lastName.isNullOrEmpty()) {
            inputLastName?.setText(lastName)
        }
        // Every change revalidates, so the Continue button state always matches the current
        // inputs.
        checkAgeCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            this@LoginDialog.userData.adult = isChecked
            validateDialogComplete(inputFirstName, inputLastName, checkAgeCheckBox, this@LoginDialog, inputFirstNameLastNameButton)
        }
        // Same end-drawable clearing as the email field. Here it relies on a drawable set by the
        // layout, because the watcher below does not add one.
        inputFirstName?.setOnTouchListener { _, event ->
            if (
                inputFirstName.compoundDrawables[2] != null
                && (event?.rawX ?: 0f) >= (inputFirstName.right - (inputFirstName.compoundDrawables[2]?.bounds?.width() ?: 0))
            ) {
                inputFirstName.text = null
                inputFirstName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                true
            } else {
                false
            }
        }
        inputFirstName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // validateNames sets the field errors and validateDialogComplete sets the button
                // state. Both read both fields, so editing one re-checks the other.
                validateNames(inputFirstName, this@LoginDialog, inputLayoutFirstName, inputLastName, inputLayoutLastName)
                validateDialogComplete(inputFirstName, inputLastName, checkAgeCheckBox, this@LoginDialog, inputFirstNameLastNameButton)
            }
        })
        inputLastName?.setOnTouchListener { _, event ->
            if (
                inputLastName.compoundDrawables[2] != null
                && (event?.rawX ?: 0f) >= (inputLastName.right - (inputLastName.compoundDrawables[2]?.bounds?.width() ?: 0))
            ) {
                inputLastName.text = null
                inputLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                true
            } else {
                false
            }
        }
        inputLastName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validateNames(inputFirstName, this@LoginDialog, inputLayoutFirstName, inputLastName, inputLayoutLastName)
                validateDialogComplete(inputFirstName, inputLastName, checkAgeCheckBox, this@LoginDialog, inputFirstNameLastNameButton)
            }
        })
        inputFirstNameLastNameButton?.onClick {
            this@LoginDialog.listener?.showLoading(getString(R.string.title_loading_data))
            // The values reach userData only here, on Continue, not while the user types.
            userData.name = inputFirstName?.text.toString()
            userData.lastname = inputLastName?.text.toString()
            userData.adult = checkAgeCheckBox?.isChecked ?: false
            // Only countries with a payment method are offered. The delivered list is read as
            // Countries, which carry the phone code the phone step needs.
            ApiRequest.getCountries(QueryFilterCountry(QueryCountry(true)),
                object : ApiCallback() {
                    override fun onSuccess(aData: ArrayList<*>) {
                        super.onSuccess(aData)
                        this@LoginDialog.listener?.hideLoading()
                        val countries = Gson().fromJson(Gson().toJson(aData), Array<Countries>::class.java)
                        requireActivity().runOnUiThread {
                            openInputCityDialog(ArrayList(countries.toList()))
                        }
                    }
                    override fun onError() {
                        super.onError()
                        this@LoginDialog.listener?.hideLoading()
                        Toast.makeText(requireActivity(), getString(R.string.title_endpoint_failed), Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }
        // Back closes only this step and shows the main dialog underneath.
        previousButton?.onClick {
            dialogInputName?.dismiss()
        }
        // Close dismisses every follow-up dialog at once, whichever steps have been opened.
        closeButton?.onClick {
            dialogInputPhone?.dismiss()
            dialogInputCity?.dismiss()
            dialogInputName?.dismiss()
        }
        // Hides any loading indicator a caller left showing before this step appears.
        listener?.hideLoading()
        dialogInputName?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogInputName?.show()
        // Debug builds prefill test names. Setting isChecked fires the listener above, which sets
        // isAdult and enables Continue.
        if (Preferences.isDebugApp) {
            if (Build.MODEL == "motorola edge 30 neo") {
                inputFirstName?.setText("Sam")
                inputLastName?.setText("Rivera")
            } else {
                inputFirstName?.setText("Juan")
                inputLastName?.setText("Perez")
            }
            checkAgeCheckBox?.isChecked = true
        }
    }

    /**
     * Continue is enabled only when the first and last names, untrimmed, each have at least 3
     * characters and the age box is checked. The button is tinted principal_login when enabled and
     * grayLight otherwise. For example, "ab" with any last name stays disabled.
     */
    private fun validateDialogComplete(
        inputFirstName: TextInputEditText?,
        inputLastName: TextInputEditText?,
        checkAgeCheckBox: CheckBox?,
        dialog: LoginDialog,
        inputFirstNameLastNameButton: Button?
    ) {
        val firstName = inputFirstName?.text?.toString()
        var isComplete = !firstName.isNullOrEmpty() && firstName.length >= 3
        val lastName = inputLastName?.text?.toString()
        if (lastName.isNullOrEmpty() || lastName.length < 3) isComplete = false
        if (checkAgeCheckBox?.isChecked != true) isComplete = false
        val color = ContextCompat.getColor(
            dialog.requireContext(), if (isComplete) R.color.principal_login else R.color.grayLight
        )
        inputFirstNameLastNameButton?.setBackgroundColor(color)
        inputFirstNameLastNameButton?.isEnabled = isComplete
    }

    /**
     * Shows the minimum-length error under a field only when its trimmed text is non-empty and
     * shorter than 3. For example, "ab" shows the error, while "" and "abc" clear it.
     */
    private fun validateNames(
        inputFirstName: TextInputEditText?,
        dialog: LoginDialog,
        inputLayoutFirstName: TextInputLayout?,
        inputLastName: TextInputEditText?,
        inputLayoutLastName: TextInputLayout?
    ) {
        val firstName = inputFirstName?.text?.toString()?.trim()
        inputLayoutFirstName?.error = if (!firstName.isNullOrEmpty() && firstName.length < 3) {
            dialog.getString(R.string.register_field_min_required)
        } else {
            null
        }
        val lastName = inputLastName?.text?.toString()?.trim()
        inputLayoutLastName?.error = if (!lastName.isNullOrEmpty() && lastName.length < 3) {
            dialog.getString(R.string.register_field_min_required)
        } else {
            null
        }
    }

    /**
     * Second registration step, with three cascading spinners. Each list has a prompt at position
     * 0, so data item i sits at position i+1. Picking a country loads its states, and picking a
     * state loads its ACTIVE cities. Each pick stores the chosen _id in userData, and choosing a
     * prompt clears that level and every level below it.
     */
    fun openInputCityDialog(dataCountry: ArrayList<Countries> = arrayListOf()) {
        dialogInputCity = Dialog(requireActivity())
        dialogInputCity?.setContentView(R.layout.view_login_input_city)
        dialogInputCity?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
        val previousButton = dialogInputCity?.findViewById<ImageView>(R.id.previousButton)
        val closeButton = dialogInputCity?.findViewById<ImageView>(R.id.closeButton)
        val inputCountry = dialogInputCity?.findViewById<Spinner>(R.id.countrySpinner)
        val inputState = dialogInputCity?.findViewById<Spinner>(R.id.stateSpinner)
        val inputCity = dialogInputCity?.findViewById<Spinner>(R.id.citySpinner)
        val inputCityButton = dialogInputCity?.findViewById<Button>(R.id.continueButton)
        if (dataCountry.isNotEmpty()) {
            val items = arrayListOf(requireContext().resources.getString(R.string.title_country))
            for (i in 0 until dataCountry.size) items.add(dataCountry[i].name.toString())
            val itemsPhone = arrayListOf(requireContext().resources.getString(R.string.title_code))
            for (i in 0 until dataCountry.size) itemsPhone.add("${dataCountry[i].name} (+${dataCountry[i].phoneCode})")
            // Hold the last loaded states and cities so a spinner position can be mapped back to
            // an _id. Each load replaces them.
            var dataStates: ArrayList<StateRegister>? = null
            var dataCities: ArrayList<City>? = null
            val arrayAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, items)
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            inputCountry?.adapter = arrayAdapter
            // Debug builds preselect the first real country.
            if (Preferences.isDebugApp) inputCountry?.setSelection(1)
            inputCountry?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 is the prompt, so country, state and city are cleared and the
                    // lower spinners are emptied.
                    if (position == 0) {
                        this@LoginDialog.userData.country = ""
                        this@LoginDialog.userData.state = ""
                        this@LoginDialog.userData.city = ""
                        inputState?.adapter = null
                        inputCity?.adapter = null
                    }
                    // The position is offset by the prompt: position 3 maps to dataCountry[2]. A
                    // blank _id skips the request.
                    if (position > 0 && !dataCountry[position - 1]._id.isNullOrBlank()) {
                        this@LoginDialog.listener?.showLoading(getString(R.string.title_loading_states))
                        this@LoginDialog.userData.country = dataCountry[position - 1]._id.toString()
                        ApiRequest.getStates(
                            QueryStates(QueryState(this@LoginDialog.userData.country)),
                            object : ApiCallback() {
                                override fun onSuccess(aData: ArrayList<*>) {
                                    super.onSuccess(aData)
                                    this@LoginDialog.listener?.hideLoading()
                                    val states = States(aData.filterIsInstance<StateRegister>())
                                    // Names use the same prompt-plus-offset layout, and the city
                                    // spinner is emptied because the state list changed.
                                    val stateList = states.data as ArrayList<StateRegister>
                                    dataStates = stateList
                                    val stateNames = ArrayList<String>()
                                    stateNames.add(requireContext().resources.getString(R.string.title_state))
                                    for (i in 0 until stateList.size) stateNames.add(stateList[i].name.toString())
                                    requireActivity().runOnUiThread {
                                        val adapterStates = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, stateNames)
                                        adapterStates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                        inputState?.adapter = adapterStates
                                        inputCity?.adapter = null
                                    }
                                }
                                override fun onError() {
                                    super.onError()
                                    this@LoginDialog.listener?.hideLoading()
                                    Toast.makeText(requireActivity(), getString(R.string.title_endpoint_failed), Toast.LENGTH_SHORT).show()
                                }
                            }
                        )
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            inputState?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position == 0) {
                        userData.state = ""
                        userData.city = ""
                        inputCity?.adapter = null
                    }
                    if (position > 0) {
                        this@LoginDialog.listener?.showLoading(getString(R.string.title_loading_cities))
                        // Asks for ACTIVE cities of the chosen state, filtered on the "state"
                        // field.
                        val userFilter = arrayListOf("state")
                        // dataStates is null until states have loaded; in that case the safe calls
                        // store an empty state id.
                        userData.state = dataStates?.get(position - 1)?._id ?: ""
                        val query = QueryCity(userData.state, "ACTIVE")
                        ApiRequest.getCities(QueryFilterCity(query, userFilter),
                            object : ApiCallback() {
                                override fun onSuccess(aData: ArrayList<*>) {
                                    super.onSuccess(aData)
                                    this@LoginDialog.listener?.hideLoading()
                                    val cities = Cities(aData.filterIsInstance<City>())
                                    val cityList = cities.data as ArrayList<City>
                                    dataCities = cityList
                                    val cityNames = ArrayList<String>()
                                    cityNames.add(requireContext().resources.getString(R.string.title_city))
                                    for (i in 0 until cityList.size) cityNames.add(cityList[i].name.toString())
                                    requireActivity().runOnUiThread {
                                        val adapterCities = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, cityNames)
                                        adapterCities.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                        inputCity?.adapter = adapterCities
                                    }
                                }
                                override fun onError() {
                                    super.onError()
                                    this@LoginDialog.listener?.hideLoading()
                                    Toast.makeText(requireActivity(), getString(R.string.title_endpoint_failed), Toast.LENGTH_SHORT).show()
                                }
                            }
                        )
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            inputCity?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position == 0) {
                        userData.city = ""
                    }
                    if (position > 0) {
                        // Maps the position back to the city _id with the same offset of one.
                        userData.city = dataCities?.get(position - 1)?._id ?: ""
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        // Passes the country list on so the phone step can build its code spinner from it.
        inputCityButton?.onClick {
            openInputPhoneDialog(dataCountry)
        }
        previousButton?.onClick {
            requireActivity().runOnUiThread {
                dialogInputCity?.dismiss()
            }
        }
        closeButton?.onClick {
            dialogInputName?.dismiss()
            dialogInputPhone?.dismiss()
            dialogInputCity?.dismiss()
        }
        // Only the city step sets a window animation before it is shown.
        dialogInputCity?.window?.attributes?.windowAnimations = R.style.DialogAnimationV3
        dialogInputCity?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogInputCity?.show()
    }

    /**
     * Final data step, with a country-code spinner (a prompt, then "Name (+code)") and a number
     * field. Picking a country shows the flag icon and sets a format hint. Continue needs a
     * selected code and a non-empty number, stores the combined phone in userData, and calls
     * onSuccessTermsAndCond, which activates the account in register mode.
     */
    fun openInputPhoneDialog(dataCountry: ArrayList<Countries> = arrayListOf()) {
        dialogInputPhone = Dialog(requireActivity())
        dialogInputPhone?.setContentView(R.layout.view_login_input_phone)
        dialogInputPhone?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
        val previousButton = dialogInputPhone?.findViewById<ImageView>(R.id.previousButton)
        val closeButton = dialogInputPhone?.findViewById<ImageView>(R.id.closeButton)
        val codeCountryIcon = dialogInputPhone?.findViewById<ImageView>(R.id.flagIcon)
        val codeCountrySpinner = dialogInputPhone?.findViewById<Spinner>(R.id.codeCountrySpinner)
        val inputLayoutPhone = dialogInputPhone?.findViewById<TextInputLayout>(R.id.phoneNumberLayout)
        val inputPhone = dialogInputPhone?.findViewById<TextInputEditText>(R.id.phoneNumberInput)
        val inputPhoneButton = dialogInputPhone?.findViewById<Button>(R.id.continueButton)
        val codeCountryItems = ArrayList<String>()
        codeCountryItems.add(requireContext().resources.getString(R.string.title_code))
        for (i in 0 until dataCountry.size) codeCountryItems.add("${dataCountry[i].name} (+${dataCountry[i].phoneCode})")
        val codeCountryAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, codeCountryItems)
        codeCountryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        codeCountrySpinner?.adapter = codeCountryAdapter
        // Local state shared by the listeners below; it lasts as long as this dialog instance.
        var selectedCodeCountry = ""
        var codeCountryHintNumber: String? = null
        if (Preferences.isDebugApp) codeCountrySpinner?.setSelection(1)
        codeCountrySpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > 0) {
                    val country = dataCountry[position - 1]
                    selectedCodeCountry = country.phoneCode.toString()
                    // For example, "Mexico" becomes "MX", which gives the hint "+52 XX-XXXX-XXXX".
                    // A name missing from the table gives "", and the hint falls back to the
                    // phone-required text.
                    codeCountryHintNumber = codeCountryToHintNumber(nameCountryToCode(country.name))
                    codeCountryIcon?.visibility = View.VISIBLE
                } else {
                    selectedCodeCountry = ""
                    codeCountryHintNumber = null
                    codeCountryIcon?.visibility = View.GONE
                }
                inputPhone?.hint = codeCountryHintNumber
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // On focus, the current hint is applied again; it is null until a country is picked.
        inputPhone?.onFocusChange { _, hasFocus ->
            if (hasFocus) inputPhone.hint = codeCountryHintNumber
        }
        inputPhoneButton?.onClick {
            val phone = inputPhone?.text?.toString()?.trim().orEmpty()
            if ((codeCountrySpinner?.selectedItemPosition ?: 0) > 0 && phone.isNotEmpty()) {
                // The number is stored with its country code: code "506" and number "88881234"
                // give the phone 88881234 with area code 506. Spaces inside the number are kept,
                // because trim only removes them at the ends.
                userData.phones = arrayListOf(Phone(phone, selectedCodeCountry))
                onSuccessTermsAndCond()
            } else {
                Toast.makeText(requireActivity(), getString(R.string.title_number_phone_required), Toast.LENGTH_SHORT).show()
            }
        }
        previousButton?.onClick {
            dialogInputPhone?.dismiss()
        }
        closeButton?.onClick {
            dialogInputName?.dismiss()
            dialogInputCity?.dismiss()
            dialogInputPhone?.dismiss()
        }
        dialogInputPhone?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogInputPhone?.show()
    }

    /**
     * Final branch shared by both providers. An email login opens the code-sending dialog through
     * Dialogs.callSendOTP, which returns the code to onCheckingOtp. A Google login queues a login
     * with the ID token and the code it cleared, so no earlier code is resent. Register activates
     * the account with the stored email, code and token.
     */
    fun onSuccessTermsAndCond() {
        when (loginSelect) {
            LoginSelect.LOGIN -> {
                when (loginType) {
                    LoginType.SYSTEM -> {
                        Dialogs.callSendOTP(requireContext(), emailUser, false,
                            { title -> listener?.showLoading(title) },
                            { listener?.hideLoading() },
                            { code -> onCheckingOtp(code) }
                        )
                    }
                    LoginType.GOOGLE -> requireActivity().runOnUiThread {
                        if (isAdded) listener?.showLoading(getString(R.string.title_init_session))
                        WorkManagerDispatcher.getInstance().login(loginType, emailUser, otpCode, googleIdToken)
                    }
                    else -> {}
                }
            }
            LoginSelect.REGISTER -> activateUser(emailUser, otpCode, googleIdToken)
            else -> {}
        }
    }

    /**
     * Maps these exact English country names to ISO 3166-1 alpha-2 codes. Any other name, any
     * other spelling, or null gives "".
     */
    fun nameCountryToCode(nameCountry: String?): String {
        return when (nameCountry) {
            "Costa Rica" -> "CR"
            "Mexico" -> "MX"
            "Panama" -> "PA"
            "Puerto Rico" -> "PR"
            "Colombia" -> "CO"
            "Argentina" -> "AR"
            "Honduras" -> "HN"
            "Nicaragua" -> "NI"
            "Ecuador" -> "EC"
            "El Salvador" -> "SV"
            "Guatemala" -> "GT"
            else -> ""
        }
    }

    /**
     * Returns a sample number format shown only as the phone field hint; nothing parses it. An
     * unknown or empty code returns the localized phone-required string instead.
     */
    fun codeCountryToHintNumber(codeCountry: String?): String {
        return when (codeCountry) {
            "AR" -> "+54 9 11 1234-5678"
            "CO" -> "+57 3XX-XXXXXXX"
            "CR" -> "+506 2XXX-XXXX"
            "EC" -> "+593 069XXXXXX"
            "GT" -> "+502 2XXX-XXXX"
            "HN" -> "+504 2ABC-XXXX"
            "MX" -> "+52 XX-XXXX-XXXX"
            "NI" -> "+505 XXXX-XXXX"
            "PA" -> "+507 XXX-XXXX"
            "PR" -> "+1 XXX-XXX-XXXX"
            "SV" -> "+503 NXYZ-MCDU"
            else -> getString(R.string.title_number_phone_required)
        }
    }

    /**
     * Checks for the tag first, so repeated 403 updates from the bus do not stack several copies.
     * successfulLogin dismisses it by the same tag.
     */
    private fun showMissionsInProgressDialog() {
        val missionsDialog = childFragmentManager.findFragmentByTag("missionsDialog")
        if (missionsDialog == null) MissionsInProgressDialog().show(childFragmentManager, "missionsDialog")
    }

    /**
     * Shown at most once, looked up by tag. OK switches back to login mode and redraws the main
     * view; successfulLogin dismisses it by tag.
     */
    private fun showUseThisDeviceDialog() {
        val useThisDeviceDialog = childFragmentManager.findFragmentByTag("useThisDeviceDialog")
        if (useThisDeviceDialog == null) {
            UseThisDeviceDialog()
                .run {
                    listener = object : UseThisDeviceDialog.Listener {
                        override fun onOkClick() {
                            this@LoginDialog.loginSelect = LoginSelect.LOGIN
                            this@LoginDialog.configureView()
                        }
                    }
                    show(this@LoginDialog.childFragmentManager, "useThisDeviceDialog")
                }
        }
    }

    /**
     * Created at most once per view. The context check keeps requireContext from throwing when the
     * fragment is detached. Fixes come back through onGpsResult.
     */
    private fun initGpsController() {
        if (context != null && gpsController == null) {
            gpsController = GpsController(context = requireContext(), preferencesDao = preferencesDao, listener = this)
        }
    }

    /**
     * Aborts and clears the controller, so the next onViewCreated creates a new one, and hides any
     * loading indicator left up.
     */
    private fun destroyVariables() {
        gpsController?.abort()
        gpsController = null
        listener?.hideLoading()
    }

    /**
     * Keeps only the first fix whose latitude and longitude are both non-zero; once
     * defaultLocation is set, later fixes are ignored. For example, (9.93, 0.0) is rejected.
     */
    override fun onGpsResult(gpsResult: GpsResult) {
        if (userData.defaultLocation == null &&
            gpsResult.currentLocation.latitude != 0.0 &&
            gpsResult.currentLocation.longitude != 0.0
        ) {
            userData.defaultLocation = gpsResult.currentLocation
        }
    }

    /**
     * Required by GpsController.Listener; this dialog does not use the result.
     */
    override fun onFakeGps(result: Boolean) {}

    /**
     * Error-type strings compared against the type carried in bus output data or in callbacks.
     * SCREEN_NAME and SCREEN_CLASS tag the screen-view event.
     */
    companion object {
        const val SCREEN_CLASS = "LoginDialog.kt"
        const val SCREEN_NAME = "loginDialog"
        const val INVALID_USER_STATUS_FOR_ACTIVATION = "INVALID_USER_STATUS_FOR_ACTIVATION"
        const val INVALID_OTP_STATUS = "INVALID_OTP_STATUS"
        const val USER_NOT_FOUND = "USER_NOT_FOUND"
        const val MISSING_DEFAULT_LOCATION = "MISSING_DEFAULT_LOCATION"
        const val INCOMPLETE_REGISTERED = "INCOMPLETE_REGISTERED"
        const val VALIDATION_ERROR = "VALIDATION_ERROR"
        const val NO_ATTEMPTS_LEFT = "NO_ATTEMPTS_LEFT"
        const val EXPIRED_OTP_CODE = "EXPIRED_OTP_CODE"
        const val FAILED_ATTEMPT = "FAILED_ATTEMPT"
        private const val ARG_LOGIN_SELECT = "loginSelect"
        const val DIALOG_TAG = "LoginDialog"

        /**
         * The listener is a plain field, not stored in the arguments. After the system recreates
         * the fragment it is null, so every listener?. call is skipped until the host sets it
         * again.
         */
        fun newInstance(loginSelect: LoginSelect = LoginSelect.LOGIN, listener: Listener) = LoginDialog().apply {
            this.listener = listener
            arguments = Bundle().apply {
                putSerializable(ARG_LOGIN_SELECT, loginSelect)
            }
        }
    }
}
