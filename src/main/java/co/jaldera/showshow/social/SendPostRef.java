/*
 * Holds a reference to a SendPostTask in one final field.
 */
package co.jaldera.showshow.social;

final class SendPostRef {
    final SendPostTask owner;

    SendPostRef(SendPostTask task) {
        this.owner = task;
    }
}
