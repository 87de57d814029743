/*
 * Shared helpers of the recorders, the trimmer and the goal list: screen size and rotation,
 * full-screen and orientation locks, the legacy camera's display orientation, flash and profile,
 * dp conversion, drawable bitmaps and file names.
 */
package cc.spds;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.List;

import cc.spds.circovideorecorder.helper.Size;
import cc.spds.circovideorecorder.helper.SupportedSizes;

public class Utils {

    private static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static Point getDisplayResolution(Context context) {
        Point size = new Point();
        getDisplay(context).getRealSize(size);
        return size;
    }

    /**
     * One of the Surface.ROTATION_* values.
     */
    public static int getCurrentScreenRotation(Activity activity) {
        return getDisplay(activity).getRotation();
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The preview turns at once with the device instead of through the rotation animation.
     */
    public static void setRotationAnimation(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Fixes the activity in the orientation it shows now, reverse orientations included, so a
     * recording keeps its orientation.
     */
    public static void lockOrientation(Activity activity) {
        int rotation = getCurrentScreenRotation(activity);
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean reverse = rotation == Surface.ROTATION_180 || (landscape ? rotation == Surface.ROTATION_270 : rotation == Surface.ROTATION_90);
        if (landscape)
            activity.setRequestedOrientation(reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            activity.setRequestedOrientation(reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Turns the preview of the camera CameraHelper opened (the id it saves) to the screen's
     * rotation. Does nothing without a camera.
     */
    public static void updateCameraDisplayOrientation(Camera camera, Activity activity) {
        if (camera == null)
            return;
        int cameraId = activity.getSharedPreferences("videoRecorderCamera1WithSpySupport", Context.MODE_PRIVATE)
                .getInt("selected_camera", 0);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getCurrentScreenRotation(activity) * 90;
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }

    public static boolean cameraHasFlash(Context context, Camera camera) {
        if (camera == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            return false;
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /**
     * The profile of the requested quality when the camera has it, else the next lower quality
     * of SupportedSizes.qualities that it has, else the lowest one.
     */
    public static CamcorderProfile getCamcorderProfile(Camera camera, int cameraId, int quality) {
        boolean offering = false;
        for (int q : SupportedSizes.qualities) {
            offering |= q == quality;
            if (offering && CamcorderProfile.hasProfile(cameraId, q))
                return CamcorderProfile.get(cameraId, q);
        }
        return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
    }

    /**
     * The largest video size a quality allows; other qualities than these three give 320x240.
     */
    public static Size getMaxAllowedSize(int quality) {
        switch (quality) {
            case CamcorderProfile.QUALITY_480P:
                return new Size(720, 480);
            case CamcorderProfile.QUALITY_720P:
                return new Size(1280, 720);
            case CamcorderProfile.QUALITY_1080P:
                return new Size(1920, 1080);
        }
        return new Size(320, 240);
    }

    public static int dp2Px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Draws a drawable, vectors included, into a bitmap of its own size.
     */
    public static Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Keeps a view covered for half a second while the camera starts, then fades it out.
     */
    public static void runFakeLoadingAnimation(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.animate().alpha(0f).setStartDelay(500).setDuration(300)
                .withEndAction(() -> view.setVisibility(View.GONE));
    }

    /**
     * "dir/a.mp4" with ".encoded" gives "dir/a.encoded.mp4"; a name without extension gets the
     * text at its end.
     */
    public static String appendBeforeExtension(String path, String text) {
        int dot = path.lastIndexOf('.');
        if (dot <= path.lastIndexOf('/'))
            return path + text;
        return path.substring(0, dot) + text + path.substring(dot);
    }
}
