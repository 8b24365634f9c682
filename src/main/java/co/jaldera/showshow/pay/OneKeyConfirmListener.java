/*
 * Handles the one-key confirmation dialog of ActPayMain. Cancel does nothing. Confirm builds an
 * 8.0 yuan request for 80 show tickets on the app's channel, sets up the payment service with the
 * current user's uid and token, and pays with type LDYX, handing the result to a UserBindCallback
 * over the page's presenter.
 */
package co.jaldera.showshow.pay;

import co.jaldera.alipay.MerchantInfo;
import co.jaldera.alipay.PayRequest;
import co.jaldera.alipay.PayService;
import co.jaldera.alipay.PayServiceImpl;
import co.jaldera.alipay.PayType;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;

/** 一键充值80秀票确认对话框的回调 */
final class OneKeyConfirmListener implements ConfirmDialogListener {
    /*宿主页面*/
    final ActPayMain activity;

	OneKeyConfirmListener(ActPayMain a) {
	    activity = a;
    }

    @Override
    public final void onCancelBtnPressed() {
	
    }

    @Override
    public final void onConfirmBtnPressed() {
    	PayController presenter = activity.presenter;
    	LDUserInfo userInfo = LDUserInfo.getCurrentUser();
        MerchantInfo merchantInfo = new MerchantInfo();
        merchantInfo.partnerId = userInfo.getUid();
        merchantInfo.partnerKey = userInfo.getToken();

        PayRequest request = PayRequest.newBuilder().setAmount(8.0F).setShowPiao("80").setChannel(MyApplication.instance.getChannelId()).request;
        PayService payService = PayServiceImpl.getInstance();

        // Failures thrown by init or pay are caught here and only printed to the stack trace.
        try {
            payService.init(presenter.activity, merchantInfo, MyApplication.instance);
            payService.pay(presenter.activity, request, PayType.LDYX,
                    new UserBindCallback(presenter,"80"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
