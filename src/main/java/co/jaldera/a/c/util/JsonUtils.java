/*
 * Pulls "msg" from a JSON error object; null input, bad JSON or a missing key give the fixed
 * network-error text.
 */
package co.jaldera.a.c.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

	/**
	 * 从{"msg":"error"}的简单格式中解析和获取出msg:xxx的错误信息提示
	 */
	public static String getErrorMessage(String st) {
		String errorMsg = "网络异常";
		try {
			errorMsg = st == null ? "网络异常" : new JSONObject(st).getString("msg");
		} catch (JSONException e) {
		}
		return errorMsg;
	}

}
