/*
 * Process-wide static app settings. setConfig overwrites five of them in one call, while
 * alipayPluginApk keeps its default file name unless it is assigned directly.
 */
package co.jaldera.alipay;

public final class PayConfig {
	
	public static String					appId				= "";								// 游戏ID
	public static String					appName				= "";								// 应用名称
	public static String					notifyUrl			= "";								// 支付结果通知地址
	public static String					appKey				= "";								// 游戏KEY
	public static String					alipayPluginApk		= "alipay_plugin_20120428msp.apk";	// 支付宝插件文件名称
	public static String					extraData			= "";								// 用户自定义数据

	/**
	 * Package-private, so only this package can replace the settings; null arguments are stored as
	 * given.
	 */
	static void setConfig(String id, String name, String notifyUrl, String key, String extraData) {
		PayConfig.appId = id;
		PayConfig.appName = name;
		PayConfig.notifyUrl = notifyUrl;
		PayConfig.appKey = key;
		PayConfig.extraData = extraData;
	}
}
