package co.jaldera.showshow.util.config;

import android.content.Context;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;

import java.util.List;

/**
 * Fetches config.xml from the server as a hidden download (MyApplication keeps its md5 once it
 * completes); the list is read from the file by LocalConfigSource afterwards.
 */
public final class RemoteConfigSource implements ConfigSource {

	public static RemoteConfigSource instance;

	static final String URL = "http://download.example/config/config.xml";
	static final long TASK_ID = URL.hashCode();

	final Context context;

	public RemoteConfigSource(Context context) {
		this.context = context;
	}

	/** Starts the download when none is queued; the list itself is never ready at once. */
	@Override
	public List getApps() {
		DownloadManager2 manager = MyApplication.instance.getDownloadManager();
		if (manager.getTask(TASK_ID, ResourceType.Private) == null) {
			manager.addTask(TaskFactory.createTask(TASK_ID, LocalConfigSource.FILE_NAME,
					LocalConfigSource.getConfigFile().getAbsolutePath(), URL, "", ResourceType.Private));
		}
		return null;
	}
}
