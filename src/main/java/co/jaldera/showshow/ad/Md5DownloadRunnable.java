/*
 * Starts the ad update chain on the thread created by AdManager.start. It resets the local
 * checksum file and hands its download to FileDownloader on a single-thread pool.
 * Md5DownloadListener takes over when the download finishes.
 */
package co.jaldera.showshow.ad;

import co.jaldera.lib.common.net.FileDownloader;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Md5DownloadRunnable implements Runnable {

	final AdManager adManager;

	Md5DownloadRunnable(AdManager manager) {
		adManager = manager;
	}

	public final void run() {
		File md5File = new File(AdPaths.md5FilePath);

		if (!md5File.exists()) {
			md5File.getParentFile().mkdirs();
		} else {
			// The old copy is removed first, so that Md5DownloadListener reads only what this
			// download writes.
			md5File.delete();// 删除该文件
			md5File.getParentFile().mkdirs();
		}
		Md5DownloadListener lsn = new Md5DownloadListener(adManager,md5File);
		ExecutorService cachedPool = Executors.newFixedThreadPool(1);
		cachedPool.execute(new FileDownloader(adManager.context,"http://download.example/app/config/wallad_wl.md5", md5File, lsn));
	}
}
