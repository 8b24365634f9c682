/*
 * Caches the child views of one downloaded-wallpaper row, found once by
 * DownloadedWallpaperAdapter.getView and reused through the row's tag, with its owning adapter.
 */
package co.jaldera.showshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 封壁纸下载完成的UI对象
 */
final class DownloadedWallpaperHolder {
	final DownloadedWallpaperAdapter owner;

	DownloadedWallpaperHolder(DownloadedWallpaperAdapter owner) {
		this.owner = owner;
	}

	ImageView thumbnail;

	TextView titleText;
	TextView subtitleText;
	TextView detailText;

	View actionButton;
}
