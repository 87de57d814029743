/*
 * Activity that records a video for a mission and goal, with front/back camera switching and a
 * torch toggle. The setup arrives as a DataVideo parcel and is copied into static fields.
 * buildIntent copies it, and initializeFromIntent copies it again, so onResume can start the
 * camera even when those statics are empty. The chosen camera id is persisted in SharedPreferences
 * and read back by the switch handlers. callInitCamera maps the uppercase quality string to a
 * quality constant for initCameraCustom. Ending a recording or leaving the screen stops the
 * recording and goes back, and stopForce makes a later resume go back instead of restarting.
 */
package elterel.ciom.utils.Camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import elterel.ciom.R;
import elterel.ciom.utils.FileUtils;

import cc.spds.view.AutoFitTextureView;

public class CameraVideoV2Prod extends CameraVideoFragmentV2Prod {

    ImageView btnModeIncognite;
    /**
     * Static, so a value set by buildIntent stays for the life of the process and is shared by
     * every instance until it is overwritten.
     */
    private static String quality = null;

    /**
     * Set in onStop. Once true, onResume navigates back instead of reopening the camera.
     */
    private Boolean stopForce = false;

    private static String missionID = null;
    private static String goalID = null;
    private static String[] supportedIds = null;

    /**
     * flashEnabled is the current torch state, toggled by btnFlash and passed on when recording or
     * reopening. flashDefault stays false in the shown code and is the baseline that
     * callInitCamera compares against.
     */
    Boolean flashEnabled = false;
    Boolean flashDefault = false;
    Boolean canSwitchCamera = false;
    /**
     * Camera id read by isCurrentCameraBackFacingV2. The switch handlers set it, and
     * setupSwitchCameraButton then replaces it with the id of the camera being switched to.
     */
    int cameraId = 0;
    ImageView ic_camera_frontV2;
    ImageView ic_camera_rearV2;
    TextView camera_indicatorV2;
    ConstraintLayout camera_selector_containerV2;

    TextView txvTime;

