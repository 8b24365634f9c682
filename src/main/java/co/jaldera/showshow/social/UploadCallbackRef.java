/*
 * Holds a reference to an UploadCallback in its callback field.
 */
package co.jaldera.showshow.social;

final class UploadCallbackRef {

	final UploadCallback callback;

	UploadCallbackRef(UploadCallback callback) {
		this.callback = callback;
	}

}
