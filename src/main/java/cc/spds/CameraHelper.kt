/*
 * Wraps the legacy android.hardware.Camera API to open a chosen camera, size and show its preview
 * on a TextureView, and record video to a file through MediaRecorder. initCamera opens the camera
 * and applies preview parameters, startLivePreview starts frames, startRecording hands the
 * unlocked camera to a new MediaRecorder, and stopRecording or release frees both; switchCamera
 * releases the camera and repeats the open-and-preview sequence. An OrientationEventListener keeps
 * a rotation hint that startRecording combines with the sensor's mounting angle. The chosen camera
 * id is stored in SharedPreferences so a new instance reopens it, and results and failures go back
 * through Listener callbacks.
 */
package cc.spds

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.hardware.Camera
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.OrientationEventListener
import android.view.TextureView

import cc.spds.circovideorecorder.R
import cc.spds.view.AutoFitTextureView

import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Holds one camera and at most one MediaRecorder at a time; callers must run initCamera before the
 * preview, recording or flash methods, since those return or do nothing while camera is null.
 */
class CameraHelper(private val listener: Listener, private val context: Context) {
    companion object {
        private const val TAG = "CameraHelper"

        /**
         * Public tag used for the stopRecording log line, separate from the private TAG used
         * elsewhere.
         */
        const val CAMERA_TAG = "CAMERA-WITH-OVERLAY"
    }

    /**
     * Объект камеры
     */
    var camera: Camera? = null

    /**
     * ID используемой камеры
     */
    private var cameraId = 0

    /**
     * Chosen by findBestPreviewSize in setPreviewSize or setAspectRatio, and read by
     * updateTextureViewAspectRatio to build the preview transform; it stays null if the camera
     * reports no preview sizes.
     */
    var previewSize: Camera.Size? = null

    /**
     * Filled in setPreviewSize and only logged there.
     */
    private var supportedVideoSizes: List<Camera.Size>? = null

    /**
     * Zero means no recording is running; excessTimeRunnable measures elapsed time from this
     * value, and stopRecording puts it back to 0.
     */
    var startRecordingTime: Long = 0

    /**
     * Background thread and handler for excessTimeRunnable; stopExcessTimer quits the thread and
     * nulls both fields.
     */
    private var excessTimeThread: HandlerThread? = null

    private var excessTimeHandler: Handler? = null

    /**
     * Обработчик поворотов телефона
     */
    private var orientationListener: OrientationEventListener? = null

    /**
     * Текущая ориентация телефона
     */
    private var currentOrientation = -1

    /**
     * Поворот видео в градусах для MediaRecorder
     */
    private var mediaRecorderOrientationHint = -1

    /**
     * Класс для реализации видеозаписи
     * @see MediaRecorder
     */
    private var mediaRecorder: MediaRecorder? = null

    /**
     * Флаг о состоянии видеозаписи
     */
    var isRecording = false

    /**
     * Runs at construction, so the first initCamera opens the id saved by persistSelectedCamera,
     * or camera 0 if none was saved.
     */
    init {
        cameraId = loadSelectedCamera(context)
    }

    /**
     * Reschedules itself every 10000 ms on excessTimeHandler for as long as that handler exists
     * and the callback is not removed.
     */
    private val excessTimeRunnable: Runnable = object : Runnable {
        override fun run() {

            if (startRecordingTime > 0) {
                val recordingTime = System.currentTimeMillis() - startRecordingTime
                // Once elapsed time reaches 900000 ms, every later tick calls onTimeExceeded again
                // with the growing length until recording stops.
                if (recordingTime >= 900000) {
                    listener.onTimeExceeded(recordingTime)
                }
            }
            excessTimeHandler?.postDelayed(this, 10000)
        }
    }

