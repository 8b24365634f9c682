/*
 * Background task that fetches a prepay id and, on success, sends a signed payment request through
 * the outer WxPayRequest's API. onPreExecute shows a progress dialog, and doInBackground builds
 * the JSON and posts it. onPostExecute dismisses the dialog and acts only when the result is
 * ERR_OK.
 */
package co.jaldera.wxpay;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class WxPrepayTask extends AsyncTask {
	private String accessToken;
	private int amount;

	private String body2;
	private ProgressDialog progressDialog;
	final WxPayRequest outer;

	public WxPrepayTask(WxPayRequest outer, String accessToken, int amount, String body) {
		this.outer = outer;
		this.accessToken = accessToken;
		this.amount = amount;
		this.body2 = body;
	}

	private PrepayResult requestPrepayId() {
		// The access token is inserted as is, without URL encoding.
		String url = String.format("https://api.weixin.qq.com/pay/genprepay?access_token=%s", accessToken);

		String prepayJson = this.outer.buildPrepayJson(amount, body2);
		PrepayResult result = new PrepayResult();

		byte[] bytes = WxUtil.httpPost(url, prepayJson);
		// Receiving no bytes means the HTTP step failed, which is kept separate from ERR_JSON for
		// a reply that cannot be read.
		if ((bytes == null) || (bytes.length == 0))
			result.code = WxErrorCode.ERR_HTTP;
		else {
			String response = new String(bytes);

			if (response.length() <= 0) {
				result.code = WxErrorCode.ERR_JSON;
			} else {
				try {
					JSONObject jSONObj = new JSONObject(response);

					if (jSONObj.has("prepayid")) {
						result.prepayId = jSONObj.getString("prepayid");
						result.code = WxErrorCode.ERR_OK;
					} else {
						result.code = WxErrorCode.ERR_JSON;
					}
					// errcode and errmsg are required: if either is missing, the catch replaces
					// even ERR_OK with ERR_JSON, so {"prepayid":"P1"} alone ends as ERR_JSON.
					result.errCode = jSONObj.getInt("errcode");
					result.errMsg = jSONObj.getString("errmsg");
				} catch (Exception e) {
					result.code = WxErrorCode.ERR_JSON;
				}

			}

		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestPrepayId();
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object object) {
		PrepayResult result = (PrepayResult) object;

		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}

		// For any other code nothing is sent; the dialog has already been dismissed.
		if (result.code == WxErrorCode.ERR_OK) {

			 WxPayState.amount = this.outer.amount;
			 WxPayState.partnerKey = this.outer.body;
			 WxPayState.notifyUrl = this.outer.orderNo;
			  PayReq payReq = new PayReq();
			    payReq.appId = this.outer.config.appId;
			    payReq.partnerId = this.outer.config.partnerId;
			    payReq.prepayId = result.prepayId;
			    // nonceStr, timestamp and packageValue come from buildPrepayJson, which ran in
			    // doInBackground, so the payment request matches the prepay request.
			    payReq.nonceStr = this.outer.nonceStr;
			    payReq.timeStamp = String.valueOf(this.outer.timestamp);
			    payReq.packageValue = ("Sign=" + this.outer.packageValue);
			    List signParams = new LinkedList();
			    signParams.add(new BasicNameValuePair("appid", payReq.appId));
			    signParams.add(new BasicNameValuePair("appkey", this.outer.config.paySignKey));
			    signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
			    signParams.add(new BasicNameValuePair("package", payReq.packageValue));
			    signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
			    signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
			    signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
			    // The pairs are in name order, appid through timestamp, because sign joins them in
			    // list order.
			    payReq.sign = WxPayRequest.sign(signParams);
			    this.outer.api.sendReq(payReq);

		}

	}

	@Override
	protected final void onPreExecute() {
		this.progressDialog = ProgressDialog.show(this.outer.activity, "", "");
	}
}
