/*
 * Turns the final upload result into a finish or failure call on the UploadHeadTask's listener,
 * then dispatches completion.
 */
package co.jaldera.showshow.social;

import cn.seltavex.framework.callback.ResultCallback;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadResultCallback implements ResultCallback {
	final UploadHeadTask task;
	
	UploadResultCallback(UploadHeadTask task) {
		this.task = task;
	}

	@Override
	public void onReceiveResult(boolean success, String result) {
		if (!success) {
			task.listener.onFailUploadHead(result);
		} else {
			// The quote-escaped text is both parsed and passed on. Code -98 reports failure with
			// an empty message; any other code, or no code, reports finish; and unparseable text
			// reports failure with that text.
			String message = QuoteEscaper.escapeQuotes(result);
			try {
				JSONObject jsonObject = new JSONObject(message);
				if (jsonObject.has("code")) {
					int code = jsonObject.getInt("code");
					if (code == -98) {
						task.listener.onFailUploadHead("");
					} else {
						task.listener.onFinishUploadHead(message);
					}
				} else {
					task.listener.onFinishUploadHead(message);
				}
			} catch (JSONException e) {
                e.printStackTrace();
                task.listener.onFailUploadHead(message);
			}
		}
		task.dispatchOnExecuteCompleteEvent();
	}

}
