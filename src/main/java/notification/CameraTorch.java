/*
 * A lazily built singleton that flips the torch on the first camera reporting a flash. It tracks
 * on or off with its own flag instead of reading the torch state.
 */
package notification;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * The torch from Android 6.0: the torch mode of the first camera with a flash.
 */
@TargetApi(Build.VERSION_CODES.M)
public class CameraTorch {
    private static CameraTorch instance;
    private final CameraManager cameraManager;
    /**
     * Starts false and changes only after a successful setTorchMode here.
     */
    private boolean on;

    private CameraTorch(Context context) {
        // Holds the application context's service, so the singleton keeps no activity alive.
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    public static synchronized CameraTorch getInstance(Context context) {
        if (instance == null) {
            instance = new CameraTorch(context);
        }
        return instance;
    }

    public void toggle() {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraManager.setTorchMode(id, !on);
                    // Reached only when setTorchMode did not throw, so a CameraAccessException
                    // leaves the flag as it was.
                    on = !on;
                    return;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
