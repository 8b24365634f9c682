package co.jaldera.showshow.category2;

import android.content.Context;

import cn.seltavex.framework.net.NetTask;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.gambling.ActMainGambling;

/**
 * 比拼玩家列表 of one kind (today's history, top 100, today's winners), by page. Reply: code,
 * totalpage, results[id, username*, sex, time, level, image, job, uuid, showjob, jobName*, xiucoin,
 * result].
 */
public final class GamblingPlayerTask extends NetTask {
	private final ActMainGambling.GamblingPlayerInforType type;
	private final int page;

	public GamblingPlayerTask(Context context, ActMainGambling.GamblingPlayerInforType type, int page) {
		this.type = type;
		this.page = page;
	}

	@Override
	protected String getUrl() {
		return "http://api.service.example/gambling/players";
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = MyApplication.instance.buildRequestParams(true);
		params.put("type", String.valueOf(type.getType()));
		params.put("p", String.valueOf(page));
		return params;
	}
}
