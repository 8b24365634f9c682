/*
 * Fills the related-downloads row once related items arrive. With a non-empty list it sets the
 * usage count text, sizes a non-stretching grid to the width left beside the neighbouring views,
 * trims the list to fit and shows the row. With null or empty data it shows the empty-state view
 * instead.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.ui.new_wallpaperdetail.adapter.AdapterDownloadRelation;
import co.jaldera.showshow.util.density.DensityUtil;

import java.util.List;

class ActWallpaperDetailNew$17
implements Runnable {
    final ActWallpaperDetailNew activity;
    private final List datas;

    ActWallpaperDetailNew$17(ActWallpaperDetailNew actWallpaperDetailNew, List list) {
        activity = actWallpaperDetailNew;
        this.datas = list;
    }

    @Override
    public void run() {
        if (this.datas != null && this.datas.size() != 0) {
            TextView textView = (TextView)this.activity.findViewById(2131231995);
            Resources resources = this.activity.getResources();
            Object[] arrobject = new Object[]{this.activity._detailBean._useCount};
            String string2 = String.format(resources.getString(2131624444), arrobject);
            textView.setText(string2);
            View view = this.activity.findViewById(2131231990);
            View view2 = this.activity.findViewById(2131231997);
            view2.setOnClickListener(this.activity);
            // These widths are read when the runnable runs, so the views must already be laid out;
            // before layout, getWidth returns 0.
            int n3 = view2.getWidth();
            ActWallpaperDetailNew actWallpaperDetailNew = this.activity;
            int n4 = DensityUtil.getScreenWidth(actWallpaperDetailNew);
            Resources resources2 = this.activity.getResources();
            // Width left for the grid after the side views and margins
            int n5 = n4 - (view.getWidth() + resources2.getDimensionPixelSize(2131492902) * 4 + n3);
            // n6 is the width of one grid column.
            int n6 = (int)this.activity.getResources().getDimension(2131492936);
            List list = this.datas;
            // n4 is reused as the number of whole columns that fit. For example, 600 px free with
            // 100 px columns gives 6, so a 10-item list is cut to its first 5 and 5 columns are
            // set.
            if (this.datas.size() > (n4 = n5 / n6)) {
                list = this.datas.subList(0, n4 - 1);
            }
            AdapterDownloadRelation adapterDownloadRelation = new AdapterDownloadRelation(this.activity, list);
            // The grid gets exactly the free width and wraps its height (-2 is WRAP_CONTENT).
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(n5, -2);
            this.activity.downloadRelationGridView.setLayoutParams(layoutParams);
            this.activity.downloadRelationGridView.setColumnWidth(n6);
            this.activity.downloadRelationGridView.setNumColumns(n4 - 1);
            int n2 = this.activity.getResources().getDimensionPixelSize(2131492900);
            this.activity.downloadRelationGridView.setHorizontalSpacing(n2);
            // Stretch mode 0 is NO_STRETCH, which keeps each column at width n6 so the computed
            // count fits.
            this.activity.downloadRelationGridView.setStretchMode(0);
            this.activity.downloadRelationGridView.setFocusable(false);
            this.activity.downloadRelationGridView.setAdapter(adapterDownloadRelation);
            this.activity.showDownloadRelationView();
            return;
        }
        this.activity.showNoDownloadRelationView();
    }
}
