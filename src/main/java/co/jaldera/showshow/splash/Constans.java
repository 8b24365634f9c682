/*
 * Keys for the preferences file in which the splash records that the introduction was shown.
 */
package co.jaldera.showshow.splash;

public class Constans {

	/** 首次启动标志保存文件名*/
	public static final String SHARED_CHANNEL_NAME = "channel";
	/** 首次启动标志*/
	public static final String IS_FIRST_PLAY = "first_play";
}
