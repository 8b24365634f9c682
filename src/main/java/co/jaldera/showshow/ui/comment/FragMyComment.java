/*
 * Shows a user's comments grouped by resource in an expandable list with pull-to-refresh.
 * onViewCreated wires the retry view and list header, creates a MyCommentFetcher for the id from
 * getUserId, registers this fragment as its listener, starts the first load and installs a
 * one-group placeholder adapter. The MyCommentListener callbacks then toggle the loading group,
 * retry view and list. Results either replace the current adapter or are appended, with every
 * group expanded, and failures choose what to show from the LoadState. Tapping the retry view
 * reloads, and release() detaches and frees the fetcher.
 */
package co.jaldera.showshow.ui.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.commentlist.CommentExpandableAdapter;
import co.jaldera.showshow.model.comment.LoadState;
import co.jaldera.showshow.model.comment.ResourceDetail;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.comment.MyCommentFetcher;
import co.jaldera.showshow.comment.MyCommentListener;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.comment.view.MyCommentListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragMyComment extends BaseFragment implements
        View.OnClickListener, MyCommentListener {
    CommentExpandableAdapter adapter;
    MyCommentListView exListView;
    MyCommentFetcher fetcher;
    /**
     * Default emoticon set, loaded in onViewCreated and passed to every adapter built here.
     */
    List _eBeans;
    View loaderror;

    /**
     * Looked up on each call, so it only works while the fragment has a view.
     */
    final View getLoadingGroup() {
        return getView().findViewById(R.id.loading_group);
    }

    final PullToRefreshView getPullToRefreshView() {
        return (PullToRefreshView) getView().findViewById(R.id.pull_to_refresh);
    }

    /**
     * Prefers the userid intent extra and falls back to the signed-in user's id; returns null when
     * neither exists.
     */
    private String getUserId() {
        String uId = getActivity().getIntent().getStringExtra("userid");
        if (uId == null) {
            LDUserInfo user = LDUserInfo.getCurrentUser();
            if (user != null) {
                uId = user.getUserId();
            }
        }
        return uId;
    }

    /**
     * Fills the list with one placeholder group holding a single fixed sample entry before any
     * data arrives.
     */
    private void initData() {
        UserProfile t = new UserProfile();
        t.content = "位置";
        t.self = true;
        t.sex = 1;
        t.createTime = "12121";
        t.username = "454545";
        t.level = 1;
        t.levelName = "学前班";
        ArrayList ps = new ArrayList();
        ps.add(t);
        ResourceDetail group = new ResourceDetail("数据", "加载中..", ps);

        ArrayList _gBeans = new ArrayList();
        _gBeans.add(group);

        adapter = new CommentExpandableAdapter(exListView, getActivity(), _gBeans, fetcher, _eBeans);
        exListView.setAdapter(adapter);
    }


    /**
     * 初始化回调
     */
    private void registAllDelegate() {
        fetcher.setListener(this);
    }

    /**
     * 注销监听器
     */
    private void unregistAllDelegate() {
        // Clears the listener, then releases the fetcher; both need the fetcher from
        // onViewCreated.
        fetcher.setListener(null);
        fetcher.release();
    }

    @Override
    public void onClick(View v) {
        // Only the retry view uses this handler; tapping it reloads through refresh().
        if (v == loaderror) {
            fetcher.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against the container without attaching, so the root's layout params are
        // resolved for it.
        return inflater.inflate(R.layout.actcomment_mycomment, container,
                false);
    }

    @Override
    public void onFailFetchMyComment(LoadState loadState) {
        // NODATA and any unlisted state show the retry view in place of the list, while
        // FETCHMOREDATA and NOMOREDATA keep the list visible so comments already loaded stay on
        // screen.
        if (loadState == LoadState.NODATA) {
            post(new Runnable() {

                @Override
                public void run() {
                    getLoadingGroup().setVisibility(View.GONE);
                    (loaderror).setVisibility(View.VISIBLE);
                    getPullToRefreshView().setVisibility(View.GONE);
                    getPullToRefreshView().b(false);
                }
            });
        } else if (loadState == LoadState.FETCHMOREDATA) {
            post(new Runnable() {
                @Override
                public void run() {
                    getLoadingGroup().setVisibility(View.GONE);
                    (loaderror).setVisibility(View.GONE);
                    getPullToRefreshView().setVisibility(View.VISIBLE);
                }
            });
        } else if (loadState == LoadState.NOMOREDATA) {
            post(new Runnable() {
                @Override
                public void run() {
                    getLoadingGroup().setVisibility(View.GONE);
                    (loaderror).setVisibility(View.GONE);
                    getPullToRefreshView().setVisibility(View.VISIBLE);
                    getPullToRefreshView().b(false);
                }
            });
        } else {
            post(new Runnable() {

                @Override
                public void run() {
                    getLoadingGroup().setVisibility(View.GONE);
                    (loaderror).setVisibility(View.VISIBLE);
                    getPullToRefreshView().setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onFinishFetchMyComment(String json) {
        // Each result entry becomes a ResourceDetail group; on malformed JSON, the groups parsed
        // before the error are kept.
        final ArrayList _group = new ArrayList();
        ResourceDetail _g = null;
        try {
            JSONArray jArray = new JSONObject(json).getJSONArray("result");
            int len = jArray.length();
            for (int i = 0; i < len; i++) {
                _g = ResourceDetail.fromJson(jArray.getJSONObject(i));
                _group.add(_g);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(new Runnable() {
            @Override
            public void run() {
                getLoadingGroup().setVisibility(View.GONE);
                (loaderror).setVisibility(View.GONE);

                exListView.setVisibility(View.VISIBLE);
                getPullToRefreshView().setVisibility(View.VISIBLE);

                // With no adapter, or when the list's adapter reports exactly one row, a new
                // adapter is built from this page alone, dropping that row; otherwise the page is
                // appended.
                if (exListView.getAdapter() == null
                        || exListView.getAdapter().getCount() == 1) {
                    adapter = new CommentExpandableAdapter(exListView,
                            getActivity(), _group, fetcher, _eBeans);
                    exListView.setAdapter(adapter);
                    // Every group, including groups from earlier pages, is expanded and set to
                    // click status 1 after each load.
                    for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
                        exListView.expandGroup(i);
                        adapter.setGroupClickStatus(i, 1);
                    }
                } else {
                    adapter.addItems(_group);
                    for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
                        exListView.expandGroup(i);
                        adapter.setGroupClickStatus(i, 1);
                    }
                    // The list is remeasured and redrawn so the appended groups appear.
                    exListView.requestLayout();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onStartFetchMyComment() {
        post(new Runnable() {

            @Override
            public void run() {
                // The loading group appears on every load start; the list's visibility is left as
                // it is.
                getLoadingGroup().setVisibility(View.VISIBLE);
                (loaderror).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _eBeans = Emoticon.defaultEmoticons();
        PullToRefreshView pullToRefreshView = getPullToRefreshView();
        pullToRefreshView.setIsFooterViewLoadingAysc(false);
        pullToRefreshView.b(true);

        loaderror = getView().findViewById(R.id.appl_fail_appreciate);
        // The shared failure layout gets this screen's reload text.
        TextView t = (TextView) loaderror.findViewById(R.id.appl_fail_textView1);
        t.setText(R.string.reset_loading);
        loaderror.setOnClickListener(this);
        exListView = (MyCommentListView) getView().findViewById(R.id.myComment);
        // A divider row is inflated against the list without attaching it, then set as the list's
        // header.
        View header = getActivity().getLayoutInflater().inflate(R.layout.include_div_line, exListView, false);
        exListView.setHeaderView(header);

        // 网络请求
        String user_id = getUserId();
        // The fetcher gets the application context, and user_id may be null when no user is known.
        fetcher = new MyCommentFetcher(ContextHolder.appContext, user_id);
        registAllDelegate();
        fetcher.refresh();
        // Runs after the fetcher and exListView are set, since the placeholder adapter takes both.
        initData();
    }

    @Override
    protected void release() {
        // Base cleanup first, then the fetcher is detached and freed.
        super.release();
        unregistAllDelegate();
    }
}
