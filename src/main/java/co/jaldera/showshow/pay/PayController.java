/*
 * Drives the pay flow for one activity. It starts Alipay and WeChat payments through the shared
 * pay service, asks the server to create orders, query recharge status and list one-key cards, and
 * finishes the pay pages once a result arrives. HTTP replies come back through callback classes
 * that hold this controller and report to its PayProgressView. Pay service events go to
 * PayListener classes that toast on its activity. WeChat takes an extra step: the config is
 * fetched on a background thread, then the payment starts on the UI thread.
 */
package co.jaldera.showshow.pay;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.alipay.MerchantInfo;
import co.jaldera.alipay.PayRequest;
import co.jaldera.alipay.PayService;
import co.jaldera.alipay.PayServiceImpl;
import co.jaldera.alipay.PayType;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.CreateOrderRequest;
import co.jaldera.showshow.category2.OneKeyCardsRequest;
import co.jaldera.showshow.category2.RechargeStatusRequest;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * Orchestrates the payment flow. Responsible for initiating payments,
 * querying orders, handling payment results, and coordinating the UI.
 */
final class PayController {
    /**
     * Used for toasts, for string lookups, and as the context the pay service is initialised and
     * paid with.
     */
    final BaseActivity activity;
    /**
     * Receives progress, success and error reports from CardListCallback, RechargeStatusCallback
     * and SendSmsCallback.
     */
    final PayProgressView callback;

    PayController(BaseActivity activity, PayProgressView callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Closes every open page of the pay flow.
     */
    static void closePayPages() {
        // Each page is reached through its static getInstance, and a null instance is skipped, so
        // this may be called with any subset of the pages open.
        if (ActPayList.getInstance() != null) {
            ActPayList.getInstance().finish();
        }
        if (ActPayDetail.getInstance() != null) {
            ActPayDetail.getInstance().finish();
        }
        if (ActPayDetailForCredit.getInstance() != null) {
            ActPayDetailForCredit.getInstance().finish();
        }
        if (ActPayDetailForGameCard.getInstance() != null) {
            ActPayDetailForGameCard.getInstance().finish();
        }
        if (ActPayDetailForOneKey.getInstance() != null) {
            ActPayDetailForOneKey.getInstance().finish();
        }
    }

    public final String getPayTypeName(int ideaType) {
        // This is the default set before the switch. Codes outside the cases, such as 4 or -1,
        // return the pay_typename_zfb string, the same as code 0.
        String ideaText = activity.getString(R.string.pay_typename_zfb);

        switch (ideaType) {
            case 0:
                ideaText = activity.getString(R.string.pay_typename_zfb);
                break;
            case 1:
                ideaText = activity.getString(R.string.pay_typename_qq);
                break;
            case 2:
                ideaText = activity.getString(R.string.pay_typename_wy);
                break;
            case 3:
                ideaText = activity.getString(R.string.pay_typename_dx);
                break;
            case 5:
                ideaText = activity.getString(R.string.pay_typename_bank2);
                break;
            case 6:
                ideaText = activity.getString(R.string.pay_typename_credit);
                break;
            case 7:
                ideaText = activity.getString(R.string.pay_typename_bank);
                break;
            case 8:
                ideaText = activity.getString(R.string.pay_typename_cft);
                break;
        }

        return ideaText;
    }

    final void payWithAlipay(float amount) {
        LDUserInfo userInfo = LDUserInfo.getInstance();
        MerchantInfo merchantInfo = new MerchantInfo();
        // The logged-in user's id and token form the merchant identity. AlipayPayCallback later
        // passes partnerId on to the result page.
        merchantInfo.partnerId = userInfo.getUserId();
        merchantInfo.partnerKey = userInfo.getToken();
        PayRequest paymentRequest = PayRequest.newBuilder()
                .setAmount(amount)
                .request;

        PayService paymentService = PayServiceImpl.getInstance();
        // init must come before pay. An exception from either is printed and dropped, so the user
        // sees no toast.
        try {
            paymentService.init(activity, merchantInfo, MyApplication.instance);
            paymentService.pay(activity, paymentRequest, PayType.AliPay, new AlipayPayCallback(this, amount, merchantInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void payWithWechat(float amount, String productName) {
        // Without the WeChat app only a toast is shown and nothing is fetched.
        if (!PackageUtils.isAppInstalled("com.tencent.mm")) {
            DensityUtil.showToast(activity, "请先安装微信再使用!");
        } else {
            PayLockHolder lockHolder = new PayLockHolder();
            PayResultListener paymentProcessor = new PayResultDispatcher(this, amount, productName);
            // The config fetch runs off the UI thread, and PayResultDispatcher moves back to it
            // through runOnUiThread before paying. When offline, the dispatcher's failure toast
            // shows at once.
            if (DeviceInfo.getInstance().isNetworkConnected()) {
                (new Thread(new PayFetchRunnable(lockHolder, paymentProcessor))).start();
            } else {
                paymentProcessor.onFailure();
            }
        }
    }

    final void requestOrder(String orderType, float amount) {
        this.callback.showProgress("开始获取数据");
        LDUserInfo userInfo = LDUserInfo.getInstance();
        // String concatenation gives Java's float text: 10f becomes "10.0" and 0.1f becomes "0.1".
        // Unlike the other requests, there is no connectivity check here.
        String formattedAmount = amount + "";
        CreateOrderRequest.create(userInfo.getUserId(), orderType, formattedAmount).build(new SendSmsCallback(this));
    }

    final void queryRecharge(String orderId, boolean silent) {
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            // The silent flag only changes what RechargeStatusCallback shows for a pending order.
            RechargeStatusRequest.create(orderId).build(new RechargeStatusCallback(this, silent));
        } else {
            this.activity.showToast("无网络连接!");
        }
    }

    final void requestOneKeyCards(int orderIndex) {
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            // Progress is shown only when online; when offline the method goes straight to
            // showError.
            this.callback.showProgress("开始获取数据");
            LDUserInfo userInfo = LDUserInfo.getInstance();
            OneKeyCardsRequest.create(userInfo.getUserId(), orderIndex).build(new CardListCallback(this));
        } else {
            this.callback.showError("无网络连接！");
        }
    }
}
