/*
 * The screen the recording notification of VideoRecorder2 opens: it shows the live recorder's
 * preview (the recorder hands over its TextureView) with a stop button. Stopping returns
 * RESULT_OK once the recorder reports the end of the recording, and then starts the callback
 * intent when one was given. With no recording running it closes at once, cancelled. Leaving the
 * screen keeps the recording going without preview. Views are built in code.
 */
package cc.spds.circovideorecorder.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import cc.spds.circovideorecorder.AbstractVideoRecorder;
import cc.spds.circovideorecorder.R;
import cc.spds.circovideorecorder.VideoRecorderListener;
import cc.spds.circovideorecorder.VideoRecorderSetup;
import cc.spds.view.AutoFitTextureView;

public class VideoRecorder2Activity extends Activity implements VideoRecorderListener {

    private static final String ARG_CALLBACK_INTENT = "ARG_CALLBACK_INTENT";

    private FrameLayout mContainer;

    public static Intent createIntent(Context context, VideoRecorderSetup setup, Intent callbackIntent) {
        return new Intent(context, VideoRecorder2Activity.class)
                .putExtra(AbstractVideoRecorder.ARG_RECORDER_SETUP, setup)
                .putExtra(ARG_CALLBACK_INTENT, callbackIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        mContainer = new FrameLayout(this);
        ImageButton stop = new ImageButton(this);
        stop.setId(R.id.btn_stop);
        stop.setImageResource(R.drawable.btn_stop);
        stop.setOnClickListener(v -> {
            if (VideoRecorder2.INSTANCE != null)
                VideoRecorder2.INSTANCE.stopRecording();
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(mContainer);
        root.addView(stop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (VideoRecorder2.INSTANCE == null)
            finish();
        else
            VideoRecorder2.INSTANCE.setListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (VideoRecorder2.INSTANCE != null)
            VideoRecorder2.INSTANCE.setListener(null);
    }

    @Override
    public void onTexture(AutoFitTextureView textureView) {
        runOnUiThread(() -> {
            if (textureView.getParent() != null)
                ((ViewGroup) textureView.getParent()).removeView(textureView);
            mContainer.addView(textureView);
        });
    }

    @Override
    public void onPreviewAvailable() {
    }

    @Override
    public void onRecordEnd(int videoRotationHint, int cameraOrientation) {
        runOnUiThread(() -> {
            setResult(RESULT_OK);
            Intent callback = getIntent().getParcelableExtra(ARG_CALLBACK_INTENT);
            if (callback != null)
                startActivity(callback);
            finish();
        });
    }

    @Override
    public void onTimeExceeded(long elapsed) {
        runOnUiThread(() -> Toast.makeText(this, getString(R.string.tplt_video_recording_exceeded, elapsed), Toast.LENGTH_LONG).show());
    }

    @Override
    public void onError(String errorMessage, boolean fatal) {
        runOnUiThread(() -> {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            if (fatal)
                finish();
        });
    }
}
