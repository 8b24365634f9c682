/*
 * Starts the WeChat payment once the pay config has been fetched. It parses the config text,
 * builds a request for the logged-in user with the amount and description, and hands it to the pay
 * service with a toast-only listener. PayResultDispatcher creates it and runs it through
 * runOnUiThread.
 */
package co.jaldera.showshow.pay;

import co.jaldera.alipay.MerchantInfo;
import co.jaldera.alipay.PayRequest;
import co.jaldera.alipay.PayRequestBuilder;
import co.jaldera.alipay.PayService;
import co.jaldera.alipay.PayServiceImpl;
import co.jaldera.alipay.PayType;
import co.jaldera.wxpay.WxConfig;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * Runnable that executes on the UI thread and starts a WeChat payment from the fetched config.
 */
final class WechatPaymentRunnable implements Runnable {
    final PayResultDispatcher owner;
    private final String orderInfo;
    private final float amount;
    private final String description;

    WechatPaymentRunnable(PayResultDispatcher owner, String orderInfo, float amount, String description) {
        this.owner = owner;
        this.orderInfo = orderInfo;
        this.amount = amount;
        this.description = description;
    }

    @Override
    public final void run() {
        // orderInfo is the raw pay config reply, passed on unchanged by PayConfigCallback and
        // PayResultDispatcher.
        WxConfig config = WxConfig.parse(orderInfo);
        PayController controller = owner.owner;
        float amount = this.amount;
        String description = this.description;

        LDUserInfo userInfo = LDUserInfo.getInstance();
        MerchantInfo merchantInfo = new MerchantInfo();
        merchantInfo.partnerId = userInfo.getUserId();
        merchantInfo.partnerKey = userInfo.getToken();

        PayRequestBuilder requestBuilder = PayRequest.newBuilder()
                .setAmount(amount)
                .setShowPiao(description);
        // The parsed config goes into the request's params, so it travels with the amount and
        // description.
        requestBuilder.request.params = config;
        PayRequest paymentRequest = requestBuilder.request;

        PayService paymentService = PayServiceImpl.getInstance();
        // init comes before pay, as in payWithAlipay. Any exception is printed and dropped without
        // a toast.
        try {
            paymentService.init(controller.activity, merchantInfo, MyApplication.instance);
            paymentService.pay(controller.activity, paymentRequest, PayType.WECHAT, new WechatPayCallback(controller));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
