package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.showshow.model.message.EventNotice;

/**
 * 领取系统消息中的奖励: 请求消息自带的领奖地址, 返回 code, rewardCode, rewardResult{coin, charm, level, xiucoin, goods}
 */
public final class RewardRequest extends ApiRequest implements ApiRequest2 {
	private final EventNotice message;

	public RewardRequest(EventNotice message) {
		this.message = message;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.get(message.getRewardUrl(), null, generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return message.getRewardUrl();
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
