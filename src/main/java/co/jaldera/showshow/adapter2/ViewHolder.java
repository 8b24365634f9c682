/*
 * Caches the views of one resource grid cell. DownloadStateUpdater takes it from the cell's tag to
 * update progressBar, statusView for wallpapers and apkButton for APKs.
 */
package co.jaldera.showshow.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder {
    TextView titleView;
    TextView tagView;
    TextView countView;
    ImageView thumbView;
    TextView sizeView;
    TextView authorView;
    TextView dateView;
    ImageView iconView;
    ProgressBar progressBar;
    TextView statusView;
    View wallpaperArea;
    TextView apkButton;
    View apkArea;
    View wallpaperButton;
}
