/*
 * Verifies payment results with the server. Messages sent to this handler after launch arrive on
 * the main looper. A message with what 1 carries a result string, which is wrapped in RequestData
 * and sent as an AlipayCheckerRequest, and PayCallback relays the outcome to PayHandlerListener.
 */
package co.jaldera.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import co.jaldera.http.PayCallback;
import co.jaldera.http.RequestData;
import co.jaldera.order.AlipayCheckerRequest;

import java.util.HashMap;

final class PayHandler extends Handler {
    final AliPayTask owner;

    private final String orderNo;

    PayHandler(AliPayTask aliPayTask, Looper looper, String orderNo2) {
        super(looper);
        this.owner = aliPayTask;
        this.orderNo = orderNo2;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast comes before the switch, so every message's obj must be a String or null, even
        // when what is not 1.
        String str = (String) msg.obj;
        switch (msg.what) {
            case 1:
                try {
                    RequestData requestData = new RequestData(str);
                    PayHandlerListener listener = new PayHandlerListener(this, this.orderNo);
                    HashMap map = PayServiceImpl.getInstance().getCacheMap();
                    new AlipayCheckerRequest(requestData.data, map)
                            .send(new PayCallback(requestData, listener));
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
