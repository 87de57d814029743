/*
 * Drives one Camera2 camera without any preview and records its frames, with microphone audio,
 * into a MediaRecorder file for the owning service. Construction starts an asynchronous setup: it
 * creates a background HandlerThread, reads the camera's orientation and recorder sizes, and opens
 * the device. The device itself arrives later through the state callback. startRecording and
 * stopRecording post their work to the background handler, so preparing the recorder, building the
 * capture session, starting, stopping and releasing all run in posted order on that thread. The
 * fields camera, mediaRecorder, recording and the handler are shared by these steps. Every failure
 * goes through onError, which on a fatal error stops any recording and the service, then informs
 * the listener or posts a notification.
 */
package cc.spds.circovideorecorder.nopreview2

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Surface

import androidx.core.app.NotificationCompat

import cc.spds.NotificationChannelsManager
import cc.spds.Utils
import cc.spds.VideoRecorderOberver
import cc.spds.circovideorecorder.AbstractVideoRecorder
import cc.spds.circovideorecorder.R
import cc.spds.circovideorecorder.VideoRecorderSetup
import cc.spds.circovideorecorder.camera2.VideoRecorder2
import cc.spds.circovideorecorder.camera2.config.amend
import cc.spds.circovideorecorder.helper.SupportedSizes
import cc.spds.circovideorecorder.helper.Size as VideoSize

import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File
import java.io.IOException
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread

/**
 * Camera2 interface
 */
class API2NoPreviewRecorder(private val service : VideoRecorder2NoPreviewService, private var cameraId: String, private var videoRecorderSetup: VideoRecorderSetup, private val callbackIntent: Intent?) : Binder(){

    companion object {
        /**
         * The tag is taken from VideoRecorder2, so log lines from this recorder appear under that
         * class's name.
         */
        private val TAG = VideoRecorder2::class.java.canonicalName
        /**
         * One id is used for the foreground recording notification; the error notification posted
         * when no listener is set adds TAG, so it is a separate entry.
         */
        private const val NOTIFICATION_ID = 999
    }


    /**
     * Device camera
     */
    private var camera: CameraDevice? = null

    /**
     * Device camera capture session
     */
    private var captureSession: CameraCaptureSession? = null

    /**
     * Device camera capture request
     */
    private var captureRequest: CaptureRequest? = null

    /**
     * Preview builder
     */
    private var previewRequestBuilder: CaptureRequest.Builder? = null

    /**
     * Background HandlerThread of the class
     */
    private var backgroundThread: HandlerThread? = null

    /**
     * Background handler of the class
     */
    private var backgroundHandler: Handler? = null

    /**
     * current Camera sensor orientation
     */
    private var cameraOrientation = 0

    /**
     * video recorder instances
     */
    private var mediaRecorder: MediaRecorder? = null

    /**
     * Callbacks arrive on different threads: onInit on the doAsync worker, onStartRecording on the
     * background handler thread, onRecordEnd on the UI thread, and onError on whichever thread
     * raised the error.
     */
    var listener: Listener? = null

    /**
     * is camera recording
     */
    private var recording: Boolean = false

    /**
     * AbstractVideoRecorder recording start time
     */
    var startRecordingTime: Long = 0
        /**
         * Set when the recorder starts and reset to 0 by stopRecording, which uses it to compute
         * the logged video length.
         */
        private set

    /**
     * list of available video output sizes, retrieved on setupCameraParams
     */
    private var availableRecorderSizes: ArrayList<Size> = ArrayList()

    /**
     * Callback for camera state changes
     */
    private val stateCallback = buildCameraStateCallback()

    /**
     * Firebase analytics logger
     */
    private val fa: FirebaseAnalytics by lazy {
        // Created on first use, so an instance that never logs never touches analytics.
        FirebaseAnalytics.getInstance(service)
    }


    /**
     * Contract between this recorder and its client. Errors marked fatal have already stopped the
     * service by the time onError is delivered.
     */
    interface Listener {
        /**
         * Camera and media recorder initialized
         */
        fun onInit()

        /**
         * Recording was started
         */
        fun onStartRecording()

        /**
         * Recording was stopped
         */
        fun onRecordEnd()

        /**
         * On Camera error
         * @param message error message
         * @param fatal if the error is fatal, the service will be finished
         */
        fun onError(message: String, fatal: Boolean)
    }

