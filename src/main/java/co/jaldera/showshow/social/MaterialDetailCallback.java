/*
 * Validates the material detail reply and parses it into a PicMaterialItem for the
 * MaterialDetailTask listener, then completes the task.
 */
package co.jaldera.showshow.social;

import android.text.TextUtils;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.model.PicMaterialItem;

final class MaterialDetailCallback extends HttpCallback {

	final MaterialDetailTask task;

	MaterialDetailCallback(MaterialDetailTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		// Success needs a non-empty reply, a success flag from ResponseParser and a non-null parse
		// result; if any of these is missing, onFailFetchMaterialDetail is reported.
		if (!TextUtils.isEmpty(result)) {
			if (ResponseParser.isSuccess(result)) {
				final PicMaterialItem data = PicMaterialItem.parse(result);
				if (data != null) {
					task.listener.onSuccessFetchMaterialDetail(data);
				} else {
					task.listener.onFailFetchMaterialDetail();
				}
			} else {
				task.listener.onFailFetchMaterialDetail();
			}
		} else {
			task.listener.onFailFetchMaterialDetail();
		}
		task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		task.listener.onFailFetchMaterialDetail();
		task.dispatchOnExecuteCompleteEvent();
	}

}
