package co.jaldera.showshow.category2;

import android.content.Context;

import cn.seltavex.framework.net.NetTask;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.MyApplication;

/**
 * 比拼状态: whether a table is open. Reply: code, status (1 open), count (its players), id (the table).
 */
public final class NetRequest extends NetTask {

	public NetRequest(Context context) {
	}

	@Override
	protected String getUrl() {
		return "http://api.service.example/gambling/state";
	}

	@Override
	protected RequestParams getParams() {
		return MyApplication.instance.buildRequestParams(true);
	}
}
