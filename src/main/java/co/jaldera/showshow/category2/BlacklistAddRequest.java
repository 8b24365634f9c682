/*
 * Sends a GET that adds the user given as buid to the current user's blacklist. build issues it
 * through HttpRequests with a response wrapper, and getRequestUrl produces the same address and
 * parameters as one string. onNoLogin simply sends the request anyway.
 */
package co.jaldera.showshow.category2;

import android.util.Log;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class BlacklistAddRequest extends ApiRequest implements ApiRequest2 {

    private String uid;
    private int buid;

    public BlacklistAddRequest(int buid) {
        LDUserInfo info = LDUserInfo.getCurrent();
        // uid is captured once, at construction, and is not re-read at send time. With no current
        // user it stays null.
        if (info != null) {
            uid = info.getUuid();
        }
        this.buid = buid;

    }

    @Override
    public RequestHandle build(HttpCallback callback) {
        String url = "http://sns.wallhub.example/black/addblack";
        // build and getRequestUrl assemble identical parameters from getBaseParams(true); they
        // differ only in sending versus combining. Change both together so the returned address
        // keeps matching the request.
        RequestParams params = getBaseParams(true);
        params.put("uid", uid);
        params.put("buid", buid);
        Log.i("addblack", "url:" + url + "?" + params.toString());
        return HttpRequests.get(url, params, generateResponseHandleWrapper(callback, this));
    }

    @Override
    public String getRequestUrl() {
        String url = "http://sns.wallhub.example/black/addblack";
        RequestParams params = getBaseParams(true);
        params.put("uid", uid);
        params.put("buid", buid);
        return combineUrl(url, params);
    }

    @Override
    public void onNoLogin(HttpCallback callback) {
        build(callback);
    }

}
