/*
 * Shows one paged rank list with loading, retry and list states, and implements RankLoadCallback
 * so RankLoader can report back. Each callback method only posts a matching Show*Task. Those tasks
 * look views up afresh through the finders, which return null once the fragment has no view, and
 * setViewVisibility ignores nulls. onViewCreated creates the loader and shows loading, then a
 * one-second delay task starts the load for the current app mode: mode 1 uses the second-page
 * source and mode 2 the first, as the retry button does.
 */
package co.jaldera.showshow.web.showRank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseFragment;

import java.util.LinkedList;

public class RankFragment extends BaseFragment 
        implements View.OnClickListener, RankLoadCallback {
    
    /**
     * Replaced by ShowDataTask for page 1 or when the list has no adapter, and appended to
     * otherwise.
     */
    RankAdapter adapter; 
    
    /**
     * Assigned by findRetryView, so onClick can match the retry button only after one of the show
     * tasks has run.
     */
    View retryView;
    
    /**
     * Online-count label, filled by ShowDataTask only in mode 2.
     */
    TextView countText;

    /**
     * Created in onViewCreated; the delayed startup load and the retry button both go through it.
     */
    RankLoader loader;
    
    static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
    
    static View findLoadingView(RankFragment fragment) {
        return fragment.getView() == null ? null : fragment.getView().findViewById(R.id.loading_panel);
    }
    
    // Looks up the retry button and (re)binds its click listener
    static View findRetryView(RankFragment fragment) {
        View view;
        if (fragment.getView() == null) {
            view = null;
        } else {
            fragment.retryView = fragment.getView().findViewById(R.id.btn_retry);
            fragment.retryView.setOnClickListener(fragment);
            view = fragment.retryView;
        }
        return view;
    }
    
    /**
     * Like the static finders, this gives null once the fragment view is gone.
     */
    final PullToRefreshView getPullView() {
        return getView() == null ? null : (PullToRefreshView) getView().findViewById(R.id.rank_list);
    }
    
    static ListView findListView(RankFragment fragment) {
        return fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(R.id.listbody);
    }

    @Override
    public final void showLoading() {
        // Callers include RankLoader's worker threads, such as FirstPageTask when there is no
        // network, so the view changes are handed to post instead of being run inline.
        post(new ShowLoadingTask(this));
    }

    @Override
    public final void showData(LinkedList items, boolean clearBeforeAppend) {
        post(new ShowDataTask(this, items, clearBeforeAppend));
    }

    @Override
    public final void showList() {
        post(new ShowListTask(this));
    }

    @Override
    public final void showError() {
        post(new ShowErrorTask(this));
    }

    @Override
    public final void showAllLoaded() {
        post(new ShowAllLoadedTask(this));
    }
    
    //=====================================================
    // 控件事件
    
    @Override
    public void onClick(View v) {
        if (v == retryView) {
            // Retry restarts from page 1 of the source for the current mode; any mode other than 1
            // or 2 does nothing.
            if (MyApplication.instance.getCurrentMode() == 1) {
                loader.refreshSecondPage();
            } else if (MyApplication.instance.getCurrentMode() == 2) {
                loader.refreshFirstPage();
            }
        }
    }
    
    //=====================================================
    // Fragment方法
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.frag_show_rank, container, false);
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are cleared only when the root view is still attached to the fragment.
        if (getView() != null) {
            ((ViewGroup) getView()).removeAllViewsInLayout();
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Assumes the inflated layout contains rank_list; getPullView returns null otherwise.
        PullToRefreshView mPullRefreshView = this.getPullView();
        mPullRefreshView.setIsFooterViewLoadingAysc(false);
        mPullRefreshView.b(true);
        
        // Must be assigned before the first ShowDataTask runs in mode 2, which is why it is read
        // here, before the loader starts.
        countText = (TextView) getView().findViewById(R.id.txt_online_user_count);
        
        loader = new RankLoader(getActivity(), this);
        // Loading shows at once while StartupDelayTask waits on its own thread and then posts the
        // actual refresh.
        showLoading();
        new Thread(new StartupDelayTask(this)).start();
    }
}
