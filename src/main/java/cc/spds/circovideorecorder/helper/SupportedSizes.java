/*
 * The cameras a recorder may use, and the CamcorderProfile qualities from the best to the
 * lowest, the order in which the recorders fall back when a quality is missing.
 */
package cc.spds.circovideorecorder.helper;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.CamcorderProfile;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SupportedSizes {

    public static final int[] qualities = {
            CamcorderProfile.QUALITY_2160P,
            CamcorderProfile.QUALITY_1080P,
            CamcorderProfile.QUALITY_720P,
            CamcorderProfile.QUALITY_480P,
            CamcorderProfile.QUALITY_CIF,
            CamcorderProfile.QUALITY_QVGA,
            CamcorderProfile.QUALITY_QCIF
    };

    public final String cameraId;

    private SupportedSizes(String cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * Lists the back cameras first, then the front ones; external cameras are left out. Empty
     * when the device has no camera or the camera service fails.
     */
    public static List<SupportedSizes> setup(Context context) {
        List<SupportedSizes> back = new ArrayList<>();
        List<SupportedSizes> front = new ArrayList<>();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing == null || facing == CameraCharacteristics.LENS_FACING_BACK)
                    back.add(new SupportedSizes(id));
                else if (facing == CameraCharacteristics.LENS_FACING_FRONT)
                    front.add(new SupportedSizes(id));
            }
        } catch (CameraAccessException e) {
            Log.e("SupportedSizes", "camera list unavailable", e);
        }
        back.addAll(front);
        return back;
    }
}
