/*
 * Handles the finished download of the ad configuration. The file's lines are joined without
 * separators, decoded with Codec.toBytes and URL-decoded, and the result is parsed by
 * AdBean.fromJson. Stored ads whose end time has passed are deleted before the new list is passed
 * to AdManager.downloadImages. That starts the sequential image download.
 */
package co.jaldera.showshow.ad;

import co.jaldera.lib.common.net.DownloadListener;
import co.jaldera.base.common.util.Codec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.List;

final class ConfDownloadListener implements DownloadListener {
	final AdManager adManager;
	private final File confFile;

	ConfDownloadListener(AdManager aAdManager, File file) {
		adManager = aAdManager;
		confFile = file;
	}

	@Override
	public final void onDownloadStart() {
	}

	@Override
	public final void onDownloadPause() {
	}

	@Override
	public final void onDownloadComplete() {
		String content = "";
		try {
			InputStreamReader isr = new InputStreamReader(new FileInputStream(
					confFile));
			BufferedReader br = new BufferedReader(isr);
			String mReadline = "";
			while ((mReadline = br.readLine()) != null) {
				// Line breaks are dropped, so the encoded content is treated as one continuous
				// string.
				content += mReadline;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// adbeans is the freshly downloaded list. adBeans below is what is already stored. The
		// one-argument URLDecoder.decode uses the platform default charset.
		List<AdBean> adbeans = AdBean.fromJson(URLDecoder
				.decode(new String(Codec.toBytes(content))));
		
		// 删除已过期的广告
		List<AdBean> adBeans = adManager.dbHelper.queryAll();
	    for (AdBean adBean : adBeans) {
	        // endTime must be a decimal count of epoch milliseconds. A non-numeric value throws
	        // NumberFormatException out of this callback.
	        if (Long.parseLong(adBean.getEndTime()) < System
					.currentTimeMillis()) {
				adManager.dbHelper.deleteById(adBean.getAdId());
			}
		}
		adManager.downloadImages(adbeans);
	}
	@Override
	public final void onDownloadError(){
	}
	@Override
	public final void onDownloadCancel(){
	}
}
