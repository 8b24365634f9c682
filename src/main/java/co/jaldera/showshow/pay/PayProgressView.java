package co.jaldera.showshow.pay;

/**
 * Callback for displaying progress, results and errors of pay requests.
 */
interface PayProgressView {
    /**
     * message may be null; RechargeStatusCallback passes null while polling silently.
     */
    void showProgress(String message);

    void showSuccess(String data);

    void showError(String message);
}
