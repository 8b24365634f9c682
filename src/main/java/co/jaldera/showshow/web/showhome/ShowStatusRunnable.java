/*
 * Only the "neterror" status changes the screen, by hiding the loading view and the content and
 * showing the retry layout. Any other status, such as "nodata" from ShowHomeLoadCallback, leaves
 * the views unchanged.
 */
package co.jaldera.showshow.web.showhome;

import android.view.View;

import co.jaldera.showshow.R;

final class ShowStatusRunnable implements Runnable {
    final FragShowHome owner;
    private final String status;
    
    ShowStatusRunnable(final FragShowHome owner, final String status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public final void run() {
        if (status.equals("neterror")) {
            owner.rootView.findViewById(R.id.loading_view).setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.content_layout).setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.retry_layout).setVisibility(View.VISIBLE);
        }
    }
}
