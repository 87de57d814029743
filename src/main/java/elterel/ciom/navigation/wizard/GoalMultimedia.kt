/*
 * Runs one wizard step in which the user captures either a photo or a video for a goal, saved at a
 * file path built from the mission_id and goal_id arguments. Whether the step is complete, and the
 * value it reports, come only from which of those two files exists on disk. goalChanged loads the
 * goal data and then configureView redraws the buttons and players from the files' presence.
 * Capture, delete and trim callbacks from the base fragment run configureView again and ask the
 * listener to forceUpdate. typeOfMultimedia starts from the arguments in onViewCreated and is then
 * overwritten by whichever file exists.
 */
package elterel.ciom.navigation.wizard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.databinding.FragmentGoalMultimediaBinding
import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.Constants
import elterel.ciom.utils.FileUtils
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import java.io.File
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoalMultimedia : MultimediaGoalFragment() {

    private var _binding: FragmentGoalMultimediaBinding? = null
    /**
     * Throws IllegalStateException if read before buildView or after onDestroyView; getHeader
     * reads _binding directly so it returns null in that window instead.
     */
    private val binding get() = checkNotNull(_binding)

    var dialog: Dialog? = null
    override var listener: WizardFragment.Listener? = null

    override fun getHeader(): GoalHeaderView? = _binding?.header

    override fun initHeader() {
        super.initHeader()
        // agreementReadedLocal stays null until goalChanged gets a non-null goal, and null counts
        // as not read.
        val isPreviouslyRead: Boolean = agreementReadedLocal ?: false
        binding.header.initHeader(
            goalMultimedia?.instruction,
            goalMultimedia?.text,
            isPreviouslyRead,
            isResumed,
            false,
            goalMultimedia?.relatedMedia?.getOrNull(0)
        )
    }

    override fun getComments(): GoalCommentsView = binding.comments

    override fun setUpdateUI(): GoalCommentsView? = binding.comments


    companion object {
        const val TAG = "GoalMultimediaFragment"
        const val ARGS_MEDIA_TYPE = "MEDIA_TYPE"
        const val EXTRA_REBUILD_INTENT_GOAL_ID = "EXTRA_REBUILD_INTENT_GOAL_ID"
        const val EXTRA_REBUILD_INTENT_MISSION_ID = "EXTRA_REBUILD_INTENT_MISSION_ID"
        const val SCREEN_NAME = "mission_wizard_multimedia_goal"
        const val SCREEN_CLASS = "GoalMultimedia.kt"
    }

    /**
     * Both file paths are built once, on first access, so later changes to the arguments (such as
     * the clear in onDestroy) do not move them; the directories are simply their parents.
     */
    private val videoDir: File by lazy { videoFile.parentFile }
    private val videoFile: File by lazy {
        FileUtils.getInstance()
            .buildVideoFile(arguments?.getString("mission_id").orEmpty(), arguments?.getString("goal_id").orEmpty())
    }

    private val photoDir: File by lazy { photoFile.parentFile }
    private val photoFile: File by lazy {
        FileUtils.getInstance()
            .buildPhotoFile(arguments?.getString("mission_id").orEmpty(), arguments?.getString("goal_id").orEmpty())
    }

    /**
     * Only a video has a duration; photo or unknown type reports an empty string.
     */
    override fun getDurationMultimedia(): String {
        return if (typeOfMultimedia == Constants.MEDIA_TYPE_VIDEO) binding.videoPlayerView.duration().orEmpty()
        else ""
    }

    private var missionID: String? = null
    private var typeOfMultimedia = ""
    private var requestedQuality = MultimediaQuality.MEDIUM

    var goalMultimedia: elterel.ciom.entities.GoalMultimedia? = null
    private var agreementReadedLocal: Boolean? = null
    /**
     * True if either the base fragment's flag or the goal execution's own flag is set.
     */
    override fun getAgreementReaded_2(): Boolean {
        return agreementReaded || (agreementReadedLocal ?: false)
    }

    /**
     * An empty or unknown media type always counts as incomplete, even if a file exists, until
     * goalChanged or configureView sets the type.
     */
    override fun isCompleted(): Boolean {
        return if (typeOfMultimedia == Constants.MEDIA_TYPE_PHOTO) {
            photoFile.exists()
        } else if (typeOfMultimedia == Constants.MEDIA_TYPE_VIDEO) {
            videoFile.exists()
        } else {
            false
        }
    }

    /**
     * Any type other than photo, including an empty one, takes the video branch, so the value is
     * the video path or JsonNull.
     */
    override fun getValue(): JsonElement {
        return if (typeOfMultimedia == Constants.MEDIA_TYPE_PHOTO) {
            if (photoFile.exists()) {
                photoFile.absolutePath
                    .takeIf { it.isNotBlank() }
                    ?.let { JsonPrimitive(it) }
                    ?: JsonNull.INSTANCE
            } else {
                JsonNull.INSTANCE
            }
        } else {
            if (videoFile.exists()) {
                videoFile.absolutePath
                    .takeIf { it.isNotBlank() }
                    ?.let { JsonPrimitive(it) }
                    ?: JsonNull.INSTANCE
            } else {
                JsonNull.INSTANCE
            }
        }
    }

    override fun next(callback: BasicCallback) {
        // Returns without calling the callback, so the wizard cannot advance while a capture is
        // still being processed.
        if (processingMultimedia) return
        expectedValue()?.apply {
            if (item?.status == WizardItemStatus.NOT_STARTED) {
                val errorMessages = expectedValueMessagesError(this)
                expectedValueMessagesSuccess(this)
                // Example: the expected value says data must exist and the photo file exists, so
                // true == true, comments are checked and the callback fires; if no file exists the
                // error messages are shown and the callback is never called.
                if (isCompleted() == expectedValueDataExists(this)) {
                    checkComments(this, object : BasicCallback {
                        override fun onSuccess() {
                            callback.onSuccess()
                        }
                    })
                } else {
                    showCheckError(errorMessages)
                }
            } else {
                // Items already started, or goals with no expected value, pass through without
                // validation.
                callback.onSuccess()
            }
        } ?: callback.onSuccess()
    }

    override fun goalChanged(goal: WizardItem?) {
        // A null goal clears only the parsed goal; the header and view keep their last state.
        if (goal == null) {
            goalMultimedia = null
            return
        }
        super.goalChanged(goal)
        val goalObject = goal.toGoal()
        goalMultimedia = goalObject?.toMultimedia()
        agreementReadedLocal = goal.execution?.agreementReaded
        initHeader()

        initMultimediaVariables(goalMultimedia?.execution)

        // Video is checked after photo, so if both files exist video wins, the same priority
        // configureView uses.
        if (photoFile.exists()) typeOfMultimedia = Constants.MEDIA_TYPE_PHOTO
        if (videoFile.exists()) typeOfMultimedia = Constants.MEDIA_TYPE_VIDEO
        // Any quality that is not a MultimediaQuality falls back to MEDIUM.
        requestedQuality = (goalMultimedia?.quality as? MultimediaQuality) ?: MultimediaQuality.MEDIUM

        configureView()
    }

    override fun setMode(mode: Int) {
        super.setMode(mode)
        // Modes 0 and 3 force the camera on, 2 forces it off, 1 derives it from the item status;
        // mode 3 also resets the status so next() validates the step again. Other values only
        // reach super.
        when (mode) {
            0 -> configureView(true)
            1 -> configureView()
            2 -> configureView(false)
            3 -> {
                item?.status = WizardItemStatus.NOT_STARTED
                configureView(true)
            }
        }
    }

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentGoalMultimediaBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog = Dialog(requireContext())
        missionID = arguments?.getString("mission_id").orEmpty()
        // The argument's media type decides which capture button is hidden; an empty or unknown
        // type leaves both visible.
        typeOfMultimedia = arguments?.getString(ARGS_MEDIA_TYPE).orEmpty()

        if (typeOfMultimedia == Constants.MEDIA_TYPE_PHOTO) {
            binding.btnVideo.visibility = View.GONE
        } else if (typeOfMultimedia == Constants.MEDIA_TYPE_VIDEO) {
            binding.btnPhoto.visibility = View.GONE
        }
        configureButtons()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    override fun onShown() {
        super.onShown()
        initVideoPlayer()
    }

    override fun onDestroyView() {
        // The player is released before super and before _binding is cleared, because
        // destroyVideoPlayer needs the bound view.
        destroyVideoPlayer(binding.videoPlayerView)
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        arguments?.clear()
    }

    override fun onHidden() {
        AppLog.i(TAG, "Goal Hidden")
        destroyVideoPlayer(binding.videoPlayerView)
    }

    override fun onPause() {
        super.onPause()
        destroyVideoPlayer(binding.videoPlayerView)
    }

    override fun getGoalToolbar(): Nothing? = null

    private var isCameraEnabled = true

    // enabled == null derives the state from the item's status; executed shows the captured media
    private fun configureView(enabled: Boolean? = null, executed: Boolean = true) {
        // Ownership of media is decided from disk, not from typeOfMultimedia.
        val hasMedia =
            videoFile.exists() || photoFile.exists()
        val enabledValue: Boolean = enabled ?: (item?.status == WizardItemStatus.NOT_STARTED)
        // Example: enabled is null and status is NOT_STARTED, so enabledValue is true; if
        // comments.applies() is false the camera still counts as disabled, so disabled icons show
        // and delete is hidden.
        isCameraEnabled = enabledValue && comments.applies()

        binding.btnVideo.imageResource = if (isCameraEnabled) R.drawable.ic_record_video
        else R.drawable.ic_record_video_disabled
        binding.btnPhoto.imageResource =
            if (isCameraEnabled) R.drawable.ic_photo
            else R.drawable.ic_photo_disabled
        binding.layoutSmallButtons.visibility = if (hasMedia) View.VISIBLE else View.GONE
        binding.btnDeleteMultimedia.visibility = if (!isCameraEnabled || !hasMedia) View.GONE else View.VISIBLE
        binding.btnTrimVideo.visibility = View.GONE
        binding.layoutButtons.visibility = if (hasMedia) View.GONE else View.VISIBLE
        // Everything is first reset to the no-media layout, with the header weighted to fill the
        // height; the when below reveals a player only if a file exists.
        binding.layoutMultimediaPlayer.visibility = View.GONE
        binding.instructionView.visibility = View.GONE
        binding.photoPlayerView.visibility = View.GONE
        binding.videoPlayerView.visibility = View.GONE
        binding.header.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        )
        binding.header.showInformation()

        when {
            // The video player is initialized even when executed is false, but it stays hidden;
            // trimming is offered only while the camera is enabled.
            videoFile.exists() -> {
                typeOfMultimedia = Constants.MEDIA_TYPE_VIDEO
                initVideoPlayer()
                binding.btnTrimVideo.isEnabled = isCameraEnabled
                binding.btnTrimVideo.visibility = if (isCameraEnabled) View.VISIBLE else View.GONE
                if (executed) {
                    binding.header.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    binding.header.hideInformation()
                    binding.videoPlayerView.visibility = View.VISIBLE
                    binding.layoutMultimediaPlayer.visibility = View.VISIBLE
                }
            }
            photoFile.exists() -> {
                typeOfMultimedia = Constants.MEDIA_TYPE_PHOTO
                // With a photo the header shrinks to its content so the photo player takes the
                // remaining space.
                if (executed) {
                    binding.header.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    binding.header.hideInformation()
                    initPhotoPlayer()
                    binding.photoPlayerView.visibility = View.VISIBLE
                    binding.layoutMultimediaPlayer.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Most clicks are posted to the UI thread through the activity; the trim click calls trimVideo
     * directly.
     */
    private fun configureButtons() = binding.apply {
        btnPhoto.setOnClickListener {
            requireActivity().runOnUiThread { takePhoto() }
        }
        btnVideo.setOnClickListener {
            requireActivity().runOnUiThread { recordVideo() }
        }
        btnInstructionMultimedia.onClick {
            requireActivity().runOnUiThread { instructionView.visibility = View.VISIBLE }
        }
        closeInstruction.onClick {
            requireActivity().runOnUiThread { instructionView.visibility = View.GONE }
        }
        btnDeleteMultimedia.onClick {
            requireActivity().runOnUiThread { deleteMultimedia() }
        }
        btnTrimVideo.onClick {
            trimVideo(videoDir, videoFile)
        }
    }

    private fun initVideoPlayer() {
        initVideoPlayer(
            binding.videoPlayerView,
            videoFile,
            MultimediaPlayerViewOpenMethod.NONE,
            true,
            true
        )
    }

    private fun initPhotoPlayer() {
        initPhotoPlayer(binding.photoPlayerView, photoFile, MultimediaPlayerViewOpenMethod.NONE, true)
    }

    fun takePhoto() {
        takePhoto(photoDir, photoFile, requestedQuality, true)
    }

    fun recordVideo() {
        recordVideo(videoDir, videoFile, requestedQuality, true)
    }

    /**
     * Taking a photo deletes any existing video so only one media file exists; the view is redrawn
     * on the UI thread, and forceUpdate lets the wizard re-read completion.
     */
    override fun onTakePhotoSuccess() {
        super.onTakePhotoSuccess()

        if (videoFile.exists()) videoFile.delete()

        requireActivity().runOnUiThread { configureView(true) }
        listener?.forceUpdate()
    }

    override fun onRecordVideoAllowed() {
        super.onRecordVideoAllowed()
    }

    /**
     * Same one-file rule as for photos: a new video removes the photo before the player and view
     * are refreshed.
     */
    override fun onRecordVideoSuccess() {
        super.onRecordVideoSuccess()

        if (photoFile.exists()) photoFile.delete()

        initVideoPlayer()
        configureView(true)
        listener?.forceUpdate()
    }

    /**
     * Deletion is keyed by typeOfMultimedia; an empty type does nothing.
     */
    fun deleteMultimedia() {
        if (typeOfMultimedia == Constants.MEDIA_TYPE_PHOTO) {
            deleteMultimedia(photoDir, photoFile, Constants.MEDIA_TYPE_PHOTO, null, true)
        } else if (typeOfMultimedia == Constants.MEDIA_TYPE_VIDEO) {
            deleteMultimedia(videoDir, videoFile, Constants.MEDIA_TYPE_VIDEO, null, true)
        }
    }

    /**
     * Clearing the type makes isCompleted false, and configureView then shows the capture buttons
     * again because neither file exists.
     */
    override fun onDeleteMultimediaSuccess() {
        super.onDeleteMultimediaSuccess()
        if (typeOfMultimedia == Constants.MEDIA_TYPE_VIDEO) {
            destroyVideoPlayer(binding.videoPlayerView)
        }
        typeOfMultimedia = ""
        configureView(true)
        listener?.forceUpdate()
    }

    /**
     * The player is released before trimming starts and is initialized again after success so it
     * loads the trimmed file.
     */
    override fun onTrimVideoAllowed() {
        super.onTrimVideoAllowed()
        destroyVideoPlayer(binding.videoPlayerView)
    }

    override fun onTrimVideoSuccess() {
        super.onTrimVideoSuccess()
        initVideoPlayer()
    }
}
