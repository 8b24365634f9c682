/*
 * Shows a grid of ranked users and acts as the RankLoader's callback. Each callback method posts a
 * small runnable that either switches between the loading, retry and list states or binds data.
 * Those runnables share the fragment's package fields adapter, headerText, presenter and
 * retryView. When the view is created, the loader is built and the loading state posted, and a
 * background thread waits one second before the first refresh for the current mode.
 */
package co.jaldera.showshow.web.showRank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseFragment;

import java.util.LinkedList;

public class ShowRankFragment extends BaseFragment implements View.OnClickListener, RankLoadCallback {
    
    /**
     * Returns null when the fragment has no view, so that state runnables which run after the view
     * is gone skip their refresh-view step.
     */
    final PullToRefreshView getRefreshView() {
        View mView = getView();
        if (mView == null) {
            return null;
        }
        return (PullToRefreshView) mView.findViewById(R.id.pull_refresh_view);
    }
    
    RankListAdapter adapter;
    TextView headerText;
    RankLoader presenter;
    View retryView;

    @Override
    public final void showLoading() {
        post(new ResetViewsRunnable(this));
    }

    @Override
    public final void showData(LinkedList items, boolean append) {
        post(new ShowDataRunnable(this, items, append));
    }

    @Override
    public final void showList() {
        post(new ShowListRunnable(this));
    }

    @Override
    public final void showError() {
        post(new ShowRetryRunnable(this));
    }

    @Override
    public final void showAllLoaded() {
        post(new ShowNoMoreRunnable(this));
    }

    @Override
    public void onClick(View view) {
        // retryView is set by the state runnables, so a tap only matches after one of them has
        // run; mode 1 then refreshes the second page and mode 2 the first.
        if (view == this.retryView) {
            if (MyApplication.instance.getCurrentMode() == 1) {
                this.presenter.refreshSecondPage();
            } else if (MyApplication.instance.getCurrentMode() == 2) {
                this.presenter.refreshFirstPage();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_rank, container, false);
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
        PullToRefreshView mPullToRefreshView = getRefreshView();
        mPullToRefreshView.setIsFooterViewLoadingAysc(false);
        mPullToRefreshView.b(true);
        this.headerText = (TextView) getView().findViewById(R.id.header_text);
        // Built before the delay thread starts, because RankTabLoadRunnable reads presenter from
        // this fragment when it fires.
        this.presenter = new RankLoader(getActivity(), this);
        showLoading();
        Thread mLoadThread = new Thread(new DelayedLoadRunnable(this));
        mLoadThread.start();
    }
}
