/*
 * Drives a fragment that shows a paged list of groups, a scrolling marquee of hot posts and a
 * block of ads read from a local database. A ListFetcher reports progress through the delegate
 * callbacks, and the result, loading and error callbacks defer their view work with post and
 * switch the visible group through setActState. AdManager is started in onViewCreated and calls
 * OnSuccess, which rebuilds the ad list. Taps on groups or on the marquee open detail screens for
 * logged-in users and the login screen for guests. release detaches the fetcher and the ad
 * listener.
 */
package co.jaldera.showshow.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ad.AdAction;
import co.jaldera.showshow.ad.AdBean;
import co.jaldera.showshow.ad.AdDatabaseHelper;
import co.jaldera.showshow.ad.AdManager;
import co.jaldera.showshow.ad.AdStatRequest;
import co.jaldera.showshow.ad.AdUpdateListener;
import co.jaldera.showshow.download.DownloadListAdapter;
import co.jaldera.showshow.download.TeamListAdapter;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.fetch.ListFetchDelegate;
import co.jaldera.showshow.fetch.ListFetcher;
import co.jaldera.showshow.model.social.Group;
import co.jaldera.showshow.model.social.Notice;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.attach.UrlBuilder;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.MarqueeTextView;
import co.jaldera.uikit.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FragBlockList extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdUpdateListener, BottomActionListener, ListFetchDelegate {
    /**
     * Created with the application context when the fragment is built. Its delegate is set in
     * onViewCreated, then cleared and the fetcher released in release.
     */
    private final ListFetcher _store = new ListFetcher(ContextHolder.appContext);
    private DownloadListAdapter adAdapter;

    private AdDatabaseHelper dbHelper;
    private AdManager adHelper;

    MarqueeTextView _marqueeView;
    private View adView;
    private View _reloadBtn;
    /**
     * Hot-post notices last handed to the marquee; a marquee click looks up an entry here by the
     * marquee's current position.
     */
    List _datas;

    /**
     * Group list adapter, replaced on each first page and reset by releaseListView.
     */
    TeamListAdapter adapter;

    /**
     * Visibility modes for the main, error, loading and marquee groups. setActState has no case
     * for LOADING_MORE, so that mode changes nothing.
     */
    enum State {
        NOINTERNET, NORMAL, LOADING, LOADING_MORE
        }

    /**
     * These lookups run on every call against getView, so they need the inflated view, which
     * exists only after onCreateView.
     */
    private ListView getAdListView() {
        return (NoScrollListView) getView().findViewById(R.id.block_list_ad_listview);
    }

    private View getErrorGroup() {
        return getView().findViewById(R.id.error_page);
    }

    final ListView getListView() {
        return (NoScrollListView) getView().findViewById(R.id.block_listview);
    }

    private View getLoadingGroup() {
        return getView().findViewById(R.id.loading_group);
    }

    private View getMainGroup() {
        return getView().findViewById(R.id.main_group);
    }

    private View getMarqueeGrop() {
        return getView().findViewById(R.id.marquee_group);
    }

    /**
     * Reads every stored ad row, but only rows whose show type is 1 reach the adapter, and each of
     * those first sends a SHOW stat request whose result is ignored. For rows with show types 1, 2
     * and 1, two requests go out and the adapter holds two ads. The group stays visible even when
     * no row matches.
     */
    final void initAdView() {
        List adlist = dbHelper.queryAll();
        List adlist2 = new ArrayList();
        if (adlist != null && adlist.size() > 0) {
            adView.setVisibility(View.VISIBLE);

            Iterator iterator = adlist.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                AdBean adBean = (AdBean) iterator.next();
                if (adBean.getShowType() == 1) {
                    AdStatRequest.create(adBean.getAdId(), AdAction.SHOW).build(new HttpCallback() {

                        @Override
                        public void onCallback(String s) {
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                    adlist2.add(adBean);
                }
            } while (true);
            // A new adapter replaces any earlier one on each call, so OnSuccess rebuilds the list
            // in full.
            adAdapter = new DownloadListAdapter(getActivity(), adlist2);
            getAdListView().setAdapter(adAdapter);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    final void releaseListView() {
        if (adapter != null) {
            adapter.reset();
        }
    }

    final void setActState(State state) {
        switch (state) {
            case NOINTERNET:
                getMainGroup().setVisibility(View.GONE);
                getErrorGroup().setVisibility(View.VISIBLE);
                getLoadingGroup().setVisibility(View.GONE);
                getMarqueeGrop().setVisibility(View.GONE);
                break;
            case NORMAL:
                getMainGroup().setVisibility(View.VISIBLE);
                getErrorGroup().setVisibility(View.GONE);
                getLoadingGroup().setVisibility(View.GONE);
                getMarqueeGrop().setVisibility(View.VISIBLE);
                break;
            case LOADING:
                getMainGroup().setVisibility(View.GONE);
                getErrorGroup().setVisibility(View.GONE);
                getLoadingGroup().setVisibility(View.VISIBLE);
                getMarqueeGrop().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a new marquee over the given notices and adds it to the marquee group. It starts
     * paused, and onFetchHottestPost resumes it. Nothing happens while the activity is finishing.
     */
    final void setMarqueeText(List datas) {
        if (!getActivity().isFinishing()) {
            LinearLayout layout = (LinearLayout) getView().findViewById(R.id.marquee_group);
            _marqueeView = new MarqueeTextView(getActivity(), datas);
            _marqueeView.setBackgroundResource(R.drawable.ic_notice_bg);
            _marqueeView.setOnClickListener(this);
            _marqueeView.pause();
            layout.addView(_marqueeView);
            _marqueeView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Opens the rank list activity with the forum category extra.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ActRankListIndex.class);
        intent.putExtra(ActRankListIndex.EXTRA_CATEOGRY, ActRankListIndex.CATEGORY_VALUE_FOURM);
        activity.startActivity(intent);
    }

    /**
     * Called when AdManager finishes an update; it rebuilds the ad list from the database inside
     * post.
     */
    public final void OnSuccess() {
        post(new Runnable() {

            @Override
            public void run() {
                initAdView();
            }
        });
    }

    /**
     * Builds the community URL from the group id and opens the block detail screen with that URL
     * and the group.
     */
    final void goToBlockDetail(Group group) {
        getActivity();
        String url = UrlBuilder.DEFAULT.getCommunityUrl(group.groupId);
        ActBlockDetail.show(getActivity(), url, group);
    }

    final void goToPostDetail(Notice notice) {
        ActPostDetail.show(getActivity(), notice.title, notice.date);
    }

    /**
     * The error page doubles as the reload button and starts a fresh fetch. A marquee tap does
     * nothing without a current user, opens the login screen for a guest, and otherwise opens the
     * notice at the marquee's current position.
     */
    public final void onClick(View view) {
        if (view == _reloadBtn) {
            _store.refresh();
        } else if (view == _marqueeView) {
            LDUserInfo userinfo = LDUserInfo.getCurrent();
            if (userinfo != null) {
                if (!userinfo.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), ActLoginPlatformSelection.class));
                } else {
                    goToPostDetail((Notice) _datas.get(_marqueeView.getPosition()));
                }
            }
        }
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        return layoutinflater.inflate(R.layout.frag_block_list, viewgroup, false);
    }

    /**
     * A first page, or a list that has no adapter yet, resets the old adapter and installs a new
     * one; later pages append to the existing adapter. After two pages of 20 groups, the adapter
     * holds 40 groups.
     */
    public final void onFetchDataComplete(final List datas, final boolean isFirstPage) {
        post(new Runnable() {

            @Override
            public void run() {
                setActState(State.NORMAL);
                ListView listview = getListView();
                Object object;
                if (isFirstPage || listview.getAdapter() == null) {
                    releaseListView();
                    adapter = new TeamListAdapter(datas, getActivity());
                    adapter.reset();
                    listview.setAdapter(adapter);
                    // The item listener is set only when a new adapter is created; appended pages
                    // keep it.
                    listview.setOnItemClickListener(FragBlockList.this);
                } else {
                    object = (TeamListAdapter) listview.getAdapter();
                    ((TeamListAdapter) object).addItems(datas);
                    ((TeamListAdapter) object).notifyDataSetChanged();
                    listview.requestLayout();
                }
            }
        });
    }

    public final void onFetchHottestPost(final List datas) {
        post(new Runnable() {

            @Override
            public void run() {
                // Stored before the marquee is built so that a click can find the notice by its
                // position.
                _datas = datas;
                setMarqueeText(datas);
                if (_marqueeView != null) {
                    _marqueeView.resume();
                }
            }
        });
    }

    public final void onFetchingData() {
        post(new Runnable() {

            @Override
            public void run() {
                setActState(State.LOADING);
            }
        });
    }

    /**
     * Cleared by onNoData and onNoMoreData and never set back to true in this class, so after
     * that, load-more calls no longer change the state.
     */
    private boolean _hasMoreData = true;

    /**
     * Calls setActState directly rather than through post.
     */
    public final void onFetchingMoreData() {
        if (_hasMoreData) {
            setActState(State.LOADING_MORE);
        }
    }

    /**
     * Ignores the tap when the list has no adapter or there is no current user. A logged-in user
     * opens the tapped group's block detail, and a guest gets the login screen with no animation.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (adapterview.getAdapter() == null) {
            return;
        }
        LDUserInfo userinfo = LDUserInfo.getCurrent();
        if (userinfo == null) {
            return;
        }
        if (adapterview.getAdapter() instanceof TeamListAdapter) {
            if (userinfo.isLoggedIn()) {
                goToBlockDetail(((TeamListAdapter) adapterview.getAdapter()).getGroup(i));
            } else {
                Intent intent = new Intent(getActivity(), ActLoginPlatformSelection.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        }
    }

    /**
     * Bottom-of-list callback that asks the fetcher for the next page.
     */
    public final void onMoveToBottom() {
        _store.loadNextPage();
    }

    public final void onNetworkError() {
        post(new Runnable() {

            @Override
            public void run() {
                setActState(State.NOINTERNET);
            }
        });
    }

    public final void onNoData() {
        _hasMoreData = false;
    }

    public final void onNoMoreData() {
        _hasMoreData = false;
    }

    /**
     * Redraws the ad rows each time the fragment resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (adAdapter != null) {
            adAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        _reloadBtn = getView().findViewById(R.id.error_page);
        _reloadBtn.setOnClickListener(this);
        adView = getView().findViewById(R.id.block_list_ad_group);
        dbHelper = new AdDatabaseHelper(getActivity());
        adHelper = AdManager.getInstance(getActivity());
        adHelper.setListener(this);
        adHelper.start();
        initAdView();

        registStoreDelegate();
        _store.refresh();
    }

    final void registStoreDelegate() {
        _store.setFetchDelegate(this);
    }

    /**
     * Undoes onViewCreated: pauses the marquee, detaches and releases the fetcher, resets the
     * group adapter, clears the ad listener and releases the ad adapter. adHelper is used without
     * a null check, so this expects onViewCreated to have run.
     */
    protected final void release() {
        super.release();
        if (_marqueeView != null) {
            _marqueeView.pause();
        }
        unregistStoreDelegate();
        releaseListView();
        adHelper.setListener(null);
        if (adAdapter != null) {
            adAdapter.release();
        }
    }

    final void unregistStoreDelegate() {
        _store.setFetchDelegate(null);
        _store.release();
    }

}
