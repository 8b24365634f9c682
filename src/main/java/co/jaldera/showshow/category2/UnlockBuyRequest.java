/*
 * Asks whether the current user has bought a given wallpaper or unlocker item, posting uuid, ssid
 * and the item id. The id key depends on the type: WallPaper sends paperid, unlocker sends
 * unlockid, and any other type sends no id. getRequestUrl repeats the same branching, and
 * onNoLogin re-sends through build.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 是否购买过当前调用该接口的用户对面的资源项
 */
public final class UnlockBuyRequest extends ApiRequest implements ApiRequest2 {

	private final int itemId;
	private ResourceType type;

	public UnlockBuyRequest(int itemId , ResourceType type) {
		this.itemId = itemId;
		this.type = type;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		String myUuid = info.getUuid();
		String myssid = info.getSsid();
		params.put("uuid", myUuid);
		params.put("ssid", myssid);
		// The id becomes text by concatenation, e.g. 57 with WallPaper gives paperid=57; a null
		// type matches neither branch, so only uuid and ssid are added.
		if(type==ResourceType.WallPaper){
			params.put("paperid", itemId+"");
		}else if(type==ResourceType.unlocker){
			params.put("unlockid", itemId+"");
		}
		return HttpRequests.post("http://sns.service.example/my/unlock/isbuy", params, generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		String myUuid = info.getUuid();
		String myssid = info.getSsid();
		params.put("uuid", myUuid);
		params.put("ssid", myssid);
		// Same branching as build, so a type change must be made in both places to keep the URL
		// and the posted body alike.
		if(type==ResourceType.WallPaper){
			params.put("paperid", itemId+"");
		}else if(type==ResourceType.unlocker){
			params.put("unlockid", itemId+"");
		}
		return combineUrl("http://sns.service.example/my/unlock/isbuy", params);
	}

	@Override
	public void onNoLogin(HttpCallback handler) {
		this.build(handler);
	}

}
