/*
 * Caches the child views of one PropListAdapter row and keeps a reference back to that adapter.
 */
package co.jaldera.showshow.propshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    final PropListAdapter adapter;
    View container; ImageView icon; TextView titleView;
    TextView priceView; View badgeView;

    ItemHolder(PropListAdapter adapter) {
        this.adapter = adapter;
    }
}
