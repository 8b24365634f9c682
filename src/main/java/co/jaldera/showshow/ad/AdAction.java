package co.jaldera.showshow.ad;

/**
 * Chooses the endpoint in AdStatRequest: CLICK reports a click, SHOW a display.
 */
public enum AdAction {
	/**
	 * 广告点击
	 */
	CLICK,
	/**
	 * 广告展示
	 */
	SHOW;
}
