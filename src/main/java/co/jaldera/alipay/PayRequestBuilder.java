/*
 * Fluent builder. Each setter writes one field of a single shared PayRequest and returns this.
 * Callers take the result from the public request field.
 */
package co.jaldera.alipay;

public final class PayRequestBuilder {
	
	public PayRequest	request	= new PayRequest();

	/**
	 * partnerId, productName and callbackUrl start empty rather than null.
	 */
	PayRequestBuilder() {
		request.partnerId = "";// 商户号
		request.productName = "";// 商品名
		request.callbackUrl = "";// 回调地址
	}

	public final PayRequestBuilder setAmount(float price) {
		request.amount = price;
		return this;
	}

	public final PayRequestBuilder setCardNo(String cardNo) {
		request.cardNo = cardNo;
		return this;
	}

	public final PayRequestBuilder setCardPassword(String cardPwd) {
		request.cardPassword = cardPwd;
		return this;
	}

	public final PayRequestBuilder setShowPiao(String showPiao) {
		request.showPiao = showPiao;
		return this;
	}

	public final PayRequestBuilder setChannel(String channel) {
		request.channel = channel;
		return this;
	}
}
