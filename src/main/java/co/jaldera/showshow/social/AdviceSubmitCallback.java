/*
 * Maps the reply of an advice submission onto the SubmitAdviceTask's listener: code 1 is success,
 * while any other code, a JSON error or a transport failure reports the same localized failure
 * text.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;

import org.json.JSONException;
import org.json.JSONObject;

final class AdviceSubmitCallback extends HttpCallback {
	final SubmitAdviceTask task;
	
	AdviceSubmitCallback(SubmitAdviceTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code == 1) {
				this.task.listener.onSuccessSubmitAdvice();
			} else {
				this.task.listener.onFailSubmitAdvice(ContextHolder.appContext.getString(R.string.ls_comment_submit_fail));
			}
		} catch (JSONException e) {
            e.printStackTrace();
			this.task.listener.onFailSubmitAdvice(ContextHolder.appContext.getString(R.string.ls_comment_submit_fail));
		} 
		finally {
			// In the finally block, completion is dispatched whichever branch ran, even when the
			// listener call throws.
			task.dispatchOnExecuteCompleteEvent();
		}
	}

	@Override
	public void onFail() {
		this.task.listener.onFailSubmitAdvice(ContextHolder.appContext.getString(R.string.ls_comment_submit_fail));
		this.task.dispatchOnExecuteCompleteEvent();
	}
	
}
