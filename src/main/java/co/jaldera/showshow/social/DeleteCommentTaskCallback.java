/*
 * Maps the reply to a comment deletion onto the task's DeleteCommentDelegate. A code of 1 is
 * success. Anything else is a failure carrying the URL-decoded "msg", or a default message when
 * msg is absent or the reply is not JSON.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除留言的请求回调器
 */
final class DeleteCommentTaskCallback extends HttpCallback {
	final DeleteCommentTask task;
	DeleteCommentTaskCallback(DeleteCommentTask task) {
		this.task = task;
	}
	
	@Override
	public void onCallback(String json) {
		try {
			JSONObject obj =new JSONObject(json);
			// A missing code counts as failure, as does any code other than 1.
			if (obj.has("code")&&obj.getInt("code") == 1) {
				task.listener.onDeleteSuccess();
			} else {
				String msg = "未知错误!";
				if (obj.has("msg")) {
					msg = URLDecoder.decode(obj.getString("msg"));
				}
				task.listener.onDeleteFail(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			task.listener.onDeleteFail("未知错误!");
		} finally {
			// Kept in finally, so completion is dispatched even if a listener method throws.
			task.dispatchOnExecuteCompleteEvent();
		}
	}

	@Override
	public void onFail() {
		task.listener.onDeleteFail("网络异常!");
		task.dispatchOnExecuteCompleteEvent();
	}
}
