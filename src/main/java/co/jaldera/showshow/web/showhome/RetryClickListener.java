/*
 * A tap asks the loader for a full reload with lastId 0 and mode 0, and shows the loading view.
 */
package co.jaldera.showshow.web.showhome;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final FragShowHome owner;
    
    RetryClickListener(final FragShowHome owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.loader.requestPage(0L, 0, true, owner.items);
    }
}
