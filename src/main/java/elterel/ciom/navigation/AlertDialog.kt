/*
 * Shows a non-cancelable dialog with a title, one button and a list of messages paged one at a
 * time with prev and next buttons. The static show functions pack the arguments into a Bundle, and
 * lazy properties read them back with string-resource fallbacks. The index field tracks which
 * message is shown. Each page change renders the message again as HTML and calls setupButtons to
 * hide the arrow at either end.
 */
package elterel.ciom.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import elterel.ciom.R
import elterel.ciom.databinding.DialogAlertBinding
import elterel.ciom.utils.fromHtml
import org.jetbrains.anko.sdk27.coroutines.onClick

class AlertDialog : DialogFragment() {

    private var _mBinding: DialogAlertBinding? = null
    private val binding get() = _mBinding!!

    /**
     * Position in messagesParam, changed only by the prev and next handlers, which setupButtons
     * keeps within 0..size-1 by hiding the arrow at each end.
     */
    private var index = 0

    private val titleParam by lazy {
        arguments?.getString(ARG_TITLE_KEY) ?: getString(R.string.dialog_alert_title)
    }

    private val messagesParam by lazy {
        // Falls back to a single empty message so the first lookup has an entry and setupButtons
        // hides both arrows.
        arguments?.getStringArrayList(ARG_MESSAGE_KEY) ?: arrayListOf("")
    }

    private val buttonParam by lazy {
        arguments?.getString(ARG_BUTTON_KEY) ?: getString(R.string.dialog_alert_btn_close)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _mBinding = DialogAlertBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            txtTitleHeader.text = titleParam
            message.text = messagesParam[index].fromHtml()
            ok.text = buttonParam

            setupButtons()
            ok.onClick { dismiss() }
            prev.onClick {
                index --
                message.text = messagesParam[index].fromHtml()
                setupButtons()
            }
            next.onClick {
                index ++
                message.text = messagesParam[index].fromHtml()
                setupButtons()
            }
        }

    }

    private fun setupButtons() {
        with(binding) {
            // With zero or one message there is nothing to page, so both arrows are hidden;
            // INVISIBLE keeps their layout space.
            if(messagesParam.size < 2) {
                prev.visibility = View.INVISIBLE
                next.visibility = View.INVISIBLE
                return
            }

            prev.visibility = if(index <= 0) View.INVISIBLE else View.VISIBLE
            // For example, with three messages index 2 hides next and index 0 hides prev.
            next.visibility = if(index >= messagesParam.size - 1) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        _mBinding = null
    }

    companion object {

        private const val DIALOG_TAG = "AlertDialog"
        private const val ARG_TITLE_KEY = "ARG_TITLE_KEY"
        private const val ARG_MESSAGE_KEY = "ARG_MESSAGE_KEY"
        private const val ARG_BUTTON_KEY = "ARG_BUTTON_KEY"

        fun show(fm: FragmentManager?, title: String, messages: ArrayList<String>, button: String) {

            val dialog = AlertDialog().also {
                it.isCancelable = false
            }

            Bundle().also {
                it.putString(ARG_TITLE_KEY, title)
                it.putStringArrayList(ARG_MESSAGE_KEY, messages)
                it.putString(ARG_BUTTON_KEY, button)

                dialog.arguments = it
            }

            // With a null FragmentManager nothing is shown.
            fm?.apply { dialog.show(this, DIALOG_TAG) }
        }

        /**
         * Passes only messages, so the title and button fall back to the default string resources.
         */
        fun show(fm: FragmentManager?, messages: ArrayList<String>) {
            val dialog = AlertDialog().also {
                it.isCancelable = false
            }

            Bundle().also {
                it.putStringArrayList(ARG_MESSAGE_KEY, messages)
                dialog.arguments = it
            }

            fm?.apply { dialog.show(this, DIALOG_TAG) }
        }

    }
}
