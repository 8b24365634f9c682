/*
 * Fixes the files the ad update uses in one directory under external storage. The conf and
 * checksum files sit in dirPath, as do the image temp files built from dirPath. The paths are
 * computed once, when the class loads.
 */
package co.jaldera.showshow.ad;

import android.os.Environment;

public final class AdPaths {
    public static final String confFilePath = Environment.getExternalStorageDirectory().getPath() + "/ldshowshow/ad.conf";
    public static final String md5FilePath = Environment.getExternalStorageDirectory().getPath() + "/ldshowshow/ad.md5";
    public static final String dirPath = Environment.getExternalStorageDirectory().getPath() + "/ldshowshow/";
}
