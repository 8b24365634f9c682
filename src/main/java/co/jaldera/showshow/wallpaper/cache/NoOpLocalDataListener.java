/*
 * Local-data listener that ignores every callback; it serves as LocalDataListener.EMPTY_LISTENER
 * where no real listener is wanted.
 */
package co.jaldera.showshow.wallpaper.cache;

import java.util.List;

final class NoOpLocalDataListener implements LocalDataListener {

	@Override
	public void onDownloadingDatasUpdate() {
	}

	@Override
	public void onNoCompleteDatas() {
	}

	@Override
	public void onNoDatas() {
	}

	@Override
	public void onNoDownloadingDatas() {
	}

	@Override
	public void onObtainCompleteDatas(List list) {
	}

	@Override
	public void onObtainDownloadingDatas(List list) {
	}
}
