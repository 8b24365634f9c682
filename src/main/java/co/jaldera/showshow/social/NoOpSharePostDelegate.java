/*
 * Ignores both share outcomes; SharePostTask uses SharePostDelegate.noOp, an instance of it, as
 * its default listener.
 */
package co.jaldera.showshow.social;

final class NoOpSharePostDelegate implements SharePostDelegate {
    NoOpSharePostDelegate() {
    }

    @Override
    public final void onFailSharePost() {
    }

    @Override
    public final void onSuccessSharePost(String shareUrl, String shareTitle) {
    }
}
