/*
 * Preview callbacks for a finished resource download by source id or a preview error; Null is a
 * shared no-op.
 */
package co.jaldera.showshow.util.wallpaper;

public interface OnPreViewListener {
	static final OnPreViewListener Null = new NullPreViewListener();

	void onLDResourceDownLoadComplete(String SourceId);

	void onPreviewError();
}
