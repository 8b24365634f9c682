/*
 * Caches the child views of one inflated grid cell, so MyAdapter.getView can rebind a recycled
 * view without looking them up again.
 */
package co.jaldera.showshow.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * item ViewHolder
 */
class ViewHolder {
    final MyAdapter adapter;
    ImageView previewImg, statuImg;
    TextView downloadCountTxt, authorTxt;
    View bottomHalfGroup;

    ViewHolder(MyAdapter adp) {
        this.adapter = adp;
    }
}
