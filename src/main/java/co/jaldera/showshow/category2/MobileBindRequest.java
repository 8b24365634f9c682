/*
 * Binds a mobile number to the current account. It POSTs the number, the SMS verify code, the
 * identity and an unlock flag to the bind address. Static helpers test a raw JSON response for
 * specific code values. build reads the identity from LDUserInfo.getCurrent at send time, while
 * getRequestUrl reads it from the userInfo passed to create, so the two can carry different
 * identities if the current user changes in between.
 */
package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobileBindRequest extends ApiRequest implements ApiRequest2 {

    private final String mobileNo;
    private final String verifyCode;
    private final LDUserInfo userInfo;
    private final int unlockFlag;

    /**
     * These name the two unlockFlag values, but build and getRequestUrl compare against the
     * literal 0. Any other value, for example 5, is therefore sent as unlock=1.
     */
    public static int unlockOff = 0;
    public static int unlockOn = 1;

    private MobileBindRequest(String mobileNo, String verifyCode, LDUserInfo userInfo, int unlockFlag) {
        this.mobileNo = mobileNo;
        this.verifyCode = verifyCode;
        this.userInfo = userInfo;
        this.unlockFlag = unlockFlag;
    }

    /**
     * 绑定手机号
     *
     * @param mobileNo 手机号码
     * @param verifyCode 短信校验码
     * @param unlockFlag 是否解锁,0=不解锁 1=解锁
     */
    public static ApiRequest create(String mobileNo, String verifyCode, LDUserInfo userInfo, int unlockFlag) {

        return new MobileBindRequest(mobileNo, verifyCode, userInfo, unlockFlag);
    }

    /**
     * Returns true only when the response parses as a JSON object whose code field reads as the
     * int 13. A null response, unparsable text, a missing code, or a code that cannot be read as
     * an int all give false. Parse errors are printed, not thrown.
     */
    public static boolean isCode13(String response) {
        boolean isCode13 = false;
        if (response != null) {
            try {

                JSONObject json = new JSONObject(response);
                if (json.has("code")) {
                    int code = json.getInt("code");
                    if (code == 13) {
                        isCode13 = true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isCode13;
    }

    /**
     * Same pattern as isCode13, but it matches -102. For example, {"code":-102} gives true and
     * {"code":102} gives false.
     */
    public static boolean isCodeMinus102(String response) {
        boolean isCode102 = false;
        if (response != null) {

            try {

                JSONObject json = new JSONObject(response);
                if (json.has("code")) {
                    int code = json.getInt("code");
                    if (code == -102) {
                        isCode102 = true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isCode102;
    }
    /**
     * Matches -103 in the same way, with the same false results for null or bad input.
     */
    public static boolean isCodeMinus103(String response) {
        boolean isCode103 = false;
        if (response != null) {

            try {

                JSONObject json = new JSONObject(response);
                if (json.has("code")) {
                    int code = json.getInt("code");
                    if (code == -103) {
                        isCode103 = true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isCode103;
    }
    
    /**
     * Matches -104 in the same way. Each helper parses the response again, so checking several
     * codes parses the same text several times.
     */
    public static boolean isCodeMinus104(String response) {
        boolean isCode104 = false;
        if (response != null) {

            try {

                JSONObject json = new JSONObject(response);
                if (json.has("code")) {
                    int code = json.getInt("code");
                    if (code == -104) {
                        isCode104 = true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isCode104;
    }

    @Override
    public void onNoLogin(HttpCallback callback) {
        build(callback);
    }

    @Override
    public RequestHandle build(HttpCallback callback) {
        String url = ApiUrls.getBindMobileUrl();
        RequestParams params = getBaseParams(false);

        // The identity comes from the current user at send time, not from the userInfo field.
        // getCurrent is dereferenced without a null check, so a current user must exist.
        LDUserInfo u = LDUserInfo.getCurrent();
        // Both branches put the same keys. Only the unlock value differs: 0 in this branch, and 1
        // for every other flag.
        if (unlockFlag == 0) {
            
            params.put("mobileno", mobileNo);
            params.put("uuid", u.getUuid());
            params.put("ssid", u.getSsid());
            params.put("verifyCode", verifyCode);
            params.put("unlock", String.valueOf(0));
        } else {
            params.put("mobileno", mobileNo);
            params.put("uuid", u.getUuid());
            params.put("ssid", u.getSsid());
            params.put("verifyCode", verifyCode);
            params.put("unlock", String.valueOf(1));
        }

        // Unlike most requests in this package, this one is sent with HttpRequests.post.
        return HttpRequests.post(url, params, generateResponseHandleWrapper(callback, this));
    }

    public String getRequestUrl() {
        String url = ApiUrls.getBindMobileUrl();
        RequestParams params = getBaseParams(false);

        // Reads from the userInfo given to create, so that object must be non-null here even
        // though build never uses it.
        if (unlockFlag == 0) {

            params.put("mobileno", mobileNo);
            params.put("uuid", userInfo.getUuid());
            params.put("ssid", userInfo.getSsid());
            params.put("verifyCode", verifyCode);
            params.put("unlock", String.valueOf(0));
        } else {
            params.put("mobileno", mobileNo);
            params.put("uuid", userInfo.getUuid());
            params.put("ssid", userInfo.getSsid());
            params.put("verifyCode", verifyCode);
            params.put("unlock", String.valueOf(1));
        }
        return combineUrl(url, params);
    }

}
