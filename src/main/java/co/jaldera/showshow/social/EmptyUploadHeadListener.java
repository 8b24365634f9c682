/*
 * UploadHeadListener whose start, progress, finish and failure callbacks all do nothing; it is
 * UploadHeadListener.EMPTY.
 */
package co.jaldera.showshow.social;

final class EmptyUploadHeadListener implements UploadHeadListener {

	@Override
	public void onStartUploadHead() {
	}

	@Override
	public void onUploadingHead(int progress, int total) {
	}

	@Override
	public void onFinishUploadHead(String result) {
	}

	@Override
	public void onFailUploadHead(String error) {
	}

}
