/*
 * Drives a camera2 device that shows a live preview in a TextureView and records video with audio
 * through MediaRecorder. The texture listener starts init, which opens the camera on a background
 * HandlerThread. The device callback then builds a capture session whose targets depend on two
 * things: whether a listener is attached (preview surface) and whether recording is on (recorder
 * surface). startRecording and stopRecording post their work to the same background handler. That
 * serializes it with the camera callbacks, which rebuild the session each time.
 * getCamcorderProfile combines the sizes the camera reports for MediaRecorder with the setup's
 * preferred sizes and resolution quality to produce the encoder settings.
 */
package cc.spds.circovideorecorder.camera2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.spds.NotificationChannelsManager;
import cc.spds.Utils;
import cc.spds.circovideorecorder.AbstractVideoRecorder;
import cc.spds.circovideorecorder.R;
import cc.spds.circovideorecorder.VideoRecorderListener;
import cc.spds.circovideorecorder.camera2.config.ProfileAmenderKt;
import cc.spds.circovideorecorder.helper.SupportedSizes;
import cc.spds.view.AutoFitTextureView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoRecorder2 extends AbstractVideoRecorder {

	private static final String TAG = VideoRecorder2.class.getName();
	/**
	 * Set to this recorder when recording starts and cleared in stopRecording and onDestroy, so it
	 * is non-null only while a recording is in progress.
	 */
	public static VideoRecorder2 INSTANCE = null;

	private String mCameraId;
    private CameraDevice mCamera;
    private CameraCaptureSession mCaptureSession;
    private CaptureRequest mCaptureRequest;
    private CaptureRequest.Builder mPreviewRequestBuilder;

    /**
     * Filled by setupCameraParams from the stream configuration map. getCamcorderProfile matches
     * recorder sizes against it, so the camera must have been opened before recording.
     */
    private Size mAvailableRecorderSizes[];
    private Size mAvailablePreviewSizes[];

    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    
    /**
     * Read only in createCameraSession, which sets torch or off on every new request builder, so
     * the value survives session rebuilds.
     */
    private boolean mFlashEnabled = false;
    /**
     * The size of camera preview.
     */
    private cc.spds.circovideorecorder.helper.Size mPreviewSize;
    /**
     * Created once at construction, so every openCamera call shares one callback that writes
     * mCamera.
     */
    private CameraDevice.StateCallback mStateCallback = buildCameraStateCallback();

    
    /**
     * The TextureView is created here, and its surface listener is what starts the camera once the
     * surface exists. Nothing opens the camera before the view is laid out.
     */
    VideoRecorder2(Service service, String cameraId){
    	mService = service;
    	mTextureView = new AutoFitTextureView(mService);
    	mTextureView.setSurfaceTextureListener(buildSurfaceTextureListener());
    	mCameraId = cameraId;
    }
    
    
    
    /**
     * Returns silently without the CAMERA permission. Otherwise it runs on a new plain thread and
     * creates the handler thread the first time. It then either opens the camera, which leads
     * asynchronously to createCameraSession, or reuses the open camera by recomputing the
     * transform and rebuilding the session.
     */
    private void init(final int w, final int h){
    	if(ContextCompat.checkSelfPermission(mService, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
    		return;
    	
    		(new Thread(new Runnable() {

				@Override
				public void run() {

			        try {
			        	if(mBackgroundThread == null){
					        mBackgroundThread = new HandlerThread(getClass().getName());
					        mBackgroundThread.start();
					        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
			        	}
			        	
			        	if(mCamera == null){
			        		openCamera(w, h);
			        	}
			        	else{
			        		configureTransform(w, h);
			        		createCameraSession();
			        	}
					} 
			        catch (CameraAccessException e) {
			        	Log.e(TAG, "camera init error", e);
						e.printStackTrace();
						VideoRecorder2.this.onError(mService.getString(R.string.err_open_camera), true);
					}
				}    			
			})).start();

	        

    }
    
	/**
	 * A non-null listener receives the texture view. A null listener during recording forces a
	 * session rebuild, and because hasPreviewTarget is then false, the rebuilt session feeds only
	 * the recorder surface.
	 */
	@Override
	public void setListener(VideoRecorderListener listener) {

		this.mListener = listener;

		if(mListener != null){
			mListener.onTexture(mTextureView);
		}
		else if(mRecording){
			createCameraSession();
		}
	}

	/**
	 * Posted to the background handler so the teardown runs after any pending startRecording work
	 * and camera callbacks, never concurrently with them.
	 */
	@Override
	public void stopRecording() {
		super.stopRecording();
		INSTANCE = null;
		Log.d(TAG, "stopRecording...");
		
        mBackgroundHandler.post(new Runnable() {
			@Override
			public void run() {
				
				// The session is closed before the recorder is stopped, so the camera stops
				// feeding the recorder surface first.
				closePreviewSession();
		        
		        // stop can throw RuntimeException; it is logged and the recorder reference is
		        // dropped anyway, so the next recording always builds a fresh MediaRecorder.
		        if (null != mMediaRecorder) {
		        	try {
		        		mMediaRecorder.stop();
			            mMediaRecorder.reset();
			            mMediaRecorder.release();
		        	}
		        	catch(RuntimeException e){
		        		Log.e(TAG, "Error on MediaRecorder stop", e);
		        		mMediaRecorder.release();
		        	}
		        }
		        
		        mMediaRecorder = null;

		        // Start a new preview
		        createCameraSession();
		        
		        removeNotification();
		        if(mListener != null)
		        	mListener.onRecordEnd(mVideoRotationHint, mCameraOrientation);
			}
		});
	}

	/**
	 * Releases in dependency order: session, then device, then recorder, and finally the
	 * background thread. quitSafely lets already posted work finish, and join waits for it before
	 * the handler reference is cleared.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		INSTANCE = null;
		closePreviewSession();
        if(mCamera != null){
	        mCamera.close();
	        mCamera = null;
        }
        
        if(mMediaRecorder != null){
        	mMediaRecorder.release();
        	mMediaRecorder = null;
        }

        try {
			if(mBackgroundThread != null){
	        	mBackgroundThread.quitSafely();
				mBackgroundThread.join();
				mBackgroundThread = null;
		        mBackgroundHandler = null;
			}
		} 
        catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 both when the camera service is unavailable and when the id list cannot be read.
	 */
	@Override
	public int getCamerasCount() {

		CameraManager manager = (CameraManager) mService.getSystemService(Context.CAMERA_SERVICE);
		if(manager == null)
			return 0;

		try {
			return manager.getCameraIdList().length;
		} 
		catch (CameraAccessException e) {
			Log.e(TAG, e.getMessage(), e);
		}

		return 0;
	}

	/**
	 * Closes the session and device and then reuses init with the view's measured size. Because
	 * mCamera is null by then, init takes the openCamera path for the new id.
	 */
	@Override
	public void switchCamera(String[] cameraIds) {
		super.switchCamera(cameraIds);
		mCameraId = getNextCameraId(cameraIds);
        closePreviewSession();
        
        if(mCamera != null){
	        mCamera.close();
	        mCamera = null;
        }
        
        init(mTextureView.getMeasuredWidth(), mTextureView.getMeasuredHeight());
	}
	
	/**
	 * Finds the index of the current id and returns the one after it, wrapping around. With ids
	 * {"0","1"} and current "1", the next position is (1 + 1) % 2 = 0, so it returns "0".
	 */
	private String getNextCameraId(String cameraIds[]){
		int currentPosition = 0;
		for(; currentPosition < cameraIds.length; currentPosition++)
			if(cameraIds[currentPosition].equals(mCameraId))
				break;
		
		int nextPosition = (currentPosition + 1) % cameraIds.length;
		return cameraIds[nextPosition];
	}

	@Override
	public boolean hasFlash() {
		CameraManager manager = (CameraManager) mService.getSystemService(Context.CAMERA_SERVICE);
		if(manager == null)
			return false;
		boolean flashSupported = false;
		// FLASH_INFO_AVAILABLE is a Boolean; a null value would throw NullPointerException on
		// unboxing, and that case is caught here, leaving the result false.
		try {
			flashSupported = manager.getCameraCharacteristics(mCameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
		} 
		catch (CameraAccessException | NullPointerException e) {
			e.printStackTrace();
		}
		
		return flashSupported;
	}

	/**
	 * Ignored while the camera is closed or a recording is running. Otherwise the flag takes
	 * effect only through a full session rebuild.
	 */
	@Override
	public void turnFlash(boolean enabled) {
		if(mCamera == null || isRecording())
			return;
		
		mFlashEnabled = enabled;
		createCameraSession();

	}

	/**
	 * The order matters: setupCameraParams sets mPreviewSize, which configureTransform reads. The
	 * open result arrives later in mStateCallback on the background handler.
	 */
	@SuppressLint("MissingPermission")
	private void openCamera(int width, int height) throws CameraAccessException {

		CameraManager manager = (CameraManager) mService.getSystemService(Context.CAMERA_SERVICE);
		CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(mCameraId);
		setupCameraParams(cameraCharacteristics);
		configureTransform(width, height);
			
		manager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
	}
	
	/**
	 * Stores the sensor orientation used later for the video rotation hint. It also chooses the
	 * preview size closest in area to the screen and records the sizes MediaRecorder can accept;
	 * the loops in between only build log text.
	 */
	private void setupCameraParams(CameraCharacteristics cameraCharacteristics){
		mCameraOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
		
		WindowManager manager = (WindowManager) mService.getSystemService(Context.WINDOW_SERVICE);
		Point screenSize = new Point();
		manager.getDefaultDisplay().getSize(screenSize);

		cc.spds.circovideorecorder.helper.Size optimalSize = new cc.spds.circovideorecorder.helper.Size(0, 0);
		Size deviceSupportedSizes[];
		
		
		StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
		if(map != null){
			mAvailablePreviewSizes = map.getOutputSizes(SurfaceTexture.class);
			optimalSize = findBetterSize(new cc.spds.circovideorecorder.helper.Size(screenSize.x, screenSize.y), mAvailablePreviewSizes);

			StringBuilder sb = new StringBuilder();
			for (Size availablePreviewSize : mAvailablePreviewSizes) {
				sb.append(String.format(Locale.getDefault(), "\t%dx%d\n", availablePreviewSize.getWidth(), availablePreviewSize.getHeight()));
			}


			Log.d(TAG, "Screen size: " + screenSize.x+"x"+screenSize.y);
			Log.d(TAG, "supported output sizes: \n" +sb.toString());
			
			
			int outputFormats[] = map.getOutputFormats();
			sb = new StringBuilder();
			sb.append("======All output sizes by format======\n");
			for(int outputFormat : outputFormats) {
				deviceSupportedSizes = map.getOutputSizes(outputFormat);
				sb.append(String.format(Locale.getDefault(), "\nformat: %d %d\n", outputFormat, deviceSupportedSizes == null? 0 : deviceSupportedSizes.length));
				if(deviceSupportedSizes == null)
					continue;
				for (Size deviceSupportedSize : deviceSupportedSizes)
					sb.append(String.format("\t%sx%s\n", deviceSupportedSize.getWidth(), deviceSupportedSize.getHeight()));
			}

			Log.d(TAG, sb.toString());
			
			
			sb = new StringBuilder();
			deviceSupportedSizes = map.getOutputSizes(MediaRecorder.class);
			sb.append("======Recorder supported sizes======\n");
			sb.append(String.format(Locale.getDefault(), "\nsupported formats: %d\n", deviceSupportedSizes == null ? 0 : deviceSupportedSizes.length));
			if(deviceSupportedSizes != null){
				for (Size deviceSupportedSize : deviceSupportedSizes)
					sb.append(String.format("\t%sx%s\n", deviceSupportedSize.getWidth(), deviceSupportedSize.getHeight()));
			}
			
			// May be null if the map reports no MediaRecorder sizes; getCamcorderProfile iterates
			// this array directly.
			mAvailableRecorderSizes = deviceSupportedSizes;
			Log.d(TAG, sb.toString());
		} 
		else{
			// Without a configuration map, onError is reported and mPreviewSize stays 0x0.
			Log.e(TAG, "null CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP");
			onError(mService.getString(R.string.err_open_camera), true);
		}

		Log.d(TAG, "selected output size: " + optimalSize.toString());
		mPreviewSize = optimalSize;
	}

	/**
	 * Fails immediately if the device is not open. The actual recorder setup runs on the
	 * background handler.
	 */
	@Override
	public void startRecording(final int rotation) {
		super.startRecording(rotation);
		Log.d(TAG, "startRecording...");

		if (mCamera == null) {
			onError(mService.getString(R.string.err_video_recorder_try_again), true);
			return;
		}
		INSTANCE = this;

	    mBackgroundHandler.post(new Runnable() {
			@Override
			public void run() {
			    try {
			        
			        // Set before the session is rebuilt, because createCameraSession uses this
			        // flag to decide whether to add the recorder surface.
			        mRecording = true;
			        // Must precede createCameraSession: the recorder surface is taken from the
			        // prepared MediaRecorder.
			        setupMediaRecorder(rotation);
			        createCameraSession();
			        mMediaRecorder.start();
			        mStartRecordingTime = System.currentTimeMillis();

			        showNotification();
			        
				} catch (IOException | CamcorderProfileException | IllegalStateException e) {
					
					// On any setup failure the flag is reset and a partially built recorder is
					// released, so a later attempt starts clean.
					mRecording = false;
					INSTANCE = null;
					
					Log.e(TAG, "error preparing MediaRecorder", e);
					onError(mService.getString(R.string.err_video_recorder), true);
							
					if(mMediaRecorder != null){
						mMediaRecorder.release();
						mMediaRecorder = null;
					}
				}

			}
		});
	}
	
	
	/**
	 * onOpened is the only place mCamera is assigned. On disconnect or error the device is closed
	 * and cleared; an error during recording also stops it and reports a camera error.
	 */
	private CameraDevice.StateCallback buildCameraStateCallback(){
		return (new CameraDevice.StateCallback() {
	        @Override
	        public void onOpened(CameraDevice camera) {
	            mCamera = camera;
	            createCameraSession();
	        }
	        
	        @Override
	        public void onDisconnected(CameraDevice camera) {
	        	camera.close();
	            mCamera = null;
	        }

	        @Override
	        public void onError(CameraDevice camera, int error) {
	            Log.e(TAG, "camera error: " + error);

	            if (isRecording()) {
	            	stopRecording();
	        		VideoRecorder2.this.onError(mService.getString(R.string.err_camera), true);
	            }
	            
	            camera.close();
	            mCamera = null;
	            
	        }
		});
	}
	
	private CameraCaptureSession.StateCallback buildCaptureSessionStateCallback(){
		return (new CameraCaptureSession.StateCallback() {

		    // mCamera being null means the device was closed while the session was configuring, so
		    // the session is not kept. Otherwise the repeating request is built from whichever
		    // builder createCameraSession left in mPreviewRequestBuilder.
		    @Override
		    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
		    	
		        // The camera is already closed
		        if (mCamera == null) {
		            return;
		        }

		        // When the session is ready, we start displaying the preview.
		        mCaptureSession = cameraCaptureSession;
				
			        // Auto focus should be continuous for camera preview.
			        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
			        
			        // Finally, we start displaying the camera preview.
			        mCaptureRequest = mPreviewRequestBuilder.build();
			        
			        
			        // Repeating-request results go to the background handler with no capture
			        // callback, so individual frames are not observed.
			        try {

			        	mCaptureSession.setRepeatingRequest(mCaptureRequest, null, mBackgroundHandler);
     
			        } 
			        catch (CameraAccessException e) {
			            Log.e(TAG, "error on repeating request set", e);
			            onError(mService.getString(R.string.err_camera), true);
			        }
			    }

		    // A failed configuration leaves mCaptureSession unchanged and only reports the error.
		    @Override
		    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
		        Log.e(TAG, "CameraCaptureSession configure failed");
		        onError(mService.getString(R.string.err_camera), true);
		    }
		});
	}
	
	/**
	 * Availability starts the camera and size changes only update the transform. Returning false
	 * from onSurfaceTextureDestroyed tells TextureView not to release the SurfaceTexture itself.
	 */
	private TextureView.SurfaceTextureListener buildSurfaceTextureListener(){
		return (new TextureView.SurfaceTextureListener() {
	        @Override
	        public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
	            init(width, height);
	        }

	        @Override
	        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	            configureTransform(width, height);
	        }

	        @Override
	        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
	            return false;
	        }

	        @Override
	        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	        }

	    });
	}
	
	/**
	 * Builds a matrix that maps the view rectangle onto the preview buffer, scales it to fill the
	 * view and rotates it for landscape display. It is applied on the view's thread because
	 * setTransform touches the view.
	 */
	private void configureTransform(int viewWidth, int viewHeight) {

        WindowManager manager = (WindowManager) mService.getSystemService(Context.WINDOW_SERVICE);
        int rotation = manager.getDefaultDisplay().getRotation();
        final Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped here, so the buffer rectangle has the preview's sides
        // exchanged before centering on the view.
        RectF bufferRect = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
        matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
        // The larger ratio is used so the preview covers the whole view. For a 1080x1920 view and
        // a 1920x1080 preview: max(1920/1080, 1080/1920) = max(1.78, 0.56) = 1.78.
        float scale = Math.max((float) viewHeight / mPreviewSize.getHeight(), (float) viewWidth / mPreviewSize.getWidth());
        matrix.postScale(scale, scale, centerX, centerY);
        // ROTATION_90 (1) gives 90 * (1 - 2) = -90 degrees and ROTATION_270 (3) gives 90 * (3 - 2)
        // = 90; portrait rotations add no rotation.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation)
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        

        mTextureView.post(new Runnable() {
            @Override
            public void run() {
		        mTextureView.setTransform(matrix);
            }
        });

    }
	
	/**
	 * Always replaces the current session. The template, the targets and the flash mode are chosen
	 * from mRecording, mListener and mFlashEnabled at the moment of the call, so any change to
	 * those needs another call to take effect.
	 */
	private void createCameraSession(){

		// NullPointerException is caught together with the camera exceptions, covering a device,
		// recorder or surface texture that is absent at this point; each is reported as a camera
		// error.
		try {
			closePreviewSession();
            Log.d(TAG, "createCameraSession: starting");
			boolean hasPreviewTarget = mListener != null;
			Surface recorderSurface = null;
	        
			Surface previewSurface = null;
		    // Recording uses TEMPLATE_RECORD with the recorder as a target; otherwise a preview
		    // template is used.
		    if(mRecording){

                Log.d(TAG, "createCameraSession: adding record surface...");
	            recorderSurface = mMediaRecorder.getSurface();
                mPreviewRequestBuilder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                mPreviewRequestBuilder.addTarget(recorderSurface);
	            
	        }
            else{
            	mPreviewRequestBuilder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            }
		    
		    mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, mFlashEnabled ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
		    
		    // The preview surface is added only while a listener exists, and its buffer is sized
		    // to mPreviewSize so it matches the transform computed in configureTransform.
		    if(hasPreviewTarget){
                Log.d(TAG, "createCameraSession: adding preview surface...");
	    		SurfaceTexture texture = mTextureView.getSurfaceTexture();
	    		texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
		    	previewSurface = new Surface(texture);
			    mPreviewRequestBuilder.addTarget(previewSurface);
			    mListener.onPreviewAvailable();
		    }

		    List<Surface> surfaces = new ArrayList<>();
		    
		    if(previewSurface != null)
			    surfaces.add(previewSurface);
		    
		    if(recorderSurface != null)
		    	surfaces.add(recorderSurface);


			Log.d(TAG, String.format("createCameraSession: creating capture session. %d surfaces", surfaces.size()));
			// The surface list must contain exactly the targets added to the builder. Creation is
			// asynchronous, and the request is started in onConfigured.
			mCamera.createCaptureSession(surfaces, buildCaptureSessionStateCallback(), mBackgroundHandler);

		} 
		catch (CameraAccessException | IllegalStateException | NullPointerException e) {
			Log.e(TAG, "session  init error", e);
			onError(mService.getString(R.string.err_camera), true);
		}
	}
	
	private void closePreviewSession(){
		Log.d(TAG, "closePreviewSession: " + mCaptureSession);
        if (mCaptureSession != null) {
        	mCaptureSession.close();
        	mCaptureSession = null;
        }
	}

	
	 /**
	  * Audio is set before video and the profile before the explicit size and output file, and
	  * prepare is called last. The profile's frame size is written again so the matched camera
	  * size is the one used.
	  */
	 private void setupMediaRecorder(int rotation) throws IOException, CamcorderProfileException {
    	 
			mMediaRecorder = new MediaRecorder();
			
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            CamcorderProfile camcorderProfile = getCamcorderProfile();
            mMediaRecorder.setProfile(camcorderProfile);
            mMediaRecorder.setVideoSize(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
 
            // The output path is taken from the path part of the setup's Uri, so this path must be
            // a writable file path.
            File outputFile = new File(mSetup.getUri().getPath());
            mMediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            Log.d(TAG, "video recording file: " + outputFile.toString());
            
            // With a sensor orientation of 90: rotation 0 gives 90, rotation 1 gives 0, rotation 2
            // gives 270 and rotation 3 gives 180.
            mVideoRotationHint = (mCameraOrientation - rotation * 90 + 360) % 360;

            mMediaRecorder.setOrientationHint(mVideoRotationHint);

            mMediaRecorder.prepare();
	   }
	 

    // Picks the size whose area is closest to the area of the given size
    private cc.spds.circovideorecorder.helper.Size findBetterSize(cc.spds.circovideorecorder.helper.Size supported, Size size[]) {

        int size1 = supported.getWidth() * supported.getHeight();
        // The search starts with a delta equal to the target area, so a size wins only if its area
        // differs by less than that. When no size qualifies, the result is 0x0. On equal deltas
        // the first size found is kept, because the comparison is strict. Example: for a 1080x1920
        // screen (2073600), a 1920x1080 size has delta 0 and is chosen.
        int deltaOfClosestElement = size1;
        int closestElementByAreaWidth = 0, closestElementByAreaHeight = 0;
        
        int area = 0;
        for (Size anOptimal : size) {
            area = anOptimal.getWidth() * anOptimal.getHeight();
            int tempDelta = Math.abs(size1 - area);
            if (tempDelta < deltaOfClosestElement) {
            	closestElementByAreaWidth = anOptimal.getWidth();
            	closestElementByAreaHeight = anOptimal.getHeight();
            	deltaOfClosestElement = tempDelta;
            }
        }
        

        return new cc.spds.circovideorecorder.helper.Size(closestElementByAreaWidth, closestElementByAreaHeight);
    }
    
	/**
	 * Promotes the service to the foreground with an ongoing notification. Tapping it reopens
	 * VideoRecorder2Activity with the same setup and callback intent; FLAG_UPDATE_CURRENT replaces
	 * the extras of an existing matching PendingIntent.
	 */
	private void showNotification(){
		Context applicationContext = mService.getApplicationContext();
		String channelId = NotificationChannelsManager.getChannelId(applicationContext, "CHANNEL_RECORDING_VIDEO");

		NotificationCompat.Builder builder = 
				new NotificationCompat.Builder(mService, channelId)
				.setSmallIcon(R.drawable.ic_video)
				.setLargeIcon(Utils.getBitmap(mService, R.drawable.ic_video))
				.setContentTitle(mService.getString(R.string.notification_video_recording))
				.setContentText("")
				.setOngoing(true);

		Intent launcherIntent = VideoRecorder2Activity.createIntent(mService, mSetup, getCallbackIntent());
		PendingIntent pi = PendingIntent.getActivity(mService, 0, launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pi);

		mService.startForeground(999, builder.build());
	}

	private void removeNotification(){
		mService.stopForeground(true);
	}



	/**
	 * Picks a frame size in three passes. First it tries the first preferred size, in list order,
	 * that the camera reports exactly. Then it tries an exact match of the maximum allowed size.
	 * Finally it takes a fallback chosen by the difference values. It then loads a profile for the
	 * requested quality or a fallback quality, overwrites its size and codecs, and passes it
	 * through ProfileAmenderKt.amend.
	 */
	@Override
	protected CamcorderProfile getCamcorderProfile() throws CamcorderProfileException {

		cc.spds.circovideorecorder.helper.Size requestedSize = getMaxAllowedSize();
		List<cc.spds.circovideorecorder.helper.Size> requestedSizes = mSetup.getPreferredSizes();


		cc.spds.circovideorecorder.helper.Size bestSize = null;
		// The outer loop stops as soon as bestSize is set, so earlier preferred sizes take
		// priority over later ones.
		for(int currentSizeIndex = 0; currentSizeIndex < requestedSizes.size() && bestSize == null; currentSizeIndex++) {
			cc.spds.circovideorecorder.helper.Size currentRequestedSize = requestedSizes.get(currentSizeIndex);
			for (Size recorderSize : mAvailableRecorderSizes) {
				if((currentRequestedSize.getWidth() == recorderSize.getWidth() && currentRequestedSize.getHeight() == recorderSize.getHeight())){
					bestSize = new cc.spds.circovideorecorder.helper.Size(recorderSize.getWidth(), recorderSize.getHeight());
					break;
				}
			}
		}


		if(bestSize == null) {
			//best size not found. matching by max allowed size
			for (Size recorderSize : mAvailableRecorderSizes) {
				if(recorderSize.getWidth() == requestedSize.getWidth() && recorderSize.getHeight() == requestedSize.getHeight()){
					bestSize = new cc.spds.circovideorecorder.helper.Size(recorderSize.getWidth(), recorderSize.getHeight());
				}
			}
		}
		// The first recorder size is the default. A later size replaces it only if its difference
		// is at most 0, and either the current minimum is positive or the new difference is
		// larger. The result is the non-positive difference closest to 0; if no size has a
		// non-positive difference, the first size is kept.
		if(bestSize == null){
			bestSize = new cc.spds.circovideorecorder.helper.Size(mAvailableRecorderSizes[0].getWidth(), mAvailableRecorderSizes[0].getHeight());
			int minDifference = bestSize.difference(requestedSize);
			for (Size recorderSize : mAvailableRecorderSizes) {
				cc.spds.circovideorecorder.helper.Size s = new cc.spds.circovideorecorder.helper.Size(recorderSize.getWidth(), recorderSize.getHeight());
				int difference = s.difference(requestedSize);
				if((difference <= 0 && minDifference > 0) || (difference <= 0 && difference > minDifference)) {
					bestSize = s;
					minDifference = difference;
				}
			}
		}

		
		CamcorderProfile camcorderProfile = null;
		
		Log.d(TAG, String.format(Locale.getDefault(), "Loading CamcorderProfile for camera '%s'. Requested profile: %d", mCameraId, mSetup.getResolution()));
		try{
			// Profiles are looked up by an integer camera id, so ids that are not numeric are
			// handled in the catch below.
			int cameraId = Integer.parseInt(mCameraId);
			if(CamcorderProfile.hasProfile(cameraId, mSetup.getResolution())){
				Log.d(TAG, "Requested profile is supported!");
				camcorderProfile = CamcorderProfile.get(cameraId, mSetup.getResolution());
			}
			else{

				// Collects only the qualities listed after the requested one in
				// SupportedSizes.qualities and tries them in that order. If the requested quality
				// is absent from that array, the list stays empty.
				ArrayList<Integer> orderedQualityes = new ArrayList<>(SupportedSizes.qualities.length);
				
				boolean addToList = false;
				for(int i = 0; i < SupportedSizes.qualities.length; i++){
					if(addToList)
						orderedQualityes.add(SupportedSizes.qualities[i]);
					if(mSetup.getResolution() == SupportedSizes.qualities[i]) 
						addToList = true;
				}

				for(Integer quality : orderedQualityes){
					if(CamcorderProfile.hasProfile(cameraId, quality)){ //Ottengo il primo profilo supportato
						Log.d(TAG, String.format(Locale.getDefault(), "Profile %d is supported by camera '%s'", quality, mCameraId));
						camcorderProfile = CamcorderProfile.get(cameraId, quality);
						break;
					}
					else
						Log.d(TAG, String.format(Locale.getDefault(), "Profile %d is not supported by camera '%s'.", quality, mCameraId) );
				}
				
				// QUALITY_LOW is the final fallback when no listed quality is supported.
				if(camcorderProfile == null){
					Log.d(TAG, String.format(Locale.getDefault(), "Getting lowest profile for camera '%s'", mCameraId));
					camcorderProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
				}
			}
			
		}
		catch(NumberFormatException e){
			// The single-argument get is used because it needs no camera id.
			Log.w(TAG, String.format(Locale.getDefault(), "camera id '%s' is not an integer", mCameraId));
			camcorderProfile = CamcorderProfile.get(0);
		}
		
		if(camcorderProfile == null){
			CamcorderProfileException e = new CamcorderProfileException(mCameraId, mSetup.getResolution());
			Log.e(TAG, "Error getting camcorder profile", e);
			throw e;
		}

		// The profile's own size is replaced with the size matched against the camera's recorder
		// sizes. The codecs and container are then forced regardless of the profile's defaults.
		camcorderProfile.videoFrameWidth = bestSize.getWidth();
		camcorderProfile.videoFrameHeight = bestSize.getHeight();

		Log.d(TAG, "forcing AAC audio codec. Original codec: " + camcorderProfile.audioCodec);
		camcorderProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
		Log.d(TAG, "forcing H264 audio codec. Original codec: " + camcorderProfile.videoCodec);
		camcorderProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
		Log.d(TAG, "forcing MPEG_4 container");
		camcorderProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;

		// The amendment is applied last, so it sees the forced size, codecs and container.
		ProfileAmenderKt.amend(camcorderProfile);

		return camcorderProfile;
	}
}
