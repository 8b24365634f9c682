package co.jaldera.showshow.util.density;

import java.net.URLDecoder;

/**
 * Tells whether a server text field still holds URL encoding (%XX or +), so that it is decoded
 * once and plain text is left alone.
 */
public final class EncodingUtils {

	public static boolean isUrlEncoded(String text) {
		if (text == null || !(text.indexOf('%') >= 0 || text.indexOf('+') >= 0)) {
			return false;
		}
		try {
			return !URLDecoder.decode(text, "UTF-8").equals(text);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isEncoded(String text) {
		return isUrlEncoded(text);
	}
}
