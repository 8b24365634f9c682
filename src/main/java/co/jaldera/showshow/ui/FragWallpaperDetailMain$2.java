/*
 * Download listener for the wallpaper preview download. Each callback from the download framework
 * builds one of the FragWallpaperDetailMain$2 runnables and posts it to the UI thread, so all view
 * changes happen off the download's own thread. Start and progress disable downloadBtn, pause and
 * failure enable it again, completion starts the preview, and cancel passes fileListener to
 * downProxy.
 */
package co.jaldera.showshow.ui;

import cn.seltavex.framework.d.a_2;

class FragWallpaperDetailMain$2 implements a_2 {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$2(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
    }

    public void onDownloadCancel(cn.seltavex.framework.b.a_2 bean) {
        // Cancel posts through the activity's runOnUiThread rather than the fragment's
        // runonUIThread, so getActivity() must not be null when this callback fires.
        fragment.getActivity().runOnUiThread(new FragWallpaperDetailMain$2$6(this));
    }

    public void onDownloadComplete(cn.seltavex.framework.b.a_2 bean) {
        fragment.runonUIThread(new FragWallpaperDetailMain$2$5(this));
    }

    public void onDownloadFail(cn.seltavex.framework.b.a_2 bean) {
        fragment.runonUIThread(new FragWallpaperDetailMain$2$4(this));
    }

    public void onDownloadPause(cn.seltavex.framework.b.a_2 bean) {
        fragment.runonUIThread(new FragWallpaperDetailMain$2$3(this));
    }

    public void onDownloading(cn.seltavex.framework.b.a_2 bean) {
        fragment.runonUIThread(new FragWallpaperDetailMain$2$2(this));
    }

    public void onStartDownload(cn.seltavex.framework.b.a_2 bean) {
        fragment.runonUIThread(new FragWallpaperDetailMain$2$1(this));
    }
}
