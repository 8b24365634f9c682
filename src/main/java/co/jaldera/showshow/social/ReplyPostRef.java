/*
 * Keeps a reference to a SubmitReplyPostTask in one final field.
 */
package co.jaldera.showshow.social;

final class ReplyPostRef {
    final SubmitReplyPostTask owner;

    ReplyPostRef(SubmitReplyPostTask task) {
        this.owner = task;
    }
}
