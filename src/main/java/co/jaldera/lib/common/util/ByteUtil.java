package co.jaldera.lib.common.util;

import java.nio.charset.Charset;

public final class ByteUtil {
	private ByteUtil() {
	}

	/**
	 * The UTF-8 bytes of the text.
	 */
	public static byte[] toBytes(String text) {
		return text.getBytes(Charset.forName("UTF-8"));
	}
}
