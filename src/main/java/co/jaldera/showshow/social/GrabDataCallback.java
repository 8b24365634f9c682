/*
 * Turns the grab-data reply into a list of ShowItem entries for the GrabDataTask listener, then
 * completes the task.
 */
package co.jaldera.showshow.social;

import java.util.List;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.model.show.ShowItem;

final class GrabDataCallback extends HttpCallback {

	final GrabDataTask task;

	GrabDataCallback(GrabDataTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		if (ResponseParser.isSuccess(result)) {
			final List grabDatas = ShowItem.parseList(result);
			// A successful reply that parses to an empty list is still reported as a failure.
			if (grabDatas.size() > 0) {
				task.listener.onSuccessGetGrabData(grabDatas);
			} else {
				task.listener.onFailGetGrabData();
			}
		} else {
			task.listener.onFailGetGrabData();
		}
		task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		task.listener.onFailGetGrabData();
		task.dispatchOnExecuteCompleteEvent();
	}

}
