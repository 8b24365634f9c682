package co.jaldera.alipay;

public interface PayListener {
	
	/**
	 * 支付事件开始
	 */
	public void onStart();

	/**
	 * 在完成整个支付事件后通知是否成功
	 * 
	 * @param result
	 *            支付结果
	 */
	public void onResult(String result);

	/**
	 * 支付事件出错
	 */
	public void onError();
}
