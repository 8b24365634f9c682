package co.jaldera.showshow.web.block.post;

/** What the reply screen shows as a reply is checked, its pictures go up and it is sent. */
interface PostReplyCallback {

	void onSubmitStart();

	void onContentEmpty();

	void onContentTooLong();

	/** A picture went up: the note, and how many of how many are up. */
	void onShowImage(String note, int uploaded, int total);

	void onError(String message);

	/** No reply came from the server. */
	void onRetry();

	void onDone();

	/** A face of the panel was tapped: its page, place and picture. */
	void onInsertFace(int page, int position, int emojiResId);
}
