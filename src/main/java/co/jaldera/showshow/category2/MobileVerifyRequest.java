/*
 * Asks the server whether a mobile number is already bound, and offers static parsers for the
 * reply. The request sends the current uuid and ssid from LDUserInfo plus the number, by GET, to
 * the URL from ApiUrls.getMobileIsBindUrl; getRequestUrl renders the same call. parseResultCode
 * turns a reply into -1, 0 or 1 and parseUuid pulls the uuid field, each falling back to a fixed
 * value on bad input.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobileVerifyRequest extends ApiRequest implements ApiRequest2 {
	private final String mobile;
	private final LDUserInfo userInfo;
	
	

	public static ApiRequest create(String mobile , LDUserInfo info){
		return new MobileVerifyRequest(mobile , info);
	}
	
	
	private MobileVerifyRequest(String mobile , LDUserInfo info){
		this.mobile = mobile;
		this.userInfo = info;
	}
	
	/**
	 *        -1:服务器错误
	 *        0:手机号码没有被绑定
	 *        1:已绑定
	 *    
	 */
	public static int parseResultCode(String msg){
		int isBind = -1;
		// A missing code key keeps the initial -1, and any code other than 0 or 1 also gives -1; a
		// non-numeric code makes getInt throw, which lands in the catch and gives -1 as well.
		if(msg!=null){
			try{
				JSONObject jbo = new JSONObject(msg);
				if(jbo.has("code")){
					if(jbo.getInt("code")==1){
						isBind = 1;
					}else if(jbo.getInt("code")==0){
						isBind = 0;
					}else{
						isBind = -1;
					}
				}
			}
			catch(JSONException e){
				e.printStackTrace();
				isBind = -1;
			}
		}else{
			isBind = -1;
		}
		return isBind;
	}
	
	
	/**
	 * 获取用户uuid
	 */
	public static String parseUuid(String msg){
		String uuid = "";
		// A null message, text that is not JSON, or JSON without a uuid key all give the empty
		// string, because getString throws when the key is absent.
		if(msg!=null){
			try {
				JSONObject jbo = new JSONObject(msg);
				uuid = jbo.getString("uuid");
			} catch (JSONException e) {
				uuid = "";
				e.printStackTrace();
			}
		}
		return uuid;
	}
	
	
	@Override
	public RequestHandle build(HttpCallback handler) {
		String url = ApiUrls.getMobileIsBindUrl();
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		String myUuid = info.getUuid();
		String myssid = info.getSsid();
		params.put("uuid", myUuid);
		params.put("ssid", myssid);
		params.put("mobile", mobile);
		return HttpRequests.get(url, params, generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		String url = ApiUrls.getMobileIsBindUrl();
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		String myUuid = info.getUuid();
		String myssid = info.getSsid();
		params.put("uuid", myUuid);
		params.put("ssid", myssid);
		params.put("mobile", mobile);
		return combineUrl(url, params);
	}

	@Override
	public void onNoLogin(HttpCallback handler) {
		this.build(handler);
	}

	
}
