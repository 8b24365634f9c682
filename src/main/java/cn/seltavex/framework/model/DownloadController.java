package cn.seltavex.framework.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.seltavex.framework.download.DownloadManager2;
import cn.seltavex.framework.download.QueryAllTask;
import cn.seltavex.framework.download.QueryCompletedTask;
import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.download2.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's download store: every task by (id, type), restored from the database at start
 * (downloads that were running come back paused), transfers run by DownloadTask, up to three at
 * once, and each event passed on to the registered listeners.
 */
public final class DownloadController implements DownloadStore, DownloadListener {

	private static DownloadController instance;

	final Context context;
	/** Every task; replaced by the restore at start. */
	List<DownloadInfo> restoreList = new CopyOnWriteArrayList<DownloadInfo>();
	/** The completed tasks read at start. */
	List<DownloadInfo> loadedList = new CopyOnWriteArrayList<DownloadInfo>();
	private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
	private final Map<String, DownloadTask> running = new HashMap<String, DownloadTask>();

	/** Reads the stored tasks before it returns, so a task added at once is not lost to the restore. */
	private DownloadController(Context context) {
		this.context = context.getApplicationContext();
		DownloadManager2 db = DownloadManager2.getInstance(this.context);
		try {
			db.executor.submit(new QueryAllTask(db, new RestoreCallback(this))).get();
			db.executor.submit(new QueryCompletedTask(db, new LoadCallback(this))).get();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized DownloadController getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadController(context);
		}
		return instance;
	}

	public static DownloadStore getStore(Context context) {
		return getInstance(context);
	}

	private static String key(long id, int type) {
		return id + "/" + type;
	}

	@Override
	public DownloadInfo get(long id, int type) {
		for (DownloadInfo info : restoreList) {
			if (info.id == id && info.type == type) {
				return info;
			}
		}
		return null;
	}

	@Override
	public List<DownloadInfo> getAll() {
		return new ArrayList<DownloadInfo>(restoreList);
	}

	/** The completed tasks of one type: getRecentTasks asks 10, the downloaded wallpapers that the random switch unpacks. */
	@Override
	public List<DownloadInfo> getByState(int type) {
		return queryDownloadedByType(type);
	}

	@Override
	public List<DownloadInfo> getCompleted() {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		for (DownloadInfo info : restoreList) {
			if (info.state == DownloadState.Complete) {
				list.add(info);
			}
		}
		return list;
	}

	/** The completed tasks of one type. */
	public List queryDownloadedByType(int type) {
		List list = new ArrayList();
		for (DownloadInfo info : getCompleted()) {
			if (info.type == type) {
				list.add(info);
			}
		}
		return list;
	}

	/** Starts the task, or an existing paused or failed one again from the bytes it has; a task already under way is left alone. */
	@Override
	public void add(DownloadInfo info) {
		DownloadInfo known = get(info.id, info.type);
		if (known != null && (known.state == DownloadState.Downloading || known.state == DownloadState.Waiting)) {
			return;
		}
		if (known == null) {
			restoreList.add(info);
		}
		start(known == null ? info : known);
	}

	private void start(DownloadInfo info) {
		info.state = DownloadState.Waiting;
		final DownloadTask task = new DownloadTask(context, info, this, info.extra);
		synchronized (running) {
			running.put(key(info.id, info.type), task);
		}
		if (DownloadExecutor.instance == null) {
			DownloadExecutor.instance = new DownloadExecutor();
		}
		// The transfer starts on the main thread's next turn: the download buttons read the state
		// right after adding, and a new task must still read as Waiting there, not as Downloading,
		// which they take for a press on a running download and pause.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				DownloadExecutor.instance.pool.execute(task);
			}
		});
	}

	@Override
	public void add(DownloadListener listener) {
		listeners.add(listener);
	}

	@Override
	public void remove(DownloadListener listener) {
		listeners.remove(listener);
	}

	/** Pauses the task's transfer; it can be started again. */
	@Override
	public void setState(long id, int type) {
		DownloadTask task;
		synchronized (running) {
			task = running.get(key(id, type));
		}
		if (task != null) {
			task.pause();
		}
	}

	/**
	 * Starts the known task, a paused or failed one from the bytes it has (the download buttons call
	 * it after add, the lists to resume); one that runs or is complete is left alone.
	 */
	@Override
	public void remove(long id, int type) {
		DownloadInfo info = get(id, type);
		synchronized (running) {
			if (info == null || info.state == DownloadState.Complete || running.containsKey(key(id, type))) {
				return;
			}
		}
		start(info);
	}

	/** Stops the task and forgets it. */
	private void forget(long id, int type) {
		DownloadTask task;
		synchronized (running) {
			task = running.remove(key(id, type));
		}
		if (task != null) {
			task.cancel();
		}
		DownloadInfo info = get(id, type);
		if (info != null) {
			restoreList.remove(info);
		}
	}

	/** Deletes the task, from the database too, and its file when deleteFile is set. */
	@Override
	public void setFlag(long id, int type, boolean deleteFile) {
		DownloadInfo info = get(id, type);
		forget(id, type);
		if (info != null) {
			DownloadManager2.getInstance(context).delete(info);
			if (deleteFile) {
				new File(info.savePath).delete();
			}
		}
	}

	@Override
	public void setExtra(long id, int type, String extra) {
		DownloadInfo info = get(id, type);
		if (info != null) {
			info.extra = extra;
			DownloadManager2.getInstance(context).update(info);
		}
	}

	/** Stops every transfer. */
	@Override
	public void clear() {
		synchronized (running) {
			for (DownloadTask task : running.values()) {
				task.pause();
			}
			running.clear();
		}
	}

	private void finished(DownloadInfo info) {
		synchronized (running) {
			running.remove(key(info.id, info.type));
		}
	}

	@Override
	public void onStartDownload(DownloadInfo info) {
		for (DownloadListener listener : listeners) {
			listener.onStartDownload(info);
		}
	}

	@Override
	public void onDownloading(DownloadInfo info) {
		for (DownloadListener listener : listeners) {
			listener.onDownloading(info);
		}
	}

	@Override
	public void onDownloadComplete(DownloadInfo info) {
		finished(info);
		for (DownloadListener listener : listeners) {
			listener.onDownloadComplete(info);
		}
	}

	@Override
	public void onDownloadFail(DownloadInfo info) {
		finished(info);
		for (DownloadListener listener : listeners) {
			listener.onDownloadFail(info);
		}
	}

	@Override
	public void onDownloadPause(DownloadInfo info) {
		finished(info);
		for (DownloadListener listener : listeners) {
			listener.onDownloadPause(info);
		}
	}

	@Override
	public void onDownloadCancel(DownloadInfo info) {
		finished(info);
		for (DownloadListener listener : listeners) {
			listener.onDownloadCancel(info);
		}
	}
}
