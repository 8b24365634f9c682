/*
 * Process-wide entry point that queues insert, update and delete tasks for download records onto
 * one single-thread executor, so database writes run off the caller's thread, one at a time, in
 * submission order. Records whose enabled flag is false are ignored.
 */
package cn.seltavex.framework.download;

import android.content.Context;

import cn.seltavex.framework.model.DownloadInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadManager2 {
	private static DownloadManager2 instance;

	public final ExecutorService executor;
	final DownloadDao dao;

	private DownloadManager2(Context context) {
		dao = DownloadDbHelper.create(context.getApplicationContext());
		executor = Executors.newSingleThreadExecutor();
	}

	/**
	 * Later calls return the first instance and ignore their context argument.
	 */
	public static DownloadManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager2(context.getApplicationContext());
		}
		return instance;
	}

	// Short delay after each database task
	static void sleepBriefly() {
		try {
			Thread.sleep(10L);
		}
		catch (InterruptedException e) {
		}
	}

	public final void insert(DownloadInfo downloadInfo) {
		if (downloadInfo.enabled) {
			executor.execute(new InsertTask(this, downloadInfo));
		}
	}

	public final void delete(DownloadInfo downloadInfo) {
		if (downloadInfo.enabled) {
			executor.execute(new DeleteTask(this, downloadInfo));
		}
	}

	public final void update(DownloadInfo downloadInfo) {
		if (downloadInfo.enabled) {
			executor.execute(new UpdateTask(this, downloadInfo));
		}
	}
}
