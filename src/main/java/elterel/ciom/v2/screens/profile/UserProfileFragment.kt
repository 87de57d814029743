/*
 * The profile screen (destination profileScreen): a header with the user's name, level and
 * mission count from ApiRequest.getProfile, which also stores the profile for ProfileGeneralInfo,
 * and a list of options: general info, payout accounts and additional data.
 */
package elterel.ciom.v2.screens.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.R
import elterel.ciom.activitys.ProfileGeneralInfo
import elterel.ciom.activitys.ProfileListAccountBank
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentUserProfileBinding
import elterel.ciom.databinding.NodeUserProfileBinding
import elterel.ciom.entities.Profile
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.v2.screens.CIOMFragment

/**
 * In onViewCreated the toolbar and header get their colours, an anonymous adapter shows the fixed
 * options list, and a getProfile request fills the header on the UI thread when it answers. The
 * binding exists only between onCreateView and onDestroyView. The request callbacks therefore read
 * _mBinding and do nothing once the view is gone, while the progress bar stays visible until one
 * of them runs.
 */
class UserProfileFragment : CIOMFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Reading binding outside that window throws
     * a NullPointerException.
     */
    private var _mBinding: FragmentUserProfileBinding? = null
    private val binding get() = _mBinding!!

    /** Each option's title and what a tap on it opens. */
    private val options: List<Pair<Int, () -> Unit>> = listOf(
        R.string.title_info_general to { startActivity(Intent(requireContext(), ProfileGeneralInfo::class.java)) },
        R.string.title_register_account_retiremnt to { startActivity(Intent(requireContext(), ProfileListAccountBank::class.java)) },
        R.string.title_data_additional to {
            // The sheet gets a DialogCallback that overrides nothing, so this screen does nothing
            // when the sheet answers.
            Dialogs.bottomSheetDataAdditional(
                "ADDITIONAL_INFORMATION", requireActivity(), R.string.title_data_additional,
                R.string.detail_data_additional, object : DialogCallback() {}
            )
        }
    )

    /**
     * The holder keeps the row binding, so a bind reaches txtItem without a findViewById lookup.
     */
    private class Holder(val row: NodeUserProfileBinding) : RecyclerView.ViewHolder(row.root)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = FragmentUserProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = binding.headerUserProfile
        binding.toolbar.txtTitleHeader.text = getString(R.string.title_profile)
        binding.toolbar.back.setOnClickListener { findNavController().navigateUp() }
        // The colours are applied before the profile arrives, so the header has its final look
        // while it is still loading.
        UtilsUiCorporate.paintUICorporate(binding.toolbar.root, header.cardHeader, header.txtMissions, header.txtLevel, header.imgSmallCamera)

        binding.rvListUserOptions.layoutManager = LinearLayoutManager(requireContext())
        binding.rvListUserOptions.adapter = object : RecyclerView.Adapter<Holder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(NodeUserProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            // The list always has three rows, one per entry in options.
            override fun getItemCount() = options.size

            override fun onBindViewHolder(holder: Holder, position: Int) {
                holder.row.txtItem.setText(options[position].first)
                // The listener is set again on every bind, so a recycled row always runs the
                // option at its current position.
                holder.row.root.setOnClickListener { options[position].second() }
            }
        }

        // This stays visible until one of the two callbacks below hides it.
        binding.pgProfile.visibility = View.VISIBLE
        ApiRequest.getProfile(object : ApiCallback() {
            override fun onSuccess(data: Profile) {
                activity?.runOnUiThread {
                    // The answer can arrive after onDestroyView. A null binding then ends the
                    // block before anything is touched, which also makes the later binding read
                    // below safe.
                    val header = _mBinding?.headerUserProfile ?: return@runOnUiThread
                    // Null parts are dropped before joining, so a first name with no last name
                    // shows alone, without a trailing space.
                    header.txtName.text = listOfNotNull(data.firstname, data.lastname).joinToString(" ")
                    header.txtLevel.text = data.level.orEmpty()
                    header.txtMissions.text = data.missionsCount.orEmpty()
                    binding.pgProfile.visibility = View.GONE
                }
            }

            override fun onError() {
                // On failure the header keeps its empty texts; only the progress bar goes away.
                activity?.runOnUiThread { _mBinding?.pgProfile?.visibility = View.GONE }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the late callbacks above detect that the view is gone.
        _mBinding = null
    }
}
