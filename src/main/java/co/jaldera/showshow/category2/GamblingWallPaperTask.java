package co.jaldera.showshow.category2;

import android.content.Context;

import cn.seltavex.framework.net.NetTask;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.MyApplication;

/**
 * 可参加比拼的作品: the user's own wallpapers, by page. Reply: code, pagenum, results[id, title*,
 * title_page, isuse, usecount].
 */
public final class GamblingWallPaperTask extends NetTask {
	private final int page;
	private final String uuid;
	private final String ssid;

	public GamblingWallPaperTask(Context context, int page, String uuid, String ssid) {
		this.page = page;
		this.uuid = uuid;
		this.ssid = ssid;
	}

	@Override
	protected String getUrl() {
		return "http://api.service.example/gambling/wallpapers";
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = MyApplication.instance.buildRequestParams(false);
		params.put("uuid", uuid);
		params.put("ssid", ssid);
		params.put("p", String.valueOf(page));
		return params;
	}
}