    /**
     * Fills the statics before the activity exists. It also packs the same DataVideo into a nested
     * Bundle under "recorder_setup", which initializeFromIntent unwraps again.
     */
    public static Intent buildIntent(Context context, DataVideo data) {
        quality = data.getQuality();
        missionID = data.getMissionID();
        goalID = data.getGoalID();
        supportedIds = data.getSupportedIds();

        Intent intent = new Intent(context, CameraVideoV2Prod.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recorder_setup", data);
        intent.putExtra("recorder_setup", bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_prod_v2);

        // Keeps the screen on and hides the status bar for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Inicializar variables desde el Intent
        initializeFromIntent();

        // Obtener el cameraId del SharedPreferences
        cameraId = loadSelectedCamera(this);

        // Views are looked up only after setContentView, so this call must stay after it.
        btnListener();
    }

    private void initializeFromIntent() {
        Intent intent = getIntent();
        // Each level is null-checked, so a missing extra, bundle or parcel leaves the static
        // fields unchanged.
        if (intent != null && intent.hasExtra("recorder_setup")) {
            Bundle bundle = intent.getBundleExtra("recorder_setup");
            if (bundle != null) {
                DataVideo data = bundle.getParcelable("recorder_setup");
                if (data != null) {
                    quality = data.getQuality();
                    missionID = data.getMissionID();
                    goalID = data.getGoalID();
                    supportedIds = data.getSupportedIds();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Verificar si supportedIds es null o está vacío
        if (supportedIds == null || supportedIds.length == 0) {
            Log.e("CameraVideoV2Prod", "supportedIds is null or empty, attempting to reinitialize");
            // Statics start as null in a fresh process, so the intent extras are read once more
            // before the activity gives up.
            initializeFromIntent();
            
            // Si aún es null después de reinicializar, cerrar la actividad
            if (supportedIds == null || supportedIds.length == 0) {
                Log.e("CameraVideoV2Prod", "Failed to initialize supportedIds, closing activity");
                finish();
                return;
            }
        }

        if (!stopForce) {
            // The first supported id always becomes the start camera and is persisted, overriding
            // the value onCreate loaded. A non-numeric id throws NumberFormatException.
            persistSelectedCamera(Integer.parseInt(supportedIds[0]));

            int cameraIndexStartBy = Integer.parseInt(supportedIds[0]);

            callInitCamera(cameraIndexStartBy, flashDefault);
        } else {
            // Reached after onStop has run, so the screen closes instead of starting a new
            // session.
            onBackPressed();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("OK", "onStop");

        // Stop and back share one try, so if stopRecordingVideo throws, onBackPressed is skipped.
        // The view changes and stopForce below still run.
        try {
            stopRecordingVideo();
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera_selector_containerV2.setVisibility(View.GONE);;
        btnModeIncognite.setVisibility(View.GONE);
        btnFlash.setVisibility(View.GONE);
        lyModeIncognite.setVisibility(View.VISIBLE);
        stopForce = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("OK", "onPause");
    }

    //----------------- Buttons -----------------------------------------------

    ImageView btnFlash;

    ConstraintLayout lyModeIncognite;

    int modeIncogniteCount = 0;

    private String mOutputFilePath;

    ImageView mPlayVideo;
    ImageView mRecordVideo;
    VideoView mVideoView;
    AutoFitTextureView mTextureView;

    //----------------- TextureView --------------------------------------------------------------

    @Override
    public int getTextureResource() {
        return R.id.mTextureView;
    }

    //-----------------VideoView---------------------------------------------------------
    private void prepareViews() {
        // The GONE check keeps the swap from repeating while playback is already visible.
        if (mVideoView.getVisibility() == View.GONE) {
            mVideoView.setVisibility(View.VISIBLE);
            mPlayVideo.setVisibility(View.VISIBLE);
            mTextureView.setVisibility(View.GONE);

            setMediaForRecordVideo();
        }
    }

    private void setMediaForRecordVideo() {
        // Set media controller
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.requestFocus();
        mVideoView.setVideoPath(mOutputFilePath);
        mVideoView.seekTo(100);
        // When playback finishes, the live preview returns and the record icon goes back to its
        // idle image.
        mVideoView.setOnCompletionListener(mp -> {
            mVideoView.setVisibility(View.GONE);
            mTextureView.setVisibility(View.VISIBLE);
            mPlayVideo.setVisibility(View.GONE);
            mRecordVideo.setImageResource(R.drawable.ic_video);
        });
    }

    //-----------------  Buttons -----------------------------------------------

    private void btnListener() {

        mPlayVideo = (ImageView) findViewById(R.id.mPlayVideo);
        mRecordVideo = (ImageView) findViewById(R.id.mRecordVideo);
        mVideoView = (VideoView) findViewById(R.id.mVideoView);
        mTextureView = (AutoFitTextureView) findViewById(R.id.mTextureView);
        lyModeIncognite = (ConstraintLayout) findViewById(R.id.lyModeIncognite);
        btnModeIncognite = (ImageView) findViewById(R.id.btnModeIncognite);
        txvTime = (TextView) findViewById(R.id.txvTime);

        btnFlash = (ImageView) findViewById(R.id.btnFlash);

        ic_camera_frontV2 = (ImageView) findViewById(R.id.ic_camera_frontV2);
        ic_camera_rearV2 = (ImageView) findViewById(R.id.ic_camera_rearV2);
        camera_selector_containerV2 = (ConstraintLayout) findViewById(R.id.camera_selector_containerV2);
        camera_indicatorV2 = (TextView) findViewById(R.id.camera_indicatorV2);


        lyModeIncognite.setOnClickListener(v -> {
            // Four taps dismiss the overlay: taps one to three count up to 3, and the fourth
            // resets the count to 0 and hides it.
            if (modeIncogniteCount >= 3) {
                modeIncogniteCount = 0;
                lyModeIncognite.setVisibility(View.GONE);
            } else {
                modeIncogniteCount = modeIncogniteCount + 1;
            }
        });

       btnModeIncognite.setOnClickListener(v -> {
           // Because the count is zero after every dismissal, the overlay can be reopened only
           // from a fresh cycle.
           if (modeIncogniteCount == 0) {
               lyModeIncognite.setVisibility(View.VISIBLE);
           }
       });

        btnFlash.setOnClickListener(v -> {
            // Each branch flips the flag and icon first, then sets FLASH_MODE on the repeating
            // preview request. If setRepeatingRequest throws CameraAccessException, the flag and
            // icon keep their new value.
            if (flashEnabled) {
                flashEnabled = false;
                btnFlash.setImageResource(R.drawable.ic_flashlight_off);
                try {
                    // Session should be created
                    mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                    mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
                } catch (CameraAccessException e) {

                }
            } else {
                flashEnabled = true;
                btnFlash.setImageResource(R.drawable.ic_flashlight_on);
                try {
                    // Session should be created
                    mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
                    mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
                } catch (CameraAccessException e) {
                }
            }
        });


        mRecordVideo.setOnClickListener(v -> {
            // Stopping also calls onBackPressed, so the activity leaves after one recording
            // instead of offering playback here.
            if (mIsRecordingVideo) {
                try {
                    stopRecordingVideo();
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                camera_selector_containerV2.setVisibility(View.VISIBLE);;
                btnModeIncognite.setVisibility(View.GONE);
                btnFlash.setVisibility(View.GONE);
            } else {
                // The torch state and the time TextView are handed to the base class when
                // recording starts.
                startRecordingVideo(flashEnabled, txvTime);
                mRecordVideo.setImageResource(R.drawable.ic_btn_photo_red);
                // Captured after the start so it names the file of this recording.
                mOutputFilePath = getCurrentFile().getAbsolutePath();
                Log.e("OUTPUT_FILE", mOutputFilePath);
                // The selector is hidden while recording, so the camera cannot switch
                // mid-recording, and the overlay and flash buttons become available.
                camera_selector_containerV2.setVisibility(View.GONE);;
                btnModeIncognite.setVisibility(View.VISIBLE);
                btnFlash.setVisibility(View.VISIBLE);
            }
        });

        mPlayVideo.setOnClickListener(v -> {
            mVideoView.start();
            mPlayVideo.setVisibility(View.GONE);
        });

        // Cambiar al cámara trasera
        ic_camera_rearV2.setOnClickListener( v -> {
            // The persisted camera is read into cameraId only when it faces back.
            // setupSwitchCameraButton then sets cameraId to the back camera, and that id is
            // persisted and opened after the old camera closes.
            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
               // La camara seleccionada es trasera?
               CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(String.valueOf(loadSelectedCamera(this)));
               if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK) {
                   cameraId = loadSelectedCamera(this);
               }
               setupSwitchCameraButton(getIdCameras().length, false);

               closeCamera();

               persistSelectedCamera(cameraId);

               callInitCamera(cameraId, flashEnabled);

           } catch (CameraAccessException e) {
               e.printStackTrace();
           }
       });

       // Cambiar a camara frontal
       ic_camera_frontV2.setOnClickListener( v -> {
           // Same steps as the rear handler, except that the persisted camera is taken only when
           // it faces front and the front camera is selected.
           CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
           try {
               // La camara seleccionada es frontal?
               CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(String.valueOf(loadSelectedCamera(this)));
               if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT) {
                   cameraId = loadSelectedCamera(this);
               }

               setupSwitchCameraButton(getIdCameras().length, true);

               closeCamera();

               persistSelectedCamera(cameraId);

               callInitCamera(cameraId, flashEnabled);

           } catch (CameraAccessException e) {
               e.printStackTrace();
           }
       });

    }

    public void setupSwitchCameraButton(int camerasNumber, Boolean currentCamera) {
        // With exactly one camera the selector is made INVISIBLE, so it keeps its layout space.
        // Otherwise true selects the front camera and false the rear one: the selected camera's
        // icon is white, the other is dimmed with white66, and cameraId and the label are set to
        // the selected camera.
        if ((camerasNumber) == 1) {
            camera_selector_containerV2.setVisibility(View.INVISIBLE);
            canSwitchCamera = false;
        } else {
            camera_selector_containerV2.setVisibility(View.VISIBLE);
            canSwitchCamera = true;
            if (currentCamera) {
                ic_camera_rearV2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white66), android.graphics.PorterDuff.Mode.SRC_IN);
                ic_camera_frontV2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                cameraId = Integer.parseInt(getIdFrontalCamera());
                camera_indicatorV2.setText(getString(R.string.btn_front_camera));
            } else {
                ic_camera_rearV2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                ic_camera_frontV2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white66), android.graphics.PorterDuff.Mode.SRC_IN);
                cameraId = Integer.parseInt(getIdBackCamera());
                camera_indicatorV2.setText(getString(R.string.btn_rear_camera));
            }
        }
    }

