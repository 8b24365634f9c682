/*
 * Serializable holder for a title and a content string. In the update flow, title is the prompt
 * text and content is passed to DownloadProgressDialog.
 */
package co.jaldera.showshow.global;

import java.io.Serializable;

public final class StringPair implements Serializable {
	
	public String title;
	public String content;
}
