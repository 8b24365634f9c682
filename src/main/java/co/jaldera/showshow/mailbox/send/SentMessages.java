package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.util.feed.MessageManager;

/** A message the server took is kept in the mailbox as sent to its receiver. */
final class SentMessages {

	private SentMessages() {
	}

	/** Whether the server took the message; if so it is kept. */
	static boolean keepIfSent(String response, String receiverId, String text) {
		if (!ResponseParser.isSuccess(response)) {
			return false;
		}
		MessageManager.getInstance().newOfflineRecord(receiverId, text, System.currentTimeMillis(), null);
		return true;
	}

	static String reason(String response) {
		String message = ResponseParser.getErrorMessage(response);
		return message == null || message.length() == 0 ? "发送失败" : message;
	}
}
