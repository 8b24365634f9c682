package co.jaldera.showshow.downloading;

import java.util.List;

/** What the download controller has the download screen show. */
interface DownloadView {

	void showLoadingState();

	void showItemList(List itemList);

	void showDownloadedList(List downloadedList);

	void showEmptyState();

	void showContent();

	void refreshList();

	/** A row's go-on button: the paused task goes on. */
	void resumeItem(DownloadItem item);
}