    /**
     * Returns early when quality is null. The camera is closed first only when flash is true and
     * differs from flashDefault, so turning the torch on forces a reopen. quality must exactly
     * equal "LOW", "MEDIUM" or "HIGH"; any other value starts no camera.
     */
    public void callInitCamera(int cameraIdParam, Boolean flash) {
        
        // Verificar que quality no sea null
        if (quality == null) {
            Log.e("CameraVideoV2Prod", "quality is null");
            return;
        }
        
        if (flash != flashDefault) {
            if (flash == true) {
                closeCamera();
            }
        }
        if (quality.equals("LOW")) {
            initCameraCustom(qualityLow, FileUtils.Companion.getInstance().buildVideoFile(missionID, goalID), cameraIdParam, flash);
        }

        if (quality.equals("MEDIUM")) {
            initCameraCustom(qualityMEDIUM, FileUtils.Companion.getInstance().buildVideoFile(missionID, goalID), cameraIdParam, flash);
        }

        if (quality.equals("HIGH")) {
            initCameraCustom(qualityHIGH, FileUtils.Companion.getInstance().buildVideoFile(missionID, goalID) , cameraIdParam, flash);
        }
    }

    /**
     * Checks the field cameraId, not the persisted selection. An id unknown to CameraManager makes
     * getCameraCharacteristics throw.
     */
    public Boolean isCurrentCameraBackFacingV2() throws CameraAccessException {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        // La camara actual es trasera?
        CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(String.valueOf(cameraId));
        if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK) {
            return true;
        }else {
             return false;
         }
    }

    /**
     * Returns null when the camera list cannot be read.
     */
    private String[] getIdCameras(){
        CameraManager cameraManager = (CameraManager) this.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] camerasID = cameraManager.getCameraIdList();
            return camerasID;
        } catch (CameraAccessException e) {
            return null;
        }
    }

    /**
     * Returns the first front-facing id in list order, or "0" when none is found or the lookup
     * fails.
     */
    private String getIdFrontalCamera(){
        try {
            CameraManager cameraManager = (CameraManager) this.getSystemService(Context.CAMERA_SERVICE);
            for (String cameraID : cameraManager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraID);
                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT) {
                    return cameraID;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Returns the first back-facing id in list order, or "1" when none is found or the lookup
     * fails.
     */
    private String getIdBackCamera(){
        try {
            CameraManager cameraManager = (CameraManager) this.getSystemService(Context.CAMERA_SERVICE);
            for (String cameraID : cameraManager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraID);
                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK) {
                    return cameraID;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return "1";
    }

    public int loadSelectedCamera(Context context) {
        // Returns 0 when nothing has been stored. This reads the same file and key that
        // persistSelectedCamera writes.
        SharedPreferences pref = context.getSharedPreferences("videoRecorderCamera1WithSpySupport", MODE_PRIVATE);
        return pref.getInt("selected_camera", 0);
    }

    private void persistSelectedCamera(int index) {
        SharedPreferences pref = getSharedPreferences("videoRecorderCamera1WithSpySupport", MODE_PRIVATE);
        // apply writes in the background, but loadSelectedCamera sees the new value at once
        // through the same preferences object.
        pref.edit().putInt("selected_camera", index).apply();
    }

    @Override
    protected Activity getActivity() {
        // Returning the activity itself lets code that calls getActivity, such as the colour
        // lookups in setupSwitchCameraButton, work here.
        return this;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

}
