/*
 * Handles taps on a tier row's buy button. It reads the row position from the button's tag, looks
 * up the tier in the adapter's list and, for each payType, sends the user to the same target as
 * PayItemAdapter.onItemClick.
 */
package co.jaldera.showshow.pay;

import android.view.View;
import android.widget.Button;

final class PayItemClickListener implements View.OnClickListener {
    /** 宿主列表 */
    final PayItemAdapter adapter;

    /** 构造方法 */
    PayItemClickListener(PayItemAdapter a) {
	this.adapter = a;
    }

    /** 处理充值按钮点击事件 */
	@Override
    public final void onClick(View view) {
	// Only Button views are handled; the tag set in getView is unboxed as an Integer position.
	if (view instanceof Button) {
	    int pos = (Integer) view.getTag();
	    float price = ((RechargeTier)adapter.items.get(pos)).faceValue;
	    String priceValue = ((RechargeTier)adapter.items.get(pos)).price;
	    // Unlike onItemClick, this branch has no 10 yuan check for type 1; those buttons are made
	    // unclickable in getView, so their taps do not reach this listener.
	    if (adapter.activity.payType == 0 || adapter.activity.payType == 1 || adapter.activity.payType == 2) {
		ActPayDetail.start(adapter.activity, pos, adapter.activity.payType, adapter.activity.presenter.getPayTypeName(adapter.activity.payType), price);
	    } else if (adapter.activity.payType == 3) { // 支付宝支付
		adapter.activity.presenter.payWithAlipay(price);
	    } else if (adapter.activity.payType == 6) { // 信用卡
		ActPayDetailForCredit.start(adapter.activity, pos, adapter.activity.payType, adapter.activity.presenter.getPayTypeName(adapter.activity.payType), price);
	    } else if (adapter.activity.payType == 7) { // 网游卡
		ActPayDetailForGameCard.start(adapter.activity, pos, adapter.activity.payType, adapter.activity.presenter.getPayTypeName(adapter.activity.payType), price);
	    } else if (adapter.activity.payType == 5) { // One-Key
		ActPayDetailForOneKey.start(adapter.activity, pos, adapter.activity.payType, adapter.activity.presenter.getPayTypeName(adapter.activity.payType), price);
	    } else if (adapter.activity.payType == 8) { // 微信
		adapter.activity.presenter.payWithWechat(price, priceValue);
	    }
	}
    }
}
