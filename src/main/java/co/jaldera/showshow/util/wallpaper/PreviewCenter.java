/*
 * Holds one process-wide preview listener in a static field that starts as the no-op
 * OnPreViewListener.Null. A call to setPreviewListener replaces it for every caller.
 */
package co.jaldera.showshow.util.wallpaper;

/**
 * <p>
 * 用来连通Android下载和AndroidLockerSDK预览<br/>
 * 当动态壁纸下载完成后，回调这里，然后再回调到预览界面
 * 
 */
public class PreviewCenter {

	private static OnPreViewListener mListener = OnPreViewListener.Null;

	public static OnPreViewListener getPreviewListener(OnPreViewListener dd) {
		return mListener;
	}

	public static void setPreviewListener(OnPreViewListener listener) {
		PreviewCenter.mListener = listener;
	}
}
