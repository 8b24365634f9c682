/*
 * Supplies the extras map that PayContext.getCacheMap hands to the order requests.
 */
package co.jaldera.alipay;

import java.util.HashMap;

public interface ExtrasProvider {

	/**
	 * 用于创建请求时获取扩展的内容
	 */
	HashMap getExtras();
}
