/*
 * Supplies list rows that each pair a label from a fixed string array with an icon that
 * JobNames.fromLabel finds for that label. Row views are inflated once and reused through a
 * ViewHolder stored as the view tag. getItem returns the position itself, not the label.
 */
package co.jaldera.showshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.JobNames;

public final class IconTextAdapter extends BaseAdapter {
    private final String[] labels;
    private final Context context;
    private int index = 0;

    public IconTextAdapter(Context context, String[] strings) {
        this.context = context;
        this.labels = strings;
        this.index = 0;
    }

    /**
     * The row count is the length of the labels array, so the array must be non-null.
     */
    @Override
    public final int getCount() {
        return labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int p, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cat_element_iconlabel, null);
            holder = new ViewHolder(this);
            holder.title = (TextView) view.findViewById(R.id.bid_item_title);
            holder.icon = (ImageView) view.findViewById(R.id.bid_item_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String label = labels[p];
        holder.title.setText(label);
        // The text color is set again on each bind, so a reused row shows the same color as a new
        // one.
        holder.title.setTextColor(context.getResources().getColor(R.color.bid_foreground));
        // The label text is the lookup key for the icon, so the labels must be ones that
        // JobNames.fromLabel resolves.
        JobNames jobName = JobNames.fromLabel(label);
        holder.icon.setImageDrawable(jobName.getIcon(context.getResources()));
        return view;
    }
}
