package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 对用户(自己或他人)使用背包中的道具, 返回 code, goods[{"": 道具类型, num}]
 */
public final class GoodsRequest extends ApiRequest implements ApiRequest2 {
	private final int goodsType;
	private final String targetUserId;
	private final long resourceId;

	public GoodsRequest(int goodsType, String targetUserId, long resourceId) {
		this.goodsType = goodsType;
		this.targetUserId = targetUserId;
		this.resourceId = resourceId;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		params.put("uuid", info.getUuid());
		params.put("ssid", info.getSsid());
		params.put("goodsid", String.valueOf(goodsType));
		params.put("touid", targetUserId);
		params.put("resid", String.valueOf(resourceId));
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.post("http://api.service.example/prop/use", getParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/prop/use", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
