/*
 * With visible true, it shows the loading view and hides the content and retry layouts. With false
 * it changes nothing, and the views stay as they were until a result or status runnable updates
 * them.
 */
package co.jaldera.showshow.web.showhome;

import android.view.View;

import co.jaldera.showshow.R;

final class SetLoadingRunnable implements Runnable {
    final FragShowHome owner;
    private final boolean visible;
    
    SetLoadingRunnable(final FragShowHome owner, final boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public final void run() {
        if (visible) {
            owner.rootView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
            owner.rootView.findViewById(R.id.content_layout).setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.retry_layout).setVisibility(View.GONE);
        }
    }
}
