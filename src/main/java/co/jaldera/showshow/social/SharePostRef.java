/*
 * Holds a reference to a SharePostTask in one final field.
 */
package co.jaldera.showshow.social;

final class SharePostRef {
    final SharePostTask owner;

    SharePostRef(SharePostTask task) {
        this.owner = task;
    }
}
