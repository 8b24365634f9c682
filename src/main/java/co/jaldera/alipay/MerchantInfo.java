/*
 * Merchant credentials. isValid requires both partnerId and partnerKey to be non-empty, and init
 * throws when that fails.
 */
package co.jaldera.alipay;

import android.text.TextUtils;

public final class MerchantInfo {
	
	/**
	 * 商户ID
	 */
	public String partnerId;
	public String partnerKey;

	final boolean isValid() {
		return !(TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(partnerKey));
	}
}
