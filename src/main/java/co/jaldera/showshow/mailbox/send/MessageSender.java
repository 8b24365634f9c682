package co.jaldera.showshow.mailbox.send;

/** What sends a message for a message screen once its pictures are up. */
interface MessageSender {

	void send(String text, String receiverId);

	void onUploadFailed();
}
