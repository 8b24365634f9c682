/*
 * Gives lazily created shared access to two camera queries: the current preview size of an open
 * camera, as a {width, height} array, and whether the device reports a front camera.
 */
package co.jaldera.showshow.diy.media;

import android.hardware.Camera;

public class CameraHelper {
    private static CameraHelper instance;

    public static CameraHelper getInstance() {
        if (instance == null)
            instance = new CameraHelper();
        return instance;
    }

    private CameraHelper() {
    }

    public int[] getPreviewSize(Camera camera) {
        int[] sizes = new int[2];
        Camera.Size size = camera.getParameters().getPreviewSize();
        assert size != null;
        sizes[0] = size.width;
        sizes[1] = size.height;
        return sizes;
    }

    public boolean isHasFrontCamre() {
        // True only when the device reports exactly two cameras, so a device with more returns
        // false.
        return Camera.getNumberOfCameras() == 2;
    }
}
