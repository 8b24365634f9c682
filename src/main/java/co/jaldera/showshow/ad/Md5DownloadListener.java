/*
 * Decides whether the ad configuration needs fetching again. The downloaded checksum is read and
 * compared, ignoring case, with the value stored under "prefer_md5". A new or changed checksum is
 * stored and starts downloadConf, which leads to the image downloads. A matching checksum reports
 * success at once without downloading anything.
 */
package co.jaldera.showshow.ad;

import co.jaldera.lib.common.net.DownloadListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

final class Md5DownloadListener implements DownloadListener {
	final AdManager adManager;
	private final File md5File;

	Md5DownloadListener(AdManager aAdManager, File file) {
		adManager = aAdManager;
		this.md5File = file;
	}

	@Override
	public final void onDownloadStart() {
	}

	@Override
	public final void onDownloadPause() {
	}

	@Override
	public final void onDownloadComplete() {
		String md5 = "";
		try {
			InputStreamReader isr = new InputStreamReader(new FileInputStream(
					this.md5File));
			BufferedReader br = new BufferedReader(isr);
			String mReadline = "";
			// Lines are joined without separators. If reading fails, md5 stays "" and that value
			// is compared and stored.
			while ((mReadline = br.readLine()) != null) {
				md5 += mReadline;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AdPreferences pref = AdPreferences.getInstance(adManager.context);
        // preferences is static, so this reads the shared instance that getInstance has just made
        // sure exists.
        String oldmd5 = pref.preferences.getString("prefer_md5", null);
		
		// With no stored checksum, this is the first run, so the configuration is always fetched.
		// Otherwise it is fetched only when the checksum has changed. Either way the new value is
		// stored, so the next run compares against it.
		if (oldmd5 != null) {
	       if (!oldmd5.equalsIgnoreCase(md5)) {
	           adManager.downloadConf();
	           pref = AdPreferences.getInstance(adManager.context);
	           pref.putString2("prefer_md5", md5);
	       } else {
	           adManager.listener.OnSuccess();
	       }
	   } else {
	       pref = AdPreferences.getInstance(adManager.context);
	       pref.putString2("prefer_md5", md5);
	       adManager.downloadConf();
	   }
	}

	@Override
	public final void onDownloadError() {
	}

	@Override
	public final void onDownloadCancel() {
	}
}
