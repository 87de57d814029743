/*
 * Shows one wizard goal where the user calls a phone number and attaches an audio recording, then
 * plays that recording back inside the goal. goalChanged loads the goal data, fills the header and
 * phone number, and fixes the audio file path. configureView then decides from whether that file
 * exists and from the enabled state whether to show the pick button or the player. Upload and
 * delete callbacks from the superclass rebuild the view and ask the listener to refresh. A
 * main-thread timer updates the player labels and progress bar while the view exists.
 */
package elterel.ciom.navigation.wizard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.databinding.FragmentGoalCallBinding
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.utils.Constants
import elterel.ciom.utils.FileUtils
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundView
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundViewModel
import elterel.ciom.views.AudioProgressBar

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive

import java.io.File

import kotlin.math.floor

import org.jetbrains.anko.sdk27.coroutines.onClick

class GoalCall : MultimediaGoalFragment() {

    companion object {

        const val SCREEN_CLASS = "GoalCall.kt"
        const val SCREEN_NAME = "mission_wizard_call_goal"
    }

    override var listener: WizardFragment.Listener? = null

    private var _mBinding: FragmentGoalCallBinding? = null
    /**
     * Throws if read before buildView or after onDestroyView, so code that can run outside that
     * window uses _mBinding instead.
     */
    private val binding get() = _mBinding!!

    /**
     * audioDir and audioFile are set only in goalChanged when the goal has a mission id, so it
     * must run that way before any click handler reads them.
     */
    private lateinit var audioDir: File
    private lateinit var audioFile: File
    private var audioPlayer: MediaPlayer? = null
    private var timeRunnableRunning = false
    private var currentPhoneNumber: String? = null

    private val timerHandler = Handler(Looper.getMainLooper())

    // Refreshes the player position, duration and progress every 100 ms
    private val timerRunnable: Runnable = object : Runnable {
        // Reposts itself every 100 ms for as long as the view exists, and onDestroyView removes
        // it. With no player every value falls back to 0, and the view is reached through
        // _mBinding, so a tick after the view is gone changes nothing.
        override fun run() {
            timeRunnableRunning = true
            val currentPosition = audioPlayer?.currentPosition ?: 0
            if (currentPosition >= 0) {
                _mBinding?.let { viewBinding ->
                    viewBinding.audioplayerCurrentposition.text =
                        renderCurrentPosition(audioPlayer?.currentPosition ?: 0, audioPlayer?.duration ?: 0)
                    viewBinding.audioplayerTotaltime.text =
                        renderDuration(audioPlayer?.duration ?: 0)
                    viewBinding.audioplayerProgress.setProgress(
                        audioPlayer?.duration?.toDouble() ?: 0.0,
                        audioPlayer?.currentPosition?.toDouble() ?: 0.0
                    )
                }
            }
            timerHandler.postDelayed(this, 100)
        }
    }

    private val handler: Handler by lazy {
        val thread = HandlerThread("GoalAudioHandler")
        thread.start()
        Handler(thread.looper)
    }

    private var goalCall: elterel.ciom.entities.GoalCall? = null
    private var agreementReadedLocal: Boolean? = null

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _mBinding = FragmentGoalCallBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Gives the recording's absolute path as a JSON string when the file exists and the path is
     * not blank, otherwise JsonNull.
     */
    override fun getValue(): JsonElement? =
        if (::audioFile.isInitialized && audioFile.exists()) audioFile.absolutePath.takeIf { !it.isBlank() }?.let { JsonPrimitive(it) }
            ?: JsonNull.INSTANCE
        else
            JsonNull.INSTANCE

    override fun getGoalToolbar(): Nothing? = null
    override fun initHeader() {
        super.initHeader()
        // Passes only the first related media, or null when the list is empty; a missing local
        // agreement flag counts as false.
        _mBinding?.let {
            val agreementReadedLocal = agreementReadedLocal ?: false
            it.header.initHeader(
                goalCall?.instruction,
                goalCall?.text,
                agreementReadedLocal,
                isResumed,
                false,
                goalCall?.relatedMedia?.takeIf { it.isNotEmpty() }?.first()
            )
        }
    }

    override fun isCompleted(): Boolean {
        return ::audioFile.isInitialized && audioFile.exists()
    }

    override fun getDurationMultimedia(): String {
        return ""
    }

    override fun getHeader(): GoalHeaderView? = _mBinding?.header
    /**
     * True when either the superclass or the goal's own execution marks the agreement as read.
     */
    override fun getAgreementReaded_2(): Boolean = super.getAgreementReaded() || (agreementReadedLocal ?: false)

