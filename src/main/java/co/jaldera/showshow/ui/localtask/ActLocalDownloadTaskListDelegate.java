/*
 * Callbacks that a local download task list sends to its host: a finished item was clicked, or the
 * downloading data changed. Null is a default that does nothing.
 */
package co.jaldera.showshow.ui.localtask;

import co.jaldera.showshow.model.LocalFileItem;

public interface ActLocalDownloadTaskListDelegate {

	public void onCompleteItemClicked(LocalFileItem item);

	public void onDownloadingDatasUpdate();

	public static ActLocalDownloadTaskListDelegate Null
	= new ActLocalDownloadTaskListDelegate() {


		@Override
		public void onCompleteItemClicked(LocalFileItem item) {}

		@Override
		public void onDownloadingDatasUpdate() {}
	};
}
