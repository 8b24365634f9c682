/*
 * Holds the views of one grid cell, so MyAdapter can rebind a recycled cell without looking each
 * view up again.
 */
package co.jaldera.showshow.ui.wallpaper.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView previewImg;
    TextView updateLocker;
    View bottomHalfGroup;
    TextView authorTxt;
    ImageView statuImg;
    TextView downloadInfo;
    final MyAdapter adapter;

    ViewHolder(MyAdapter myAdapter) {
        this.adapter = myAdapter;
    }
}
