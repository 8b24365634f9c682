/*
 * No-op DownloadTaskCallback behind DownloadTaskCallback.EMPTY; DownloadTaskFetcher falls back to
 * it for null, so worker threads call without checks.
 */
package co.jaldera.showshow.fetch;

import java.util.List;

final class EmptyDownloadTaskCallback implements DownloadTaskCallback {
	@Override
	public final void onFinishFetchDownloadingTaskData(List list) {}

	@Override
	public final void onFinishFetchCompleteTaskData(List list) {}

	@Override
	public final void onNoTaskData() {}

	@Override
	public final void onNoDownloadingTaskData() {}

	@Override
	public final void onNoCompleteTaskData() {}
}
