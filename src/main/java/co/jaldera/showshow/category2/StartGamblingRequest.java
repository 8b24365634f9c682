package co.jaldera.showshow.category2;

import android.app.Activity;

import cn.seltavex.framework.net.NetTask;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.MyApplication;

/**
 * 发起比拼: opens a table with one of the user's wallpapers and a stake of show tickets. Reply: code
 * (1, or a GamblingType code), id (the table).
 */
public final class StartGamblingRequest extends NetTask {
	private final String uuid;
	private final String ssid;
	private final String wallpaperId;
	private final String showCoin;

	public StartGamblingRequest(Activity activity, String uuid, String ssid, String wallpaperId, String showCoin) {
		this.uuid = uuid;
		this.ssid = ssid;
		this.wallpaperId = wallpaperId;
		this.showCoin = showCoin;
	}

	@Override
	protected String getUrl() {
		return "http://api.service.example/gambling/start";
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = MyApplication.instance.buildRequestParams(false);
		params.put("uuid", uuid);
		params.put("ssid", ssid);
		params.put("wid", wallpaperId);
		params.put("showcoin", showCoin);
		return params;
	}
}
