/*
 * Outcome of a prepay call; code stays ERR_OTHER until WxPrepayTask sets it.
 */
package co.jaldera.wxpay;

final class PrepayResult {

	public int errCode;

	public String errMsg;
	public String prepayId;
	public WxErrorCode code = WxErrorCode.ERR_OTHER;

}
