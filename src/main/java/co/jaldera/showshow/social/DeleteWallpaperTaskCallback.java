/*
 * Maps the reply to a wallpaper deletion onto the task's listener. Code 1 reports the coin and
 * charm read from rewardResult. Codes -2, -3 and -4 give a no-permission, not-found or
 * already-deleted message. Any other code, a missing code, or unparsable JSON gives the generic
 * network failure message. Completion is dispatched after each outcome.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteWallpaperTaskCallback extends HttpCallback {
	final DeleteWallpaperTask task;

	DeleteWallpaperTaskCallback(DeleteWallpaperTask deleteWallpaperTask) {
		this.task = deleteWallpaperTask;
	}

	@Override
	public void onCallback(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("code")) {
				int code = obj.getInt("code");
				if (code == 1) {
					// If rewardResult or either count is missing, a JSONException is thrown before
					// the success callback. That reply then gets the generic failure message
					// instead.
					JSONObject rewardResult = obj.getJSONObject("rewardResult");
					int getCoin = rewardResult.getInt("coin");
					int getCharm = rewardResult.getInt("charm");
					task.listener.onCompletedDeleteWallpaper(getCoin, getCharm);
				} else if(code==-2){
					task.listener.onFailDeleteWallpaper("对不起，您没有权限进行此操作");
				}else if(code==-3){
					task.listener.onFailDeleteWallpaper("壁纸不存在");
				}else if(code==-4){
					task.listener.onFailDeleteWallpaper("壁纸已删除");
				}else{
					task.listener.onFailDeleteWallpaper("由于网络原因，删除失败！");
				}
			} else {
				task.listener.onFailDeleteWallpaper("由于网络原因，删除失败！");
			}
		} catch (JSONException e1) {
			task.listener.onFailDeleteWallpaper("由于网络原因，删除失败！");
			e1.printStackTrace();
		}
		// Reached on every path through onCallback, so the task always gets its completion event.
		task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		task.listener.onFailDeleteWallpaper("由于网络原因，删除失败！");
		task.dispatchOnExecuteCompleteEvent();
	}
}
