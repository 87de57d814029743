/*
 * Shows a dialog listing new features. The companion show stores the feature keys in the fragment
 * arguments. Once the view exists, each key is turned into a string resource and added as a
 * NewFeatureView row, and an OK button dismisses the dialog.
 */
package elterel.ciom.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import elterel.ciom.R
import elterel.ciom.databinding.DialogNewfeaturesBinding
import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class NewFeaturesDialog : DialogFragment() {

    companion object {
        private const val DIALOG_TAG = "NewFeaturesDialog"
        private const val ARG_NEW_FEATURES_KEY = "ARG_NEW_FEATURES_KEY"

        /**
         * Nothing is shown when fm is null; the keys travel as a string array in arguments so they
         * survive fragment recreation.
         */
        fun show(fm: FragmentManager?, features: List<String>) {
            NewFeaturesDialog().apply {
                arguments = Bundle().apply {
                    putStringArray(ARG_NEW_FEATURES_KEY, features.toTypedArray())
                }
            }.run {
                fm?.let {
                    this.show(it, DIALOG_TAG)
                }
            }
        }
    }

    private val features: Array<String>? by lazy { arguments?.getStringArray(ARG_NEW_FEATURES_KEY) }
    private var _mBinding: DialogNewfeaturesBinding? = null
    /**
     * Throws if read before onCreateView assigns _mBinding.
     */
    private val binding: DialogNewfeaturesBinding
        get() = _mBinding!!


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogNewfeaturesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rows are skipped while no context is attached, and a null features array adds no rows at
        // all.
        features?.forEach { featureKey ->
            context?.let {
                binding.featurelist.addView(
                    NewFeatureView(it).apply {
                        text.setTextResource(solveFeatureResourceId(featureKey))
                    }
                )
            }
        }

        binding.ok.onClick {
            dismiss()
        }
    }

    /**
     * Any key, known or not, resolves to the wifi upload text.
     */
    private fun solveFeatureResourceId(featureKey: String) = when (featureKey){
        "wifi_upload" -> R.string.new_features_wifiupload
        else -> R.string.new_features_wifiupload
    }

}
