/*
 * Acts as a DataSource of tab views, one per label, each inflated from the tab_normal layout with
 * its TextView set to the label.
 */
package co.jaldera.showshow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.view.DataSource;

public final class TextTabAdapter implements DataSource {
    private Context context;
    private String[] labels;

    public TextTabAdapter(Context c, String[] strings) {
        this.context = c;
        this.labels = strings;
    }

    @Override
    public final int getCount() {
        return labels.length;
    }

    @Override
    public final View getView(int position) {
        // No view is reused, so each call inflates a new view.
        View v = View.inflate(context, R.layout.tab_normal, null);
        TextView textView = (TextView) v.findViewById(R.id.textView);
        textView.setText(labels[position]);
        return v;
    }
}
