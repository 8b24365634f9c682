/*
 * Shows the result grid for a search started by ActSearchByName and drives it from a
 * PagedDataPresenter. Once the view exists, a new presenter is created with this fragment as its
 * view and the loading panel is shown. One second later the first page is requested using the
 * host's default query and search type, plus the sort type passed in through getInstance. The
 * presenter answers through the PagedDataView callbacks; each one queues a post that shows one
 * combination of the loading, error, not-found, grid and bottom-loading panels, and results go
 * into a MyAdapter that also asks the presenter for later pages. Tearing down the view or the
 * fragment releases the presenter and detaches the adapter.
 */
package co.jaldera.showshow.ui.wallpaper.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.category.label.PagedDataPresenter;
import co.jaldera.showshow.category.label.PagedDataView;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.ui.base.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class FragSearchResult extends BaseFragment implements View.OnClickListener, PagedDataView {

    /**
     * Bundle key under which getInstance stores the SortType that onCreateView reads back.
     */
    private static String EXTRA_ENUM_TYPE = "_extra_type";

    private EditText contentTxt;
    /**
     * Becomes true once the search button is pressed, and then makes the not-found text and the
     * error retry use the typed text instead of the host's default query; view and fragment
     * teardown reset it.
     */
    private boolean isMyPage = false;
    TextView noFoundTxt;
    View groupLoading;

    View groupBottomLoading;
    GridView gridView;
    View searchGroup;
    View groupError;
    MyAdapter adapter;
    /**
     * Sort order used for every page request; it stays Popula until onCreateView replaces it with
     * the argument given to getInstance.
     */
    SortType _currentSortType = SortType.Popula;

    /**
     * Created in registStores; MyAdapter reaches it directly to request later pages, and
     * unRegistStores releases it and sets it to null.
     */
    PagedDataPresenter store;
    private View searchBtn;
    private Animation tagNewAnimation;

    /**
     * Switches to the loading panel at once, then after 1000 ms asks the presenter for the first
     * page; the default query is read when the delayed task runs, not when it is scheduled.
     */
    private void delayedHandlerFetchData() {
        onStartGetData();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                String s = getDefaultSearchContent();
                store.loadFirstPage(s ,getDefaultSearchType() , _currentSortType);
            }
        }, 1000);
    }

    /**
     * Returns the host's default query only while the fragment is attached to an ActSearchByName;
     * otherwise, including when detached, it yields an empty string.
     */
    final String getDefaultSearchContent() {
        String s = "";
        FragmentActivity act = getActivity();
        if (act != null && act instanceof ActSearchByName) {
            s = ((ActSearchByName) act).getDefautContent();
        }
        return s;
    }

    /**
     * Casts the host straight to ActSearchByName, so it requires the fragment to be attached to
     * that activity.
     */
    final SearchType getDefaultSearchType() {
        return ((ActSearchByName)getActivity()).getSearchType();
    }

    /**
     * Carries the sort type as a Serializable argument, so it is still there when the framework
     * recreates the fragment from its arguments.
     */
    public static FragSearchResult getInstance(SortType type) {
        FragSearchResult f = new FragSearchResult();
        Bundle b = new Bundle();
        b.putSerializable(EXTRA_ENUM_TYPE, type);
        f.setArguments(b);
        return f;
    }

    /**
     * Formats the query into a string resource, then colors the first occurrence of that query in
     * the result with the app color. The query is the typed text if the search button was used,
     * and the host's default otherwise.
     */
    final CharSequence getNoFoundTxt() {

        String baseTxt;
        if (isMyPage) {
            baseTxt = getString(R.string.search_result_not_existed_text, getSearchContend());
        } else {
            baseTxt = getString(R.string.search_result_not_existed_text, getDefaultSearchContent());
        }

        SpannableString spannableString = new SpannableString(baseTxt);

        int start;
        int end;
        if (isMyPage) {
            start =  baseTxt.indexOf(getSearchContend());
            end = start + getSearchContend().length();
        } else {
            start =  baseTxt.indexOf(getDefaultSearchContent());
            end = start + getDefaultSearchContent().length();
        }

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
        // of the span.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.standard_app_color)), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Trimmed text of the search box, or an empty string if the box has no text.
     */
    private String getSearchContend() {
        return contentTxt.getText() != null ? contentTxt.getText().toString().trim() : "";
    }

    /**
     * Blink effect: fades from full opacity to 10% over one second and back, repeating
     * Integer.MAX_VALUE times.
     */
    private void initAnimation() {
        tagNewAnimation = new AlphaAnimation(1.0F, 0.1F);
        tagNewAnimation.setDuration(1000);
        tagNewAnimation.setRepeatMode(Animation.REVERSE);
        tagNewAnimation.setRepeatCount(Integer.MAX_VALUE);
    }

    @SuppressLint("WrongViewCast")
    private void initComplonents(View root) {
        noFoundTxt = (TextView) root.findViewById(R.id.search_result_not_existed);
        contentTxt = (EditText) root.findViewById(R.id.frag_search_label_edittxt);
        searchBtn = root.findViewById(R.id.frag_search_label_searchBtn);
        searchBtn.setOnClickListener(this);
        searchGroup = root.findViewById(R.id.search_result_group_researchTxt);
        gridView = (GridView) root.findViewById(R.id.gridview);
        groupLoading = root.findViewById(R.id.group_loading);
        groupBottomLoading = root.findViewById(R.id.group_bottom_loading);
        groupError = root.findViewById(R.id.group_error_tip);
        groupError.setOnClickListener(this);
    }

    /**
     * Creates a fresh presenter for each search and registers this fragment as the view that
     * receives its results.
     */
    private void registStores() {
        store = new PagedDataPresenter();
        store.setView(this);
    }

    /**
     * Detaches the adapter and its scroll and click listeners, so the grid no longer references
     * the adapter, which itself references this fragment.
     */
    private void releaseGridView() {
        if (adapter != null) {
            adapter = null;
        }

        if (gridView != null) {
            gridView.setAdapter(null);
            gridView.setOnItemClickListener(null);
            gridView.setOnScrollListener(null);
        }
    }

    private void startSearch() {
        // The presenter must exist before the delayed fetch runs, hence this order.
        registStores();
        delayedHandlerFetchData();
    }

    /**
     * The null check lets onDestroyView and onDestroy both call this; the second call does
     * nothing.
     */
    private void unRegistStores() {
        if (store != null) {
            store.release();
            store = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A non-empty typed query opens a new ActSearchByName as a keyword search and finishes
        // this activity, so the new search runs in a fresh screen; an empty query only sets
        // isMyPage.
        if (v == searchBtn) {
            isMyPage = true;
            if (getSearchContend().length() > 0) {
                ActSearchByName.show(getActivity(), getSearchContend(), SearchType.Keyword);
                getActivity().finish();
            }
        } else if (v == groupError) {
            if (isMyPage) {
                store.loadFirstPage(getSearchContend() ,SearchType.Keyword , _currentSortType);
            } else {
                store.loadFirstPage(getDefaultSearchContent() , getDefaultSearchType() , _currentSortType);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v =null;
        // Without the sort-type argument no view is inflated and null is returned, so the
        // framework does not call onViewCreated and no search starts.
        Serializable type = getArguments().getSerializable(EXTRA_ENUM_TYPE);
        // 初始化
        if (type != null) {
            _currentSortType = (SortType) type;
            // Inflated with a null parent, so the root element's layout params are not resolved
            // against the container.
            v = inflater.inflate(R.layout.frag_search_result, null);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        // Both teardown paths run the same cleanup; clearing isMyPage lets a recreated view start
        // from the default query again.
        super.onDestroy();
        isMyPage = false;
        unRegistStores();
        releaseGridView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isMyPage = false;
        unRegistStores();
        releaseGridView();
    }

    @Override
    public void onGetDataNoFound() {
        post(new Runnable() {
            @Override
            public void run() {
                groupLoading.setVisibility(View.GONE);
                groupError.setVisibility(View.GONE);
                searchGroup.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                groupBottomLoading.setVisibility(View.GONE);
                noFoundTxt.setText(getNoFoundTxt());
            }
        });

    }

    @Override
    public void onGetDataNoNet() {
        post(new Runnable() {
            @Override
            public void run() {
                groupLoading.setVisibility(View.GONE);
                groupError.setVisibility(View.VISIBLE);
                searchGroup.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                groupBottomLoading.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onGetMoreData() {
        post(new Runnable() {
            @Override
            public void run() {
                groupLoading.setVisibility(View.GONE);
                groupError.setVisibility(View.GONE);
                searchGroup.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                groupBottomLoading.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onNoMoreData() {
        post(new Runnable() {
            @Override
            public void run() {
                groupLoading.setVisibility(View.GONE);
                groupError.setVisibility(View.GONE);
                searchGroup.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                groupBottomLoading.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onStartGetData() {
        post(new Runnable() {
            @Override
            public void run() {
                groupLoading.setVisibility(View.VISIBLE);
                groupError.setVisibility(View.GONE);
                searchGroup.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                groupBottomLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSuccessGetData(final List datas, final boolean isFirstPage) {
        post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                groupLoading.setVisibility(View.GONE);
                groupError.setVisibility(View.GONE);
                searchGroup.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                groupBottomLoading.setVisibility(View.GONE);
                // 第一次加载
                if (isFirstPage || gridView.getAdapter() == null) {
                    // A first page, or a grid with no adapter yet, gets a new MyAdapter that
                    // replaces any earlier results and also serves as the grid's scroll and
                    // item-click listener.
                    adapter = new MyAdapter(FragSearchResult.this, datas, FragSearchResult.this);
                    gridView.setAdapter(adapter);
                    gridView.setOnScrollListener(adapter);
                    gridView.setOnItemClickListener(adapter);
                } else {
                    // 加载下一页
                    ((MyAdapter) gridView.getAdapter()).addDatas(datas);
                    // addDatas does not notify the grid, so it is notified here.
                    ((MyAdapter) gridView.getAdapter()).notifyDataSetChanged();
                    gridView.requestLayout();
                }

            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first because startSearch immediately posts onStartGetData, which
        // touches them.
        initComplonents(view);
        initAnimation();
        startSearch();
    }
}
