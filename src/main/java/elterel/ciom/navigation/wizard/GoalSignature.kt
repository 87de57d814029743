/*
 * Shows one signature goal: the user signs on the signature pad, sees the signature and may
 * delete it to sign again. The answer is the signature file's path; the page is complete once
 * the file exists.
 */
package elterel.ciom.navigation.wizard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import elterel.ciom.databinding.FragmentGoalSignatureBinding
import elterel.ciom.entities.WizardItem
import elterel.ciom.utils.Constants
import elterel.ciom.utils.FileUtils
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod
import java.io.File

/**
 * Whether the signature file for the mission_id and goal_id arguments exists is the page's whole
 * answer. getValue, isCompleted and configureView all read it on each call, so nothing else tracks
 * the signed state.
 */
class GoalSignature : GoalFragment() {

    private var _mBinding: FragmentGoalSignatureBinding? = null
    /**
     * Valid only between buildView and onDestroyView, and throws after that. Code that can run
     * outside that window (configureView, setMode, the getters) reads _mBinding instead.
     */
    private val binding get() = _mBinding!!

    private var goalSignature: elterel.ciom.entities.GoalSignature? = null
    /**
     * The execution's own agreement flag. It is passed to the header and OR-ed into
     * getAgreementReaded_2, and null counts as false.
     */
    private var agreementReadedLocal: Boolean? = null
    /**
     * Written only by setMode. While false, taps on the pad and delete buttons are ignored and
     * configureView hides the delete button.
     */
    private var enabled = true

    /**
     * Resolved on first use from the fragment arguments. A missing id becomes an empty string
     * rather than failing here.
     */
    private val signatureFile: File by lazy {
        FileUtils.getInstance().buildSignatureFile(arguments?.getString("mission_id").orEmpty(), arguments?.getString("goal_id").orEmpty())
    }
    /**
     * Throws if the built signature file has no parent directory.
     */
    private val signatureDir: File by lazy { signatureFile.parentFile!! }

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _mBinding = FragmentGoalSignatureBinding.inflate(inflater, container, false)
        binding.getSignature.setOnClickListener { if (enabled) sign(signatureDir, signatureFile) }
        binding.btnDeleteMultimedia.setOnClickListener {
            if (enabled) deleteMultimedia(signatureDir, signatureFile, Constants.MEDIA_TYPE_SIGNATURE)
        }
        // The instruction overlay only toggles visibility, so it is not locked by mode.
        binding.btnInstructionMultimedia.setOnClickListener { binding.instructionView.visibility = View.VISIBLE }
        binding.closeInstruction.setOnClickListener { binding.instructionView.visibility = View.GONE }
        return binding.root
    }

    override fun initHeader() {
        super.initHeader()
        _mBinding?.header?.initHeader(goalSignature?.instruction, goalSignature?.text,
            agreementReadedLocal ?: false, isResumed, relatedMedia = goalSignature?.relatedMedia?.firstOrNull())
    }

    override fun goalChanged(goal: WizardItem?) {
        super.goalChanged(goal)
        // Without a view, the goal is not stored at all. A later view only shows a goal once
        // goalChanged runs again after buildView.
        if (_mBinding == null) return
        goalSignature = goal?.toGoal()?.toSignature()
        agreementReadedLocal = goal?.execution?.agreementReaded
        binding.infoText.text = goalSignature?.text
        initHeader()
        configureView()
    }

    /** The pad's button while there is no signature, the signature and its delete button after. */
    private fun configureView() {
        val binding = _mBinding ?: return
        // Example: with no file yet, the pad button shows and the player and delete button stay
        // hidden. After onSignSuccess writes the file, the same call swaps them and loads the file
        // into the photo player.
        val signed = signatureFile.exists()
        binding.layoutMultimediaPlayer.visibility = if (signed) View.VISIBLE else View.GONE
        binding.btnDeleteMultimedia.visibility = if (signed && enabled) View.VISIBLE else View.GONE
        binding.getSignature.visibility = if (signed) View.GONE else View.VISIBLE
        if (signed) initPhotoPlayer(binding.photoPlayerView, signatureFile, MultimediaPlayerViewOpenMethod.NONE, false)
    }

    override fun onSignSuccess() {
        super.onSignSuccess()
        // configureView touches views, so it is posted to the UI thread. forceUpdate runs right
        // away, while configureView waits on the UI-thread queue unless this is already the UI
        // thread.
        requireActivity().runOnUiThread { configureView() }
        listener?.forceUpdate()
    }

    override fun onDeleteMultimediaSuccess() {
        super.onDeleteMultimediaSuccess()
        // Re-reads the file's existence, so the pad button comes back once the file is gone.
        configureView()
        listener?.forceUpdate()
    }

    /**
     * The absolute path while the file exists, else JSON null. This matches isCompleted below.
     */
    override fun getValue(): JsonElement =
        if (signatureFile.exists()) JsonPrimitive(signatureFile.absolutePath) else JsonNull.INSTANCE

    override fun isCompleted(): Boolean = signatureFile.exists()
    override fun getComments(): GoalCommentsView? = _mBinding?.comments
    override fun getHeader(): GoalHeaderView? = _mBinding?.header
    /**
     * Signature pages have no toolbar of their own.
     */
    override fun getGoalToolbar(): Nothing? = null
    override fun getDurationMultimedia(): String = ""
    /**
     * True if either the fragment-wide flag or the execution's stored flag is set.
     */
    override fun getAgreementReaded_2() = agreementReaded || (agreementReadedLocal ?: false)

    /**
     * Mode 2 locks signing and deleting and mode 1 marks a refused answer; the others follow the
     * applies switch.
     */
    override fun setMode(mode: Int) {
        super.setMode(mode)
        val binding = _mBinding ?: return
        // Examples: mode 1 gives true even when applies is off; mode 2 gives false; mode 0 with
        // applies() false gives false. With no comments view, applies() is null, which is not
        // false, so the page is enabled.
        enabled = mode == 1 || (mode != 2 && getComments()?.applies() != false)
        if (mode == 1) binding.header.showWarning() else binding.header.hideWarning()
        // Reapplied so the delete button follows the new enabled value.
        configureView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so later callbacks see null and return early.
        _mBinding = null
    }
}
