/*
 * Do-nothing PublishPostListener behind PublishPostListener.EMPTY. PublishPostTask can call its
 * listener at each stage without null checks; start, progress, failure and success events are all
 * dropped.
 */
package co.jaldera.showshow.social;

final class NoOpPublishPostListener implements PublishPostListener {

	@Override
	public final void onStartPublishPost() {

	}

	@Override
	public final void onStartUploadImage(int totalImages, int currentImage) {
	}

	@Override
	public final void onUploadingImage(int percent, int totalImages,
			int currentImage) {
	}

	@Override
	public final void onFailPublishPost(int errorCode, String message) {
	}

	@Override
	public final void onSuccessPublishPost(String postId, int aquiredCoins,
			int aquiredCharm, int newLevel) {
	}

}
