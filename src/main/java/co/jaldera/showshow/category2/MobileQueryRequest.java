/*
 * Fetches the mobile number bound to the account with a GET; parseMobile then pulls the number out
 * of the response. build takes uuid and ssid from the current user at send time. getRequestUrl
 * uses the userInfo given to create instead.
 */
package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobileQueryRequest extends ApiRequest implements ApiRequest2 {

	private final LDUserInfo userInfo;

	private MobileQueryRequest(LDUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public static ApiRequest create(LDUserInfo userInfo) {
		return new MobileQueryRequest(userInfo);
	}

    /**
     * Returns the mobile field when ResponseParser.isSuccess accepts the response, and null
     * otherwise. A null input, invalid JSON, or a successful response with no mobile field also
     * gives null, and the exception is printed.
     */
    public static String parseMobile(String response) {
        String mobile = null;
        if (response != null) {
            try {

                // The text is parsed before the success check, so invalid JSON ends in the catch
                // without isSuccess being consulted.
                JSONObject json = new JSONObject(response);
                if (ResponseParser.isSuccess(response)) {
                    mobile = json.getString("mobile");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mobile;
    }

	@Override
	public void onNoLogin(HttpCallback callback) {
		build(callback);
	}

    @Override
    public RequestHandle build(HttpCallback callback) {
        String url = ApiUrls.getMobileUrl();
        RequestParams params = getBaseParams(false);

        // getCurrent is dereferenced without a null check, so build needs a current user.
        LDUserInfo u = LDUserInfo.getCurrent();
        params.put("uuid", u.getUuid());
        params.put("ssid", u.getSsid());

        return HttpRequests.get(url, params, generateResponseHandleWrapper(callback, this));
    }

	@Override
	public String getRequestUrl() {
		String url = ApiUrls.getMobileUrl();
		RequestParams params = getBaseParams(false);
		
        // Uses the userInfo passed to create, which must therefore be non-null for this method.
        params.put("uuid", userInfo.getUuid());
        params.put("ssid", userInfo.getSsid());
		
		return combineUrl(url, params);
	}

}
