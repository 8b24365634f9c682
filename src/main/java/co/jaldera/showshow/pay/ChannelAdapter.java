/*
 * Lists one-key bank channels for ActPayDetailForOneKey. Each row shows a OneKeyBank's icon and a
 * label made of the bank name and the card tail, with the tail drawn in green. Row views are
 * recycled through a ChannelViewHolder stored in each view's tag.
 */
package co.jaldera.showshow.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import co.jaldera.showshow.R;

final class ChannelAdapter extends BaseAdapter {

	final ActPayDetailForOneKey pay;
	private int count = 0;
	private final Context context;
	private final List channels;

	public ChannelAdapter(ActPayDetailForOneKey result, Context context,
			List channels) {
		this.pay = result;
		this.context = context;
		this.channels = channels;
		// The size is read once, so getCount does not reflect later changes to the list.
		this.count = channels.size();
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		return this.channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ChannelViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.list_item_pay_channel, null);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.icon_image);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChannelViewHolder) convertView.getTag();
		}

		viewHolder.iconView.setImageResource(((OneKeyBank) this.channels
				.get(position)).bankIconRes);
		// The label is bankName + "(尾号:" + cardTail + ")", and the prefix length marks where the
		// coloured part starts.
		String prefix = ((OneKeyBank) this.channels.get(position)).bankName
				+ "(尾号:";
		String suffix = ((OneKeyBank) this.channels.get(position)).cardTail
				+ ")";
		String all = prefix + suffix;
		SpannableStringBuilder style = new SpannableStringBuilder(all);
		// 设置文字颜色
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				Color.parseColor("#66cc33"));
		// Only the tail is coloured. For bankName "ABC" the prefix "ABC(尾号:" is 7 chars, so tail
		// "1234" covers chars 7 to 11 and the closing bracket stays plain. EXCLUSIVE_INCLUSIVE
		// lets text added right after the tail take the colour.
		style.setSpan(colorSpan, prefix.length(), prefix.length()
				+ ((OneKeyBank) this.channels.get(position)).cardTail.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		viewHolder.nameView.setText(style);

		return convertView;
	}

}
