/*
 * Outcome codes for PrepayResult; ERR_OK marks that a prepay id was received.
 */
package co.jaldera.wxpay;

enum WxErrorCode {
	ERR_OK, ERR_HTTP, ERR_JSON, ERR_OTHER
}
