/*
 * Parses a payment configuration string into an app id, keys, a partner id, a token and a callback
 * URL. The outer characters are stripped, the rest is decoded with Codec, and the result is read
 * as JSON.
 */
package co.jaldera.wxpay;

import co.jaldera.base.common.util.Codec;

import org.json.JSONException;
import org.json.JSONObject;

public final class WxConfig {
	public String appId = null;
	String callbackUrl = null;
	String paySignKey = null;
	private String partnerKey = null;
	String partnerId = null;
	String partnerKey2 = null;
	public String token = null;

	private WxConfig(String appId, String partnerKey, String paySignKey, String partnerId, String partnerKey2,
			String myToken, String callbackUrl) {
		this.appId = appId;
		this.partnerKey = partnerKey;
		this.paySignKey = paySignKey;
		this.partnerId = partnerId;
		this.partnerKey2 = partnerKey2;
		this.token = myToken;
		this.callbackUrl = callbackUrl;

	}

	/**
	 * Returns null when the JSON is malformed or any of the seven keys is missing. A string
	 * shorter than two characters makes substring throw StringIndexOutOfBoundsException, which is
	 * not caught.
	 */
	public static WxConfig parse(String config) {

		try {
			// the encoded payload is wrapped in one extra character on each side
			String encoded = config.substring(1, config.length() - 1);
			String decoded = new String(Codec.decode(encoded));
			JSONObject object = new JSONObject(decoded);
			String appId = object.getString("appid");
			String paySignKey = object.getString("paySignKey");
			String partnerKey = object.getString("partnerKey");
			String partnerId = object.getString("partnerid");
			String partnerKey2 = object.getString("partnerKey");
			String myToken = object.getString("token");
			String callbackUrl = object.getString("callbackurl");
			WxConfig wxConfig = new WxConfig(appId, partnerKey, paySignKey, partnerId, partnerKey2, myToken,
					callbackUrl);
			return wxConfig;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