    /**
     * Construction only starts the asynchronous opening, and the camera is usable only after
     * onOpened runs later.
     */
    init {
        init()
    }

    /**
     * The new setup is read the next time a recording starts (profile and output file) and also
     * when one stops (the logged path).
     */
    fun setup(setup: VideoRecorderSetup){
        videoRecorderSetup = setup
    }


    /**
     * Safe to call again, as switchCamera does: the thread and handler are created only once, and
     * the camera is reopened only when the field is null.
     */
    private fun init() {

        // Runs on an Anko worker thread, so the system calls for camera characteristics and
        // opening do not block the caller.
        doAsync {
            try {
                // The handler falls back to the main looper only if the thread reports no looper.
                // After start() a looper is normally present.
                if (backgroundThread == null) {
                    backgroundThread = HandlerThread(this.javaClass.name)
                    backgroundThread?.start()
                    backgroundHandler = Handler(backgroundThread?.looper ?: Looper.getMainLooper())
                }

                // openCamera returns before the device is open. onInit below can therefore fire
                // while camera is still null, and startRecording rejects that state.
                if (camera == null) {
                    openCamera()
                }

                // No listener is usually attached during construction, so onInit is only delivered
                // to a listener set before this point.
                listener?.onInit()
            } catch (e: CameraAccessException) {
                Log.e(TAG, "camera init error", e)
                e.printStackTrace()
                onError( service.getString(R.string.err_open_camera), true)
            }
        }
    }


    /**
     * Permission is assumed to be granted already. The annotation only silences the lint check,
     * and a missing permission surfaces through the camera calls.
     */
    @SuppressLint("MissingPermission")
    @Throws(CameraAccessException::class)
    private fun openCamera() {
        val cameraManager = service.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)

