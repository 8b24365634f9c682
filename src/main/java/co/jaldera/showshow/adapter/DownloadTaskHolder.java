/*
 * Caches the child views of one in-progress wallpaper download row: thumbnail, title, percent,
 * progress bar, status icon and text, size, and action button, plus the DownloadTaskAdapter that
 * built it.
 */
package co.jaldera.showshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 封装界面的各个元素
 */
final class DownloadTaskHolder {
	final DownloadTaskAdapter owner;
	
	DownloadTaskHolder(DownloadTaskAdapter owner){
		this.owner = owner;
	}
	
	ImageView thumbnail;

	TextView titleText;
	TextView percentText;

	ProgressBar progressBar;

	TextView statusText;

	ImageView statusIcon;

	TextView sizeText;

	View actionButton;
}
