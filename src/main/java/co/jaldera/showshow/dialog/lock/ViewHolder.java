/*
 * Row holder for StringListAdapter, cached in each row view's tag.
 */
package co.jaldera.showshow.dialog.lock;

import android.widget.TextView;

final class ViewHolder {
    final StringListAdapter adapter;
    public TextView text;

    ViewHolder(StringListAdapter adapter) {
        this.adapter = adapter;
    }
}