    /**
     * Removes pending ticks first, then quitSafely lets queued messages finish and join blocks the
     * caller until the thread ends.
     */
    private fun stopExcessTimer() {
        try {
            if (excessTimeHandler != null) {
                excessTimeHandler?.removeCallbacks(excessTimeRunnable)
            }
            if (excessTimeThread != null) {
                excessTimeThread?.quitSafely()
                excessTimeThread?.join()
            }
            excessTimeThread = null
            excessTimeHandler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Moves to the next id in availableIDs after the current one, then releases the old camera,
     * reopens, restarts the preview and saves the new id.
     */
    fun switchCamera(availableIDs: Array<String>) {
        var cIndex = 0
        while (cIndex < availableIDs.size &&
            availableIDs[cIndex] != cameraId.toString()
        ) {
            cIndex++
        }
        this.cameraId = this.getNextCameraId(availableIDs)

        // The old camera must be released before initCamera, because Camera.open fails while
        // another client holds the same camera.
        camera?.stopPreview()
        camera?.release()
        camera = null
        initCamera()
        startLivePreview()
        persistSelectedCamera(cameraId)
    }

    /**
     * Same release, reopen and save sequence as the array overload, but for an id given directly.
     */
    fun switchCamera(newCameraId: Int) {
        cameraId = newCameraId
        camera?.stopPreview()
        camera?.release()
        camera = null
        initCamera()
        startLivePreview()
        persistSelectedCamera(cameraId)
    }

    /**
     * Finds the index of the current id and returns the one after it, wrapping around; with
     * ["0","1"] and cameraId 1 the index is 1 and (1+1)%2 gives "0". If the current id is absent,
     * cIndex equals the size and the result is element 1 (or 0 for one entry); an empty array
     * throws ArithmeticException from the modulo.
     */
    private fun getNextCameraId(cameraIDs: Array<String>): Int {
        var cIndex = 0
        while (true) {
            if (cIndex >= cameraIDs.size || cameraIDs[cIndex] == cameraId.toString()) {
                break
            }
            cIndex++
        }
        return cameraIDs[(cIndex + 1) % cameraIDs.size].toInt()
    }

    /**
     * Returns the first camera index whose facing matches, such as CameraInfo.CAMERA_FACING_FRONT,
     * or null when no camera has that facing.
     */
    fun getCameraIdByFacing(facing: Int): Int? {
        val cameraInfo = Camera.CameraInfo()
        val cameraCount = Camera.getNumberOfCameras()

        for (camIdx in 0..<cameraCount) {
            Camera.getCameraInfo(camIdx, cameraInfo)
            if (cameraInfo.facing == facing) {
                return camIdx
            }
        }

        return null
    }

    /**
     * Writes asynchronously with apply(); loadSelectedCamera reads the same preferences file and
     * key.
     */
    private fun persistSelectedCamera(id: Int) {
        context.getSharedPreferences(
            "videoRecorderCamera1WithSpySupport",
            Context.MODE_PRIVATE
        )
            .edit()
            .putInt("selected_camera", id)
            .apply()
    }

    private fun loadSelectedCamera(ctx: Context): Int {
        return ctx.getSharedPreferences(
            "videoRecorderCamera1WithSpySupport",
            Context.MODE_PRIVATE
        ).getInt("selected_camera", 0)
    }

    /**
     * Any exception from opening or configuring, including the RuntimeException Camera.open throws
     * for a busy or missing camera, is reported as a fatal error and onCameraReady is not called.
     */
    fun initCamera() {
        try {
            openCamera()
            setPreviewSize()

            // Rotates the preview by 90 degrees, which is why updateTextureViewAspectRatio swaps
            // the preview width and height.
            camera?.setDisplayOrientation(90)
            listener.onCameraReady()
        } catch (e: Exception) {
            Log.e(TAG, "error opening camera", e)
            val errorMessage = context.getString(R.string.err_open_camera)
            listener.onError(errorMessage, true)
        }
    }


    private fun openCamera() {
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, cameraInfo)
        camera = Camera.open(cameraId)
    }

    /**
     * Chooses in order: the camera's preferred video preview size if it equals the display
     * resolution in either orientation, then any supported size matching the display that way,
     * then the supported size with the largest area. Null parameters give null.
     */
    private fun findBestPreviewSize(params: Camera.Parameters?): Camera.Size? {
        val resolution: Point = Utils.getDisplayResolution(context)

        var largest: Camera.Size? = null

        val preferredSize: Camera.Size? = params?.preferredPreviewSizeForVideo
        val supportedPreviewSizes: List<Camera.Size>? = params?.supportedPreviewSizes

        if (((preferredSize?.width ?: 0) == resolution.x && (preferredSize?.height ?: 0) == resolution.y)
            || ((preferredSize?.width ?: 0) == resolution.y && (preferredSize?.height ?: 0) == resolution.x)
        ) {
            return preferredSize
        }

        if (supportedPreviewSizes != null) {
            for (psize in supportedPreviewSizes) {
                if ((psize.width == resolution.x && psize.height == resolution.y)
                    || (psize.width == resolution.y && psize.height == resolution.x)
                ) {
                    return psize
                }
            }
        }

        if (supportedPreviewSizes != null) {
            for (psize in supportedPreviewSizes) {
                if (psize.width * psize.height > (largest?.let { it.width * it.height } ?: 0)) {
                    largest = psize
                }
            }
        }

        // Only reached when every supported size has zero area, since any positive area replaces
        // the initial 0.
        if (largest == null) {
            if ((supportedPreviewSizes?.size ?: 0) > 0) {
                largest = supportedPreviewSizes?.get(0)
            }
        }

        return largest
    }

    /**
     * Same search as the display-based overload but matching the fixed size from getWidth and
     * getHeight, so resolution 4 looks for 720x480 or 480x720 before falling back to the largest
     * area.
     */
    private fun findBestPreviewSize(params: Camera.Parameters?, resolution: Int): Camera.Size? {
        val supportedPreviewSizes: List<Camera.Size>? = params?.supportedPreviewSizes

        var largest: Camera.Size? = null

        val videoHeight = getHeight(resolution)
        val videoWidth = getWidth(resolution)

        if (supportedPreviewSizes != null) {
            for (psize in supportedPreviewSizes) {
                if ((psize.width == videoWidth && psize.height == videoHeight)
                    || (psize.width == videoHeight && psize.height == videoWidth)
                ) {
                    return psize
                }
            }
        }

        if (supportedPreviewSizes != null) {
            for (psize in supportedPreviewSizes) {
                if (psize.width * psize.height > (largest?.let { it.width * it.height } ?: 0)) {
                    largest = psize
                }
            }
        }

        if (largest == null) {
            if ((supportedPreviewSizes?.size ?: 0) > 0) {
                largest = supportedPreviewSizes?.get(0)
            }
        }

        return largest
    }

    /**
     * The display-based size is always computed first and is replaced only when a resolution is
     * given.
     */
    fun setPreviewSize(resolution: Int? = null) {
        previewSize = findBestPreviewSize(camera?.parameters)

        if (resolution != null) {
            previewSize = findBestPreviewSize(camera?.parameters, resolution)
        }

        val videoParameters = camera?.parameters

        supportedVideoSizes = videoParameters?.supportedVideoSizes

        val sb = StringBuilder()
        sb.append(
            String.format(
                Locale.getDefault(),
                "\nSupported video sizes: %d\n",
                supportedVideoSizes?.size ?: 0
            )
        )
        if (supportedVideoSizes != null && !supportedVideoSizes!!.isEmpty()) {
            val sizeIterator: Iterator<*> = supportedVideoSizes!!.iterator()
            while (sizeIterator.hasNext()) {
                val videoSize = sizeIterator.next() as Camera.Size
                sb.append(
                    String.format(
                        Locale.getDefault(),
                        "\t%dx%d\n",
                        videoSize.width,
                        videoSize.height
                    )
                )
            }
        }
        Log.d(TAG, sb.toString())
        // Parameters are read fresh here, and none of the changes below take effect until
        // setParameters at the end.
        val params = camera?.parameters

        val resolution: Point = Utils.getDisplayResolution(context)

        // Without a chosen preview size, the display resolution is requested instead.
        params?.setPreviewSize(
            previewSize?.width ?: resolution.x,
            previewSize?.height ?: resolution.y
        )

        val fm = params?.supportedFocusModes
        // Continuous video focus is set only when the camera lists it, so unsupported devices keep
        // their default mode.
        if (fm?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) == true && params != null) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        }

