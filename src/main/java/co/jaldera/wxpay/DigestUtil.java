package co.jaldera.wxpay;

/**
 * MD5 in lower-case hex: the nonce and the package signature of a WeChat prepay order.
 */
final class DigestUtil {

	static String digest(byte[] data) {
		return WxUtil.hex("MD5", data);
	}
}
