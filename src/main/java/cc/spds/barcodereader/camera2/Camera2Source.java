/*
 * Opens the first back-facing or external camera through Camera2, shows its preview on an
 * AutoFitTextureView and hands each frame, repacked as NV21 bytes, to a Mobile Vision Detector.
 * The Builder fills in fps, flash, autofocus and a requested size. start() creates a HandlerThread
 * for all camera callbacks and a separate processing thread running FrameProcessingRunnable, then
 * opens the camera asynchronously. The open callback builds the capture session, and the session
 * callback starts a repeating preview request. ImageReader frames are copied into a pending buffer
 * under the runnable's lock; the processing thread takes the newest one and calls the detector
 * outside that lock. stop() tears down the session, the device and the callback thread, and
 * release() also releases the detector.
 */
package cc.spds.barcodereader.camera2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.WindowManager;

import cc.spds.view.AutoFitTextureView;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class Camera2Source {
    private static final String TAG = Camera2Source.class.getName();
    /**
     * Serializes start(), stop() and release(); the camera, session and image callbacks on the
     * background thread do not take this lock.
     */
    private final Object mCameraLock = new Object();

    /**
     * Set only by the Builder; used for the camera and window services and for the external cache
     * directory.
     */
    private Context mContext;
    /**
     * Read by the processing thread on every frame; release() sets it back to null.
     */
    private Detector<?> mDetector;

    /**
     * A fresh Thread is created on each start(), but it always wraps the single runnable built in
     * the constructor.
     */
    private Thread mProcessingThread;
    private FrameProcessingRunnable mFrameProcessor;

    /**
     * Set in onOpened on the background thread and cleared by stop(), onDisconnected and onError;
     * start() treats non-null as "already open".
     */
    private CameraDevice mCamera;
    /**
     * Held from openCamera until the open callback has finished, so stop() can wait for it.
     */
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);
    private AutoFitTextureView mTextureView;
    private CameraCharacteristics mCameraCharacteristics;
    /**
     * Rebuilt for every session; doTouchFocus and setupAutoFocus change it in place and then
     * re-issue the repeating request.
     */
    private CaptureRequest.Builder mPreviewRequestBuilder;
    private CameraCaptureSession mCaptureSession;
    private ImageReader mReader;
    private Surface mPreviewSurface;

    /**
     * Every camera, session and image callback is posted here; stop() nulls it and start()
     * recreates it.
     */
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;

    /**
     * The chosen camera output size. It is also the texture buffer size, the ImageReader size and
     * the width and height given to each detector Frame. It stays 0x0 until a camera is created.
     */
    private Size mPreviewSize = new Size(0, 0);
    private float mRequestedFps = 30.0f;
    /**
     * start() replaces this with the view's dimensions whenever they differ, so the view size is
     * what selectPreviewSize compares against.
     */
    private Size mRequestedSize = new Size(1024, 768);
    /**
     * Chosen in createCamera; a null result aborts opening the camera.
     */
    private Range<Integer> mFps = null;
    /**
     * A Frame.ROTATION_* constant computed once per createCamera and attached to every frame.
     */
    private int mFrameOrientation;
    private boolean mFlashOn = false;
    private boolean mAutofocusOn = false;

    /**
     * Receives errors from onError; while null, errors are only logged.
     */
    private Camera2SourceListener mListener = null;

    /**
     * {@link Detector} is responsible to take the output of {@link Camera2Source} to analyse it
     * to create new metadatas for graphical overlay.
     */
    public static class Builder {
        /**
         * The builder mutates one Camera2Source it owns, so build() always returns that same
         * instance and setters called after build() still change it.
         */
        private final Detector<?> mDetector;
        private Camera2Source mCamera2Source = new Camera2Source();

        /**
         * Creates a new instance of builder for Camera2Source. This uses default values for
         * the preview size and frame rate of the camera.
         *
         * @param context the application context
         * @param detector the detector which will be used by the camera source
         */
        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }

            // The detector is kept on the builder and copied into the source only in build().
            mDetector = detector;
            mCamera2Source.mContext = context;
        }

        /**
         * Sets the requested frame rate in frames per second. If the exact requested value is
         * not available, the best matching available value will be used.  Default: 30.
         *
         * @param fps the frame rate, in frames per second
         * @return the same builder for chaining
         */
        public Builder setRequestedFps(float fps) {
            // Zero and negative rates are rejected; there is no upper bound.
            if (fps <= 0) {
                throw new IllegalArgumentException("Invalid fps: " + fps);
            }
            mCamera2Source.mRequestedFps = fps;
            return this;
        }

        /**
         * Sets the camera to flash on / off.  Enable or disable flash.
         *
         * @param binner should flash be activated
         * @return the same builder for chaining
         */
        public Builder setFlash(boolean binner) {
            mCamera2Source.mFlashOn = binner;
            return this;
        }

        /**
         * Sets auto focus on / off.
         *
         * @param binner should auto focus be activated
         * @return the same builder for chaining
         */
        public Builder setAutoFocus(boolean binner) {
            mCamera2Source.mAutofocusOn = binner;
            return this;
        }

        /**
         * Sets the desired width and height of the camera frames in pixels.  If the exact desired
         * values are not available options, the best matching available options are selected.
         * Default: 1024x768
         *
         * @param width the desired width of the camera frames, in pixels
         * @param height the desired height of the camera frames, in pixels
         * @return the same builder for chaining
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            // Restrict the requested range to something within the realm of possibility.  The
            // choice of 1000000 is a bit arbitrary -- intended to be well beyond resolutions
            // that devices can support.  We bound this here to protect the internals of the camera
            // framework below.

            final int MAX = 1000000;
            // Both sides must lie in 1..1000000, so for example 0x480 or 2000000x10 throws.
            if ((width <= 0) || (width > MAX) || (height <= 0) || (height > MAX)) {
                throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
            }
            mCamera2Source.mRequestedSize = new Size(width, height);
            return this;
        }

        /**
         * Creates an instance of the camera source.
         */
        public Camera2Source build() {
            // Returns the instance created with the builder rather than a new one per call.
            mCamera2Source.mDetector = mDetector;
            return mCamera2Source;
        }
    }

    /**
     * Stops the camera and releases the resources of the camera and underlying detector.
     */
    public void release() {
        // stop() first deactivates and joins the processing loop and closes the camera, then the
        // detector is released, all under the camera lock.
        synchronized (mCameraLock) {
            stop();
            mFrameProcessor.release();
        }
    }

    /**
     * Opens the camera and starts sending preview frames to the underlying detector.  The supplied
     * texture view is used for the preview so frames can be displayed to the user.
     *
     * @throws CameraAccessException if the camera could not be accessed
     */
    public void start(AutoFitTextureView view) throws CameraAccessException {
        synchronized (mCameraLock) {
            mTextureView = view;

            // The longer view side becomes the width, so a portrait 1080x1920 view and a landscape
            // 1920x1080 view both request 1920x1080.
            Size size = new Size(
                    Math.max(view.getWidth(), view.getHeight()),
                    Math.min(view.getWidth(), view.getHeight())
            );

            boolean sizeChanged = false;
            if (!mRequestedSize.equals(size)) {
                mRequestedSize = size;
                sizeChanged = true;
            }

            // With the camera already open, the session is rebuilt on the view's current surface
            // texture; the preview size is chosen again only when the size changed.
            if (null != mCamera) {
                // TextureView might have been stopped and started but the size stayed the same,
                // so we just reinitialize the session.
                if (sizeChanged) {
                    setupPreviewSize();
                }
                createPreviewSession();
                return;
            }

            // Created once per start/stop cycle, because stop() quits the thread and clears these
            // fields.
            if (null == mBackgroundThread) {
                mBackgroundThread = new HandlerThread(getClass().getName());
                mBackgroundThread.start();
                mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
            }


            // setActive(true) must precede the thread start: after a stop() mActive is false, and
            // run() would return at once. The thread is started before the camera opens so it is
            // already waiting when the first frame arrives.
            mProcessingThread = new Thread(mFrameProcessor);
            mFrameProcessor.setActive(true);
            mProcessingThread.start();

            // openCamera is asynchronous; the preview session is built later in onOpened on the
            // background thread.
            createCamera();
        }
    }

    /**
     * Closes the camera and stops sending frames to the underlying detector.  This camera source
     * may be restarted again by calling {@link #start(AutoFitTextureView)}.
     * <p>
     * Call {@link #release()} instead to completely shut down this camera source and release the
     * resources of the underlying detector.
     */
    public void stop() {
        synchronized (mCameraLock) {
            // Waits for an open still in progress, so the device it delivers is closed here.
            mCameraOpenCloseLock.acquireUninterruptibly();
            if (mCamera != null) {
                // The session is closed before the device it belongs to.
                closePreviewSession();
                mCamera.close();
                mCamera = null;
            }
            mCameraOpenCloseLock.release();

            try {
                if (mBackgroundThread != null) {
                    // quitSafely lets messages already queued run, and join blocks the caller
                    // until the thread ends, so no handler callback runs after this point.
                    mBackgroundThread.quitSafely();
                    mBackgroundThread.join();
                    mBackgroundThread = null;
                    mBackgroundHandler = null;
                }
            } catch (InterruptedException e) {
                // On interruption the thread and handler fields stay set, so the next start()
                // reuses them.
                e.printStackTrace();
            }


            // Wakes the processing thread so it returns at its !mActive check, then waits for that
            // thread to end.
            mFrameProcessor.setActive(false);
            if (mProcessingThread != null) {
                try {
                    mProcessingThread.join();
                    mProcessingThread = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps a touch point in view coordinates to a 200x200 metering rectangle in sensor
     * active-array coordinates. It sets that rectangle as the AF and AE region and triggers
     * autofocus through a repeating request whose callback restores the normal preview request
     * once focus locks.
     */
    public void doTouchFocus(int x, int y) {
        // Does nothing before the camera is opened, before its session is configured, or after
        // stop().
        CameraCaptureSession captureSession = mCaptureSession;
        if(mCamera == null || captureSession == null) {
            return;
        }

        Rect rect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);//获取摄像头成像尺寸
        Log.i(TAG, "SENSOR_INFO_ACTIVE_ARRAY_SIZE,,,,,,,,rect.left--->" + rect.left + ",,,rect.top--->" + rect.top + ",,,,rect.right--->" + rect.right + ",,,,rect.bottom---->" + rect.bottom);
        //此矩形区域是以屏幕大小宽高与摄像头成像大小的比例来动态计算出touch的x 和 y坐标，再以此坐标为答复哦中点的右侧对焦区域
        int disWidth = rect.right;//显示的宽度
        int disHeigh = rect.bottom;//显示的高度
        int cameraHeight = this.mTextureView.getHeight();  //屏幕的高（左上角到右下角）
        int cameraWidth = this.mTextureView.getWidth();//屏幕的宽（左上角到右下角）

        int width = 200;
        int height = 200;
        // Maps the touch point from view to sensor orientation, then centres the area on it in
        // array coordinates.
        float nx = (float) x / cameraWidth;
        float ny = (float) y / cameraHeight;
        float sx = nx;
        float sy = ny;
        if (mFrameOrientation == Frame.ROTATION_90) {
            sx = ny;
            sy = 1 - nx;
        } else if (mFrameOrientation == Frame.ROTATION_180) {
            sx = 1 - nx;
            sy = 1 - ny;
        } else if (mFrameOrientation == Frame.ROTATION_270) {
            sx = 1 - ny;
            sy = nx;
        }
        int left = (int) (sx * disWidth) - width / 2;
        int top = (int) (sy * disHeigh) - height / 2;
        // The top-left corner is clamped so that the whole 200x200 area stays inside the array.
        if (left < 0) {
            left = 0;
        } else if (left > rect.right - width) {
            left = rect.right - width;
        }
        if (top < 0) {
            top = 0;
        } else if (top > rect.bottom - height) {
            top = rect.bottom - height;
        }
        int right = left + width;
        int bottom = top + height;

        Log.i(TAG, "focusLeft--->" + left + ",,,focusTop--->" + top + ",,,focusRight--->" + right + ",,,focusBottom--->" + bottom);

        Rect areaRect = new Rect(left, top, right, bottom);
        // Weight 500 sits mid-range on the 0 to 1000 scale MeteringRectangle accepts.
        MeteringRectangle area = new MeteringRectangle(areaRect, 500);
        MeteringRectangle[] areas = {area};

        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, areas);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, areas);

        // CONTROL_AF_TRIGGER must be set to START to enact this request
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);

        // execute the touch-to-focus
        CameraCaptureSession.CaptureCallback touchToFocusCaptureCallback = new CameraCaptureSession.CaptureCallback() {
            // Runs for every capture of the repeating request below. After the first
            // FOCUSED_LOCKED result, it replaces that request with one that has no callback, so it
            // stops being called.
            @Override
            public void onCaptureCompleted(CameraCaptureSession session,
                                           CaptureRequest request, TotalCaptureResult result) {

                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // Results without an AF state are ignored, and the trigger request keeps
                // repeating.
                if (afState == null) {
                    return;
                }

                if (afState == CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED && session == mCaptureSession) { //如果已经锁定
                    try {
                        // set AF back to auto
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                        // Re-applies CONTROL_MODE and the continuous or off AF mode that the
                        // preview normally uses.
                        setupAutoFocus();
                        // The cancel is sent once; the repeating request carries an idle trigger.
                        mCaptureSession.capture(mPreviewRequestBuilder.build(), null, mBackgroundHandler);
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);

                        // from now on, process preview request as usual
                        mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mBackgroundHandler);

                    } catch (CameraAccessException e) {
                        Log.e(TAG, "error auto focusing", e);
                    }
                }
            }
        };

        try {
            // Uses the session that onConfigured stored; this replaces the running preview repeat
            // with the trigger request.
            captureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), touchToFocusCaptureCallback, mBackgroundHandler);

        } catch (CameraAccessException e) {
            Log.e(TAG, "error auto focusing", e);
        }
    }

    /**
     * Returns the preview size that is currently in use by the underlying camera.
     */
    public Size getPreviewSize() {
        return mPreviewSize;
    }

    /**
     * The characteristics must be fetched first, because rotation, preview size and fps selection
     * all read them. Any failure throws before openCamera, so no device is opened in that case.
     */
    @SuppressLint("MissingPermission")
    private void createCamera() throws SecurityException, CameraAccessException {
        CameraManager cm = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        String id = getIdForCamera(cm);
        if (null == id) {
            throw new RuntimeException("Could not find requested camera.");
        }
        mCameraCharacteristics = cm.getCameraCharacteristics(id);
        calculateFrameRotation();
        setupPreviewSize();
        mFps = selectPreviewFpsRange();
        if (null == mFps) {
            throw new RuntimeException("Could not find suitable preview frames per second range.");
        }

        // The result arrives in the state callback on the background handler, which then builds
        // the session.
        mCameraOpenCloseLock.acquireUninterruptibly();
        try {
            cm.openCamera(id, buildCameraStateCallback(), mBackgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            mCameraOpenCloseLock.release();
            throw e;
        }
    }

    private void setupPreviewSize() {
        mPreviewSize = selectPreviewSize();
        // For a portrait view the ratio is swapped; a 1920x1080 preview on a tall view sets the
        // aspect ratio to 1080x1920.
        if (mTextureView.getWidth() > mTextureView.getHeight()) {
            mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        } else {
            mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
        }
    }

    private CameraDevice.StateCallback buildCameraStateCallback() {
        // onOpened stores the device and builds the session. Disconnect and error both close the
        // device and clear the field, which lets a later start() reopen it.
        return new CameraDevice.StateCallback() {
            private boolean mOpenPending = true;

            private void openDone() {
                if (mOpenPending) {
                    mOpenPending = false;
                    mCameraOpenCloseLock.release();
                }
            }

            @Override
            public void onOpened(CameraDevice camera) {
                mCamera = camera;

                try {
                    createPreviewSession();
                } finally {
                    openDone();
                }
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                camera.close();
                mCamera = null;
                openDone();
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                Log.e(TAG, "camera error: " + error);
                camera.close();
                mCamera = null;
                openDone();
            }
        };
    }

    /**
     * Closes any previous session, builds a new TEMPLATE_PREVIEW request and creates a session
     * whose outputs are the texture surface and a YUV ImageReader, both at mPreviewSize. Session
     * creation is asynchronous and completes in buildCaptureSessionStateCallback. Access errors
     * are reported as fatal through onError.
     */
    private void createPreviewSession() {
        try {
            closePreviewSession();
            mPreviewRequestBuilder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Torch mode keeps the flash lit for the whole preview when mFlashOn is set.
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, mFlashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mFps);

            Log.d(TAG, "createPreviewSession: adding preview surface...");
            SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
            // The view's surface texture must already be available; its buffer is sized to the
            // chosen preview size so the preview matches the analysed frames.
            surfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            Surface previewSurface = new Surface(surfaceTexture);
            mPreviewSurface = previewSurface;

            List<Surface> outputSurfaces = new ArrayList<>();
            outputSurfaces.add(previewSurface);
            // With maxImages 1, each acquired image must be closed before the next one can be
            // acquired.
            mReader = ImageReader.newInstance(
                    mPreviewSize.getWidth(), mPreviewSize.getHeight(),
                    ImageFormat.YUV_420_888, 1
            );
            outputSurfaces.add(mReader.getSurface());

            // Each request target must also be among the session outputs added above.
            mPreviewRequestBuilder.addTarget(mReader.getSurface());
            mPreviewRequestBuilder.addTarget(previewSurface);

            mReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // acquireLatestImage discards any older queued images, so slow handling drops
                    // frames instead of building a backlog.
                    Image image = reader.acquireLatestImage();
                    if (null == image) {
                        return;
                    }

                    // setNextFrame copies the pixels synchronously, so the image can be closed
                    // right away and its buffer returned to the single-slot reader.
                    mFrameProcessor.setNextFrame(image);

                    image.close();
                }
            }, mBackgroundHandler);

            Log.d(TAG, String.format("createCameraSession: creating capture session. %d surfaces", outputSurfaces.size()));
            mCamera.createCaptureSession(outputSurfaces, buildCaptureSessionStateCallback(), mBackgroundHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "session init error", e);
            onError("session init error", true);
        }
    }

    private void closePreviewSession() {
        Log.d(TAG, "closePreviewSession: " + mCaptureSession);
        if (null != mCaptureSession) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        // The old reader and surface are released on the callback thread, after any image
        // callback already running there.
        final ImageReader reader = mReader;
        final Surface surface = mPreviewSurface;
        mReader = null;
        mPreviewSurface = null;
        if (null != reader) {
            mBackgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    reader.setOnImageAvailableListener(null, null);
                    reader.close();
                    surface.release();
                }
            });
        }
    }

    private CameraCaptureSession.StateCallback buildCaptureSessionStateCallback() {
        // onConfigured keeps the session only if the device is still open, since stop() may have
        // run meanwhile. It then applies the AF settings and starts the repeating preview with no
        // capture callback.
        return new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {

                if (null == mCamera) {
                    return;
                }

                mCaptureSession = session;

                try {
                    setupAutoFocus();
                    CaptureRequest previewRequest = mPreviewRequestBuilder.build();
                    mCaptureSession.setRepeatingRequest(previewRequest, null, mBackgroundHandler);
                } catch (CameraAccessException e) {
                    Log.e(TAG, "error on repeating request set", e);
                    onError(e.getMessage(), true);
                }
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                Log.e(TAG, "CameraCaptureSession configure failed");
                onError("CameraCaptureSession configure failed", true);
            }
        };
    }

    private void setupAutoFocus() {
        // Called for the first preview request and again after a touch focus locks, so both use
        // the same 3A settings.
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

        mPreviewRequestBuilder.set(
                CaptureRequest.CONTROL_AF_MODE,
                mAutofocusOn ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE : CaptureRequest.CONTROL_AF_MODE_OFF
        );
    }

    private static String getIdForCamera(CameraManager cm) throws CameraAccessException {
        // Returns the first id in list order whose lens faces back or is external; null when there
        // is none, and createCamera then throws.
        for (String cameraId : cm.getCameraIdList()) {
            CameraCharacteristics characteristics = cm.getCameraCharacteristics(cameraId);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (CameraCharacteristics.LENS_FACING_BACK == facing ||
                    CameraCharacteristics.LENS_FACING_EXTERNAL == facing) {
                return cameraId;
            }
        }
        return null;
    }

    /**
     * Tracks two candidates: the size closest to the request by |dw|+|dh|, and the size closest in
     * aspect ratio; ties keep the earlier size. Only the ratio candidate is returned. For a
     * 1920x1080 request, with 4000x3000 (ratio diff 0.444) and 1280x720 (ratio diff 0), it returns
     * 1280x720.
     */
    private Size selectPreviewSize() {
        android.util.Size[] supportedPreviewSizes = generateValidPreviewSizeList();
        Size selectedSize = null;
        Size ratioSize = null;
        int minDiff = Integer.MAX_VALUE;
        float minRatioDiff = Float.MAX_VALUE;

        for (android.util.Size previewSize : supportedPreviewSizes) {
            int w = previewSize.getWidth();
            int h = previewSize.getHeight();
            int diff = Math.abs(w - mRequestedSize.getWidth()) + Math.abs(h - mRequestedSize.getHeight());
            float ratioDiff = Math.abs(1.0f * previewSize.getWidth() / previewSize.getHeight() -
                    1.0f * mRequestedSize.getWidth() / mRequestedSize.getHeight());
            if (diff < minDiff) {
                minDiff = diff;
                selectedSize = new Size(previewSize.getWidth(), previewSize.getHeight());
            }
            if (ratioDiff < minRatioDiff) {
                minRatioDiff = ratioDiff;
                ratioSize = new Size(previewSize.getWidth(), previewSize.getHeight());
            }
        }
        // Logs the ratio candidate only for an exact ratio match, otherwise the distance
        // candidate; the returned value does not depend on this.
        Size loggedSize = minRatioDiff == 0 ? ratioSize : selectedSize;
        Log.d(TAG, "preview size: " + loggedSize.toString());
        // the size with the closest aspect ratio is used
        return ratioSize;
    }

    @SuppressLint("InlinedApi")
    private android.util.Size[] generateValidPreviewSizeList() {
        StreamConfigurationMap map = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Sizes offered for SurfaceTexture outputs; a null list throws.
        android.util.Size[] supportedPreviewSizes = map.getOutputSizes(SurfaceTexture.class);
        if (supportedPreviewSizes == null) {
            throw new RuntimeException("No preview sizes for SurfaceTexture");
        }
        return supportedPreviewSizes;
    }

    private void calculateFrameRotation() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // Converts the display rotation to degrees; any other value is logged and treated as 0.
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                Log.e(TAG, "Bad rotation value: " + rotation);
        }

        mFrameOrientation = Frame.ROTATION_90; //default portrait
        // Adding 360 keeps the value non-negative before %. With a sensor orientation of 90:
        // ROTATION_0 gives 90, ROTATION_90 gives 0, and ROTATION_270 gives (90-270+360)%360 = 180.
        int angle = (mCameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) - degrees + 360) % 360;
        switch (angle) {
            case 0:
                mFrameOrientation = Frame.ROTATION_0;
                break;
            case 90:
                mFrameOrientation = Frame.ROTATION_90;
                break;
            case 180:
                mFrameOrientation = Frame.ROTATION_180;
                break;
            case 270:
                mFrameOrientation = Frame.ROTATION_270;
                break;
            // An angle that is not a multiple of 90 keeps the ROTATION_90 default set above.
            default:
                Log.e("TAG", "bad angle: " + angle);
        }

        Log.d(TAG, "Frame orientation: " + mFrameOrientation);
    }

    //==============================================================================================
    // Frame processing
    //==============================================================================================

    /**
     * Selects the most suitable preview frames per second range, given the desired frames per
     * second.
     *
     * @return the selected range or {@code null} if no selection is possible
     */
    private Range<Integer> selectPreviewFpsRange() {
        // The request is rounded to whole frames per second and compared directly with the range
        // bounds as reported. For 30 fps, [15,30] scores 15+0 = 15 and [30,30] scores 0, so
        // [30,30] wins.
        int desiredPreviewFps = Math.round(mRequestedFps);

        Range[] available = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        // A missing key throws; an empty array returns null, which createCamera reports as a
        // failure.
        if (null == available) {
            throw new RuntimeException("No FPS ranges available");
        }

        Range<Integer> bestFpsRange = null;
        int minDiff = Integer.MAX_VALUE;
        for (Range range : available) {
            int diffLow = desiredPreviewFps - (Integer) range.getLower();
            int diffHigh = desiredPreviewFps - (Integer) range.getUpper();
            int diff = Math.abs(diffLow) + Math.abs(diffHigh);

            // Strict less-than keeps the first of equally scored ranges.
            if (diff < minDiff) {
                minDiff = diff;
                bestFpsRange = range;
            }
        }
        return bestFpsRange;
    }

    /**
     * This runnable controls access to the underlying receiver, calling it to process frames when
     * available from the camera.  This is designed to run detection on frames as fast as possible
     * (i.e., without unnecessary context switching or waiting on the next frame).
     * <p>
     * While detection is running on a frame, new frames may be received from the camera.  As these
     * frames come in, the most recent frame is held onto as pending.  As soon as detection and its
     * associated processing is done for the previous frame, detection on the mostly recently
     * received frame will immediately start on the same thread.
     */
    private class FrameProcessingRunnable implements Runnable {
        /**
         * Guards mActive and the pending fields shared by the background thread (setNextFrame) and
         * the processing thread (run).
         */
        private final Object mLock = new Object();
        /**
         * Starts true; start() sets it to true again and stop() sets it to false.
         */
        private boolean mActive = true;

        // These pending variables hold the state associated with the new frame awaiting processing.
        private long mPendingTimeMillis;
        /**
         * Incremented for every received frame, including ones replaced before processing, so
         * detector frame ids can skip values.
         */
        private int mPendingFrameId = 0;
        private byte[] mPendingFrameData;
        /**
         * The conversion buffer, reused while its frame is still pending and reallocated when the
         * total plane size changes or once the processing thread has taken it; mPendingFrameData
         * points at this same array rather than a copy.
         */
        private byte[] mAux;
        /**
         * Timestamps count from construction of the runnable, which happens when the source is
         * built, not from start().
         */
        private long mStartTimeMillis = SystemClock.elapsedRealtime();

        /**
         * Releases the underlying receiver.
         */
        void release() {
            // Called after stop() has ended run(), so no frame reaches the released detector.
            mDetector.release();
            mDetector = null;
        }

        /**
         * Marks the runnable as active/not active.  Signals any blocked threads to continue.
         */
        void setActive(boolean active) {
            synchronized (mLock) {
                mActive = active;
                // notifyAll wakes a processing thread blocked in wait() so it re-checks mActive.
                mLock.notifyAll();
            }
        }

        /**
         * Sets the frame data received from the camera.  This drops the previous unused frame
         * (if present) and keeps a pending reference to the frame data for future use.
         */
        void setNextFrame(Image image) {
            synchronized (mLock) {
                if (mPendingFrameData != null) {
                    mPendingFrameData = null;
                }

                // Milliseconds since mStartTimeMillis, on the elapsed-realtime clock.
                mPendingTimeMillis = SystemClock.elapsedRealtime() - mStartTimeMillis;
                mPendingFrameId++;

                ByteBuffer yPlane = image.getPlanes()[0].getBuffer();
                ByteBuffer uPlane = image.getPlanes()[1].getBuffer();
                ByteBuffer vPlane = image.getPlanes()[2].getBuffer();

                // Sums the bytes left in all three planes; with 640x480 and chroma planes of 76800
                // bytes each, that is 307200+76800+76800 = 460800. That always covers the
                // width*height*3/2 bytes the conversion writes.
                int ySize = yPlane.remaining() + uPlane.remaining() + vPlane.remaining();
                if (mAux == null || mAux.length != ySize) {
                    mAux = new byte[ySize];
                }

                // Runs under the lock on the background thread, while the image is still open.
                convertYUV420888ToNV21(image, mAux);

                mPendingFrameData = mAux;


                // Notify the processor thread if it is waiting on the next frame (see below).
                mLock.notifyAll();
            }
        }

        /**
         * As long as the processing thread is active, this executes detection on frames
         * continuously.  The next pending frame is either immediately available or hasn't been
         * received yet.  Once it is available, we transfer the frame info to local variables and
         * run detection on that frame.  It immediately loops back for the next frame without
         * pausing.
         * <p>
         * If detection takes longer than the time in between new frames from the camera, this will
         * mean that this loop will run without ever waiting on a frame, avoiding any context
         * switching or frame acquisition time latency.
         * <p>
         * If you find that this is using more CPU than you'd like, you should probably decrease the
         * FPS setting above to allow for some idle time in between frames.
         */
        @Override
        public void run() {
            Frame outputFrame;

            while (true) {
                synchronized (mLock) {
                    // The loop re-checks after each wake-up, so spurious wake-ups are harmless and
                    // a frame set before wait() is not missed.
                    while (mActive && (mPendingFrameData == null)) {
                        try {
                            // Wait for the next frame to be received from the camera, since we
                            // don't have it yet.
                            mLock.wait();
                        } catch (InterruptedException e) {
                            // Interrupting the processing thread also ends the loop.
                            Log.d(TAG, "Frame processing loop terminated.", e);
                            return;
                        }
                    }

                    if (!mActive) {
                        // Exit the loop once this camera source is stopped or released.  We check
                        // this here, immediately after the wait() above, to handle the case where
                        // setActive(false) had been called, triggering the termination of this
                        // loop.
                        return;
                    }

                    outputFrame = null;
                    if (mPendingFrameData != null) {
                        ByteBuffer buffer = ByteBuffer.wrap(mPendingFrameData);

                        // The bytes are labelled NV21 at mPreviewSize, the same size the
                        // ImageReader was created with.
                        outputFrame = new Frame.Builder()
                                .setImageData(buffer, mPreviewSize.getWidth(), mPreviewSize.getHeight(),
                                        ImageFormat.NV21)
                                .setId(mPendingFrameId)
                                .setTimestampMillis(mPendingTimeMillis)
                                .setRotation(mFrameOrientation)
                                .build();
                    }

                    // The frame has been handed to the builder; clear the pending data so the
                    // next frame from the camera can be stored.
                    mPendingFrameData = null;
                    // The buffer now belongs to this frame, so the next one gets a new array.
                    mAux = null;
                }

                // The code below needs to run outside of synchronization, because this will allow
                // the camera to add pending frame(s) while we are running detection on the current
                // frame.

                try {
                    // Detection runs outside the lock, and any Throwable is only logged so that
                    // one bad frame does not end the loop.
                    mDetector.receiveFrame(outputFrame);
                } catch (Throwable t) {
                    Log.e(TAG, "Exception thrown from receiver.", t);
                }
            }
        }


        /**
         * Converts YUV_420_888 to NV21 by copying the Y plane followed by interleaved V and U
         * samples, honouring each plane's row and pixel stride.
         */
        private void convertYUV420888ToNV21(Image imgYUV420, byte[] dst) {
            // Copies each Y row, then each V and U sample pair, into dst. dst must hold at least
            // width*height*3/2 bytes, which the size setNextFrame gives mAux always covers.
            int width = imgYUV420.getWidth();
            int height = imgYUV420.getHeight();
            Image.Plane[] planes = imgYUV420.getPlanes();
            ByteBuffer buffer0 = planes[0].getBuffer();
            ByteBuffer buffer1 = planes[1].getBuffer();
            ByteBuffer buffer2 = planes[2].getBuffer();

            int k = 0;
            int yRowStride = planes[0].getRowStride();
            for (int row = 0; row < height; row++) {
                buffer0.position(row * yRowStride);
                buffer0.get(dst, k, width);
                k += width;
            }

            int uvRowStride = planes[1].getRowStride();
            int uvPixelStride = planes[1].getPixelStride();
            for (int row = 0; row < height / 2; row++) {
                for (int col = 0; col < width / 2; col++) {
                    int index = row * uvRowStride + col * uvPixelStride;
                    dst[k++] = buffer2.get(index);
                    dst[k++] = buffer1.get(index);
                }
            }
        }

        /**
         * Compresses NV21 bytes to a quality-100 JPEG in the app's external cache directory, named
         * by the current time in milliseconds. IO errors are printed, and the stream is always
         * closed in finally.
         */
        private void saveBitmap(byte[] bytes, int width, int height) {
            FileOutputStream fos = null;
            try {
                YuvImage image = new YuvImage(bytes, ImageFormat.NV21, width, height, null);
                File file = new File(mContext.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                Log.d("mio", file.getAbsolutePath());
                fos = new FileOutputStream(file);
                image.compressToJpeg(new Rect(0, 0, width, height), 100, fos);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    //==============================================================================================
    // API
    //==============================================================================================

    interface Camera2SourceListener {
        /**
         * Receives a message and whether the error is fatal; every call shown passes true.
         */
        void onError(String message, boolean isFatal);
    }

    //==============================================================================================
    // Private
    //==============================================================================================

    /**
     * Only created through the {@link Builder}.
     */
    private Camera2Source() {
        // The runnable is created here so start(), stop() and release() can use it before any
        // thread runs; the private constructor restricts creation to the Builder.
        mFrameProcessor = new FrameProcessingRunnable();
    }

    private void onError(String message, boolean isFatal) {
        // Always logs; forwards to the listener only when one has been set.
        Log.d(TAG, "error: " + message + " fatal:" + isFatal);
        if (mListener != null) {
            mListener.onError(message, isFatal);
        }
    }
}
