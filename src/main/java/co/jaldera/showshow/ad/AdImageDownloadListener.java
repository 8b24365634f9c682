/*
 * Moves the sequential image download forward by one ad. When an image download finishes, it saves
 * the current ad with that image's path. It then either starts the next download through
 * AdManager.downloadImages or, after the last one, reports success. The position is kept in the
 * shared AdManager.index. An error or cancel leaves the index unchanged and starts no further
 * download.
 */
package co.jaldera.showshow.ad;

import co.jaldera.lib.common.net.DownloadListener;

import java.io.File;
import java.util.List;

final class AdImageDownloadListener implements DownloadListener {
	final AdManager adManager;
	private final List<AdBean> ads;
	private final File imageFile;
	private final int count;
	AdImageDownloadListener(AdManager aAdManager, List<AdBean> ads, File file, int i) {
		this.adManager = aAdManager;
		this.ads = ads;
		this.imageFile = file;
		this.count = i;
	}

	@Override
	public final void onDownloadStart() {
	}

	@Override
	public final void onDownloadPause() {
	}

	@Override
	public final void onDownloadComplete() {
		// The ad saved is the one at the shared index, which is the one whose download produced
		// imageFile. For example, with count 3, the index runs 0→1 and 1→2, each starting the next
		// download. At 2→3 it equals count, so OnSuccess fires and the index returns to 0 for the
		// next update.
		adManager.dbHelper.save(ads.get(adManager.index), imageFile
				.getAbsolutePath());
		adManager.index++;
		
		if (adManager.index == count) {
			adManager.listener.OnSuccess();
			adManager.index=0;
		} else {
			adManager.downloadImages(ads);
		}
	}

	@Override
	public final void onDownloadError() {
	}

	@Override
	public final void onDownloadCancel() {
	}
}
