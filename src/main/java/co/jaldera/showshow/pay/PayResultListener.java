package co.jaldera.showshow.pay;

/**
 * Callback for the wxpay config fetch result.
 */
interface PayResultListener {
    /**
     * Also called without any fetch when payWithWechat finds no network.
     */
    void onFailure();

    void onSuccess(String response);
}
