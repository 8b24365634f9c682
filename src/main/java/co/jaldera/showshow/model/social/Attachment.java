/*
 * Serializable value for a post attachment, created only through the create factories.
 */
package co.jaldera.showshow.model.social;

import java.io.Serializable;

/**
 * 
 * 帖子附件
 */
public final class Attachment implements Serializable {
	
	/**
	 * resid: 附件id
	 * name: 文件名、资源名称
	 * type: 附件作用
	 */
	public final String resId, name;
	public final AttachmentType type;
	
	public static Attachment create(final String resId, final String name) {
		// Without a given type the attachment is marked Other.
		return create(resId, name, AttachmentType.Other);
	}
	
	public static Attachment create(final String resId, final String name, final AttachmentType type) {
		return new Attachment(resId, name, type);
	}
	
	public boolean equals(Object o) {
		return o instanceof Attachment && hashCode() == o.hashCode();
	}
	
	/**
	 * Equality uses only the name, so two attachments with the same name and different resIds are
	 * treated as equal.
	 */
	public int hashCode() {
		return name.hashCode();
	}
	
	private Attachment(String resId, String name, AttachmentType type) {
		this.resId = resId;
		this.name = name;
		this.type = type;
	}
}
