/*
 * Package-private static endpoints read by the order requests; they are not final, so code in the
 * package may reassign them.
 */
package co.jaldera.order;

public final class PayUrls {

	static String payUrl = "https://accounts.vendor.example/app/pay.do";
	static String checkerUrl = "https://accounts.vendor.example/pay/alipay/checker.do";
	static String confUrl = "https://accounts.vendor.example/pay/conf/alipay.do";
	static String prepayUrl = "https://accounts.vendor.example/app/prepay.do";
}
