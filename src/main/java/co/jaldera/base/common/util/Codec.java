package co.jaldera.base.common.util;

import android.util.Base64;

/**
 * The transport encoding of the pay and account payloads, the device certificate and the ad
 * config: Base64 without line breaks. encrypt, process and toBytes are the names other callers
 * give encode and decode.
 */
public final class Codec {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}

	public static byte[] encrypt(byte[] data) {
		return encode(data);
	}

	public static byte[] process(byte[] data) {
		return encode(data);
	}

	public static byte[] toBytes(String text) {
		return decode(text);
	}
}
