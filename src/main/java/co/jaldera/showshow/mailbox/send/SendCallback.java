package co.jaldera.showshow.mailbox.send;

/** What the message screen shows as a message is checked, its pictures go up and it is sent. */
interface SendCallback {

	void onSendStarted();

	/** A picture went up: how many of how many, and the part of all that is up (0 to 100). */
	void onUploadProgress(int current, int total, int progress);

	void onSendError(String error);

	void onImageSent(String url, long messageId);

	void onSendCancelled();

	void onSendFinished();

	void onSendComplete();
}
