/*
 * Holds a reference to an ImageUploadCallback in one final field.
 */
package co.jaldera.showshow.social;

final class UploadReplyRef {
    final ImageUploadCallback owner;

    UploadReplyRef(ImageUploadCallback callback) {
        this.owner = callback;
    }
}
