/*
 * Caches the child views of one StoreAdapter row; priceView shows the remaining stock and
 * countView shows the price.
 */
package co.jaldera.showshow.propshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class StoreItemHolder {
    final StoreAdapter adapter;
    View container; ImageView icon;
    TextView nameView; TextView priceView;
    ImageView currencyIcon; TextView countView;

    StoreItemHolder(StoreAdapter adapter) {
        this.adapter = adapter;
    }
}
