/*
 * Shows a blocking dialog whose description is filled from a format string resource. Its close
 * button finishes an activity that the host supplies. The binding lives from onCreateView to
 * onDestroy, and the activity must be set before the tap.
 */
package elterel.ciom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import elterel.ciom.databinding.DialogNoFreeSpaceBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class NotEnoughFreeSpaceBlockDialog : DialogFragment() {
    private var _mBinding: DialogNoFreeSpaceBinding? = null
    private val binding: DialogNoFreeSpaceBinding
        get() = _mBinding!!

    /**
     * Set by the host; the close button finishes only this value, and a null value leaves the tap
     * with no effect.
     */
    @get:JvmName("getHostActivity") @set:JvmName("setHostActivity")
    var activity: AppCompatActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogNoFreeSpaceBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both placeholders in the format string receive the same fixed size text.
        binding.description.text = String.format(getString(R.string.no_free_space_description), "300 Mb", "300 Mb")

        binding.closeButton.onClick {
            activity?.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _mBinding = null
    }

}
