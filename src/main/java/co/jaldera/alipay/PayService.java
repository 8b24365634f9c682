package co.jaldera.alipay;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public interface PayService {
	
	/**
	 * 获取传入的Application Context
	 * 
	 * @see init() 方法的参数{@link android.content.Context}
	 */
	Context getContext();

	/**
	 * 开启支付请求
	 * 
	 * @param request
	 *            支付请求数据体
	 * @param listener
	 *            监听数据
	 */
	void pay(Activity context, PayRequest request, PayType payType, PayListener listener);

	/**
	 * 设置支付服务的初始化参数
	 * 
	 * @param context
	 *            Application Context, 用于访问系统资源
	 * @param config
	 *            开发者配置信息
	 */
	void init(Context context, MerchantInfo config, ExtrasProvider cache);
	
	HashMap getCacheMap();
}
