/*
 * Starts the AliPay flow and holds the state its callbacks share. start sends a prepay request,
 * and the reply passes through PrepayCallback, SignCallback and OrderCallback2. parseConfig stores
 * the merchant settings into PayConfig. isInited checks those settings before InstalledCheckTask
 * builds the order. progressDialog is shown and dismissed across those callbacks.
 */
package co.jaldera.alipay;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import co.jaldera.base.common.util.Codec;
import co.jaldera.order.AlipayPrepayRequest;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class AliPayTask extends HandlerHolder implements PayStarter {
    /**
     * InstalledCheckTask sets this once the payment app launches, and dismissDialog clears it; it
     * is null when no dialog is showing.
     */
    Dialog progressDialog;

    final Activity activity;

    final MerchantInfo config;

    final PayRequest channel;

    AliPayTask(Activity activity2, MerchantInfo config2, PayRequest channel2) {
        this.activity = activity2;
        this.config = config2;
        this.channel = channel2;
    }

    /**
     * Returns true only after the decoded response parses and every key is present; on null, short
     * or malformed input nothing is stored and false is returned.
     */
    static boolean parseConfig(String dataUri, String resp) {
        boolean z;
        // The response must have more than six characters; a response of length 10, for example,
        // yields an 8-character inner string to decode.
        if (!TextUtils.isEmpty(resp) && resp.length() > 6) {
            // The payload is wrapped in one leading and one trailing character
            String dec = new String(Codec.decode(resp.substring(1, resp.length() - 1)));
            try {
                JSONObject jSONObject = new JSONObject(dec);
                String callbackUrl = URLDecoder.decode(jSONObject.getString("callbackurl"));
                String rsaPrivate = jSONObject.getString("rsaprivate");
                PayConfig.setConfig(dataUri,
                        jSONObject.getString("partner"),
                        jSONObject.getString("seller"),
                        rsaPrivate,
                        callbackUrl);
                z = true;
                return z;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        z = false;
        return z;
    }

    static boolean isInited() {
        String partner = PayConfig.appName;
        String seller = PayConfig.notifyUrl;
        return partner != null && partner.length() > 0 && seller != null && seller.length() > 0;
    }

    /**
     * Nulls the field, so a second call does nothing.
     */
    final void dismissDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    public final void start() {
        AlipayPrepayRequest.create(this.config.partnerId, this.channel.amount, PayContext.getCacheMap())
                .send(new PrepayCallback(this));
    }
}
