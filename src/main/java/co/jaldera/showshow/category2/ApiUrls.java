/*
 * Central table of fixed endpoint addresses for the account and social services. Each getter
 * returns a constant string and takes no parameters, and the request classes add their own query
 * or form parameters to it. The package-private getters can only be reached by classes in this
 * package, such as the mobile bind and mobile query requests.
 */
package co.jaldera.showshow.category2;

public final class ApiUrls {
	
	public static String loginUrl = "https://accounts.wallhub.example/app/login.do";
	
	static String getMobileIsBindUrl() {
		return "https://accounts.wallhub.example/app/my/mobileIsBind.do";
	}

	public static String getMobileVerifyUrl() {
		return "https://accounts.wallhub.example/opensdk/my/getmobileverify.do";
	}
	/**
	 * 获取已绑定的手机号
	 */
	static String getMobileUrl() {
		return "https://accounts.wallhub.example/app/my/mobile.do";
	}
	
	/**
	 * 获取短信校验码
	 */
	public static String getSendSmsUrl() {
		return "https://accounts.wallhub.example/pay/onekey/sendsms.do";
	}
	
	static String getPayCheckerUrl() {
		return "http://sns.wallhub.example/pay/checker";
	}
	
	static String getBindMobileUrl() {
		return "https://accounts.wallhub.example/opensdk/my/bindmobile.do";
	}
	
	public static String getPayOrderListUrl() {
		return "http://sns.wallhub.example/pay/orderlist";
	}

	public static String getPayListUrl() {
		return "https://accounts.wallhub.example/pay/list.do";
	}
}
