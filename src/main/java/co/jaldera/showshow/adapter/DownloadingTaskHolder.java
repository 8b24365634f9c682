/*
 * Caches the child views of one row built by DownloadingTaskAdapter, found once on inflation and
 * reused through the row's tag, with the adapter that owns it.
 */
package co.jaldera.showshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadingTaskHolder {

	final DownloadingTaskAdapter owner;

	DownloadingTaskHolder(DownloadingTaskAdapter owner) {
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
