/*
 * Lists store items (StoreBean) with icon, name, remaining stock and price, and reacts to taps.
 * getView inflates item_store once per recycled view and keeps its views in a StoreItemHolder. It
 * attaches a StoreClickListener to the item container, which shows the item's description dialog,
 * and the container's tag carries the row position. Rows fill in their text only for item ids 1 to
 * 5, and a stock of -1 is shown as "Max". onItemClick opens the purchase screen, or shows an error
 * dialog for sold-out items.
 */
package co.jaldera.showshow.propshop;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.model.item.StoreBean;
import co.jaldera.showshow.ui.item.ActStoreBuy;
import co.jaldera.showshow.util.icon.ItemIcons;

import java.util.List;

public final class StoreAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * items must hold StoreBean objects, because getBean casts each element.
     */
    final Context context; private final List items;

    public StoreAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Builds the fixed prefix plus the number and colors only the number with item_color. indexOf
     * finds the number's first occurrence, which sits right after the prefix because the prefix
     * holds no digits and no "Max"; for example, "12" after the 3-character prefix spans 3 to 5.
     */
    private CharSequence formatRemaining(String number) {
        String trans = "剩余:" + number;
        SpannableString result = new SpannableString(trans);
        ForegroundColorSpan color = new ForegroundColorSpan(context.getResources().getColor(R.color.item_color));
        int idx = trans.indexOf(number);
        result.setSpan(color, idx, idx + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public final StoreBean getBean(int position) {
        return (StoreBean)items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StoreItemHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder and the container's click listener are created
            // only for new views.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store, null);

            holder = new StoreItemHolder(this);
            holder.icon = (ImageView)convertView.findViewById(R.id.img_store_item_icon);
            holder.nameView = (TextView)convertView.findViewById(R.id.txt_store_item_name);
            holder.priceView = (TextView)convertView.findViewById(R.id.txt_store_item_num);
            holder.currencyIcon = (ImageView)convertView.findViewById(R.id.image_icon);
            holder.countView = (TextView)convertView.findViewById(R.id.txt_count);

            holder.container = convertView.findViewById(R.id.layout_store_item);
            holder.container.setOnClickListener(new StoreClickListener(this));

            convertView.setTag(holder);
        } else {
            holder = (StoreItemHolder)convertView.getTag();
        }
        final StoreBean bean = getBean(position);
        // The position tag is refreshed on every bind so the shared listener reads the current
        // row.
        holder.container.setTag(position);
        // The item icon is chosen by id and the currency icon by the bean's paytype.
        holder.icon.setImageDrawable(ItemIcons.getItemDrawable(context, bean.id));
        holder.currencyIcon.setImageDrawable(ItemIcons.getFallbackDrawable(context, bean.paytype));
        // Only ids 1 to 5 set the text fields. priceView receives the remaining stock and
        // countView receives the price.
        switch (bean.id) {
            case 1: {
                holder.nameView.setText("发布符");
                // A stock of -1 is shown as "Max"; any other value, including 0, is shown as its
                // number.
                if (bean.num == -1) {
                    holder.priceView.setText(formatRemaining("Max"));
                } else {
                    holder.priceView.setText(formatRemaining(Integer.valueOf(bean.num).toString()));
                }
                holder.countView.setText(Integer.valueOf(bean.price).toString());
            } break;
            case 2: { // 绿豆
                holder.nameView.setText("绿豆");
                if (bean.num == -1) {
                    holder.priceView.setText(formatRemaining("Max"));
                } else {
                    holder.priceView.setText(formatRemaining(Integer.valueOf(bean.num).toString()));
                }
                holder.countView.setText(Integer.valueOf(bean.price).toString());
            } break;
            case 3: { // 时间药水
                holder.nameView.setText("时间药水");
                if (bean.num == -1) {
                    holder.priceView.setText(formatRemaining("Max"));
                } else {
                    holder.priceView.setText(formatRemaining(Integer.valueOf(bean.num).toString()));
                }
                holder.countView.setText(Integer.valueOf(bean.price).toString());
            } break;
            case 4: { // 还魂丹
                holder.nameView.setText("还魂丹");
                if (bean.num == -1) {
                    holder.priceView.setText(formatRemaining("Max"));
                } else {
                    holder.priceView.setText(formatRemaining(Integer.valueOf(bean.num).toString()));
                }
                holder.countView.setText(Integer.valueOf(bean.price).toString());
            } break;
            // Id 5 takes its name from ItemIcons.getItemName, while ids 1 to 4 use fixed strings.
            case 5: {
                holder.nameView.setText(ItemIcons.getItemName(bean.id));
                if (bean.num == -1) {
                    holder.priceView.setText(formatRemaining("Max"));
                } else {
                    holder.priceView.setText(formatRemaining(Integer.valueOf(bean.num).toString()));
                }
                holder.countView.setText(Integer.valueOf(bean.price).toString());
            } break;
        }
        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StoreBean bean = getBean(position);
        // Only a stock of exactly 0 blocks buying; -1 and positive stocks open ActStoreBuy with
        // the bean.
        if (bean.num == 0) {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setDialogContent(context.getResources().getString(R.string.element_empty_error));
            dialog.show();
        } else {
            ActStoreBuy.show(context, bean);
        }
    }
}
