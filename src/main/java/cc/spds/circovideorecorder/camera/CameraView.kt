/*
 * Camera recording screen that inflates its own layout, wires each control to a Listener, and
 * switches control visibility for idle, recording, loading and wrong-orientation states. The host
 * assigns listener, calls setupSwitchCameraButton once the camera count is known, then drives the
 * screen through setMode, startTimer and stopTimer. Taps on record, stop, switch, flash, spy and
 * close only forward to the listener; flash and spy mode also update local state and views. A
 * full-screen spy overlay hides the UI until it is dismissed by the gesture chosen in
 * setSpyModeDeactivationMode.
 */
package cc.spds.circovideorecorder.camera

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cc.spds.OnMultipleTapTouchListener
import cc.spds.Utils
import cc.spds.circovideorecorder.R
import cc.spds.view.AutoFitTextureView

import java.util.Locale

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onLongClick
import org.jetbrains.anko.textResource

class CameraView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
  companion object {
    const val MODE_IDLE = 0
    const val MODE_RECORDING = 1
    const val MODE_PORTRAIT_REQUIRED = 2
    const val MODE_LANDSCAPE_REQUIRED = 3
    const val MODE_LOADING = 4

    const val DEACTIVATION_MODE_TRIPLE_TAP = 1
    const val DEACTIVATION_MODE_LONGCLICK = 2
  }

  lateinit var textureView: AutoFitTextureView

  lateinit var timer: TextView

  private lateinit var btn_record: ConstraintLayout
  private lateinit var btn_stop: ConstraintLayout
  private lateinit var close: ImageView
  /**
   * Set only by setupSwitchCameraButton; taps on the camera selector are ignored until it is true.
   */
  private var canSwitchCamera: Boolean = false
  private var cameraCount: Int = 0

  private lateinit var camera_selector_container: ConstraintLayout
  private lateinit var btn_camera_switch: View
  private lateinit var camera_indicator: TextView
  private lateinit var ic_camera_front: ImageView
  private lateinit var ic_camera_rear: ImageView
  private lateinit var txvFlash: TextView
  private lateinit var imgFlash: ImageView
  var hasFlash = false
  var flashEnabled = false
  private lateinit var recording_indicator: View
  private lateinit var spy_container: ConstraintLayout
  private lateinit var flash_container: ConstraintLayout
  private lateinit var ui_container: ConstraintLayout

  private lateinit var fake_spy_mode: View
  private lateinit var blocker: View
  var allowSpyMode = false
  var listener: Listener? = null

  /**
   * Every constructor overload reaches this block, so the views are looked up before any public
   * method can touch them.
   */
  init {
    init()
  }

  private fun init() {
    inflate(context, R.layout.layout_camera, this)
    timer = findViewById(R.id.timer)!!
    btn_record = findViewById(R.id.btn_record)!!
    btn_stop = findViewById(R.id.btn_stop)!!
    camera_selector_container = findViewById(R.id.camera_selector_container)!!
    close = findViewById(R.id.close)!!
    spy_container = findViewById(R.id.spy_container)!!
    flash_container = findViewById(R.id.flash_container)!!
    txvFlash = findViewById(R.id.txvFlash)!!
    imgFlash = findViewById(R.id.imgFlash)!!
    blocker = findViewById(R.id.blocker)!!
    recording_indicator = findViewById(R.id.recording_indicator)!!
    fake_spy_mode = findViewById(R.id.fake_spy_mode)!!
    ic_camera_rear = findViewById(R.id.ic_camera_rear)!!
    ic_camera_front = findViewById(R.id.ic_camera_front)!!
    camera_indicator = findViewById(R.id.camera_indicator)!!
    btn_camera_switch = findViewById(R.id.btn_camera_switch)!!
    ui_container = findViewById(R.id.ui_container)!!

    textureView = findViewById(R.id.textureView)!!

    btn_record.onClick { listener?.onStartRecording() }
    btn_stop.onClick { listener?.onStopRecording() }
    camera_selector_container.onClick { if (canSwitchCamera) listener?.onCameraSwitch() }
    close.onClick { listener?.onBackPressed() }
    // The listener is told first, then the overlay is shown; the same overlay is hidden by the
    // deactivation gesture.
    spy_container.onClick { listener?.onSpyMode(true); enableSpyMode(true) }
    flash_container.onClick {
      // The current flash state is passed before it is toggled. With no listener the comparison is
      // false, so the toast shows and the state stays unchanged.
      if (listener?.checkFlashSupport(flashEnabled) == true) {
        flashEnabled = !flashEnabled
        listener?.onFlash(flashEnabled)
        if (flashEnabled) {
          txvFlash.setText(R.string.camera_flash_inactive)
          imgFlash.setImageResource(R.drawable.ic_flashlight_on)
        } else {
          txvFlash.textResource = R.string.camera_flash_active
          imgFlash.setImageResource(R.drawable.ic_flashlight_off)
        }
      } else {
        Toast.makeText(context, context.getString(R.string.message_not_flash), Toast.LENGTH_SHORT).show()
      }
    }
    Utils.runFakeLoadingAnimation(blocker)
    // The blink is started once here; afterwards setMode only toggles the indicator's visibility.
    AlphaAnimation(1f, 0f).also { a ->
      a.duration = 125
      a.startOffset = 250
      a.repeatMode = Animation.REVERSE
      a.repeatCount = Animation.INFINITE
      // Step interpolator: the indicator switches on/off instead of fading
      a.interpolator = Interpolator { input -> if (input != 1.0f) 0f else 1f }
    }.let { recording_indicator.startAnimation(it) }
    recording_indicator.visibility = GONE

    // Triple tap is the default dismissal gesture until the host chooses another.
    setSpyModeDeactivationMode(DEACTIVATION_MODE_TRIPLE_TAP)
  }

  fun setSpyModeDeactivationMode(mode: Int) {
    // Both handlers are cleared first, so switching modes never leaves two gestures active; an
    // unknown mode leaves the overlay with no dismissal gesture.
    fake_spy_mode.setOnLongClickListener(null)
    fake_spy_mode.setOnTouchListener(null)
    when (mode) {
      DEACTIVATION_MODE_LONGCLICK ->
        fake_spy_mode.onLongClick {
          enableSpyMode(false)
          listener?.onSpyMode(false)
        }
      DEACTIVATION_MODE_TRIPLE_TAP ->
        fake_spy_mode.setOnTouchListener(object : OnMultipleTapTouchListener(3) {
          override fun onMultiTap(v: View) {
            enableSpyMode(false)
            listener?.onSpyMode(false)
          }
        })
    }
  }

  /**
   * Only a count of exactly 1 hides the selector. Any other count, including 0, shows it and
   * enables switching. The active lens icon is tinted white and the other white66, and the label
   * names the active camera.
   */
  fun setupSwitchCameraButton(cameraCount: Int, isBackFacing: Boolean) {
    this.cameraCount = cameraCount
    when {
      cameraCount == 1 -> {
        camera_selector_container.visibility = INVISIBLE
        canSwitchCamera = false
      }
      else -> {
        camera_selector_container.visibility = VISIBLE
        canSwitchCamera = true
        if (isBackFacing) {
          ic_camera_rear.setColorFilter(ContextCompat.getColor(context!!, R.color.white), PorterDuff.Mode.SRC_IN)
          ic_camera_front.setColorFilter(ContextCompat.getColor(context!!, R.color.white66), PorterDuff.Mode.SRC_IN)
          camera_indicator.textResource = R.string.btn_rear_camera
        } else {
          ic_camera_rear.setColorFilter(ContextCompat.getColor(context!!, R.color.white66), PorterDuff.Mode.SRC_IN)
          ic_camera_front.setColorFilter(ContextCompat.getColor(context!!, R.color.white), PorterDuff.Mode.SRC_IN)
          camera_indicator.textResource = R.string.btn_front_camera
        }
      }
    }
  }

  /**
   * MODE_IDLE and any unrecognised value take the else branch. That branch leaves
   * camera_selector_container unchanged, so it keeps whatever setupSwitchCameraButton or an
   * earlier mode set.
   */
  fun setMode(mode: Int) {
    when (mode) {
      MODE_PORTRAIT_REQUIRED -> {
        wrongOrientationMode()
      }
      MODE_LANDSCAPE_REQUIRED -> {
        wrongOrientationMode()
      }
      MODE_RECORDING -> {
        spy_container.visibility = VISIBLE
        flash_container.visibility = VISIBLE
        timer.visibility = VISIBLE
        recording_indicator.visibility = VISIBLE
        camera_selector_container.visibility = INVISIBLE
        btn_record.visibility = INVISIBLE
        btn_stop.visibility = VISIBLE
        close.visibility = GONE
      }
      MODE_LOADING -> {
        spy_container.visibility = GONE
        flash_container.visibility = GONE
        timer.visibility = GONE
        recording_indicator.visibility = GONE
        camera_selector_container.visibility = INVISIBLE
        btn_record.visibility = INVISIBLE
        btn_stop.visibility = INVISIBLE
        close.visibility = GONE
      }
      else -> {
        spy_container.visibility = GONE
        flash_container.visibility = GONE
        timer.visibility = GONE
        recording_indicator.visibility = GONE
        close.visibility = VISIBLE
        btn_camera_switch.visibility = VISIBLE
        btn_record.visibility = VISIBLE
        btn_stop.visibility = INVISIBLE
      }
    }
  }

  /**
   * Only the three buttons are hidden; the timer, indicator and containers keep their current
   * visibility. The switch button itself is hidden, not its container.
   */
  private fun wrongOrientationMode() {
    btn_camera_switch.visibility = INVISIBLE
    btn_record.visibility = INVISIBLE
    btn_stop.visibility = INVISIBLE
  }

  private var timerStartedTime: Long = 0L
  private var timerHandler: Handler? = null
  /**
   * Each run recomputes elapsed time from timerStartedTime rather than counting ticks, so skipped
   * frames do not drift the display. It reposts itself with no delay through timerHandler, so
   * clearing that handler stops the loop.
   */
  private var timerRunnable = object : Runnable {
    override fun run() {
      val elapsed = System.currentTimeMillis() - timerStartedTime

      timer.text = formatTimer(elapsed)

      timerHandler?.postDelayed(this, 0)
    }
  }

  /**
   * If the timer is already running, only the start time is reset and no second loop is posted.
   */
  fun startTimer() {
    timerStartedTime = System.currentTimeMillis()
    timer.visibility = VISIBLE
    if (timerHandler == null) {
      timerHandler = Handler(Looper.getMainLooper()).also { it.post(timerRunnable) }
    }
  }

  /**
   * Nulling the handler lets the next startTimer create a new one and post the runnable again.
   */
  fun stopTimer() {
    timer.visibility = INVISIBLE
    timerHandler?.removeCallbacks(timerRunnable)
    timerHandler = null
  }

  /**
   * Fields are derived by integer division and modulo. For 3723456 ms: hour = 1, min = 62 % 60 =
   * 2, sec = 3723 % 60 = 3, ms = 456, giving "01:02:03.456". The hour field is omitted under an
   * hour, so 65432 ms gives "01:05.432".
   */
  internal fun formatTimer(length: Long): String {
    val sb = StringBuilder()

    val ms = length % 1000
    val sec = (length / 1000) % 60
    val min = if (length >= 60000) (length / 60000) % 60 else 0
    val hour = if (length >= 3600000) length / 3600000 else 0

    if (hour > 0) sb.append("${String.format(Locale.getDefault(), "%02d", hour)}:")
    sb.append("${String.format(Locale.getDefault(), "%02d", min)}:")
    sb.append("${String.format(Locale.getDefault(), "%02d.%03d", sec, ms)}")
    return sb.toString()
  }

  /**
   * True is always returned, so this view consumes every key event and its children never receive
   * any. Back is forwarded only on key-down, so one press calls onBackPressed once.
   */
  override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
    if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
      listener?.onBackPressed()
    }
    return true
  }

  /**
   * Only ui_container is padded, so the texture preview behind it keeps its full size.
   */
  fun setUIPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    ui_container.setPadding(left, top, right, bottom)
  }

  fun enableSpyMode(enable: Boolean) {
    when (enable) {
      true -> fake_spy_mode.visibility = VISIBLE
      else -> fake_spy_mode.visibility = GONE
    }
  }

  /**
   * The host's callbacks. checkFlashSupport must return true for the flash toggle to take effect;
   * otherwise a toast is shown instead.
   */
  interface Listener {
    fun onStartRecording()
    fun onStopRecording()
    fun onCameraSwitch()
    fun onBackPressed()
    fun onSpyMode(enabled: Boolean)
    fun onFlash(enabled: Boolean)
    fun checkFlashSupport(enabled: Boolean): Boolean
  }
}
