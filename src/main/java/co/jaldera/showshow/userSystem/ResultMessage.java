package co.jaldera.showshow.userSystem;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * The reply of an account request, carried from its worker thread to the screen's handler under
 * "result".
 */
final class ResultMessage {

	private ResultMessage() {
	}

	static void send(Handler handler, String result) {
		Message message = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("result", result);
		message.setData(data);
		handler.sendMessage(message);
	}

	static String read(Message message) {
		return message.getData() != null ? message.getData().getString("result") : "";
	}
}
