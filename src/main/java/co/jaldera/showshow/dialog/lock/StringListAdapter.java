/*
 * Adapts a string array to a list of single-text rows, reusing row views through a ViewHolder
 * stored in each view's tag.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.jaldera.showshow.R;

final class StringListAdapter extends BaseAdapter {
    private final String[] items;
    private final Activity activity;

    public StringListAdapter(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the string; ChoiceDialog reads values from its own array
        // instead.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent the row root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_string, null);
            holder = new ViewHolder(this);
            holder.text = (TextView) convertView.findViewById(R.id.tv_curfirst_price);
            convertView.setTag(holder);
        } else {
            // Recycled rows already carry their holder, so only the text is rebound below.
            holder = (ViewHolder) convertView.getTag();
        }

        String item = items[position];
        holder.text.setText(item);
        return convertView;
    }
}
