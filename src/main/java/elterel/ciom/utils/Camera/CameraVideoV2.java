/*
 * Fragment that records a video with the camera set up by CameraVideoFragment and then replays it
 * in place. onResume picks a quality constant from the "quality" argument and starts the camera on
 * a file built by FileUtils. onViewCreated binds the views and click handlers. The record button
 * toggles between starting a recording, which stores the output path, and stopping it, which swaps
 * the live TextureView for a VideoView loaded with that path. A tap counter shared by two
 * listeners controls an overlay layout.
 */
package elterel.ciom.utils.Camera;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import elterel.ciom.R;
import elterel.ciom.utils.FileUtils;

import cc.spds.view.AutoFitTextureView;

public class CameraVideoV2 extends CameraVideoFragment {

    ImageView btnModeIncognite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is not attached to container here; the fragment attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_video_v2, container, false);
    }

    //----------------- Init -------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();

        // getArguments() must be non-null and hold a "quality" string, or equals throws a
        // NullPointerException. The matches are lowercase and case-sensitive, so a value such as
        // "LOW" starts no camera.
        if(getArguments().getString("quality").equals("low")) {
            // All three branches pass the same fixed arguments to buildVideoFile, so only the
            // quality constant differs.
            initCamera(qualityLow, FileUtils.Companion.getInstance().buildVideoFile("123","456"));
        }

        if(getArguments().getString("quality").equals("medium")) {
            initCamera(qualityMEDIUM, FileUtils.Companion.getInstance().buildVideoFile("123","456"));
        }

        if(getArguments().getString("quality").equals("high")) {
            initCamera(qualityHIGH, FileUtils.Companion.getInstance().buildVideoFile("123","456"));
        }
    }

    //-----------------  Buttons -----------------------------------------------

    ConstraintLayout lyModeIncognite;

    /**
     * Shared by both overlay listeners, so the reveal button acts only once a full tap cycle has
     * reset it to zero.
     */
    int modeIncogniteCount = 0;

    private String mOutputFilePath;

    ImageView mPlayVideo;
    ImageView mRecordVideo;
    VideoView mVideoView;
    AutoFitTextureView mTextureView;


    /**
     * Every lookup uses the passed root view, so this must run after inflation, which
     * onViewCreated guarantees.
     */
    private void btnListener(View view) {

        mPlayVideo = (ImageView) view.findViewById(R.id.mPlayVideo);
        mRecordVideo = (ImageView) view.findViewById(R.id.mRecordVideo);
        mVideoView = (VideoView) view.findViewById(R.id.mVideoView);
        mTextureView = (AutoFitTextureView) view.findViewById(R.id.mTextureView);
        lyModeIncognite = (ConstraintLayout) view.findViewById(R.id.lyModeIncognite);
        btnModeIncognite = (ImageView) view.findViewById(R.id.btnModeIncognite);

        // Taps one to three raise the count to 3. The fourth tap sees 3 >= 3, resets it to 0 and
        // hides the overlay, so four taps dismiss it.
        lyModeIncognite.setOnClickListener(v -> {
            if(modeIncogniteCount >= 3) {
                modeIncogniteCount = 0;
                lyModeIncognite.setVisibility(View.GONE);
            } else{
                modeIncogniteCount = modeIncogniteCount + 1;
            }
        });

        btnModeIncognite.setOnClickListener(v -> {
            if(modeIncogniteCount == 0) {
                lyModeIncognite.setVisibility(View.VISIBLE);
            }
        });

        mRecordVideo.setOnClickListener(v -> {
            if (mIsRecordingVideo) {
                try {
                    stopRecordingVideo();
                    // prepareViews runs only if stopRecordingVideo returned normally, so a failed
                    // stop keeps the live preview on screen.
                    prepareViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                btnModeIncognite.setVisibility(View.GONE);
            } else {
                startRecordingVideo();
                mRecordVideo.setImageResource(R.drawable.ic_btn_photo_red);
                // Read after startRecordingVideo, so the path is that of the file chosen for this
                // recording.
                mOutputFilePath = getCurrentFile().getAbsolutePath();
                Log.e("OUTPUT_FILE", mOutputFilePath);
                btnModeIncognite.setVisibility(View.VISIBLE);
            }
        });

        mPlayVideo.setOnClickListener(v -> {
            mVideoView.start();
            mPlayVideo.setVisibility(View.GONE);
        });


    }

    //----------------- OnViewCreated ---------------------------------------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnListener(view);
    }

    //----------------- TextureView --------------------------------------------------------------

    @Override
    public int getTextureResource() {
        return R.id.mTextureView;
    }

    //-----------------VideoView---------------------------------------------------------
    private void prepareViews() {
        // The GONE check stops the swap and the media setup from running again while playback is
        // already shown.
        if (mVideoView.getVisibility() == View.GONE) {
            mVideoView.setVisibility(View.VISIBLE);
            mPlayVideo.setVisibility(View.VISIBLE);
            mTextureView.setVisibility(View.GONE);
            setMediaForRecordVideo();
        }
    }


    private void setMediaForRecordVideo() {
        // Set media controller
        mVideoView.setMediaController(new MediaController(getActivity()));
        mVideoView.requestFocus();
        mVideoView.setVideoPath(mOutputFilePath);
        mVideoView.seekTo(100);
        // When playback ends, the live preview and the plain record icon return, ready for another
        // recording.
        mVideoView.setOnCompletionListener(mp -> {
            mVideoView.setVisibility(View.GONE);
            mTextureView.setVisibility(View.VISIBLE);
            mPlayVideo.setVisibility(View.GONE);
            mRecordVideo.setImageResource(R.drawable.ic_video);
        });
    }

}
