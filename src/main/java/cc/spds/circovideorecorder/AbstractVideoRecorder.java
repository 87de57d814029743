/*
 * Provides the base for a video recorder that is handed out as a Binder by a Service and driven
 * through a VideoRecorderSetup. Subclasses supply camera access, flash, camera count and the
 * CamcorderProfile, and call these base methods around their own work. startRecording starts a
 * background HandlerThread that checks elapsed recording time every ten seconds, and stopRecording
 * and onDestroy end that thread. Errors and overtime reach the VideoRecorderListener when one is
 * set; otherwise they become a notification or a Toast raised through mService.
 */
package cc.spds.circovideorecorder;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import cc.spds.NotificationChannelsManager;
import cc.spds.Utils;
import cc.spds.circovideorecorder.helper.Size;
import cc.spds.view.AutoFitTextureView;

import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
public abstract class AbstractVideoRecorder extends Binder {

    public final static String ARG_RECORDER_SETUP = "ARG_RECORDER_SETUP";
    /**
     * Threshold in milliseconds, compared with the difference between System.currentTimeMillis()
     * and mStartRecordingTime.
     */
    private static final int EXCESS_TIME = 900000; // 15 minutes
    protected static final int NOTIFICATION_ID = 999;

    protected MediaRecorder mMediaRecorder = null;
    public Service mService;
    private Intent mCallbackIntent;
    protected VideoRecorderListener mListener = null;
    protected VideoRecorderSetup mSetup;
    protected boolean mRecording = false;
    public int mUiOrientation;
    protected int mCameraOrientation;
    protected int mVideoRotationHint;
    /**
     * Zero means no recording is in progress. The base class only resets this value, so subclasses
     * must set it when recording really begins, or the timer never fires.
     */
    protected long mStartRecordingTime = 0;
    protected AutoFitTextureView mTextureView;
    private HandlerThread mExcessTimeThread;
    private Handler mExcessTimeHandler;

