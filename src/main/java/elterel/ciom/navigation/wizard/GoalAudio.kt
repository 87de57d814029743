/*
 * A wizard step that lets the user record one audio clip for a goal, play it back looping, seek in
 * it, delete it, and check it before the wizard moves on. goalChanged loads the goal and works out
 * the clip's file path. configureView then checks whether that file exists and whether the goal is
 * editable, and picks the controls to show; setExecuted and initAudioPlayer build the player over
 * the file. A runnable posted on the main looper in onViewCreated refreshes the position labels
 * and the progress bar every 100 ms until onDestroyView removes it. The binding is cleared in
 * onDestroyView, so code that can run later checks _mBinding first.
 */
package elterel.ciom.navigation.wizard

import android.app.Dialog
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.databinding.FragmentGoalAudioBinding
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.utils.Constants
import elterel.ciom.utils.FileUtils
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundView
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundViewModel
import elterel.ciom.views.AudioProgressBar
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import java.io.File
import kotlin.math.floor
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoalAudio : MultimediaGoalFragment() {
    override fun getGoalToolbar(): Nothing? {
        return null
    }

    companion object {
        const val SCREEN_NAME = "mission_wizard_audio_goal"
        const val SCREEN_CLASS = "GoalAudio.kt"
    }

    /**
     * Throws if read while _mBinding is null, that is before buildView or after onDestroyView;
     * callers that may run then test _mBinding themselves.
     */
    private val binding get() = _mBinding!!

    private var _mBinding: FragmentGoalAudioBinding? = null

    override var listener: WizardFragment.Listener? = null

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _mBinding = FragmentGoalAudioBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    private var audioFile: File? = null
    override fun getValue(): JsonElement {
            // The answer depends only on the disk: the clip's absolute path as a JSON string when
            // the file exists, otherwise JSON null.
            return when {
                this.audioFile != null && this.audioFile!!.exists() -> {
                    this.audioFile!!.absolutePath.takeIf { it.isNotBlank() }?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
                }
                else -> JsonNull.INSTANCE
            }
        }

    override fun initHeader() {
        super.initHeader()
        // initHeader can be reached from goalChanged before the view is built, so it returns
        // quietly when there is no binding yet.
        val binding = _mBinding ?: return
        binding.header.initHeader(goalAudio?.instruction, goalAudio?.text,
                agreementReadedLocal ?: false, isResumed, relatedMedia = goalAudio?.relatedMedia?.takeIf { it.isNotEmpty() }?.firstOrNull())
    }

    private var goalAudio: elterel.ciom.entities.GoalAudio? = null
    private var missionID: String? = null
    private var agreementReadedLocal: Boolean? = null
    private var audioDir: File? = null

    override fun getAgreementReaded_2(): Boolean? {
        // If the parent already reports the agreement as read, that wins; otherwise the flag from
        // this goal's execution is used, with null counted as false.
        return if(super.getAgreementReaded()) true else agreementReadedLocal ?: false
    }

    override fun isCompleted(): Boolean {
        return audioFile != null && audioFile!!.exists()
    }

    override fun getDurationMultimedia(): String {
       // Gives whole seconds as text, and "00" when no player exists; next parses this string back
       // into an Int to check the duration.
       return  renderDurationTest(audioPlayer?.duration ?: 0)
    }

    override fun getComments(): GoalCommentsView? = _mBinding?.comments

    override fun getHeader(): GoalHeaderView? = _mBinding?.header

    override fun setUpdateUI(): GoalCommentsView? = _mBinding?.comments

    override fun goalChanged(goal: WizardItem?) {
        // Goal state is only replaced when the goal has a mission id, but configureView runs in
        // every case so the controls match the current status.
        if(goal?.missionId != null) {
            super.goalChanged(goal)
            this.goalAudio = goal.toGoal()?.toAudio()
            this.agreementReadedLocal = goal.execution?.agreementReaded
            this.initHeader()
            this.initMultimediaVariables(goalAudio?.execution)
            // The path is built from the mission id and goal id; its parent directory is kept
            // because the record and delete calls need both and assert that they are non-null.
            this.audioFile = FileUtils.getInstance().buildAudioFile(goal.missionId!!, goal._id)
            this.audioDir = audioFile!!.parentFile!!
        }
        this.configureView()
    }

    override fun setMode(mode: Int) {
        super.setMode(mode)
        // Modes 0 and 3 reset the item to NOT_STARTED and force the controls on, mode 2 forces
        // them off, mode 1 derives them from the status, and other values only run super.
        when (mode) {
            0 -> {
                this.item?.status = WizardItemStatus.NOT_STARTED
                this.configureView(enabled = true)
            }
            1 -> {
                this.configureView()
            }
            2 -> {
                this.configureView(enabled = false)
            }
            3 -> {
                this.item?.status = WizardItemStatus.NOT_STARTED
                this.configureView(enabled = true)
            }
        }
    }

    private fun configureView(enabled: Boolean? = null) {
        if (_mBinding == null) return
        // An explicit flag overrides the status; otherwise the goal counts as current only while
        // its item is NOT_STARTED.
        val isCurrentGoal = enabled ?: (this.item?.status == WizardItemStatus.NOT_STARTED)
        val comments = getComments()
        // Recording and deleting need a current goal and an applicable comments view. A missing
        // GPS result counts as valid, so only a present but invalid location blocks them.
        val enabledForPictures = isCurrentGoal && (comments?.applies() ?: false) &&
                (super.getGpsResult()?.hasLocationValid() ?: true)
        if (this.audioFile != null && this.audioFile!!.exists()) {
            // setExecuted(true) also calls initAudioPlayer, which releases the player built here
            // before it creates another.
            this.initAudioPlayer()
            this.setExecuted(true)
            binding.pickAudioFile.visibility = View.GONE
            if (enabledForPictures) {
                binding.audioplayerDelete.visibility = View.VISIBLE
            } else {
                binding.audioplayerDelete.visibility = View.GONE
            }
        } else {
            this.setExecuted(false)
            binding.pickAudioFile.visibility = View.VISIBLE
            binding.audioplayerDelete.visibility = View.GONE
        }
        binding.pickAudioFile.isEnabled = enabledForPictures
        binding.pickAudioFile.alpha = if (enabledForPictures) 1.0f else 0.3f
    }

    override fun onShown() {
        super.onShown()
        this.configureView()
    }

    override fun onHidden() {
        this.destroyAudioPlayer()
    }

    private var audioPlayer: MediaPlayer? = null

    /**
     * The player is prepared synchronously from the file path. Callers reach this only after
     * checking that the file exists, because the path is asserted non-null.
     */
    private fun initAudioPlayer() {
        if (_mBinding == null) return
        this.destroyAudioPlayer()
        val player = MediaPlayer()
        player.setAudioAttributes(AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build())
        player.setDataSource(this.audioFile!!.absolutePath)
        player.prepare()
        player.isLooping = true
        this.audioPlayer = player
        player.seekTo(0)
        // Total duration is passed so that the position label uses the same format as the
        // total-time label.
        binding.audioplayerCurrentposition.text = this.renderCurrentPosition(0, this.audioPlayer?.duration ?: 0)
        binding.audioplayerTotaltime.text = this.renderDuration(this.audioPlayer?.duration ?: 0)
        binding.audioplayerPlay.visibility = View.VISIBLE
        binding.audioplayerPause.visibility = View.GONE
        binding.audioplayerFilesize.text = this.renderSize(this.audioFile!!.length())
    }

    private fun destroyAudioPlayer() {
        // The field is cleared after release so the timer and the click handlers see no player and
        // fall back to 0.
        this.audioPlayer?.stop()
        this.audioPlayer?.release()
        this.audioPlayer = null
    }

    private fun renderSize(size: Long): String {
        // For example, 1572864 bytes gives "1.50 MB", 5000 gives "4 KB" (floored), and 900 gives
        // "900 B"; String.format uses the default locale for the decimal separator.
        return if(size >= 1048576)
            String.format("%.2f MB", size.toFloat() / 1048576.toFloat())
        else if (size >= 1024 && size < 1048576)
            String.format("%d KB", floor(size / 1024.toDouble()).toInt())
        else
            String.format("%d B", size)
    }

    private fun renderDuration(duration: Int): String {
        // For example, 125400 ms gives 2 minutes and 5 seconds, "02:05", while 42900 ms gives
        // "42s".
        return if(duration >= 60000) {
            val minutes = floor(duration.toDouble() / 60000).toInt()
            val seconds = floor((duration - minutes * 60000) / 1000.toDouble()).toInt()
            String.format("%02d:%02d", minutes, seconds)
        }
        else {
            val seconds = floor(duration / 1000.toDouble()).toInt()
            String.format("%02ds", seconds)
        }
    }

    // Whole seconds as plain digits, parsed again for the duration check
    private fun renderDurationTest(duration: Int): String {
        // Both branches floor to total seconds, and %02d only pads to two digits: 5000 ms gives
        // "05" and 125400 ms gives "125", not minutes.
        return if(duration >= 60000) {
            val seconds = floor(duration.toDouble() / 1000).toInt()
            String.format("%02d", seconds)
        }
        else {
            val seconds = floor(duration / 1000.toDouble()).toInt()
            String.format("%02d", seconds)
        }
    }

    private fun renderCurrentPosition(position: Int, duration: Int): String {
        // For a total of 125400 ms, a position of 5000 ms shows as "00:05"; for a 42-second clip
        // the same position shows as "05s".
        return if(duration >= 60000) {
            val minutes = floor(position.toDouble() / 60000).toInt()
            val seconds = floor((position - minutes * 60000) / 1000.toDouble()).toInt()
            String.format("%02d:%02d", minutes, seconds)
        }
        else {
            val seconds = floor(position / 1000.toDouble()).toInt()
            String.format("%02ds", seconds)
        }
    }

    private var locationClient: FusedLocationProviderClient? = null

    private var timeRunnableRunning = false
    /**
     * Bound to the main looper, so the runnable runs on the UI thread and may update views
     * directly.
     */
    private val timerHandler = Handler(Looper.getMainLooper())
    private val timerRunnable = object : Runnable {
        override fun run() {
            if(!timeRunnableRunning)
                timeRunnableRunning = true
            // A null player reads as position 0 and passes the check; what actually guards the
            // view updates is the binding check.
            if ((audioPlayer?.currentPosition ?: 0) >= 0 && _mBinding != null) {
                with(binding) {
                    audioplayerCurrentposition.text = renderCurrentPosition(audioPlayer?.currentPosition ?: 0, audioPlayer?.duration ?: 0)
                    audioplayerTotaltime.text = renderDuration(audioPlayer?.duration ?: 0)
                    audioplayerProgress.setProgress(audioPlayer?.duration?.toDouble() ?: 0.0, audioPlayer?.currentPosition?.toDouble() ?: 0.0)
                }
            }
            // The runnable reposts itself every 100 ms whether or not a player exists, until
            // onDestroyView removes it.
            timerHandler.postDelayed(this, 100)
        }
    }

    var dialog: Dialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        // A missing argument leaves missionID as an empty string rather than null.
        this.missionID = this.arguments?.getString("mission_id") ?: ""

        dialog = Dialog(requireContext())

        binding.pickAudioFile.onClick {
            // Asserts audioDir and audioFile, so goalChanged must already have run with a mission
            // id; a recording that succeeds comes back through onRecordAudioSuccess.
            recordAudio(audioDir!!, audioFile!!)
        }
        // Pause and play only swap which of the two buttons is visible; the binding check covers
        // clicks that arrive after the view is torn down.
        binding.audioplayerPause.onClick {
            this@GoalAudio.audioPlayer?.pause()
            if(_mBinding != null) {
                with(binding) {
                    audioplayerPause.visibility = View.GONE
                    audioplayerPlay.visibility = View.VISIBLE
                }
            }
        }

        binding.audioplayerPlay.onClick {
            this@GoalAudio.audioPlayer?.start()
            if(_mBinding != null) {
                with(binding) {
                    audioplayerPause.visibility = View.VISIBLE
                    audioplayerPlay.visibility = View.GONE
                }
            }
        }

        binding.audioplayerProgress.listener = object : AudioProgressBar.Listener {
            override fun onSelection(positionFactor: Float) {
                // The factor scales the total length, so with a 120000 ms clip a factor of 0.25
                // seeks to 30000 ms; with no player nothing happens.
                val finalPostion = floor((audioPlayer?.duration ?: 0).toDouble() * positionFactor).toInt()
                if(audioPlayer != null) {
                    audioPlayer!!.seekTo(finalPostion)
                }
            }
        }

        binding.audioplayerDelete.onClick {
            // Asks for confirmation and saves the goal data; when it succeeds,
            // onDeleteMultimediaSuccess hides the player.
            deleteMultimedia(audioDir!!, audioFile!!, Constants.MEDIA_TYPE_AUDIO)
        }

        // Starts the refresh loop once for each view creation; onDestroyView cancels it.
        this.timerHandler.post(this.timerRunnable)
    }

    private fun setExecuted(executed: Boolean) {
        if (_mBinding == null) return
        if (executed) {
            // When a clip exists, the player area gets a rounded, bordered background made from a
            // BackgroundView drawable, and the pick button is hidden.
            binding.audioplayer.background = BackgroundView(requireContext()).apply {
                this.refreshViewModel(BackgroundViewModel(R.color.black05, R.color.black25, 2, 30.0F))
            }.drawable
            binding.audioplayer.visibility = View.VISIBLE
            binding.pickAudioFile.visibility = View.GONE
            this.initAudioPlayer()
        } else {
            binding.audioplayer.visibility = View.GONE
            binding.pickAudioFile.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Callbacks are removed first so the self-reposting runnable stops and no longer keeps a
        // reference to the fragment.
        this.timerHandler.removeCallbacks(this.timerRunnable)
        this.destroyAudioPlayer()
        super.onDestroyView()
        _mBinding = null
    }

    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    override fun onRecordAudioSuccess() {
        super.onRecordAudioSuccess()
        // onShown reruns configureView, which now finds the new file and shows the player; the
        // listener is then told to refresh.
        this.onShown()
        listener?.forceUpdate()
    }

    override fun onDeleteMultimediaSuccess() {
        super.onDeleteMultimediaSuccess()
        // The player is released before the player area is hidden, so no audio keeps playing for a
        // deleted file.
        this.destroyAudioPlayer()
        this.setExecuted(false)
        listener?.forceUpdate()
    }

     override fun next(callback: BasicCallback) {
         val expectedObject = this.expectedValue()
         // Validation runs only while the goal is NOT_STARTED and has an expected value; otherwise
         // the step passes at once.
         if (expectedObject != null && this.item?.status == WizardItemStatus.NOT_STARTED) {
             val validationErrorMessage = expectedValueMessagesError(expectedObject)
             val validationSuccessMessage = expectedValueMessagesSuccess(expectedObject)
             val audioExists = expectedValueDataExists(expectedObject)
             val minTime = expectedValueDataMinTime(expectedObject)
             val maxTime = expectedValueDataMaxTime(expectedObject)
             // Whether a clip is present must match the expected "exists" flag, so a goal that
             // expects no audio passes this check when none was recorded.
             if(this.isCompleted() == audioExists) {
                 checkComments(expectedObject, object :BasicCallback {
                     override fun onSuccess() {
                         super.onSuccess()
                         // The duration in whole seconds comes from getDurationMultimedia, and
                         // checkDuration receives it with the limits, the messages and the
                         // original callback.
                         val durationMultimedia = Integer.parseInt(getDurationMultimedia())
                         checkDuration(durationMultimedia, minTime, maxTime, validationSuccessMessage, validationErrorMessage, callback)
                     }
                 })
             } else {
                 showCheckError(validationErrorMessage)
             }
         } else {
             callback.onSuccess()
         }
    }
}
