/*
 * Fetches instant messages exchanged with one other user, sending the caller's uuid and ssid, the
 * peer as toUser, and a message id. create adjusts the id before the private constructor stores
 * it, so the value sent is one above any positive id the caller gives. build sends through
 * HttpRequests.request, getRequestUrl produces the same parameters as a URL, and onNoLogin
 * re-sends.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class MessageGetRequest extends ApiRequest implements
		ApiRequest2 {
	
	private final long   messageId;//messageid
	private final String toUser;//userID 
			
	public static ApiRequest create(String toUser , long messageId){
		// Only positive ids are shifted, e.g. 41 is sent as id=42, while 0 or a negative id is
		// sent unchanged.
		if(messageId > 0){
			messageId = messageId + 1 ;
		}
		return new MessageGetRequest(toUser, messageId);
	}
	
	
	private MessageGetRequest(String toUser , long messageId ){
		this.toUser = toUser;
		this.messageId = messageId;
	}
	
	@Override
	public final RequestHandle build(HttpCallback handler) {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		String myUuid = info.getUuid();
		String myssid = info.getSsid();
		params.put("ssid", myssid);
		params.put("uuid", myUuid);
		params.put("toUser", this.toUser);
		params.put("id", String.valueOf(this.messageId));
		return HttpRequests.request("http://msg.service.example/my/im/get", params, generateResponseHandleWrapper(handler, this));
	}

	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		String myUuid = info.getUuid();
		String myssid = info.getSsid();
		params.put("ssid", myssid);
		params.put("uuid", myUuid);
		params.put("toUser", this.toUser);
		params.put("id", String.valueOf(this.messageId));
		return combineUrl("http://msg.service.example/my/im/get", params);
	}

	
	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}

	
}
