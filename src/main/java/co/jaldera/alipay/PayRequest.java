/*
 * One payment's data, set through PayRequestBuilder, public fields and package code. toJson turns
 * it into the JSON text that ResponseDecoder encodes and sends, adding the merchant id, an order
 * id and the pay type code.
 */
package co.jaldera.alipay;

import co.jaldera.wxpay.WxConfig;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayRequest {
	
	String			partnerId;// 商户号
	String			channel;// 渠道号

	float			amount;														// 金额,单位(元) 
	public String	phone;														// 手机号
	String			cardNo;														// 卡号
	String			cardPassword;												// 卡密码
	public String	cardPin;													// PIN

	public String	userName;													// 姓名
	public String	lastFourDigits;												// 最后4位数字
	public String	validCode;													// 验证码
	public String	validThru;													// 有效日期
	String			showPiao;													// 档位
	public WxConfig params;
	String			productName;												// 商品名称	
	String			callbackUrl;												// 回调地址

	public static PayRequestBuilder newBuilder() {
		return new PayRequestBuilder();
	}

	/**
	 * Package-private, so outside code obtains instances only through newBuilder.
	 */
	PayRequest() {
	}

	/**
	 * A null productName or userName is replaced on this object with an empty string before
	 * URL-encoding with the platform default charset. Other null fields are passed to put, which
	 * removes the key instead of storing null.
	 */
	final String toJson(String coopOrderId, MerchantInfo info, PayType payType) {// 支付类型
		JSONObject payJson = new JSONObject();
		try {
			payJson.put("userid", info.partnerId);// 商户id
			if (productName == null) {
				productName = "";
			}
			payJson.put("product", URLEncoder.encode(productName));// 商品名
			// String.valueOf on the float: 12.5f gives "12.5" and 6f gives "6.0".
			payJson.put("amount", String.valueOf(amount));// 商品金额
			payJson.put("paytype", payType.getCode());// 支付类型
			payJson.put("", String.valueOf(amount));// 金额
			payJson.put("cardNo", cardNo);// 卡号
			payJson.put("", cardPassword);// 密码
			payJson.put("", cardPin);// PIN
			payJson.put("phone", phone);// 手机号/充值号
			payJson.put("validthru", validThru);// 有效期
			payJson.put("lastno", lastFourDigits);// 卡号后4位
			if (userName == null) {
				userName = "";
			}
			payJson.put("username", URLEncoder.encode(userName));// 姓名
			payJson.put("partnerid", partnerId);// 发行商ID
			payJson.put("valcode", validCode);// 验证码
			payJson.put("coopOrderid", coopOrderId);// 合作方订单号 
			payJson.put("callbackUrl", callbackUrl);// 回调地址 
			payJson.put("showpiao", showPiao);
			payJson.put("params", params);
			payJson.put("channal", channel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payJson.toString();
	}
}