    override fun getComments(): GoalCommentsView? = _mBinding?.comments
    override fun goalChanged(goal: WizardItem?) {
        _mBinding?.let {
            // Without a mission id no file path can be built, so only the phone number is cleared
            // and the view is reconfigured with the existing state.
            if (goal?.missionId != null) {
                super.goalChanged(goal)
                goalCall = goal.toGoal()?.toCall()
                agreementReadedLocal = goal.execution?.agreementReaded
                initHeader()
                initMultimediaVariables(goalCall?.execution)
                audioFile = FileUtils.instance.buildAudioFile(goal.missionId!!, goal._id)
                audioDir = audioFile.parentFile
                it.phoneNumberNumber.text = goalCall?.phoneNumber
                currentPhoneNumber = goalCall?.phoneNumber
            } else {
                currentPhoneNumber = null
            }
            configureView()
        }
    }

    override fun setMode(mode: Int) {
        // Mode 0 forces the controls on, 2 forces them off, 1 derives the state from the item
        // status, and 3 first resets the status to NOT_STARTED and then derives it; other values
        // only reach the superclass.
        super.setMode(mode)
        when (mode) {
            0 -> configureView(true)
            1 -> configureView()
            2 -> configureView(false)
            3 -> {
                item?.status = WizardItemStatus.NOT_STARTED
                configureView()
            }
        }
    }

    private fun configureView(enabled: Boolean? = null) {
        _mBinding?.let {
            // An explicit enabled value replaces only the status check. Comments must still apply,
            // and the GPS check must pass, though a missing GPS result counts as valid. So
            // configureView(true) can still disable the controls.
            val isEnabled =
                (enabled ?: (item?.status == WizardItemStatus.NOT_STARTED)) && getComments()?.applies() == true && getGpsResult()?.hasLocationValid() ?: true

            if (::audioFile.isInitialized && audioFile.exists()) {
                // setExecuted(true) also calls initAudioPlayer; each call releases the previous
                // player first, so only one player remains.
                initAudioPlayer()
                setExecuted(true)
                it.pickAudioFile.visibility = View.GONE
                it.audioplayerDelete.visibility = if (isEnabled) View.VISIBLE else View.GONE
            } else {
                setExecuted(false)
                it.pickAudioFile.visibility = View.VISIBLE
                it.audioplayerDelete.visibility = View.GONE
            }
            it.pickAudioFile.isEnabled = isEnabled
            it.pickAudioFile.alpha = if (isEnabled) 1.0f else 0.3f
            it.phoneNumberContainer.alpha = if (!isEnabled) 0.5f else 1.0f
        }
    }

    override fun onShown() {
        super.onShown()
        configureView()
    }

    override fun setUpdateUI(): GoalCommentsView? = _mBinding?.comments
    /**
     * Playback stops and the player is released when the goal is hidden; onShown rebuilds it
     * through configureView if the file still exists.
     */
    override fun onHidden() {
        destroyAudioPlayer()
    }

    private fun initAudioPlayer() {
        _mBinding?.let {
            // Releasing first keeps repeated calls from stacking MediaPlayer instances.
            destroyAudioPlayer()
            val player = MediaPlayer()
            val attributes = AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
            player.setAudioAttributes(attributes)
            player.setDataSource(audioFile.absolutePath)
            // prepare() is synchronous, so duration is ready for the labels set just below.
            player.prepare()
            player.isLooping = true
            audioPlayer = player
            audioPlayer?.seekTo(0)
            it.audioplayerCurrentposition.text = renderCurrentPosition(0, audioPlayer?.duration ?: 0)
            it.audioplayerTotaltime.text = renderDuration(audioPlayer?.duration ?: 0)
            it.audioplayerPlay.visibility = View.VISIBLE
            it.audioplayerPause.visibility = View.GONE
            it.audioplayerFilesize.text = renderSize(audioFile.length())
        }
    }

    private fun destroyAudioPlayer() {
        audioPlayer?.stop()
        audioPlayer?.release()
        audioPlayer = null
    }

    /**
     * Example: 500 gives "500 B", 1536 gives "1 KB" because the floor drops the half, and 3145728
     * gives "3.00 MB".
     */
    private fun renderSize(size: Long): String = when {
        size >= 1048576 -> "%.2f MB".format(size / 1048576f)
        size in 1024..1048575 -> "%d KB".format(floor(size / 1024.0).toInt())
        else -> "%d B".format(size)
    }

    /**
     * Example: 125000 ms gives floor(125000/60000)=2 minutes and (125000-120000)/1000=5 seconds,
     * shown as "02:05". 45000 ms gives "45s".
     */
    private fun renderDuration(duration: Int): String = when {
        duration >= 60000 -> "%02d:%02d".format(
            floor(duration / 60000.0).toInt(),
            floor((duration - 60000 * floor(duration / 60000.0)) / 1000).toInt()
        )
        else -> "%02ds".format((floor(duration / 1000.0).toInt()))
    }

