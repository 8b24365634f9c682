/*
 * Parses coupon responses, and every parse method is gated by isResponseOk, which requires a
 * top-level integer "code" equal to 1. parseList builds Coupons from the "results" array with
 * URL-decoded titles. parsePageCount and parseOvertime each read one top-level number and return
 * -1 when the check fails or the field is missing. Equality and hashing use only the id cast to
 * int.
 */
package co.jaldera.showshow.model.online.coupon;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Coupon {
	
	private Coupon(long id, String title, String icon, int coin) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.coin = coin;
	}
	
	public final long id;
	public final String title;
	public final String icon;
	/**
	 * coin is the only mutable field; the constructor overwrites the 0 default with the parsed
	 * value.
	 */
	public int coin = 0;
	
	public static List parseList(String response) {
		List results = new LinkedList();
		if(isResponseOk(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				JSONArray jsonArr = jsonObj.getJSONArray("results");
				int length = jsonArr.length();
				for(int i=0; i<length; i++) {
					JSONObject objTmp = jsonArr.getJSONObject(i);
					long id = objTmp.getLong("id");
					String title = objTmp.getString("title");
					title = URLDecoder.decode(title);
					String icon = objTmp.getString("ico");
					int coin = objTmp.getInt("coin");
					Coupon couponTmp = new Coupon(id, title, icon, coin);
					results.add(couponTmp);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing drops coupons parsed before the failing element, so callers get either
				// all of them or none.
				results.clear();
			}
		}
		
		return results;
	}
	
	public static int parsePageCount(String response) {
		int pageCount = -1;
		if(isResponseOk(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				pageCount = jsonObj.getInt("pagenum");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pageCount;
	}
	
	public static long parseOvertime(String response) {
		long remainTime = -1;
		if(isResponseOk(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				remainTime = jsonObj.getLong("overtime");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return remainTime;
	}
	
	public static boolean isResponseOk(String response) {
		int responseId = 0;
		boolean result = false;
		
		if(response != null) {
			try {
				JSONObject responseObj = new JSONObject(response);
				if(responseObj.has("code")) {
					responseId = responseObj.getInt("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return result;
			}
		}
		// A valid response without "code" leaves responseId at 0 and is not ok, the same as a null
		// response.
		return responseId == 1;
	}
	
	@Override
	public final boolean equals(Object o) {
		// Because equals goes through hashCode, a Coupon matches any other Coupon with the same
		// id.
		return o.hashCode() == hashCode();
	}
	
	@Override
	public final int hashCode() {
		return (int) id;
	}
	
}
