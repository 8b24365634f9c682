/*
 * Reports payment progress from the pay service as toasts on the owning dialog's context: one on
 * start, one on any result, and one on error. The result string is not inspected, so every result
 * shows the success text.
 */
package co.jaldera.showshow.dialog2;

import co.jaldera.alipay.PayListener;
import co.jaldera.showshow.global.ToastUtil;

final class PayCallbackListener implements PayListener {
    final MessageDialog dialog;

    PayCallbackListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onStart() {
        ToastUtil.show(dialog.getContext(), "开始交易...");
    }

    public final void onResult(String result) {
        ToastUtil.show(dialog.getContext(), "交易成功");
    }

    public final void onError() {
        ToastUtil.show(dialog.getContext(), "交易失败");
    }
}