    /**
     * The format is chosen by the total duration, not the position, so both labels match. In a 90
     * s clip at 30 s the position shows "00:30" rather than "30s".
     */
    private fun renderCurrentPosition(position: Int, duration: Int): String = when {
        duration >= 60000 -> "%02d:%02d".format(
            floor(position / 60000.0).toInt(),
            floor((position - 60000 * floor(position / 60000.0)) / 1000).toInt()
        )
        else -> "%02ds".format((floor(position / 1000.0).toInt()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pickAudioFile.onClick {
            // The superclass is given the target directory and file; onUploadAudioSuccess runs
            // when it reports the upload done.
            uploadAudio(audioDir, audioFile)
        }
        binding.audioplayerPause.onClick {
            audioPlayer?.pause()
            _mBinding?.run {
                audioplayerPause.visibility = View.GONE
                audioplayerPlay.visibility = View.VISIBLE
            }
        }
        binding.audioplayerPlay.onClick {
            audioPlayer?.start()
            _mBinding?.run {
                audioplayerPause.visibility = View.VISIBLE
                audioplayerPlay.visibility = View.GONE
            }
        }
        binding.audioplayerProgress.listener = object : AudioProgressBar.Listener {
            override fun onSelection(positionFactor: Float) {
                // positionFactor scales the duration. An 80000 ms clip tapped at 0.25 seeks to
                // 20000 ms.
                audioPlayer?.seekTo(floor((audioPlayer?.duration ?: 0).toDouble() * positionFactor).toInt())
            }
        }
        binding.audioplayerDelete.onClick {
            deleteMultimedia(audioDir, audioFile, Constants.MEDIA_TYPE_AUDIO)
        }
        binding.phoneNumberIcon.onClick {
            placePhoneCall()
        }
        binding.phoneNumberContainer.setOnLongClickListener {
            copyPhoneNumberToClipboard()
            // Returning true consumes the long press, so it is not also handled as a click.
            return@setOnLongClickListener true
        }

        // Starts the 100 ms refresh loop, which runs until onDestroyView removes it.
        timerHandler.post(timerRunnable)
        binding.phoneNumberContainer.background = BackgroundView(requireContext()).apply {
            refreshViewModel(
                BackgroundViewModel(R.color.backgroundLightColor, R.color.black25, 2, 100f)
            )
        }.drawable
    }

    private fun placePhoneCall() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves it to the user to
        // start the call.
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:$currentPhoneNumber")).run {
            startActivity(this)
        }
    }

    private fun copyPhoneNumberToClipboard() {
        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).run {
            setPrimaryClip(ClipData.newPlainText("AcmePhoneNumber", currentPhoneNumber))
            Toast.makeText(requireActivity(), R.string.goal_audio_phonenumber_copied, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the player with its rounded background and dims the phone number when a recording
     * exists; otherwise it restores the pick button and full opacity.
     */
    private fun setExecuted(executed: Boolean) {
        _mBinding?.run {
            if (executed) {
                audioplayer.background = BackgroundView(requireContext()).apply {
                    refreshViewModel(
                        BackgroundViewModel(R.color.black05, R.color.black25, 2, 30f)
                    )
                }.drawable
                audioplayer.visibility = View.VISIBLE
                pickAudioFile.visibility = View.GONE
                phoneNumberContainer.alpha = 0.5f
                initAudioPlayer()
            } else {
                audioplayer.visibility = View.GONE
                pickAudioFile.visibility = View.VISIBLE
                phoneNumberContainer.alpha = 1f
            }
        }
    }

    override fun onDestroyView() {
        // The runnable is removed before the binding is cleared, so no further ticks are queued
        // for this view.
        timerHandler.removeCallbacks(timerRunnable)
        destroyAudioPlayer()
        super.onDestroyView()
        _mBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    override fun onUploadAudioSuccess() {
        super.onUploadAudioSuccess()
        _mBinding?.run {
            // Posting through the view runs these updates on that view's thread, after any work
            // already queued there.
            audioplayer.post {
                loading.visibility = View.GONE
                audioplayer.visibility = View.VISIBLE
                initAudioPlayer()
                // Forces the enabled state so the delete button shows for the new recording,
                // subject to the comments and GPS checks.
                configureView(true)
                listener?.forceUpdate()
            }
        }
    }

    override fun onDeleteMultimediaSuccess() {
        super.onDeleteMultimediaSuccess()
        // Releases the player before configureView, which now finds no file and switches back to
        // the pick button.
        destroyAudioPlayer()
        configureView(enabled = true)
        listener?.forceUpdate()
    }

}
