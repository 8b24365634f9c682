/*
 * Callbacks for the start and end of a live wallpaper switch, where the end carries a result code,
 * with EMPTY13 as the no-op default.
 */
package co.jaldera.showshow.livewallpaper;

public interface LiveWallpaperSwitchListener {
	/**
	 * 开始切换动态壁纸
	 */
	public void onStartSwitchWallPaper();

	/**
	 * 切换动态壁纸完成
	 * 
	 * @param errorCode
	 *            切换结果状态码
	 */
	public void onSwitchWallPaperComplete(int errorCode);

	public static final LiveWallpaperSwitchListener EMPTY13 = new EmptyLiveWallpaperSwitchListener();
}
