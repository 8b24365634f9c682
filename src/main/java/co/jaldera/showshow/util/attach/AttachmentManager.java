package co.jaldera.showshow.util.attach;

import co.jaldera.showshow.model.social.Attachment;

import java.util.LinkedList;
import java.util.List;

/**
 * 在发帖界面、附件列表界面和文件上传对话框之间传递附件: 发帖界面先寄存已选附件,
 * 附件列表界面取回; 上传完成的附件交给附件列表界面; 确认后的列表交回发帖界面.
 */
public final class AttachmentManager {

	private static final AttachmentManager instance = new AttachmentManager();

	private List pendingAttachments;
	private AttachmentPickListener pickListener = AttachmentPickListener.EMPTY;
	private AttachmentCompleteListener completeListener = AttachmentCompleteListener.EMPTY;

	public static AttachmentManager getInstance() {
		return instance;
	}

	private AttachmentManager() {
	}

	public final synchronized void setPendingAttachments(List attachments) {
		pendingAttachments = attachments;
	}

	/**
	 * 取回寄存的附件(副本)并清空寄存; 没有寄存时为空列表.
	 */
	public final synchronized List takePendingAttachments() {
		List attachments = pendingAttachments == null ? new LinkedList() : new LinkedList(pendingAttachments);
		pendingAttachments = null;
		return attachments;
	}

	public final synchronized void setPickListener(AttachmentPickListener listener) {
		pickListener = listener == null ? AttachmentPickListener.EMPTY : listener;
	}

	public final synchronized void setCompleteListener(AttachmentCompleteListener listener) {
		completeListener = listener == null ? AttachmentCompleteListener.EMPTY : listener;
	}

	public final void pickAttachment(Attachment attachment) {
		AttachmentPickListener listener;
		synchronized (this) {
			listener = pickListener;
		}
		listener.onPickAttachment(attachment);
	}

	public final void notifyAttachmentsComplete(List attachments) {
		AttachmentCompleteListener listener;
		synchronized (this) {
			listener = completeListener;
		}
		listener.onPickAttachmentComplete(attachments);
	}
}
