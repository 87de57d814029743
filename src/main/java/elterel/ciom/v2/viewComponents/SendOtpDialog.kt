/*
 * Full-screen dialog where the user enters a six-digit login code sent to emailUser. When the
 * sixth digit arrives, it hides the keyboard, calls showLoading, hands the code to onCheckingOtp
 * and dismisses itself. The resend button passes the same three callbacks to Dialogs.callSendOTP,
 * and the contact button opens support. The caller owns loading state and verification, and the
 * dialog only collects input.
 */
package elterel.ciom.v2.viewComponents

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import elterel.ciom.R
import elterel.ciom.databinding.ViewLoginCodeBinding
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.goToSupport
import elterel.ciom.utils.hideKeyboard
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onClick

class SendOtpDialog(
    var emailUser: String,
    val showLoading: (String) -> Unit,
    val hideLoading: () -> Unit,
    val onCheckingOtp: (String) -> Unit
) : DialogFragment(){

    companion object{
        const val DIALOG_TAG : String = "SendOtpDialog"
    }

    private var _mBinding: ViewLoginCodeBinding? = null
    /**
     * Throws if read while _mBinding is null, so it must only be used after onCreateView has
     * assigned it.
     */
    private val binding get() = _mBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _mBinding = ViewLoginCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureView()
    }

    private fun configureView(){
        dialog?.let{dial ->
            dial.window?.apply {
                // The window fills the screen with a transparent background, so only the inflated
                // layout is visible.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Allow the dialog to take focus and show the soft keyboard
                clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                this.attributes.windowAnimations = R.style.AnimationFromBottomToUp
            }
        }

        // The email appears in bold through HTML markup inside the Spanish instruction text.
        binding.txvInstructionCode.text = Html.fromHtml("Ingresa el código de 6 dígitos enviado a: <b>$emailUser</b>")
        binding.pvwCode.isCursorVisible = false
        binding.pvwCode.setAnimationEnable(true)
        binding.btnChangeCloseCode.onClick {
            dialog?.dismiss()
        }

        // Captured by the watcher below and overwritten on every change, so it always holds the
        // field's current text.
        var otpCode = ""
        binding.pvwCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                otpCode = s.toString()
                // The last digit of the 6-digit code was just entered
                if(start + count == 6 && otpCode.length==6){
                    binding.pvwCode.hideKeyboard()
                    showLoading("Chequeando código otp...")
                    // The verification callback and the dismissal run only when the fragment still
                    // has a context.
                    context?.runOnUiThread {
                        onCheckingOtp(otpCode)
                        dialog?.dismiss()
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.resendOTPButton.onClick {
            Dialogs.callSendOTP(requireContext(), emailUser,
                false, showLoading, hideLoading, onCheckingOtp)
        }
        binding.contactUsButton.onClick {
            // The cast succeeds only when the dialog's context is an Activity.
            goToSupport(requireContext() as Activity)
        }
    }
}
