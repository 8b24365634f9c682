/*
 * Results from DownloadTaskFetcher's two worker threads: a list or a "none" for each category,
 * plus onNoTaskData when both come up empty; EMPTY is a no-op.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;

import java.util.List;

public interface DownloadTaskCallback extends Releasable {
	void onFinishFetchDownloadingTaskData(List list);
	void onFinishFetchCompleteTaskData(List list);

	void onNoTaskData();
	void onNoDownloadingTaskData();
	void onNoCompleteTaskData();

	DownloadTaskCallback EMPTY = new EmptyDownloadTaskCallback();
}