        camera?.setParameters(params)
    }

    /**
     * Does nothing while no camera is open; otherwise builds a new MediaRecorder on the current
     * camera, so initCamera must have succeeded first.
     */
    fun startRecording(videoFilePaht: String?, resolution: Int) {
        val cam = camera ?: return

        mediaRecorder = MediaRecorder()

        mediaRecorder?.apply {
            setCamera(cam)

            // Audio and video sources must be set before setProfile, because setProfile also sets
            // the output format and encoders.
            setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)

            val profile = Utils.getCamcorderProfile(cam, this@CameraHelper.cameraId, resolution)
            // The camcorder profile supplies frame size and rate; codecs, container, mono 32 kHz
            // audio and a video bitrate from getVideoBitrate override its own values.
            profile.audioCodec = MediaRecorder.AudioEncoder.AAC
            profile.videoCodec = MediaRecorder.VideoEncoder.H264
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4
            profile.audioChannels = 1
            profile.audioSampleRate = 32000
            profile.audioBitRate = 100000
            profile.videoBitRate = getVideoBitrate(resolution)

            setProfile(profile)


            val videoFile = File(videoFilePaht)
            setOutputFile(videoFile.absolutePath)

            Log.d(TAG, "video recording: $videoFile")

            val info = Camera.CameraInfo()
            Camera.getCameraInfo(this@CameraHelper.cameraId, info)

            // Adds the device rotation hint to the sensor mounting angle and folds the sum into
            // 0..359; for example hint 270 with a sensor at 90 gives 360, stored as 0. The hint
            // stays -1 until setOrientation runs, so startOrientationListener is what sets it
            // before recording.
            var orientation =
                if (mediaRecorderOrientationHint + info.orientation > 360
                ) (mediaRecorderOrientationHint + info.orientation) - 360
                else if (mediaRecorderOrientationHint + info.orientation == 360
                ) 0
                else mediaRecorderOrientationHint + info.orientation

            mediaRecorder?.let {
                // For a front camera (facing 1) in a landscape hint, 180 more degrees are added;
                // hint 90 with a sensor at 270 gives 0, then 180.
                if (info.facing == 1) {
                    if (mediaRecorderOrientationHint == 90 || mediaRecorderOrientationHint == 270) {
                        orientation += 180
                    }
                    orientation =
                        if (orientation > 360
                        ) orientation - 360
                        else if (orientation == 360
                        ) 0
                        else orientation
                }
                it.setOrientationHint(orientation)
            }


            try {
                // The camera is unlocked so MediaRecorder can use it; prepare and start must
                // follow in this order.
                cam.unlock()
                prepare()
                start()
                isRecording = true

                listener.onRecordingStarted()

                // Set after onRecordingStarted returns, so the time limit counts from here.
                startRecordingTime = System.currentTimeMillis()
                excessTimeThread = HandlerThread("ExcessTimeThread").also { it.start() }
                excessTimeHandler = Handler(excessTimeThread!!.looper)
                excessTimeHandler?.postDelayed(excessTimeRunnable, 10000)
            } catch (e: Exception) {
                Log.e(TAG, "error on recording start", e)

                val errorMessage = context.getString(R.string.err_video_recorder)

                // On failure the camera is locked back and released, and the error is reported as
                // fatal.
                cam.lock()
                cam.release()
                camera = null
                listener.onError(errorMessage, true)
            }
        }
    }

    /**
     * Остановка записи с камеры
     */
    fun stopRecording() {
        Log.i(CAMERA_TAG, "CameraHelper.stopRecording called")

        // The timer stops before the recorder, so no tick reads a recording time after it is reset
        // to 0.
        stopExcessTimer()
        startRecordingTime = 0

        // Stopping, resetting and releasing the recorder before locking the camera gives camera
        // control back to this process before it is released.
        try {
            mediaRecorder?.stop()
        } catch (e: RuntimeException) {
            Log.e(TAG, "error on recording stop", e)
        }
        mediaRecorder?.reset()
        mediaRecorder?.release()
        mediaRecorder = null

        camera?.lock()
        camera?.release()
        // The camera is released here, so another preview or recording needs initCamera again.
        camera = null

        isRecording = false
    }

    /**
     * Frees both objects without stopping the recorder or the preview.
     */
    fun release() {
        camera?.release()
        camera = null
        mediaRecorder?.release()
        mediaRecorder = null
    }


    /**
     * Torch is turned on or off only when the camera lists that mode; otherwise the call changes
     * nothing.
     */
    fun turnFlash(enable: Boolean) {
        val params: Camera.Parameters? = camera?.parameters
        val flashMode = if (enable) Camera.Parameters.FLASH_MODE_TORCH else
            Camera.Parameters.FLASH_MODE_OFF

        val supportedFlashModes: MutableList<String>? = params?.supportedFlashModes

        if (supportedFlashModes?.contains(flashMode) == true) {
            params?.flashMode = flashMode
            camera?.parameters = params
        }
    }

    /**
     * Makes the same support check as turnFlash without applying a mode; false also covers no open
     * camera.
     */
    fun checkFlashSupport(enable: Boolean): Boolean {
        val params: Camera.Parameters? = camera?.parameters
        val flashMode = if (enable) Camera.Parameters.FLASH_MODE_TORCH else
            Camera.Parameters.FLASH_MODE_OFF

        val supportedFlashModes: MutableList<String>? = params?.supportedFlashModes

        return supportedFlashModes?.contains(flashMode) ?: false
    }

    /**
     * On an exception the camera is released and nulled and a fatal error is reported.
     */
    fun startLivePreview() {
        try {
            camera?.startPreview()
        } catch (e: Exception) {
            Log.e(TAG, "error setting previewTexture", e)
            camera?.release()
            camera = null
            val errorMessage = context.getString(R.string.err_open_camera)
            listener.onError(errorMessage, true)
        }
    }

    /**
     * Maps the sensor angle into bands with gaps between them; angles in a gap, such as 40, and
     * the unknown value -1 given when the device lies flat keep the last orientation. The listener
     * runs only if the device can detect orientation, but the call after it always sets portrait.
     */
    fun startOrientationListener() {
        orientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation >= 338 && orientation < 361) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                } else if (orientation >= 0 && orientation < 23) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                } else if (orientation >= 68 && orientation < 114) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                } else if (orientation >= 157 && orientation < 203) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                } else if (orientation >= 248 && orientation < 293) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                }
            }
        }

        if (orientationListener?.canDetectOrientation() == true) {
            orientationListener?.enable()
        }
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * Swaps the preview sides because of the 90-degree display rotation, centers the buffer
     * rectangle on the view, then scales up by the larger ratio so the image fills the view and
     * any overflow is cropped. With a 1080x1920 view and a 1920x1080 preview, scaleX is 1920/1080,
     * about 1.78, and scaleY is 1080/1920, 0.5625, so 1.78 is used.
     */
    fun updateTextureViewAspectRatio(textureView: TextureView) {
        val finalWidth: Float
        val finalHeight: Float

        if (previewSize != null) {
            val viewWidth = textureView.width.toFloat()
            val viewHeight = textureView.height.toFloat()
            val previewWidth = previewSize!!.width.toFloat()
            val previewHeight = previewSize!!.height.toFloat()

            // Превью камеры повёрнуто на 90°, поэтому стороны буфера меняются местами
            finalWidth = previewHeight
            finalHeight = previewWidth

            val matrix = Matrix()
            val viewRect = RectF(0f, 0f, viewWidth, viewHeight)
            val bufferRect = RectF(0f, 0f, finalWidth, finalHeight)
            val offsetX = viewRect.centerX() - bufferRect.centerX()
            val offsetY = viewRect.centerY() - bufferRect.centerY()

            bufferRect.offset(offsetX, offsetY)
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            val scaleX = viewHeight / finalWidth
            val scaleY = viewWidth / finalHeight
            val maxScale = scaleX.coerceAtLeast(scaleY)
            matrix.postScale(maxScale, maxScale, viewRect.centerX(), viewRect.centerY())
            // Posted so that setTransform runs on the view's message queue.
            textureView.post {
                textureView.setTransform(matrix)
            }
        }
    }

    /**
     * Any orientation other than the three named cases, including reverse landscape, gets a hint
     * of 270.
     */
    private fun setOrientation(orientation: Int) {
        when (orientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> mediaRecorderOrientationHint = 90

            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> mediaRecorderOrientationHint = 0

            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> mediaRecorderOrientationHint = 180

            else -> mediaRecorderOrientationHint = 270
        }
        // Because currentOrientation starts at -1, the first call always notifies the listener;
        // later calls notify only on change.
        if (currentOrientation != orientation) {
            currentOrientation = orientation
            listener.onOrientationChange(orientation)
        }
    }

    fun stopOrientationListener() {
        orientationListener?.disable()
        orientationListener = null
    }

    fun isCurrentCameraBackFacing(): Boolean {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        return info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
    }

    /**
     * The second findBestPreviewSize result replaces the first, so previewSize follows the
     * requested resolution; the view is then made square at the given width.
     */
    fun setAspectRatio(
        textureView: AutoFitTextureView,
        resolution: Int,
        width: Int,
        height: Int
    ) {
        previewSize = findBestPreviewSize(camera?.parameters)

        previewSize = findBestPreviewSize(camera?.parameters, resolution)

        val videoHeight = previewSize?.height ?: getHeight(resolution)

        val videoWidth = previewSize?.width ?: getWidth(resolution)

        val recordViewSize = Utils.getDisplayResolution(context)

        textureView.setAspectRatio(width, width)
    }

    /**
     * Resolution codes 3, 4 and 5 give 288, 480 and 720; any other code gives 288, the same as 3.
     */
    private fun getHeight(resolution: Int): Int {
        when (resolution) {
            3 -> return 288
            4 -> return 480
            5 -> return 720
        }

        return 288
    }

    /**
     * Codes 3, 4 and 5 give 400, 800 and 1600 kbit/s, and any other code gives 200 kbit/s, so the
     * bitrate does not always match the frame size from getWidth and getHeight.
     */
    private fun getVideoBitrate(resolution: Int): Int {
        when (resolution) {
            3 -> return 400_000
            4 -> return 800_000
            5 -> return 1_600_000
        }

        return 200_000
    }

    /**
     * Codes 3, 4 and 5 give 352, 720 and 1280; any other code gives 352, pairing with getHeight to
     * form 352x288, 720x480 or 1280x720.
     */
    private fun getWidth(resolution: Int): Int {
        when (resolution) {
            3 -> return 352
            4 -> return 720
            5 -> return 1280
        }

        return 352
    }

    /**
     * Callbacks run on the thread that calls into the helper, except onOrientationChange from the
     * orientation listener and onTimeExceeded, which runs on the timer's handler thread.
     */
    interface Listener {
        fun onCameraReady()

        fun onOrientationChange(newOrientation: Int)

        fun onRecordingStarted()

        /**
         * When fatal is true the camera has failed to open, preview failed, or recording could not
         * start.
         */
        fun onError(message: String, fatal: Boolean)

        fun onTimeExceeded(length: Long)
    }
}
