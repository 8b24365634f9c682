package co.jaldera.a.c.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RequestParams extends com.loopj.android.http.RequestParams {

	public RequestParams() {
	}

	/**
	 * Null or empty maps give empty params; keys and values must be Strings.
	 */
	public RequestParams(HashMap params) {
		this();
		if (params != null && params.size() > 0) {
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				put((String) entry.getKey(), (String) entry.getValue());
			}
		}
	}

	/**
	 * The params urlencoded (UTF-8), as the query of a GET or the form of a POST; toString gives
	 * them unencoded.
	 */
	public String toQueryString() {
		return getParamString();
	}

}
