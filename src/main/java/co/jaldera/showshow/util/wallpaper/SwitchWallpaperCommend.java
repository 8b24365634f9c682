package co.jaldera.showshow.util.wallpaper;

/**
 * 
 * @Description: 定义命令字
 */
class SwitchWallpaperCommend {

	/**
	 * 表示成功设置当前壁纸
	 */
	public static final int COMMEND_SET_LDWALLPAPER_SUCCESS = 1;
	/**
	 * 表示需要设置LDWallpaper为当前壁纸
	 */
	public static final int COMMEND_NEED_SET_LDWALLPAPER_FIRST = 2;
	/**
	 * 设置LDWallpaper为当前壁纸失败
	 */
	public static final int COMMEND_SET_LDWALLPAPER_FAILD = 3;
}
