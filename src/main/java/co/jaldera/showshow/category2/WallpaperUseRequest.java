/*
 * Sends a GET to the wallpaper use address carrying the wallpaper id and the current user's ssid
 * and uuid. getRequestUrl produces the same parameters combined into one address. Apart from the
 * address, the code matches the download request, so a change to one may need the same change in
 * the other.
 */
package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class WallpaperUseRequest extends ApiRequest implements ApiRequest2 {

    private final long wallpaperId;

    public WallpaperUseRequest(long wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    @Override
    public void onNoLogin(HttpCallback callback) {
        build(callback);
    }

    @Override
    public RequestHandle build(HttpCallback callback) {
        String url = "http://sns.wallhub.example/wallpaper/use";
        RequestParams params = getBaseParams(false);
        LDUserInfo u = LDUserInfo.getCurrent();
        // The user is read again on each call. With no current user, the id is left out as well,
        // so only the base parameters remain.
        if (u != null) {
            String ssid = u.getSsid();
            String uuid = u.getUuid();
            params.put("ssid", ssid);
            params.put("uuid", uuid);
            params.put("id", String.valueOf(wallpaperId));
        }

        return HttpRequests.get(url, params, generateResponseHandleWrapper(callback, this));
    }

    public String getRequestUrl() {
        String url = "http://sns.wallhub.example/wallpaper/use";
        RequestParams params = getBaseParams(false);
        LDUserInfo u = LDUserInfo.getCurrent();
        if (u != null) {
            String ssid = u.getSsid();
            String uuid = u.getUuid();
            params.put("ssid", ssid);
            params.put("uuid", uuid);
            params.put("id", String.valueOf(wallpaperId));
        }
        return combineUrl(url, params);
    }

}
