/*
 * No-op listener, so PreviewCenter starts with a non-null default it can call.
 */
package co.jaldera.showshow.util.wallpaper;

class NullPreViewListener implements OnPreViewListener {

	@Override
	public void onLDResourceDownLoadComplete(String id) {

	}

	@Override
	public void onPreviewError() {

	}
}