        // Sizes are loaded before the device is opened, so availableRecorderSizes is filled before
        // any profile can be computed for this camera.
        setupCameraParams(cameraCharacteristics)
        cameraManager.openCamera(cameraId, stateCallback, backgroundHandler)
    }


    /**
     * setup camera sensor orientation and available recorder sizes
     */
    private fun setupCameraParams(characteristics: CameraCharacteristics) {
        // Sensor orientation in degrees. Only setupMediaRecorder uses it, to compute the
        // orientation hint.
        cameraOrientation =
            characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
        val map =
            characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)

        if (map != null) {
            // This first pass only logs every output format with its sizes, while the recorder
            // sizes below are the ones that are kept.
            val sb = StringBuilder("======All output sizes by format======\n")

            for (f in map.outputFormats) {
                val sparse = map.getOutputSizes(f)
                sb.append(
                    String.format(
                        Locale.getDefault(),
                        "\nformat: %d %d\n",
                        f,
                        sparse?.size ?: 0
                    )
                )

                sparse?.let {
                    for (size in sparse) {
                        val b = String.format(
                            "\t%sx%s\n",
                            size.width,
                            size.height
                        )
                        sb.append(b)
                    }
                }

            }

            Log.d(TAG, sb.toString())

            val sb2 = StringBuilder("======Recorder supported sizes======\n")

            // These are the sizes the camera can stream to a MediaRecorder surface, and they form
            // the candidate set for camcorderProfile.
            val sparse = map.getOutputSizes(MediaRecorder::class.java)

            sb2.append(
                String.format(
                    Locale.getDefault(),
                    "\nsupported formats: %d\n",
                    sparse?.size ?: 0
                )
            )
            sparse?.let {
                for (size in sparse) {
                    val b = String.format(
                        "\t%sx%s\n",
                        size.width,
                        size.height
                    )
                    sb2.append(b)
                }
            }
            // Clearing first replaces the sizes of a previous camera after switchCamera instead of
            // mixing the two lists.
            availableRecorderSizes.clear()
            availableRecorderSizes.addAll(sparse!!)
            Log.d(TAG, sb2.toString())

        } else {
            Log.e(TAG, "null CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP")
            // Without a stream map no recorder size is known, so this is reported as fatal and the
            // service stops.
            onError(service.getString(R.string.err_open_camera), true)
        }
    }

    /**
     * Create a new camera_session
     */
    private fun createCameraSession() {

        // The local copy is used by the catch blocks, which read strings from the service.
        val service = this.service

        try {
            // Any earlier session is closed first, because a camera device runs one capture
            // session at a time.
            closePreviewSession()

            //surfaces to add to the session
            var surface: Surface? = null

            //starting configuration
            Log.d(TAG, "createCameraSession: starting")

            // The recorder surface is added only while recording is true, which is why
            // startRecording sets the flag before calling here. Otherwise the session is requested
            // with an empty surface list.
            if (recording) {
                Log.d(TAG, "createCameraSession: adding record surface...")
                //Recording surface
                surface = mediaRecorder?.surface
                previewRequestBuilder =
                    camera?.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)

                // The !! throws NullPointerException when no recorder exists, and the catch below
                // turns that into a fatal camera error.
                previewRequestBuilder?.addTarget(surface!!)
            }

            // The list holds at most one surface, the recorder's, because there is no preview
            // target.
            val surfaces : ArrayList<Surface> = ArrayList()
            surface?.let { surfaces.add(it) }

            Log.d(TAG, String.format("createCameraSession: creating capture session. %d surfaces", surfaces.size))

            // Session setup is asynchronous, and frames only flow once onConfigured installs the
            // repeating request on the background handler.
            camera?.createCaptureSession(surfaces, buildCaptureSessionStateCallback(), backgroundHandler)

        } catch (e: CameraAccessException) {
            Log.e(TAG, "session  init error", e)

            onError(service.getString(R.string.err_camera), true)
        } catch (e: IllegalStateException) {
            Log.e(TAG, "session  init error", e)

            onError(service.getString(R.string.err_camera), true)
        } catch (e: NullPointerException) {
            // All three failure kinds get the same treatment: logged and reported as fatal.
            Log.e(TAG, "session  init error", e)
            onError(service.getString(R.string.err_camera), true)
        }

    }

    /**
     * Close current camera session
     */
    private fun closePreviewSession() {
        // Safe to call when no session exists, and it leaves the field null so a later
        // onConfigured sets it again.
        Log.d(TAG, "closePreviewSession: " + captureSession)
        captureSession?.close()
        captureSession = null
    }


    private fun buildCameraStateCallback(): CameraDevice.StateCallback {
        return object : CameraDevice.StateCallback() {
            /**
             * This is the only place the device is stored, so startRecording succeeds only after
             * this has run.
             */
            override fun onOpened(aCamera: CameraDevice) {
                camera = aCamera
            }

            /**
             * Closing and clearing the field makes the next init() or switchCamera reopen the
             * camera.
             */
            override fun onDisconnected(aCamera: CameraDevice) {
                aCamera.close()

                camera =
                    null
            }

            /**
             * A device error is escalated only during recording: it stops the recording and
             * reports a fatal error, which also stops the service. When idle, the device is just
             * closed.
             */
            override fun onError(aCamera: CameraDevice, error: Int) {
                Log.e(TAG, "camera error: $error")
                if(isRecording()) {
                    stopRecording()
                    recording = false
                    onError( service.getString(R.string.err_camera), true )
                }

                aCamera.close()

                camera =
                    null
            }
        }
    }

    private fun buildCaptureSessionStateCallback(): CameraCaptureSession.StateCallback {
        return object : CameraCaptureSession.StateCallback() {
            /**
             * If the camera was closed while the session was being set up, the new session is
             * ignored and no request is sent.
             */
            override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                // The camera is already closed
                if (camera == null) {
                    return
                }

                // Stored so closePreviewSession can close it when recording stops or the camera
                // changes.
                captureSession = cameraCaptureSession
                try {
                    // Auto focus should be continuous.
                    previewRequestBuilder?.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)

                    // The builder is the TEMPLATE_RECORD one created in createCameraSession, so
                    // the !! below fails if the session was built without recording.
                    captureRequest = previewRequestBuilder?.build()
                    // A repeating request with no capture callback keeps streaming frames into the
                    // recorder surface until the session is closed.
                    captureSession?.setRepeatingRequest(
                        captureRequest!!,
                        null, backgroundHandler
                    )
                } catch (e: CameraAccessException) {
                    Log.e(
                        TAG,
                        "error on repeating request set",
                        e
                    )
                    onError(service.getString(R.string.err_camera), true)
                }
            }

            /**
             * A session that cannot be configured means no frames reach the recorder, so this is
             * fatal.
             */
            override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                Log.e(TAG, "CameraCaptureSession configure failed")
                onError(service.getString(R.string.err_camera), true)
            }
        }
    }


    /**
     * Switch camera to the one provided in the args
     */
    fun switchCamera(cameraId: String) {
        // The local is used only to look up the camera system service.
        val service = this.service

        val cameraManager = service.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        // A request for the current id, or for an id the system does not list, is ignored and
        // leaves the open camera untouched.
        if (cameraId != this.cameraId) {
            val list =  cameraManager.getCameraIdList()

            if (list.contains(cameraId)) {
                // The id is changed before init() runs, so openCamera reads the characteristics
                // and sizes of the new camera.
                this.cameraId = cameraId
                closePreviewSession()
                camera?.close()
                camera = null
                // Session and device were closed just above, so init() opens the new camera on the
                // existing background thread.
                init()
            }
        }
    }


    /**
     * Start the recording session
     */
    fun startRecording(rotation: Int) {
        // Precondition: the camera must already be open. Every following step runs on the
        // background thread, after any earlier posted work.
        Log.d(TAG, "startRecording...")

        fa.logEvent("video_record_start", null)

        // With no open device there is nothing to record from. The error is fatal and stops the
        // service.
        if (camera == null) {
            onError(service.getString(R.string.err_video_recorder_try_again), true)
            return
        }

        //start recording handler
        backgroundHandler?.post {
            // The order matters. The flag comes first so createCameraSession adds the recorder
            // surface. The recorder is prepared before the session because its surface only exists
            // after prepare(). The recorder is started last.
            try {
                recording = true
                // Builds and prepares the recorder, then stores it in the field that
                // createCameraSession reads.
                setupMediaRecorder(rotation)
                // Creates the capture session, which finishes later in onConfigured.
                createCameraSession()
                // The start time and notification follow start(), so a failing start leaves
                // startRecordingTime untouched.
                mediaRecorder?.start()
                startRecordingTime = System.currentTimeMillis()

                //foreground notification
                showNotification()

                listener?.onStartRecording()
            } catch (e: IOException) {
                // The flag is cleared before onError, so the fatal path stops the service without
                // posting a stopRecording for a recording that never started.
                recording = false
                Log.e(TAG, "error preparing MediaRecorder", e)
                onError(service.getString(R.string.err_video_recorder), true)
                mediaRecorder?.release()
                mediaRecorder = null
            } catch (e: AbstractVideoRecorder.CamcorderProfileException) {
                recording = false
                Log.e(TAG, "error preparing MediaRecorder", e)
                onError(service.getString(R.string.err_video_recorder), true)
                mediaRecorder?.release()
                mediaRecorder = null
            } catch (e: IllegalStateException) {
                recording = false
                Log.e(TAG, "error preparing MediaRecorder", e)
                onError(service.getString(R.string.err_video_recorder), true)
                mediaRecorder?.release()
                mediaRecorder = null
            }

        }
    }

    /**
     * Reflects the flag set and cleared on the background thread. Callers on other threads may see
     * the change late.
     */
    fun isRecording(): Boolean {
        return recording
    }

    /**
     * Stop the recording session
     */
    fun stopRecording() {

        // The length is measured on the calling thread before the post, so time spent queued
        // behind other background work is not counted.
        val videoLength: Long = System.currentTimeMillis() - startRecordingTime
        startRecordingTime = 0

        Log.d(TAG, "stopRecording...")

        //stop recording handler
        backgroundHandler?.post {

            // The session is closed before the recorder stops, so the camera no longer feeds a
            // surface that is about to be torn down.
            closePreviewSession()

            val file = File(videoRecorderSetup.uri.path!!)

            val bundle = Bundle()
            bundle.putLong("video_length", videoLength)
            // The size is read before mediaRecorder.stop(), so it reflects what was written up to
            // that moment.
            bundle.putLong("video_size", file.length())
            bundle.putString("video_path", videoRecorderSetup.uri.path!!)
            fa.logEvent("video_record_stop", bundle)

            try {
                // stop() can throw a RuntimeException, for example when nothing was recorded. The
                // exception is logged, the recorder released and the field still cleared below.
                mediaRecorder?.stop()
                mediaRecorder?.reset()
                mediaRecorder?.release()
            } catch (e: RuntimeException) {
                Log.e(TAG, "Error on MediaRecorder stop", e)
                mediaRecorder?.release()
            }

            // Cleared in all cases, so a later startRecording always builds a fresh recorder.
            mediaRecorder = null

            //foreground notification
            removeNotification()

            recording = false

            // The end callback goes through the UI thread, unlike onStartRecording, which runs on
            // the background thread.
            service.runOnUiThread { listener?.onRecordEnd() }
        }
    }


    /**
     * Create and prepare MediaRecorder
     */
    @Throws(IOException::class, AbstractVideoRecorder.CamcorderProfileException::class)
    private fun setupMediaRecorder(rotation: Int) {
        // It is very important to follow the sequence of calling the MediaRecorder
        // setter methods:
        // 1 - setAudioSource/setVideoSource
        // 2 - setOutputFormat
        // 3 - setAudioEncoder/setVideoEncoder
        // 4 - setVideoSize/setVideoFrameRate/setVideoEncodingBitRate
        // 5 - setOutputFile
        // 6 - prepare

        val mediaRecorder = MediaRecorder()
        this.mediaRecorder = mediaRecorder

        // The two sources must be set before setProfile, which also sets output format, encoders,
        // frame rate and bitrates from the profile.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)

        // Reading the property runs the size and quality selection below and can throw
        // CamcorderProfileException.
        val videoProfile = camcorderProfile

        mediaRecorder.setProfile(videoProfile)
        // The frame size was already replaced in the profile by the best matching recorder size,
        // and it is set again here explicitly.
        mediaRecorder.setVideoSize(
            videoProfile.videoFrameWidth,
            videoProfile.videoFrameHeight
        )

        // Only the path of the setup's URI is used, so the URI must carry a file path. The !!
        // throws if it has none.
        val file = File(videoRecorderSetup.uri.path!!)
        mediaRecorder.setOutputFile(file.absolutePath)
        Log.d(TAG, "video recording file: $file")

        //setup camera orientation
        mediaRecorder.setOrientationHint((this.cameraOrientation - rotation * 90 + 360) % 360)

        // The hint set above is cameraOrientation-rotation*90 mod 360. With a sensor at 90,
        // rotations 0,1,2,3 give 90,0,270,180. prepare() may throw IOException, and the field
        // already holds the recorder so the caller can release it.
        mediaRecorder.prepare()
        this.mediaRecorder = mediaRecorder
    }

    /**
     * Return the camcorder profile based on the current camera id and the preferred resolution
     */
    val camcorderProfile: CamcorderProfile
        /**
         * Chooses the frame size first, then the quality profile, then overrides codecs and
         * container. Only the final fallback throws, when no profile could be obtained.
         */
        @Throws(AbstractVideoRecorder.CamcorderProfileException::class)
        get() {
            // This limit is used when none of the preferred sizes match, and as the target for the
            // closest-size search.
            val maxAvailable = Utils.getMaxAllowedSize(videoRecorderSetup.resolution)

            //check if preferred output surfaces are compatible
            val preferredSizes = videoRecorderSetup.preferredSizes

            var bestSize: VideoSize? = null
            // The first preferred size, in list order, that exactly matches any recorder size
            // wins. The outer check stops scanning once a match is found.
            for (i in preferredSizes.indices) {
                if (bestSize != null) {
                    break
                }

                val preferredSize = preferredSizes[i]

                for (available in availableRecorderSizes) {
                    if (preferredSize.width == available.width && preferredSize.height == available.height) {
                        bestSize = VideoSize(available.width, available.height)
                        break
                    }
                }

            }

            //check if the max available size is compatible
            if (bestSize == null) {
                // Exact match on the maximum size. The loop has no break, but every match has the
                // same width and height, so the result is the same.
                for (available in availableRecorderSizes) {
                    if (available.width == maxAvailable.width && available.height == maxAvailable.height) {
                        bestSize = VideoSize(available.width, available.height)
                    }
                }
            }

            //we don't have a compatible nor preferred size, get closer
            if (bestSize == null) {
                var difference: Int
                val target = maxAvailable

                // Starts from the first recorder size, so an empty size list throws
                // IndexOutOfBoundsException here.
                bestSize = VideoSize(
                    availableRecorderSizes[0].width,
                    availableRecorderSizes[0].height
                )
                difference = bestSize.difference(target)

                for (available in availableRecorderSizes) {
                    val item = VideoSize(available.width, available.height)
                    val itemDiff = item.difference(target)

                    // For integer differences, an item replaces the current best when it is
                    // non-positive while the best is positive, or when it lies between the best
                    // and 0. For differences 5, -3, -1 and 2 the picks go 5 to -3 to -1, and 2 is
                    // skipped.
                    if ((itemDiff <= 0 && difference > 0) || (difference + 1 <= itemDiff && itemDiff < 1)) {
                        difference = itemDiff
                        bestSize = item
                    }
                }
            }

            Log.d(TAG, String.format(
                Locale.getDefault(),
                "Loading CamcorderProfile for camera '%s'. Requested profile: %d",
                cameraId,
                videoRecorderSetup.resolution
            ))
            var profile: CamcorderProfile? = null

            try {
                // Profiles need a numeric camera id. A non-numeric id falls to the catch, which
                // uses the single-argument low-quality profile.
                val id = Integer.parseInt(cameraId)

                //if not supported, try the following ones, then the lowest one
                if (!CamcorderProfile.hasProfile(
                        id,
                        videoRecorderSetup.resolution
                    )
                ) {
                    // The fallback order is every quality listed after the requested one in
                    // SupportedSizes.qualities. For a list A,B,C,D with B requested, it tries C
                    // then D. A quality missing from the list gives an empty order.
                    val profilesGetOrder: MutableList<Int> =
                        ArrayList(SupportedSizes.qualities.size)

                    // Becomes true after the requested quality is seen, so the requested quality
                    // itself and earlier entries are never added.
                    var startOffering = false
                    //sort profiles appropiately
                    for (i in SupportedSizes.qualities.indices) {
                        if (startOffering) {
                            profilesGetOrder.add(SupportedSizes.qualities[i])
                        }

                        if (videoRecorderSetup.resolution == SupportedSizes.qualities[i]) {
                            startOffering = true
                        }
                    }

                    // The first supported quality in fallback order wins.
                    for (profileToGet in profilesGetOrder) {
                        if (!CamcorderProfile.hasProfile(id, profileToGet)) {
                            Log.d(
                                TAG,
                                String.format(
                                    Locale.getDefault(),
                                    "Profile %d is not supported by camera '%s'.",
                                    profileToGet,
                                    id
                                )
                            )
                        } else {
                            Log.d(
                                TAG,
                                String.format(
                                    Locale.getDefault(),
                                    "Profile %d is supported by camera '%s'",
                                    profileToGet,
                                    id
                                )
                            )
                            profile = CamcorderProfile.get(id, profileToGet)
                            break
                        }
                    }

                    //get the lowest one
                    if (profile == null) {
                        Log.d(
                            TAG,
                            String.format(
                                Locale.getDefault(),
                                "Getting lowest profile for camera '%s'",
                                id
                            )
                        )
                        // Last resort when no later quality is supported, or when the order was
                        // empty.
                        profile = CamcorderProfile.get(
                            id,
                            CamcorderProfile.QUALITY_LOW
                        )
                    }
                } else {
                    Log.d(TAG, "Requested profile is supported!")
                    profile = CamcorderProfile.get(
                        id,
                        videoRecorderSetup.resolution
                    )
                }
            } catch (e: NumberFormatException) {
                Log.w(
                    TAG, String.format(
                        Locale.getDefault(),
                        "camera id '%s' is not an integer",
                        cameraId
                    )
                )
                // Not tied to this camera's id, because the id could not be parsed.
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW)
            }

            // Reached only if the lookups above returned null, and the exception propagates to
            // startRecording's catch.
            if (profile == null) {
                val e = AbstractVideoRecorder.CamcorderProfileException(cameraId, videoRecorderSetup.resolution)
                Log.e(TAG, "Error getting camcorder profile", e)
                throw e
            }

            // Every branch above assigns bestSize, so it is non-null here. The profile's frame
            // size becomes the chosen recorder size.
            profile.videoFrameWidth = bestSize!!.width
            profile.videoFrameHeight = bestSize.height

            //Forcing AAC audio, H264 video and MPEG_4 container
            Log.d(TAG, "forcing AAC audio codec. Original codec: " + profile.audioCodec)
            // Codecs and container are always forced, whatever the profile carried, and the
            // originals are only logged.
            profile.audioCodec = MediaRecorder.AudioEncoder.AAC
            Log.d(TAG, "forcing H264 audio codec. Original codec: " + profile.videoCodec)
            profile.videoCodec = MediaRecorder.VideoEncoder.H264
            Log.d(TAG, "forcing MPEG_4 container")
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4

            // Runs after the forced values, so any change it makes to the profile takes
            // precedence.
            profile.amend()

            return profile
        }


    /**
     * On recording error
     */
    fun onError(message: String, fatal: Boolean) {
        // Can be called from any thread, including camera callbacks and the background handler.
        Log.d(TAG, "AbstractVideoRecorder error: $message fatal:$fatal")

        // A fatal error posts stopRecording when recording, then asks the service to stop. The
        // listener is still informed below.
        if(fatal) {
            if(isRecording())
                stopRecording()

            service.stopSelf()
        }

        // With no listener, the message reaches the user as a notification on the error channel
        // instead.
        if(listener !=null)
        {
            listener?.onError(message, fatal)
        }
        else
        { //listener is not alive for any reason, let's throw a notification
            // Channel lookup goes through the application context for this error notification.
            val notificationChannelId = NotificationChannelsManager
                .getChannelId(service.applicationContext, "CHANNEL_ERROR_RECORDING_VIDEO")

            val notification = NotificationCompat.Builder(service, notificationChannelId)
                .setSmallIcon(R.drawable.ic_video)
                .setLargeIcon(Utils.getBitmap(service, R.drawable.ic_video))
                .setContentTitle(message)
                .setContentText("")

            val mNotificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager

            // notificationID allows you to update the notification later on.
            mNotificationManager.notify(TAG, NOTIFICATION_ID, notification.build())
        }

        // Every error is logged to analytics, whether fatal or not and whoever received it.
        val bundle = Bundle()
        bundle.putString("err_msg", message)
        bundle.putBoolean("err_fatal", fatal)
        fa.logEvent("video_error", bundle)
    }


    /**
     * Create a simple notification to use when setForeground is used
     */
    private fun showNotification() {
        // Builds the ongoing notification that keeps the service in the foreground while
        // recording.
        val notificationChannelId = NotificationChannelsManager
            .getChannelId(service, "CHANNEL_RECORDING_VIDEO")

        val notification = NotificationCompat.Builder(service, notificationChannelId)
            .setSmallIcon(R.drawable.ic_notification_spy)
            .setContentTitle(service.getString(R.string.notification_video_recording))
            .setContentText("")
            .setOngoing(true)


        // The launch intent can be null if the package has no launcher activity, in which case the
        // PendingIntent is built from null.
        val notificationIntent: Intent? = service.packageManager.getLaunchIntentForPackage(service.application.packageName)
        val pendingIntent = PendingIntent.getActivity(service, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        notification.setContentIntent(pendingIntent)

        // Makes the service a foreground service until removeNotification calls stopForeground.
        service.startForeground(NOTIFICATION_ID, notification.build())

        //Build an intent with information about recording
        val intentRecorderSettings = API2NoPreviewCamera.buildIntent(service,
            videoRecorderSetup, callbackIntent)

        // The application observer hears about the start only when it implements
        // VideoRecorderOberver and a callback intent was given. The stop in removeNotification
        // does not require the intent.
        if ( (service.applicationContext is VideoRecorderOberver) && callbackIntent != null) {
            (service.applicationContext as VideoRecorderOberver).onRecordingStart(intentRecorderSettings)
        }
    }

    /**
     * Remove notification on foreground
     */
    private fun removeNotification() {
        // Passing true also removes the notification shown by showNotification.
        service.stopForeground(true)

        // Called for every stop when the application implements the observer, even if the start
        // was not reported.
        if (service.applicationContext is VideoRecorderOberver)
            (service.applicationContext as VideoRecorderOberver).onRecordingStop()
    }

    /**
     *  Destroy current Recorder
     */
    fun onDestroy() {
        // Releases in dependency order: session, device, recorder, and finally the thread that ran
        // their callbacks.
        closePreviewSession()
        camera?.close()
        camera = null
        mediaRecorder?.release()
        mediaRecorder = null

        try {
            // quitSafely lets messages already due finish, and join waits for the thread to end
            // before the handler is dropped.
            backgroundThread?.quitSafely()
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

}
