package co.jaldera.showshow.web.block.post;

import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.util.attach.ImageHelper;

/** Puts the tapped face into the reply, or deletes a character for the page's last cell. */
final class InsertFaceTask implements Runnable {
	private final ActPostReply reply;
	private final int emojiResId;
	private final int page;
	private final int position;

	InsertFaceTask(ActPostReply reply, int emojiResId, int page, int position) {
		this.reply = reply;
		this.emojiResId = emojiResId;
		this.page = page;
		this.position = position;
	}

	@Override
	public void run() {
		if (position == 20) {
			ActPostReply.sendDeleteKey(reply);
		} else if (emojiResId != 0) {
			ImageHelper.getInstance().insertEmoji(reply.inputText, (Emoticon) reply.faces.get(page * 20 + position), reply);
		}
	}
}
