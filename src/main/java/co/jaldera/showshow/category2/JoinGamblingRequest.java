package co.jaldera.showshow.category2;

import android.app.Activity;

import cn.seltavex.framework.net.NetTask;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.MyApplication;

/**
 * 加入比拼: takes a seat at an open table with one of the user's wallpapers. Reply: code (1, or a
 * GamblingType code), id (the table).
 */
public final class JoinGamblingRequest extends NetTask {
	private final String uuid;
	private final String ssid;
	private final String wallpaperId;
	private final String showCoin;
	private final String gameId;
	private final String seat;

	public JoinGamblingRequest(Activity activity, String uuid, String ssid, String wallpaperId, String showCoin,
			String gameId, String seat) {
		this.uuid = uuid;
		this.ssid = ssid;
		this.wallpaperId = wallpaperId;
		this.showCoin = showCoin;
		this.gameId = gameId;
		this.seat = seat;
	}

	@Override
	protected String getUrl() {
		return "http://api.service.example/gambling/join";
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = MyApplication.instance.buildRequestParams(false);
		params.put("uuid", uuid);
		params.put("ssid", ssid);
		params.put("wid", wallpaperId);
		params.put("showcoin", showCoin);
		params.put("gid", gameId);
		params.put("seat", seat);
		return params;
	}
}
