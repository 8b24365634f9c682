/*
 * Lists the user's props as rows, each showing an icon, a name and a remaining count, with two
 * click listeners per row. Tapping the content area opens a description dialog through
 * PropUseClickListener, and tapping the badge runs the prop's action through
 * PropActionClickListener. Each bind stores the row position as a tag on both views, so the shared
 * listeners can tell which item was tapped. activity and viewMode are package-visible so those
 * listeners, PropMessageTask and PropUnlockCallback can read them.
 */
package co.jaldera.showshow.propshop;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.GoodsCountItem;
import co.jaldera.showshow.util.icon.ItemIcons;

import java.util.List;

public final class PropListAdapter extends BaseAdapter {
    final Activity activity;
    final String viewMode;
    private final List propItems;

    /**
     * Prop list adapter
     * 
     * @param viewMode
     *            either "me" or "other"
     */
    public PropListAdapter(Activity activity, List propItems, String viewMode) {
        this.activity = activity;
        this.propItems = propItems;
        this.viewMode = viewMode;
    }

    /**
     * runOnUiThread lets callers off the UI thread, such as PropUnlockCallback, use this.
     */
    void showMessageDialog(String message) {
        activity.runOnUiThread(new PropMessageTask(this, message));
    }

    /**
     * Colours only the value part. For a count of 7 the text has a three-character prefix, so
     * indexOf finds 7 at 3 and the span covers 3 to 4.
     */
    private CharSequence buildRemainingText(String value) {
        String text = "剩余:" + value;
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                activity.getResources().getColor(R.color.ldy_color_804f4f));
        int signIndex = text.indexOf(value);
        spannableString.setSpan(colorSpan, signIndex, signIndex + value.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    
	public final GoodsCountItem getPropItem(int position) {
        return (GoodsCountItem) propItems.get(position);
    }
	
	public final int getCount() {
        return propItems.size();
    }

    public final Object getItem(int position) {
        return getPropItem(position);
    }

    /**
     * Item ids are positions.
     */
    public final long getItemId(int position) {
        return position;
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// load view
		View contentView;
		ItemHolder holder;
		// New rows get their listeners once; recycled rows keep them, and only the position tags
		// change.
		if (convertView == null) {
			contentView = activity.getLayoutInflater().inflate(
					R.layout.item_activity_myprops_alpha, null);

			holder = new ItemHolder(this);
			holder.icon = (ImageView) contentView
					.findViewById(R.id.item_icon_image);
			holder.titleView = (TextView) contentView
					.findViewById(R.id.item_title_text);
			holder.priceView = (TextView) contentView
					.findViewById(R.id.item_price_text);

			holder.container = contentView
					.findViewById(R.id.item_content_container);
			holder.container.setOnClickListener(new PropUseClickListener(this));

			holder.badgeView = contentView
					.findViewById(R.id.item_action_badge_image);
			holder.badgeView.setOnClickListener(new PropActionClickListener(this));

			contentView.setTag(holder);
		} else {
			contentView = convertView;
			holder = (ItemHolder) contentView.getTag();
		}

		// Populate view
		GoodsCountItem item = getPropItem(position);

		// Tags are refreshed on every bind because the listeners read the position from the tapped
		// view.
		holder.container.setTag(Integer.valueOf(position));
		holder.badgeView.setTag(Integer.valueOf(position));

		holder.icon.setImageDrawable(ItemIcons.getItemDrawable(activity,
				item.goodsId));
		
		// Ids 1 to 5 get a title and a remaining count. Any other id keeps the text the recycled
		// row showed before, or none on a new row.
		switch (item.goodsId) {
		case 1:
			holder.titleView.setText(ItemIcons.getItemName(item.goodsId));
			holder.priceView.setText(buildRemainingText(item.count + ""));
			break;
		case 2:
			holder.titleView.setText(ItemIcons.getItemName(item.goodsId));
			holder.priceView.setText(buildRemainingText(item.count + ""));
			break;
		case 3:
			holder.titleView.setText(ItemIcons.getItemName(item.goodsId));
			holder.priceView.setText(buildRemainingText(item.count + ""));
			break;
		case 4:
			holder.titleView.setText(ItemIcons.getItemName(item.goodsId));
			holder.priceView.setText(buildRemainingText(item.count + ""));
			break;
		case 5:
			holder.titleView.setText(ItemIcons.getItemName(item.goodsId));
			holder.priceView.setText(buildRemainingText(item.count + ""));
			break;
		}

		return contentView;
	}
}
