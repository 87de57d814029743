/*
 * A welcome screen whose title, description, main button label and skip link change with a mission
 * status passed in the fragment arguments. onViewCreated fills the texts by status and then wires
 * the buttons, and the main button's click runs the same status switch again to choose an action.
 * NOT_STARTED plays a test service video for postulant users or tells the hosting activity the
 * video is finished, IN_PROGRESS opens the goals destination with the mission data, and FINISH
 * goes home. Back and skip both pop the navigation back stack.
 */
package elterel.ciom.navigation.missiontest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController

import elterel.ciom.R
import elterel.ciom.databinding.FragmentWelcomeScreenBinding
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.PreferencesDao
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.controllerNavigationSafe
import elterel.ciom.v2.screens.CIOMFragment
import elterel.ciom.v2.viewComponents.VideoPlaybackFragment

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class WelcomeScreen : CIOMFragment() {
    private var _mBinding : FragmentWelcomeScreenBinding? = null
    private val binding get() = _mBinding!!
    /**
     * Each argument is read once, on first access. A missing key gives an empty string, which
     * matches no branch of either status switch, so the layout keeps its default texts and the
     * main button does nothing.
     */
    private val missionId by lazy { arguments?.getString("MISSION_ID") ?: "" }
    private  val category by lazy { arguments?.getString("CATEGORY") ?: "" }
    private val statusMission by lazy { arguments?.getString("STATUS") ?: "" }
    private val preferencesDao: PreferencesDao by lazy {CIOMDatabase.getInstance().preferencesDao()}
    /**
     * The hosting activity must implement VideoPlaybackFragment.Listener, or this cast throws the
     * first time showTestServiceVideo uses it.
     */
    private val listener:VideoPlaybackFragment.Listener by lazy { activity as VideoPlaybackFragment.Listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        _mBinding = FragmentWelcomeScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the three listed statuses change the views. FINISH hides the skip link with
        // INVISIBLE, so the link still keeps its place in the layout.
        when(statusMission){
            "NOT_STARTED" -> {
                binding.btnWelcomeCiom.text = getString(R.string.label_btn_set_mission)
                binding.titleWelcomeTest.text = getString(R.string.title_welcome_ciom_v2)
                binding.detailWelcomeTest.text = getString(R.string.detail_welcome_ciom_v2)
                binding.txvWelcomeSkip.visibility = View.VISIBLE
            }
            "IN_PROGRESS" -> {
                binding.btnWelcomeCiom.text = getString(R.string.label_btn_set_continue)
                binding.titleWelcomeTest.text = getString(R.string.title_welcome_ciom_v3)
                binding.detailWelcomeTest.text = getString(R.string.detail_welcome_ciom_v3)
                binding.txvWelcomeSkip.visibility = View.VISIBLE
            }
            "FINISH" -> {
                binding.btnWelcomeCiom.text = getString(R.string.btn_welcome_continue)
                binding.titleWelcomeTest.text = getString(R.string.title_welcome_ciom_v1)
                binding.detailWelcomeTest.text = getString(R.string.detail_welcome_ciom_v1)
                binding.txvWelcomeSkip.visibility = View.INVISIBLE
            }
        }
        btnListener()

        // The callback is tied to viewLifecycleOwner, so it is removed when this view is
        // destroyed. While it is active, back presses pop the navigation stack.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        })
    }

    private  fun btnListener(){
        binding.btnWelcomeCiom.setOnClickListener {
            when(statusMission) {
                "NOT_STARTED" -> if (isUserTest()) {
                    showTestServiceVideo()
                } else {
                    Toast.makeText(requireContext(), getString(R.string.message_error_search_mission_test), Toast.LENGTH_SHORT)
                        .show()
                }
                "IN_PROGRESS" -> {
                    requireActivity().runOnUiThread {
                        // DUETDATE is passed explicitly as null, and IN_PROGRESS_MISSION_LIST uses
                        // its own key as its value.
                        val bundle = bundleOf(
                            "MISSION_ID" to missionId,
                            "DUETDATE" to null,
                            "CATEGORY" to category,
                            "IN_PROGRESS_MISSION_LIST" to "IN_PROGRESS_MISSION_LIST"
                        )
                        controllerNavigationSafe(R.id.goals, bundle, view, findNavController())
                    }
                }
                "FINISH" -> {
                    requireActivity().runOnUiThread {
                        controllerNavigationSafe(R.id.home, null, view, findNavController())
                    }
                }
            }
        }
        binding.txvWelcomeSkip.setOnClickListener {
            findNavController().popBackStack()
        }
    }
    /**
     * True only when the stored postulant mode flag equals the string "true"; any other value
     * gives false.
     */
    private fun isUserTest(): Boolean {
        return Preferences.isPostulantMode() == "true"
    }

    // Plays the test service video once; otherwise reports the video as finished.
    private fun showTestServiceVideo() {
        if (isUserTest()) {
            // The preference query runs inside Anko's doAsync background block, and the branch
            // below runs inside that same block once the query returns.
            doAsync {
                val isTestServiceSeen = preferencesDao.isTestServiceVideoSeen()
                // Client app builds and users who have already seen the video skip playback and go
                // straight to onFinishVideo(false).
                if (Preferences.isClientApp || isTestServiceSeen) {
                    listener.onFinishVideo(false)
                } else {
                    // Arguments for videoPlaybackFragment: play the bundled file at once, hide the
                    // controls and stop the user from cancelling it.
                    val bundle = Bundle()
                    bundle.putString("urlOrSource", "test_service_video.mp4")
                    bundle.putBoolean("playOnInit", true)
                    bundle.putBoolean("preventCancelVideo", true)
                    bundle.putBoolean("hideControllers", true)
                    uiThread { findNavController().navigate(R.id.videoPlaybackFragment, bundle) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _mBinding = null
    }
    /**
     * Always returns false.
     */
    fun onBackPressed(): Boolean{
        return false
    }
}
