/*
 * Holds the title and icon views of one IconTextAdapter row, so getView can skip repeated
 * findViewById lookups.
 */
package co.jaldera.showshow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView title;
    ImageView icon;
    final IconTextAdapter adapter;

    ViewHolder(IconTextAdapter adapter) {
        this.adapter = adapter;
    }
}
