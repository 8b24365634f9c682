/*
 * Builds the signed JSON body for a prepay request, plus the signature helpers that are used again
 * when the payment request is sent. buildPrepayJson stores nonceStr, packageValue and timestamp in
 * fields that WxPrepayTask later copies into its PayReq, so it must run before that task's
 * onPostExecute. The constructor registers the app id with an IWXAPI, which the task uses to send
 * the final request.
 */
package co.jaldera.wxpay;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.security.SecureRandom;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class WxPayRequest {
	 String body = "";
	 private String outTradeNo = "";
	 String packageValue;
     IWXAPI api;
	 Activity activity;
	 public float amount;
	 public WxConfig config = null;
	 public String notifyUrl = "";
	 long timestamp;
	  String nonceStr;
	 public String orderNo;
	public WxPayRequest(Activity activity, WxConfig config, float amount, String notifyUrl, String body, String outTradeNo,
			String orderNo) {
		this.activity = activity;
		this.config = config;
		this.amount = amount;
		this.body = body;
		this.outTradeNo = outTradeNo;
		this.notifyUrl = notifyUrl;
		this.orderNo = orderNo;

	    // config must not be null here, because its appId is read right away.
	    api = WXAPIFactory.createWXAPI(activity, this.config.appId);
	    api.registerApp(this.config.appId);
	}

	// joins the pairs as name=value with '&' and hashes the result
	static String sign(List params) {
		StringBuilder builder = new StringBuilder();
		  // Every pair except the last gets a trailing '&'; the last branch appends the final pair
		  // and returns, so [a=1, b=2] gives "a=1&b=2" before WxUtil.sha1. Pairs are used in list
		  // order, so callers add them already sorted by name.
		  for (int i = 0; ; i++)
		    {
		      if (i >= params.size() - 1)
		      {
		        builder.append(((NameValuePair)params.get(i)).getName());
		        builder.append('=');
		        builder.append(((NameValuePair)params.get(i)).getValue());
		        String str = builder.toString();
		        str = WxUtil.sha1(str);
		        return str;
		      }
		      builder.append(((NameValuePair)params.get(i)).getName());
		      builder.append('=');
		      builder.append(((NameValuePair)params.get(i)).getValue());
		      builder.append('&');
		    }
	}

	  // URL-encoded pairs followed by the signature over the pairs and the partner key
	  private String buildSign(List params)
	  {
	    StringBuilder builder = new StringBuilder();
	    for (int i = 0; i < params.size(); i++)
	    {
	      builder.append(((NameValuePair)params.get(i)).getName());
	      builder.append('=');
	      builder.append(((NameValuePair)params.get(i)).getValue());
	      builder.append('&');
	    }
	    // The digested text uses raw values plus key=partnerKey2, while the returned prefix is
	    // URL-encoded. For example, pairs x=1 and y=a b digest "x=1&y=a b&key=K" but return
	    // "x=1&y=a+b&sign=" followed by the uppercase digest.
	    builder.append("key=").append(this.config.partnerKey2);
	    String str = DigestUtil.digest(builder.toString().getBytes()).toUpperCase();
	    return new StringBuilder(String.valueOf(URLEncodedUtils.format(params, "utf-8"))).append("&sign=")
	        .append(str).toString();
	  }

	  final String buildPrepayJson(int totalFee, String description)
	  {
	    JSONObject json = new JSONObject();
	    String result = null;
	    try
	    {
	      json.put("appid", this.config.appId);
	      // Seconds since the epoch; for example, 12345 ms gives "sample_12".
	      String traceId = "sample_" + System.currentTimeMillis() / 1000L;
	      json.put("traceid", traceId);
	      // Kept in a field so the later PayReq reuses the same nonce.
	      this.nonceStr = DigestUtil.digest(String.valueOf(new SecureRandom().nextLong()).getBytes());
	      json.put("noncestr", this.nonceStr);
	      List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
	      packageParams.add(new BasicNameValuePair("bank_type", ""));
	      packageParams.add(new BasicNameValuePair("body",
	          new StringBuilder(String.valueOf(description)).append("").toString()));
	      packageParams.add(new BasicNameValuePair("", "1"));
	      packageParams.add(new BasicNameValuePair("input_charset", "UTF-8"));
	      packageParams.add(new BasicNameValuePair("notify_url", this.config.callbackUrl));
	      packageParams.add(new BasicNameValuePair("out_trade_no", this.outTradeNo));
	      packageParams.add(new BasicNameValuePair("partner", this.config.partnerId));
	      packageParams.add(new BasicNameValuePair("spbill_create_ip", ""));
	      // totalFee is an int, so 100 is sent as "100".
	      packageParams.add(new BasicNameValuePair("total_fee", String.valueOf(totalFee)));
	      this.packageValue = buildSign(packageParams);
	      Log.i("", this.outTradeNo);
	      Log.i("", this.config.callbackUrl);
	      json.put("package", this.packageValue);
	      // Also in seconds, and kept in a field because the PayReq must carry the same timestamp.
	      this.timestamp = (System.currentTimeMillis() / 1000L);
	      json.put("timestamp", this.timestamp);
	      List<NameValuePair> signParams = new LinkedList<NameValuePair>();
	      signParams.add(new BasicNameValuePair("appid", this.config.appId));
	      signParams.add(new BasicNameValuePair("appkey", this.config.paySignKey));
	      signParams.add(new BasicNameValuePair("noncestr", this.nonceStr));
	      signParams.add(new BasicNameValuePair("package", this.packageValue));
	      signParams.add(new BasicNameValuePair("timestamp", String.valueOf(this.timestamp)));
	      signParams.add(new BasicNameValuePair("traceid", traceId));
	      // The signed pairs are in name order, appid through traceid, and include appkey even
	      // though appkey is not placed in the JSON.
	      json.put("app_signature", sign(signParams));
	      json.put("sign_method", "sha1");
	    }
	    catch (Exception e)
	    {
	      // Any exception returns null rather than partial JSON.
	      return result;
	    }
	    result = json.toString();
	    return result;
	  }
	}
