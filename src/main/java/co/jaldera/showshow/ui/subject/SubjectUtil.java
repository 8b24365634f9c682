/*
 * Wraps the system DownloadManager to fetch a subject's APK into the app's external files
 * directory as "<subjectId>.apk". Each request carries the subject id as its description, and that
 * description is how running, failed and paused tasks are found again. downloadBySystem refuses to
 * start while a matching task is running, and it clears failed or paused ones plus any leftover
 * file before enqueueing. isDownloadCompleted and getLocalSavepath rebuild the same path, and
 * count sends events to Umeng analytics through MobclickAgent.
 */
package co.jaldera.showshow.ui.subject;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SubjectUtil {

	/**
	 * Removes every failed or paused task whose description equals subjectId, then deletes the
	 * file at the save path so that the new download can be written there. Exceptions are
	 * swallowed, so downloadBySystem goes on to enqueue even if this step fails.
	 */
	private final void checkIsError(String subjectId) {
		try {
			DownloadManager dm = getDownloadManager();

			Cursor errorCurso = getQueryCursor(dm,
					DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED);
			if (errorCurso != null && errorCurso.getCount() > 0) {
				while (errorCurso.moveToNext()) {
					String tag = errorCurso.getString(errorCurso
							.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
					if (tag.equals(subjectId)) {
						long id = errorCurso.getLong(errorCurso
								.getColumnIndex(DownloadManager.COLUMN_ID));
						dm.remove(id);
					}
				}
				errorCurso.close();
			}
			String localSavepath = getLocalSavepath(subjectId);
			if (localSavepath != null) {
				File file = new File(localSavepath);
				if (file.exists()) {
					file.delete();
				}
			}

		} catch (Exception e) {
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void downloadBySystem(String downUrl, String subjectId,
			String titName) {
		// The checks run in order: external storage first, then empty arguments, then a running
		// task. Each failure returns before anything is counted or enqueued.
		if (!DeviceInfo.getInstance().isExternalStorageMounted()) {
			ToastUtil.show(ContextHolder.appContext, R.string.global_error_external_storage_not_inserted);
			return;
		}
		if (TextUtils.isEmpty(downUrl) || TextUtils.isEmpty(subjectId))
			return;
		if (isTaskRunning(subjectId)) {
			ToastUtil.show(ContextHolder.appContext, "主题已经在下载了,无需重复下载!");
			return;
		} else {
			Context context = ContextHolder.appContext;
			ToastUtil.show(context, "开始下载!");
			count("click_subject_download", subjectId);
			// Before Honeycomb the URL goes to a plain ACTION_VIEW activity. That download carries
			// no description, so isTaskRunning and checkIsError cannot find it.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			} else {
				checkIsError(subjectId);
				DownloadManager mManager = getDownloadManager();
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
				request.setDescription(subjectId);
				request.setAllowedNetworkTypes(
						DownloadManager.Request.NETWORK_WIFI
								| DownloadManager.Request.NETWORK_MOBILE);
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				// A null type puts the file at the root of getExternalFilesDir(null), the same
				// path that getLocalSavepath builds.
				request.setDestinationInExternalFilesDir(context, null,
						subjectId + ".apk");
				request.setTitle(titName);
				mManager.enqueue(request);
			}
		}
	}

	private final DownloadManager getDownloadManager() {
		return (DownloadManager) ContextHolder.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * A null manager is looked up here, so callers can pass null.
	 */
	private final Cursor getQueryCursor(DownloadManager dm, int downType) {
		Cursor cursor = null;
		if (dm == null) {
			dm = getDownloadManager();
		}
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterByStatus(downType);
		cursor = dm.query(query);
		return cursor;
	}

	/**
	 * True only when the package manager can parse the file as an APK; a missing or partly written
	 * file gives null info and returns false.
	 */
	private final boolean isAvaialbe(Context context, String filename) {
		PackageManager pManager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = pManager.getPackageArchiveInfo(filename,
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	private final boolean isDownloadContains(String path, String subjectName) {
		// For subjectName "abc", this matches any path containing "/abc.apk".
		return path.contains(String.format("/%s.apk", subjectName));
	}

	private final boolean isTaskRunning(String des) {
		Cursor cursor = getQueryCursor(null, DownloadManager.STATUS_RUNNING);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String tag = cursor.getString(cursor
						.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
				if (tag.equals(des)) {
					return true;
				}
			}
			cursor.close();
			cursor = null;
		}
		return false;
	}

	private final boolean queryDownloadManager(String subjectName) {
		Cursor cursor = getQueryCursor(null, DownloadManager.STATUS_SUCCESSFUL);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				String localUri = cursor.getString(cursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				return isDownloadContains(localUri, subjectName);
			}
			cursor.close();
		}
		return false;
	}
	
	public static final void count(String eventId,String label){
		MobclickAgent.onEvent(ContextHolder.appContext, eventId,label);
	}
	/**
	 * Completion is judged by whether the file at the save path parses as a package, not by the
	 * DownloadManager status.
	 */
	public boolean isDownloadCompleted(String subjectName) {
		Context context = ContextHolder.appContext;
		String savePath = getLocalSavepath(subjectName);
		return savePath != null ? isAvaialbe(context, savePath) : false;
	}

	
	public final String getLocalSavepath(String subjectName) {
		// This is null when external storage is unavailable, and then the method returns null.
		// Otherwise, for directory D and name "abc" the result is "D/abc.apk".
		File path = ContextHolder.appContext.getExternalFilesDir(null);
		if (path != null) {
			return String.format("%s/%s.apk", path.getAbsolutePath(),
					subjectName);
		}
		return null;
	}

	private static SubjectUtil instance;

	/**
	 * SubjectUtil has no instance fields, so every instance behaves the same.
	 */
	public static SubjectUtil newInstance() {
		return instance == null ? new SubjectUtil() : instance;
	}

}
