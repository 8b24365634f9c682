/*
 * Static fields that WxPrepayTask fills after a prepay id is received.
 */
package co.jaldera.wxpay;

public final class WxPayState {
	public static float amount;
	public static String notifyUrl;
	public static String partnerKey;

}
