/*
 * Callbacks through which the download data manager reports downloading and finished wallpaper
 * items; EMPTY_LISTENER ignores every call.
 */
package co.jaldera.showshow.wallpaper.cache;

import java.util.List;

public interface LocalDataListener {

	public static final LocalDataListener EMPTY_LISTENER = new NoOpLocalDataListener();

	void onDownloadingDatasUpdate();

	void onNoCompleteDatas();

	void onNoDatas();

	void onNoDownloadingDatas();

	void onObtainCompleteDatas(List list);

	void onObtainDownloadingDatas(List list);
}
