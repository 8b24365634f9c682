package co.jaldera.showshow.mailbox.send;

/** What the reply screen shows as a message is checked, its pictures go up and it is sent. */
interface MessageSendView {

	void onSendStart();

	/** A picture went up: the part of all that is up (0 to 100), how many, of how many. */
	void onSendProgress(int value, int part, int total);

	void showMessage(String msg);

	void onUploadDone(String url, long imageSize);

	void onSendFail();

	void onSendFinish();

	void onSendSuccess();
}
