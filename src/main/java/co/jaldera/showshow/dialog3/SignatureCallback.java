/*
 * Interprets the server reply to a signature update: the quote-escaped body is parsed as JSON, and
 * its code field picks the task run on the dialog activity's UI thread.
 */
package co.jaldera.showshow.dialog3;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;

final class SignatureCallback extends HttpCallback {
	
	final SignatureSubmitTask task;

	SignatureCallback(SignatureSubmitTask task) {
		this.task = task;
	}

	@Override
	public final void onCallback(String s) {
		try {
			String integrated = QuoteEscaper.escapeQuotes(s);
			JSONObject json = new JSONObject(integrated);
			if (json.has("code")) {
				final int code = json.getInt("code");
				// -14 shows the limit message, 1 saves pendingText, and any other code, a missing
				// code, bad JSON or a failed request falls to SignatureFailTask.
				if (code == -14) {
					//服务器拒绝修改签名
					task.dialog.activity.runOnUiThread(new SignatureLimitTask(task.dialog));
				} else if(code == 1) {
					//成功
					task.dialog.activity.runOnUiThread(new SignatureSaveTask(task.dialog, task.dialog.pendingText));
				} else {
					//其他返回码，统一当作异常处理
					task.dialog.activity.runOnUiThread(new SignatureFailTask(task.dialog));
				}
			} else {
				//返回数据中没有返回码
				task.dialog.activity.runOnUiThread(new SignatureFailTask(task.dialog));
			}
		} catch (JSONException e) {
			task.dialog.activity.runOnUiThread(new SignatureFailTask(task.dialog));
			e.printStackTrace();
		}
	}

	@Override
	public final void onFail() {
		task.dialog.activity.runOnUiThread(new SignatureFailTask(task.dialog));
	}

}
