/*
 * What a screen hears from an AbstractVideoRecorder it listens to: the TextureView to show,
 * preview start, the end of a recording, overtime and errors. Calls may come from the recorder's
 * background threads.
 */
package cc.spds.circovideorecorder;

import cc.spds.view.AutoFitTextureView;

public interface VideoRecorderListener {

    void onTexture(AutoFitTextureView textureView);

    void onPreviewAvailable();

    void onRecordEnd(int videoRotationHint, int cameraOrientation);

    void onTimeExceeded(long elapsed);

    void onError(String errorMessage, boolean fatal);
}
