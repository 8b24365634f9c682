/*
 * Handles the server reply to one page request and reports the outcome back through the loader's
 * callback.
 */
package co.jaldera.showshow.web.showhome;

import co.jaldera.base.net.http.HttpCallback;

import java.util.Iterator;
import java.util.LinkedList;

final class ShowHomeLoadCallback extends HttpCallback {
    final ShowHomeLoader loader;
    private final LinkedList target;
    private final int mode;
    
    ShowHomeLoadCallback(final ShowHomeLoader loader,
            final LinkedList target, final int mode) {
        this.loader = loader;
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onCallback(String value) {
        if (ShowHomeLoader.isSuccess(value)) {
            // A successful reply is parsed into cachedItems; when there is no target list, or the
            // mode is 0, that parsed list is what gets shown.
            loader.cachedItems = TrendItem.parseList(value);
            if (target != null) {
                // Mode -1 appends the parsed items to the end of target in their original order.
                // Mode 1 inserts each one at the front, which reverses them: parsing A, B and C
                // onto X gives C, B, A, X. In either mode, target itself, changed in place,
                // becomes cachedItems.
                if (mode == -1) {
                    LinkedList mLinkedList = loader.cachedItems;
                    LinkedList mResultList = target;
                    Iterator mIterator = mLinkedList.iterator();
                    while (true) {
                        if (!mIterator.hasNext()) {
                            loader.cachedItems = mResultList;
                            break;
                        }
                        TrendItem mTarget = (TrendItem) mIterator.next();
                        mResultList.add(mTarget);
                    }
                } else if (mode == 1) {
                    LinkedList mLinkedList = loader.cachedItems;
                    LinkedList mResultList = target;
                    Iterator mIterator = mLinkedList.iterator();
                    while (true) {
                        if (!mIterator.hasNext()) {
                            loader.cachedItems = mResultList;
                            break;
                        }
                        TrendItem mTarget = (TrendItem) mIterator.next();
                        mResultList.addFirst(mTarget);
                    }
                }
            }
            loader.callback.showItems(loader.cachedItems, mode);
        } else {
            // A full reload has hidden the content for its loading view, so it offers the retry.
            loader.callback.showStatus(mode == 0 ? "neterror" : "nodata");
        }
    }

    @Override
    public final void onFail() {
        // A failed request reports the same status as an unsuccessful reply, and only "neterror"
        // changes the screen, by showing the retry layout.
        loader.callback.showStatus(mode == 0 ? "neterror" : "nodata");
    }
}
