/*
 * Runs the ad update chain as a single process-wide instance. start spawns a thread that downloads
 * a checksum file. Md5DownloadListener compares it with the stored value and, if it has changed,
 * calls downloadConf. ConfDownloadListener parses the ad list, drops expired stored ads and calls
 * downloadImages. AdImageDownloadListener downloads and saves the images one at a time. Success is
 * reported through listener, either at the end or immediately when the checksum has not changed.
 * The listeners reach into context, dbHelper, index and listener directly.
 */
package co.jaldera.showshow.ad;

import android.content.Context;
import android.view.WindowManager;

import co.jaldera.lib.common.net.FileDownloader;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdManager {
	Context context;
	AdDatabaseHelper dbHelper;
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	public static AdManager instance = null;
	private AdPreferences prefs;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	private AdLinearLayout adView = null;
	/**
	 * Position in the current ad list of the image being downloaded. Only AdImageDownloadListener
	 * advances it, and it resets it to 0 after the last ad.
	 */
	int index = 0;

	/**
	 * Never null, because setListener substitutes EMPTY for null.
	 */
	AdUpdateListener listener = AdUpdateListener.EMPTY;

	private AdManager(Context context) {
		this.context = context;
		this.dbHelper = new AdDatabaseHelper(context);
		this.prefs = AdPreferences.getInstance(context);
	}

	/**
	 * 获得一个实例
	 * @param context 上下文
	 * @return 实例，context为null时返回null
	 */
	public static AdManager getInstance(Context context) {
		if (context == null) {
			return null;
		}
		if (null == instance) {
			// Only the application context is kept, so the long-lived singleton does not keep an
			// Activity alive.
			instance = new AdManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 依次下载广告图片
	 * @param adbeans 广告列表
	 */
	void downloadImages(List<AdBean> adbeans) {
		// An empty or null list returns without calling OnSuccess.
		if (adbeans == null || adbeans.size() <= 0) {
			return;
		}
		int count = adbeans.size();
		String imgUrl = adbeans.get(index).getImageUrl();

		// The temp file name is the URL's last path segment, slash included, plus ".tmp". For
		// example, "img/b.jpg" gives dirPath + "/b.jpg.tmp". A URL with no "/" makes substring(-1)
		// throw StringIndexOutOfBoundsException.
		File checkFile = new File(AdPaths.dirPath+imgUrl.substring(imgUrl.lastIndexOf("/"), imgUrl.length())+ ".tmp");
		if (!checkFile.exists()) {
			checkFile.getParentFile().mkdirs();
		}
		// Each call creates its own single-thread pool, so the download runs off the calling
		// thread.
		ExecutorService cachedPool = Executors.newFixedThreadPool(1);
		AdImageDownloadListener lsn = new AdImageDownloadListener(this,adbeans, checkFile, count);
		cachedPool.execute(new FileDownloader(context, adbeans.get(index)
				.getImageUrl(), checkFile, lsn));
	}

	/**
	 * 下载配置文件
	 */
	final void downloadConf() {
		// The parent directory is created before downloading because FileDownloader writes
		// straight to confFile.
		File confFile = new File(AdPaths.confFilePath);
		if (!confFile.exists()) {
			confFile.getParentFile().mkdirs();
		}
		ConfDownloadListener listener = new ConfDownloadListener(this, confFile);
		ExecutorService cachedPool = Executors.newFixedThreadPool(1);
		cachedPool.execute(new FileDownloader(context,"http://download.example/app/config/wallad_wl.conf", confFile, listener));
	}

	/**
	 * 开启新线程下载md5文件
	 */
	public final void start() {
		Thread thread = new Thread(new Md5DownloadRunnable(this));
		thread.start();
	}

	/**
	 * 设置广告更新回调事件
	 * @param listener 回调，为null时使用空实现
	 */
	public final void setListener(AdUpdateListener listener) {
		if (listener == null) {
			this.listener = AdUpdateListener.EMPTY;
		} else {
			this.listener = listener;
		}
	}

}
