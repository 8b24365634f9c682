/*
 * Holds the activity, amount, ids, texts and callback URL for one payment, plus a
 * PayDialogListener bound to this object.
 */
package co.jaldera.telecom;

import android.app.Activity;

import com.umpay.huafubao.b_2;

public final class PayParams {
	public Activity activity = null;
	public float amount = 0.0F;
	/**
	 * This is created before the constructor body runs, but the listener reads activity only when
	 * called, so it sees the value the constructor sets.
	 */
	public b_2 dialogListener = new PayDialogListener(this);
	private String body = "";
	public String callbackUrl = "";
	public String orderId = "";
	public String orderNo = "";
	private String subject = "";

	public PayParams(Activity activity, float amount, String orderId, String body,
			String callbackUrl, String subject, String orderNo) {
		this.activity = activity;
		this.amount = amount;
		this.body = body;
		this.callbackUrl = callbackUrl;
		this.orderId = orderId;
		this.subject = subject;
		this.orderNo = orderNo;
	}
}
