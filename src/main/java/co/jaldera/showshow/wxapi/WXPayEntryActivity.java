package co.jaldera.showshow.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.pay.ActPayResult;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.wxpay.WxPayState;

import com.tencent.mm.sdk.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调: WeChat opens this screen with the outcome of a payment. A finished payment opens
 * ActPayResult for the order that WxPrepayTask kept in WxPayState.partnerKey (the prepay's order id;
 * notifyUrl holds the user id) with pay type 8 (WeChat), which asks the server whether the order was
 * paid; a cancelled or failed one is shown here.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;
	private TextView resultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wxpayentry);
		resultText = (TextView) findViewById(R.id.wxpay_result_text);
		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
			return;
		}
		if (resp.errCode == BaseResp.ERR_OK && WxPayState.partnerKey != null) {
			ActPayResult.start(this, WxPayState.partnerKey, 8, WxPayState.amount, LDUserInfo.getInstance().getUserId());
			finish();
		} else if (resp.errCode == BaseResp.ERR_USER_CANCEL) {
			resultText.setText("支付已取消");
		} else {
			resultText.setText("支付失败");
		}
	}
}
