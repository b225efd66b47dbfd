/*
 * Keeps one process-wide torch switch, where holding a camera is the only on/off state.
 */
package notification;

import android.hardware.Camera;

/**
 * The torch before Android 6.0: the old camera API's flash mode, the camera held while it is on.
 */
public class TorchController {
    private static TorchController instance;
    private Camera camera;

    /**
     * Synchronized, so two first callers cannot each create an instance.
     */
    public static synchronized TorchController getInstance() {
        if (instance == null) {
            instance = new TorchController();
        }
        return instance;
    }

    public void toggle() {
        // No camera is held, which means the torch is off, so this branch opens a camera and
        // lights it.
        if (camera == null) {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
        } else {
            // Stopping and releasing turns the light off, and the null field marks the torch as
            // off for the next toggle.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