    /**
     * Runs on the excess-timer thread. For example, with a start time 905000 ms ago, elapsed is at
     * least 900000 and onTimeExceeded is called. The runnable always reschedules itself, so once
     * past the limit the report repeats every ten seconds until the timer is stopped.
     */
    private Runnable mExcessTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStartRecordingTime > 0) {
                long lm = System.currentTimeMillis();
                long elapsed = lm - mStartRecordingTime;
                if (elapsed >= EXCESS_TIME) {
                    onTimeExceeded(elapsed);
                }
            }
            mExcessTimeHandler.postDelayed(this, 10000);
        }
    };

    public VideoRecorderSetup getSetup() {
        return this.mSetup;
    }

    void setCallbackIntent(Intent callbackIntent) {
        mCallbackIntent = callbackIntent;
    }

    public Intent getCallbackIntent() {
        return mCallbackIntent;
    }

    public void setup(VideoRecorderSetup setup) {
        mSetup = setup;
    }

    /**
     * The base version only rejects a switch while recording; subclasses do the actual camera
     * change after calling it.
     */
    public void switchCamera(String[] cameraIds) {
        if (mRecording) {
            throw new IllegalStateException("Can't change camera. Recording in progress.");
        }
    }

    /**
     * Only records the orientation and starts the timer. Each call creates a new timer thread, so
     * stopRecording must run before the next start.
     */
    public void startRecording(int uiOrientation) {
        mUiOrientation = uiOrientation;
        startExcessTimer();
    }

    /**
     * Stops the timer first, so a check already queued cannot report overtime after the state is
     * cleared.
     */
    public void stopRecording() {
        stopExcessTimer();
        mRecording = false;
        mStartRecordingTime = 0;
    }

    public abstract void turnFlash(boolean blnRecording);

    public abstract int getCamerasCount();

    public abstract boolean hasFlash();

    public abstract void setListener(VideoRecorderListener listener);

    public boolean isRecording() {
        return mRecording;
    }

    boolean isSpy() {
        return mSetup.isSpy();
    }

    long getStartRecordingTime() {
        return mStartRecordingTime;
    }

    public int getUiOrientation() {
        return mUiOrientation;
    }

    /**
     * Returns the largest video size allowed by the resolution of the setup.
     **/
    protected Size getMaxAllowedSize() {
        // Any resolution other than the three listed qualities, for example QUALITY_LOW, falls
        // through to 320x240. QUALITY_720P gives 1280x720.
        switch (mSetup.getResolution()) {
            case CamcorderProfile.QUALITY_480P:
                return new Size(720, 480);
            case CamcorderProfile.QUALITY_720P:
                return new Size(1280, 720);
            case CamcorderProfile.QUALITY_1080P:
                return new Size(1920, 1080);
        }
        return new Size(320, 240);
    }

    protected List<Size> getPreferredSizes() {
        return mSetup.getPreferredSizes();
    }

    protected abstract CamcorderProfile getCamcorderProfile() throws CamcorderProfileException;

    private void startExcessTimer() {
        mExcessTimeThread = new HandlerThread("excess timer");
        mExcessTimeThread.start();

        // Check the recording duration periodically on a background thread
        mExcessTimeHandler = new Handler(mExcessTimeThread.getLooper());
        mExcessTimeHandler.post(mExcessTimeRunnable);
    }

    /**
     * Safe to call repeatedly: the fields are nulled after the join, so a later onDestroy after
     * stopRecording does nothing.
     */
    private void stopExcessTimer() {
        try {
            if (mExcessTimeThread != null) {
                mExcessTimeHandler.removeCallbacks(mExcessTimeRunnable);
                mExcessTimeThread.quitSafely();
                // Waits for the looper thread to finish, so no check is still running when the
                // fields are cleared.
                mExcessTimeThread.join();
                mExcessTimeThread = null;
                mExcessTimeHandler = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the timer thread, not the main thread, so listener implementations receive it
     * there.
     */
    private void onTimeExceeded(long elapsed) {
        if (mListener != null) {
            mListener.onTimeExceeded(elapsed);
        } else {
            Toast.makeText(mService
                    , mService.getString(R.string.tplt_video_recording_exceeded, elapsed)
                    , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A fatal error stops any recording and the service before it is reported, whether or not a
     * listener is set.
     */
    protected void onError(String errorMessage, boolean fatal) {

        Log.d("ContentValues", "AbstractVideoRecorder error: " + errorMessage + " fatal:" + fatal);
        if (fatal) {
            if (isRecording())
                stopRecording();
            mService.stopSelf();
        }
        if (mListener != null) {
            mListener.onError(errorMessage, fatal);
        } else {
            // Without a listener, the error is shown as a notification with the fixed
            // NOTIFICATION_ID and this class's tag, so each new error replaces the previous one
            // and removing the foreground notification leaves it.
            final String channel = NotificationChannelsManager.getChannelId(mService.getApplicationContext(), "CHANNEL_ERROR_RECORDING_VIDEO");
            NotificationCompat.Builder notification = new NotificationCompat.Builder(mService, channel)
                    .setSmallIcon(R.drawable.ic_video)
                    .setLargeIcon(Utils.getBitmap(mService, R.drawable.ic_video))
                    .setContentTitle(errorMessage)
                    .setContentText("");

            NotificationManager notificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(AbstractVideoRecorder.class.getName(), NOTIFICATION_ID, notification.build());
        }
    }

    /**
     * Static, so recorders that are not AbstractVideoRecorders throw it too.
     */
    public static class CamcorderProfileException extends Exception {
        public CamcorderProfileException(String cameraId, int quality) {
            super(String.format(Locale.getDefault(),
                    "Can't create CamcorderProfile for camera '%s'. Requested Quality: %d ",
                    cameraId, quality));
        }
    }

    public void onDestroy() {
        stopExcessTimer();
    }
}
