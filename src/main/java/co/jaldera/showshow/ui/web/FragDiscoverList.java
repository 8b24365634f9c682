/*
 * Shows a list of apps taken from a shared ConfigManager, and shows the loading group in place of
 * the list when there are none. The config manager and its local and remote sources are
 * singletons, built once on first use from the application context and reused by later fragments.
 * The error page also serves as a reload button that reruns initDiscover, and release frees the
 * app adapter.
 */
package co.jaldera.showshow.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.download.AppListAdapter;
import co.jaldera.showshow.model.social.Group;
import co.jaldera.showshow.model.social.Notice;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.attach.UrlBuilder;
import co.jaldera.showshow.util.config.ConfigManager;
import co.jaldera.showshow.util.config.ConfigSource;
import co.jaldera.showshow.util.config.LocalConfigSource;
import co.jaldera.showshow.util.config.RemoteConfigSource;
import co.jaldera.uikit.view.NoScrollListView;

import java.util.List;

public final class FragDiscoverList extends BaseFragment implements View.OnClickListener {

    private AppListAdapter dadapter;

    /**
     * Points at the app list view itself, not at a group around it.
     */
    private View adView;
    private View _reloadBtn;

    /**
     * Declared as ConfigSource but holds the shared ConfigManager instance.
     */
    private ConfigSource configManager;

    enum State {
        NOINTERNET, NORMAL, LOADING, LOADING_MORE
        }

    private ListView getAdListView() {
        return (NoScrollListView) getView().findViewById(R.id.block_list_ad_listview);
    }

    private View getErrorGroup() {
        return getView().findViewById(R.id.error_page);
    }

    private View getLoadingGroup() {
        return getView().findViewById(R.id.discover_load_group);
    }

    private View getMainGroup() {
        return getView().findViewById(R.id.main_group);
    }

    /**
     * A null or empty app list hides the list and shows the loading group. Otherwise the reload
     * view is hidden, the main group is shown and a new adapter is bound to the apps. An empty
     * list from getApps takes the else branch just as null does.
     */
    private void initDiscover() {
        List list = configManager.getApps();
        if (list != null && list.size() > 0) {
            adView.setVisibility(View.VISIBLE);
            _reloadBtn.setVisibility(View.GONE);
            setActState(State.NORMAL);
            dadapter = new AppListAdapter(getActivity(), list);
            getAdListView().setAdapter(dadapter);
        } else {
            adView.setVisibility(View.GONE);
            setActState(State.LOADING);
        }
    }

    /**
     * Each handled state shows exactly one of the main, error and loading groups; LOADING_MORE
     * falls to the default and changes nothing.
     */
    private void setActState(State state) {
        switch (state) {
            case NOINTERNET:
                getMainGroup().setVisibility(View.GONE);
                getErrorGroup().setVisibility(View.VISIBLE);
                getLoadingGroup().setVisibility(View.GONE);
                break;
            case NORMAL:
                getMainGroup().setVisibility(View.VISIBLE);
                getErrorGroup().setVisibility(View.GONE);
                getLoadingGroup().setVisibility(View.GONE);
                break;
            case LOADING:
                getMainGroup().setVisibility(View.GONE);
                getErrorGroup().setVisibility(View.GONE);
                getLoadingGroup().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public static void show(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FragDiscoverList.class);
        activity.startActivity(intent);
    }

    /**
     * Builds the community URL from the group id and opens block detail with that URL and the
     * group.
     */
    final void goToBlockDetail(Group group) {
        getActivity();
        String url = UrlBuilder.DEFAULT.getCommunityUrl(group.groupId);
        ActBlockDetail.show(getActivity(), url, group);
    }

    final void goToPostDetail(Notice notice) {
        ActPostDetail.show(getActivity(), notice.title, notice.date);
    }

    @Override
    public final void onClick(View view) {
        // The reload reads the config again through initDiscover, and no other code in this class
        // triggers a retry.
        if (view == _reloadBtn) {
            initDiscover();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        return layoutinflater.inflate(R.layout.frag_discover_list, viewgroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The error page is both the reload button and the error group, so setActState and
        // initDiscover together decide its visibility.
        _reloadBtn = getView().findViewById(R.id.error_page);
        _reloadBtn.setOnClickListener(this);
        adView = getView().findViewById(R.id.block_list_ad_listview);
        Context activity = getActivity();
        // Lazily create the shared config manager and its two sources
        if (ConfigManager.instance == null) {
            // Each source is its own singleton and is created here only if no earlier code made
            // it.
            if (LocalConfigSource.instance == null) {
                LocalConfigSource.instance = new LocalConfigSource(activity.getApplicationContext());
            }
            ConfigSource localSource = LocalConfigSource.instance;
            if (RemoteConfigSource.instance == null) {
                RemoteConfigSource.instance = new RemoteConfigSource(activity.getApplicationContext());
            }
            ConfigSource remoteSource = RemoteConfigSource.instance;
            // Passing the application context keeps the shared instances from holding this
            // activity.
            ConfigManager.instance = new ConfigManager(activity.getApplicationContext(), localSource, remoteSource);
        }
        configManager = ConfigManager.instance;
        initDiscover();
    }

    @Override
    protected final void release() {
        super.release();
        // 释放广告适配器
        if (dadapter != null) {
            dadapter.release();
            // Cleared so that a repeated release does not release the same adapter twice.
            dadapter = null;
        }
    }
}
