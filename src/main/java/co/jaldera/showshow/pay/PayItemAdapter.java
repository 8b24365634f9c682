/*
 * Adapter and row-click handler for ActPayList's tier list. getView binds each RechargeTier's
 * price, discount, face value and coins into a reused row and attaches a PayItemClickListener to
 * its buy button. A row tap and a button tap both route by the page's payType, either to a detail
 * page or straight to an Alipay or WeChat payment through the presenter. The row count comes from
 * selectedCount, which ActPayList raises after appending tiers.
 */
package co.jaldera.showshow.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;

import java.util.List;

final class PayItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /** 宿主页面 */
    final ActPayList activity;

    final List items;
    /**
     * Number of rows reported by getCount; it must not exceed items.size(), since getItem and
     * getView index the list directly.
     */
    int selectedCount = 0;

    PayItemAdapter(ActPayList a, List items) {
	this.activity = a;
	this.items = items;

	selectedCount = items.size();
    }

    @Override
    public final int getCount() {
	return selectedCount;
    }

    @Override
    public final Object getItem(int pos) {
	return items.get(pos);
    }

    @Override
    public final long getItemId(int id) {
	return id;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup group) {
	// Rows are inflated once and then reused; the holder kept in the view's tag saves the
	// findViewById calls on later binds.
	PayItemViewHolder holder = null;
	if (view == null) {
	    holder = new PayItemViewHolder(this);
	    view = LayoutInflater.from(activity).inflate(R.layout.part_pay_item, null);
	    holder.titleView = (TextView) view.findViewById(R.id.my_pay);
	    holder.subtitleView = (TextView) view.findViewById(R.id.pay_item_discount_text);
	    holder.buyButton = (Button) view.findViewById(R.id.pay_item_button);
	    holder.bonusView = (TextView) view.findViewById(R.id.pay_item_bonus_text);

	    view.setTag(holder);
	} else {
	    holder = (PayItemViewHolder) view.getTag();
	}
	// The button's tag carries the current position, so a reused button resolves to the tier it
	// now shows when PayItemClickListener reads it.
	holder.buyButton.setTag(pos);
	holder.titleView.setText(((RechargeTier)items.get(pos)).price);
	holder.subtitleView.setText(((RechargeTier)items.get(pos)).discount);
	holder.buyButton.setText(new StringBuilder(String.valueOf(((RechargeTier)items.get(pos)).faceValue)).append("元").toString());
	holder.bonusView.setText("[银币+"+((RechargeTier)items.get(pos)).coins+"]");
	holder.buyButton.setOnClickListener(new PayItemClickListener(this));
	//不可用的选项不可以点击
	if (activity.payType == 1 &&  !((RechargeTier)items.get(pos)).available) {
	    holder.buyButton.setBackgroundResource(R.drawable.pay_button_shape_pressed);
	    holder.buyButton.setClickable(false);
	} else {
	    holder.buyButton.setBackgroundResource(R.drawable.pay_button_shape_default);
	    holder.buyButton.setClickable(true);
	}
	return view;
    }

    /** 处理充值条目单击事件 */
    @Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
	float price = ((RechargeTier) items.get(pos)).faceValue;
	String priceValue = ((RechargeTier)items.get(pos)).price;
	// Types 0 to 2 share ActPayDetail, types 3 and 8 pay directly, and types 5, 6 and 7 open their
	// own detail pages; any other type does nothing.
	if (activity.payType == 0 || activity.payType == 1 || activity.payType == 2) {
	    // 类型1的10元选项不跳转
	    if (activity.payType != 1 || price != 10) {
	    	ActPayDetail.start(activity, pos, activity.payType, activity.presenter.getPayTypeName(activity.payType), price);
	    }
	} else if (activity.payType == 3) { // 支付宝支付
	    activity.presenter.payWithAlipay(price);
	} else if (activity.payType == 6) { // 信用卡
	    ActPayDetailForCredit.start(activity, pos, activity.payType, activity.presenter.getPayTypeName(activity.payType), price);
	} else if (activity.payType == 7) { // 网游卡
	    ActPayDetailForGameCard.start(activity, pos, activity.payType, activity.presenter.getPayTypeName(activity.payType), price);
	} else if (activity.payType == 5) { // 一键支付
	    ActPayDetailForOneKey.start(activity, pos, activity.payType, activity.presenter.getPayTypeName(activity.payType), price);
	} else if (activity.payType == 8) { // 微信
	    activity.presenter.payWithWechat(price, priceValue);
	}
    }
}
