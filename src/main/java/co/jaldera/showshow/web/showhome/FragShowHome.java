/*
 * Shows a pull-to-refresh list of trend items and acts as the ShowHomeLoader's callback. When the
 * view is created, it wires the list, the refresh view and the retry layout, works out the item
 * width, shows the loading view and starts an InitialLoadRunnable on a new thread. Loader results
 * arrive through showStatus, showItems and showLoading. Each of these posts a runnable that
 * updates rootView, and the runnable for loaded items also sets items, which the paging methods
 * later scan for trend ids. Mode 0 replaces the list, while mode 1 puts the reply before the
 * current items and mode -1 puts it after them.
 */
package co.jaldera.showshow.web.showhome;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseFragment;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FragShowHome extends BaseFragment implements View.OnClickListener, cn.seltavex.pulltorefreshview.b, ShowHomeCallback {
    
    TrendAdapter adapter;
    /**
     * Null until ShowLoadedRunnable stores the first shown list; loadOlder and a iterate over it,
     * so they need a load to have been shown first.
     */
    LinkedList items;
    int itemWidth;
    
    ListView listView;
    
    PullToRefreshView refreshView;
    ShowHomeLoader loader;
    
    View rootView;    
    List cachedList;

    @Override
    public final void loadOlder() {
        // Starts at this fixed value and keeps the smallest trendId found. Ids 50, 40 and 45 give
        // 40, and an empty list sends the value unchanged with mode -1.
        long toloadId = 12347787342312313L;
        Iterator mIterator = items.iterator();
        do {
            if(!mIterator.hasNext()) {
                loader.requestPage(toloadId, -1, false, items);
                return;
            }
            TrendItem mItem = (TrendItem) mIterator.next();
            if(mItem.trendId < toloadId)
                toloadId = mItem.trendId;
        } while(true);
    }

    @Override
    public final void a(PullToRefreshView view) {
        // Keeps the largest trendId, starting from 0. Ids 50, 40 and 45 give 50, an empty list
        // sends 0, and the request uses mode 1 without showing the loading view.
        long toloadId = 0L;
        Iterator mIterator = items.iterator();
        do {
            if(!mIterator.hasNext()) {
                loader.requestPage(toloadId, 1, false, items);
                view.a();
                return;
            }
            TrendItem mItem = (TrendItem) mIterator.next();
            if(mItem.trendId > toloadId)
                toloadId = mItem.trendId;
        } while(true);
    }

    @Override
    public final void showStatus(String status) {
        post(new ShowStatusRunnable(this, status));
    }

    @Override
    public final void showItems(LinkedList items, int mode) {
        post(new ShowLoadedRunnable(this, items, mode));
    }

    @Override
    public final void showLoading(boolean visible) {
        post(new SetLoadingRunnable(this, visible));
    }
    
    final void showUpdateResult(LinkedList items, int mode) {
        post(new NoNewDataToastRunnable(this, mode, items));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_showhome, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getView() != null) {
            ViewGroup mViewGroup = (ViewGroup) getView();
            mViewGroup.removeAllViewsInLayout();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View mView = rootView;
        mView.findViewById(R.id.retry_layout).setOnClickListener(new RetryClickListener(this));
        listView = ((ListView) mView.findViewById(R.id.trend_list));
        refreshView = ((PullToRefreshView) mView.findViewById(R.id.pull_refresh_view));
        refreshView.a(true);
        refreshView.setOnHeaderRefreshListener(this);
        listView.setOnItemClickListener(new ItemClickListener(this));
        getActivity();
        loader = new ShowHomeLoader(this);
        
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int mWidth = mDisplayMetrics.widthPixels;
        int mPaddingDpi = 72;
        // Converts 72dp to pixels with rounding and subtracts it from the screen width. At density
        // 2.0 and a width of 1080px, 144.5 truncates to 144, which gives an item width of 936.
        int mPadding = (int) (this.getActivity().getResources().getDisplayMetrics().density * mPaddingDpi + 0.5F);
        this.itemWidth = mWidth - mPadding;
        showLoading(true);
        InitialLoadRunnable mLoadAction = new InitialLoadRunnable(this);
        new Thread(mLoadAction).start();
    }
}
