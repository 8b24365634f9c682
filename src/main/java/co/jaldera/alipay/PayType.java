package co.jaldera.alipay;

/**
 * 支付类型: the channel a PayRequest is paid through. PayServiceImpl picks the starter by it and
 * PayRequest.toJson sends its code as "paytype".
 */
public enum PayType {
	AliPay("alipay"),
	WECHAT("wechat"),
	LDYX("ldyx"),
	CREDIT_CARD("credit"),
	FAST_PAY("fastpay"),
	// 充值卡
	CARD_SZX("SZX"),
	CARD_UNICOM("UNICOM"),
	CARD_BESTPAY("BESTPAY"),
	// 游戏点卡
	CARD_JUNNET("JUNNET"),
	CARD_SNDACARD("SNDACARD"),
	CARD_ZHENGTU("ZHENGTU"),
	CARD_QQ("QQCARD"),
	CARD_JIUYOU("JIUYOU"),
	CARD_YPCARD("YPCARD"),
	CARD_NETEASE("NETEASE"),
	CARD_WANMEI("WANMEI"),
	CARD_SOHU("SOHU"),
	CARD_ZONGYOU("ZONGYOU"),
	CARD_TIANXIA("TIANXIA"),
	CARD_TIANHONG("TIANHONG");

	private final String code;

	PayType(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}
}
