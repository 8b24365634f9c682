/*
 * Shows a toast after a mode 1 load when the fragment's list is non-empty and has the same size as
 * the given list; in every other case it shows nothing.
 */
package co.jaldera.showshow.web.showhome;

import java.util.LinkedList;

final class NoNewDataToastRunnable implements Runnable {
    final FragShowHome owner;
    private final int mode;
    private final LinkedList items;
    
    NoNewDataToastRunnable(final FragShowHome owner, final int mode,
            final LinkedList items) {
        this.owner = owner;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void run() {
        if ((mode == 1) && (owner.items != null)
                && (owner.items.size() != 0)
                && (owner.items.size() == items.size())) {
            owner.showToast("已是最新数据");
        }
    }
}
