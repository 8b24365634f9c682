package co.jaldera.showshow.util.attach;

import java.util.List;

/**
 * 附件列表界面确认后收到选好的附件(发帖、编辑帖子). EMPTY在没有发帖界面时使用.
 */
public interface AttachmentCompleteListener {

	AttachmentCompleteListener EMPTY = new AttachmentCompleteListener() {
		@Override
		public void onPickAttachmentComplete(List attachments) {
		}
	};

	void onPickAttachmentComplete(List attachments);
}
