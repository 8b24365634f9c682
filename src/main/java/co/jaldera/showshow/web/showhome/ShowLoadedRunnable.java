/*
 * Switches the home screen to its content state and binds a loaded list: the loading and retry
 * layouts are hidden and the content is shown. The emoticon list is fetched again on every run and
 * passed to any new adapter.
 */
package co.jaldera.showshow.web.showhome;

import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.social.Emoticon;

import java.util.LinkedList;

final class ShowLoadedRunnable implements Runnable {
    final FragShowHome owner;
    private final LinkedList items;
    private final int mode;
    
    ShowLoadedRunnable(final FragShowHome owner, final LinkedList items,
            final int mode) {
        this.owner = owner;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public final void run() {
        owner.rootView.findViewById(R.id.loading_view).setVisibility(View.GONE);
        owner.rootView.findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        owner.rootView.findViewById(R.id.retry_layout).setVisibility(View.GONE);
        
        owner.cachedList = Emoticon.defaultEmoticons();

        // The adapter is built from the first list and rebuilt on a full reload. Later loads reach
        // it only by changing that same list object.
        if (owner.adapter == null || mode == 0) {
            owner.adapter = new TrendAdapter(items, owner.getActivity(), owner.itemWidth,
                    owner, owner.cachedList);
            owner.listView.setAdapter(owner.adapter);
        }
        owner.adapter.notifyDataSetChanged();
        owner.refreshView.a();
        // At this call the fragment's items field still holds the previous list, and it is
        // replaced on the next line.
        owner.showUpdateResult(items, mode);
        owner.items = items;
    }
}
