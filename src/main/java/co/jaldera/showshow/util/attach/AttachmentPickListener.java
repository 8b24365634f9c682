package co.jaldera.showshow.util.attach;

import co.jaldera.showshow.model.social.Attachment;

/**
 * 接收从文件浏览对话框上传完成的附件. EMPTY在没有附件列表界面时使用.
 */
public interface AttachmentPickListener {

	AttachmentPickListener EMPTY = new AttachmentPickListener() {
		@Override
		public void onPickAttachment(Attachment attachment) {
		}
	};

	void onPickAttachment(Attachment attachment);
}
