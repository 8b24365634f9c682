/*
 * Constants for the recorder: the camera ids passed to Camera.open, the clip limit in
 * milliseconds, the external-storage folder for clips, and fixed video settings.
 */
package co.jaldera.showshow.diy.media;

import android.os.Environment;

class CameraParams {
    public static final int CAMERAID_BACK = 0;

    public static final int CAMERAID_FRONT = 1;

    public static final int MAX_DURING = 7000;
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ldshowshow";

    public static final int VIDEO_FRAMERATE = 25;

    public static final int VIDEO_HEIGHT = 800;

    public static final int VIDEO_WIDTH = 480;
}
