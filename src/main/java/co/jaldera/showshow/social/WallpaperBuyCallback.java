/*
 * Reports a wallpaper purchase reply to WallpaperBuyTask's listener as a status and a message,
 * then dispatches completion.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;

final class WallpaperBuyCallback extends HttpCallback {
	final WallpaperBuyTask task;
	
	WallpaperBuyCallback(WallpaperBuyTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		// A null reply is treated like a transport failure: status 1 with an empty message.
		if (result != null) {
			if (ResponseParser.isSuccess(result)) {
				this.task.listener.onResult(0, "");
			} else {
				WallpaperBuyListener l = this.task.listener;
				String message = "";
				int code = ResponseParser.getCode(result);
				// Codes -1 to -8 map to fixed messages, some of them empty, and any other code
				// uses the server's own message; the status stays 0 because the server did answer.
				switch (code) {
				case -1:
					message = "";
					break;
				case -2:
					message = "壁纸不存在或已被删除";
					break;
				case -3:
					message = "不能挂牌出售别人的壁纸";
					break;
				case -4:
					message = "";
					break;
				case -5:
					message = "";
					break;
				case -6:
					message = "壁纸已经在出售";
					break;
				case -7:
					message = "壁纸已被其他豆油购买 ";
					break;
				case -8:
					message = "壁纸已被抢夺";
					break;
				default:
					message = ResponseParser.getMessage(result);
				}
				l.onResult(0, message);
			}
		} else {
			this.task.listener.onResult(1, "");
		}
		this.task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		task.listener.onResult(1, "");
		this.task.dispatchOnExecuteCompleteEvent();
	}

}
