/*
 * Interprets the server reply to the city update sent by OptionSubmitTask: the body is
 * quote-escaped, parsed as JSON, and its code field picks a UI-thread task for the picker's
 * activity.
 */
package co.jaldera.showshow.dialog3;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;

final class OptionCallback extends HttpCallback {
	
	final OptionSubmitTask task;

	OptionCallback(OptionSubmitTask task) {
		this.task = task;
	}

	@Override
	public final void onCallback(String s) {
		try {
			String integrated = QuoteEscaper.escapeQuotes(s);
			JSONObject json = new JSONObject(integrated);
			if (json.has("code")) {
				final int code = json.getInt("code");
				// -13 runs HideLoadingRunnable, 1 passes the chosen name and code to
				// ShareCallbackRunnable, and any other code, a missing code, bad JSON or a failed
				// request ends in OptionFailTask.
				if (code == -13) {
					task.dialog.activity.runOnUiThread(new HideLoadingRunnable(task.dialog));
				} else if(code == 1) {
					//成功
					task.dialog.activity.runOnUiThread(new ShareCallbackRunnable(task.dialog, task.dialog.selectedName, task.dialog.selectedCode));
				} else {
					//其他返回码，统一当作异常处理
					task.dialog.activity.runOnUiThread(new OptionFailTask(task.dialog));
				}
			} else {
				//返回数据中没有返回码
				task.dialog.activity.runOnUiThread(new OptionFailTask(task.dialog));
			}
		} catch (JSONException e) {
			task.dialog.activity.runOnUiThread(new OptionFailTask(task.dialog));
			e.printStackTrace();
		}
	}

	@Override
	public final void onFail() {
		task.dialog.activity.runOnUiThread(new OptionFailTask(task.dialog));
	}

}
