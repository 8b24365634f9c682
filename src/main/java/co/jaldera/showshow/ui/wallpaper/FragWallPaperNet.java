/*
 * Shows one category of network wallpapers as a paged, scrolling collection, chosen by the
 * SortType stored in the fragment arguments. A NetWallpaperListLoader created in onCreateView
 * fetches the pages and reports back through the WallpaperListListener callbacks, each of which
 * queues a Runnable with post to switch between the loading, loaded, error and bottom-loading view
 * groups. Depending on the small-picture setting, results go either into a ListView backed by
 * ResourceGridAdapter or into a GridView backed by the inner MyAdapter. Both adapters call back
 * into this fragment near the end of the data to request the next page. For the Bid and NextBid
 * types a countdown group is shown, and its timeout reloads the list from page one. The order of
 * calls is fixed: getInstance sets the arguments, onCreateView reads them and builds the loader,
 * onViewCreated binds views and starts the first fetch, and onDestroyView and release detach
 * adapters, timer and loader.
 */
package co.jaldera.showshow.ui.wallpaper;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.adapter2.ResourceGridAdapter;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.global.AppPreferences;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.model.reward.ItemDetail;
import co.jaldera.showshow.wallpaperlist.NetWallpaperListLoader;
import co.jaldera.showshow.wallpaperlist.WallpaperListListener;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.bid.ActMyBidList;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.TimeCounterView;
import co.jaldera.showshow.view.TimeoutListener;

import java.util.LinkedList;
import java.util.List;

/**
 * <strong>网络壁纸Fragment</strong><br/>
 * <br/>
 */
@SuppressLint("ValidFragment")
public class FragWallPaperNet extends BaseFragment implements
        View.OnClickListener, BottomActionListener, WallpaperListListener,
        FragWallpaperNetDelegate, TimeoutListener {

    // ================================================================================
    // CONSTANTS
    // ================================================================================

    private static String EXTRA_ENUM_TYPE = "_extra_type";

    /**
     * Argument key for whether the bid button should close the current screen instead of opening
     * the bid list.
     */
    private static String EXTRA_BOOLEAN_IS_CLOSE_BID = "_extra_is_close_bid";

    /**
     * Fallback for the close-bid flag when the key is absent from the arguments.
     */
    private static boolean DEFAULT_IS_CLOSE_BID = false;

    /**
     * Static, so it is shared by every instance of this fragment. It is reset to 0 when a view is
     * created and when the list is reloaded.
     */
    public static int LastId = 0;

    /**
     * Adapter for the small-picture ListView. It is rebuilt on each first page in small-picture
     * mode and stays null until then.
     */
    private ResourceGridAdapter smallPicAdapater;

    // ================================================================================
    // 实例变量
    // ================================================================================

    SortType _type;

    /**
     * Read from the arguments in onCreateView. onClick checks it to decide between going back and
     * opening the bid list.
     */
    private boolean _isCloseBid = false;

    // UI
    GridView _gridView;

    /**
     * Used instead of _gridView when AppSettings reports small-picture mode; only one of the two
     * is visible after data arrives.
     */
    ListView _listView;

    /**
     * Full-screen progress shown while page 1 is loading.
     */
    View _loadingGroup;

    /**
     * Container for the grid or list once data has arrived.
     */
    View _loadedGroup;

    /**
     * Doubles as the retry button: tapping it calls _store.refresh(). Its error_label text changes
     * between load-failure and no-data messages.
     */
    View _errorGroup;

    /**
     * Footer progress shown while a later page is being fetched.
     */
    View _bottomLoadingGroup;

    // 打榜倒计时
    View _counterGroup;

    /**
     * Countdown view. Its timeout comes back through onTimeout because this fragment registers
     * itself via setMode.
     */
    TimeCounterView _counterWidget;

    /**
     * Bid button; its click action depends on the sort type and login state, see onClick.
     */
    TextView _bidBtn;

    /**
     * Caption above the countdown, set per sort type when data or no-data results arrive.
     */
    TextView _counterLabel;

    /**
     * Page loader created in onCreateView from _type. Every data callback comes from it once
     * registAllDelegate has set the listener.
     */
    NetWallpaperListLoader _store;

    // 列表适配对象
    MyAdapter adapter;

    /**
     * Appends a later page to the small-picture list. The rows are converted with toSummaryList
     * first, the same way setSmallPicView does for page one, so both paths hold the same item
     * shape.
     */
    final void addSmallPicView(List list) {
        List smallPicdatas = ItemDetail.toSummaryList(list);
        smallPicAdapater.addItems(smallPicdatas);
        smallPicAdapater.notifyDataSetChanged();
        _listView.requestLayout();
    }

    /**
     * Gives the loading view queued in onViewCreated a chance to show before the first request
     * starts.
     */
    private void delayedHandleFetchData() {
        // 延迟200毫秒后刷新数据
        postDelayed(new Runnable() {
            @Override
            public void run() {
                _store.refresh();
            }
        }, 200L);
    }

    /**
     * 获取新实例
     *
     * @param _type （壁纸分类标示）
     */
    public static FragWallPaperNet getInstance(SortType _type) {
        // Defaults the close-bid flag to false.
        return getInstance(_type, false);
    }

    /**
     * 获取新实例
     *
     * @param _type     （壁纸分类标示）
     * @param isCloseBid 点击打榜按钮时是否直接返回上一页
     */
    public static FragWallPaperNet getInstance(SortType _type,
                                               boolean isCloseBid) {
        // Values travel through the argument Bundle rather than fields, because onCreateView reads
        // them back from getArguments().
        FragWallPaperNet frag = new FragWallPaperNet();
        Bundle arg1 = new Bundle();
        // SortType is stored as a Serializable; onCreateView returns no view when this entry is
        // missing.
        arg1.putSerializable(EXTRA_ENUM_TYPE, _type);
        arg1.putBoolean(EXTRA_BOOLEAN_IS_CLOSE_BID, isCloseBid);
        frag.setArguments(arg1);
        return frag;
    }

    /**
     * Holds null only if onCreateView found no type. Every visibility and counter decision reads
     * the type through here.
     */
    final SortType getSortType() {
        return _type;
    }

    /**
     * Must run before any loader callback touches the views. onViewCreated calls it before
     * registering the listener and starting the fetch.
     */
    private void initComponents(View v) {
        // 网络异常重试
        _errorGroup = v.findViewById(R.id.network_error_root);
        // The fragment is the click handler for both the error group and the bid button; onClick
        // tells them apart by reference.
        _errorGroup.setOnClickListener(this);

        _bidBtn = (TextView) v.findViewById(R.id.go2update_btn);
        _bidBtn.setOnClickListener(this);

        // 打榜倒计时
        _counterWidget = (TimeCounterView) v.findViewById(R.id.bid_counter_widget);
        // Registers this fragment as the TimeoutListener so that onTimeout fires when the
        // countdown ends.
        _counterWidget.setMode(this);

        // Small图片列表
        _gridView = (GridView) v.findViewById(R.id.small_pic_grid);

        _listView = (ListView) v.findViewById(R.id.small_pic_list);

        _counterGroup = v.findViewById(R.id.update_tip_group);
        // Stays hidden until the first page result or a no-data result decides whether the
        // countdown applies.
        _counterGroup.setVisibility(View.INVISIBLE);
        _counterLabel = (TextView) v.findViewById(R.id.bid_count_down_tip);

        // 加载中
        _loadingGroup = v.findViewById(R.id.common_loading_group);

        // 加载后数据
        _loadedGroup = v.findViewById(R.id.loaded_group);

        // 底部加载组件
        _bottomLoadingGroup = v.findViewById(R.id.bottom_refresh_group);
    }

    /**
     * The Essence type hides the author strip in grid cells; every other type shows it.
     */
    final boolean isNeedToShowAuthor() {
        return getSortType() != SortType.Essence;
    }

    /**
     * Only Bid and NextBid have a countdown; this flag also changes the adapter options and the
     * no-data message.
     */
    final boolean isNeedToShowCounterGroup() {
        return getSortType() == SortType.Bid
                || getSortType() == SortType.NextBid;
    }

    /**
     * Routes the loader callbacks to this fragment; unregistAllDelegate undoes it.
     */
    private void registAllDelegate() {
        _store.setListener(this);
    }

    /**
     * Resets and stops the timer before dropping the reference. The null check makes a second call
     * do nothing.
     */
    private void releaseCounterWidget() {
        if (_counterWidget != null) {
            // Resets, then stops the timer, so a pending countdown cannot reach onTimeout after
            // teardown.
            _counterWidget.reset();
            _counterWidget.stop();
            _counterWidget = null;
        }
    }

    /**
     * 回收GridView使用的对象
     */
    private void releaseGridView() {
        // Clears the adapter's delegate to NO_OP before dropping it, so the adapter no longer
        // reaches this fragment through onMoveToBottom.
        if (adapter != null) {
            adapter.setDelegate(null);
            adapter = null;
        }
        if (_gridView != null) {
            _gridView.setAdapter(null);
            _gridView.setOnItemClickListener(null);
            _gridView.setOnScrollListener(null);
        }
    }

    /**
     * Detaches the small-picture adapter from the ListView and this fragment. The field itself is
     * kept, so onStart and onStop still find it non-null.
     */
    private void releaseListView() {
        if (smallPicAdapater != null) {
            smallPicAdapater.setBottomListener(null);
            smallPicAdapater.release();
        }
        if (_listView != null) {
            _listView.setAdapter(null);
            _listView.setOnItemClickListener(null);
            _listView.setOnScrollListener(null);
        }
    }

    /**
     * Builds a fresh small-picture adapter for a first page, or for the first data to reach an
     * empty list.
     */
    final void setSmallPicView(List datas) {
        // Releases the previous adapter and its listeners before the new one replaces it.
        releaseListView();
        List smallPicdatas = ItemDetail.toSummaryList(datas);
        // The flags passed are: a constant false, whether the countdown applies, and whether the
        // type is Essence.
        smallPicAdapater = new ResourceGridAdapter(this, smallPicdatas,
                false, isNeedToShowCounterGroup(),
                _type == SortType.Essence, "paper_type");
        smallPicAdapater.setBottomListener(this);
        _listView.setAdapter(smallPicAdapater);
        _listView.setOnItemClickListener(smallPicAdapater);
        _listView.setOnScrollListener(smallPicAdapater);
    }

    /**
     * Clears the listener before releasing the loader, so a late result is not delivered to this
     * fragment.
     */
    private void unregistAllDelegate() {
        if (_store != null) {
            _store.setListener(null);
            _store.release();
        }
    }

    /**
     * Routes taps from the error group (retry) and from the bid button; other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == _errorGroup) {
            _store.refresh();
        } else if (v == _bidBtn) {
            // For Bid: with no current user nothing happens. A logged-in user either goes back
            // (close-bid flag set) or opens the wallpaper bid list; anyone else goes to login.
            // NextBid always goes back.
            if (getSortType() == SortType.Bid) {
                // 用户打榜操作(没有登录 或者 是已经登录的情况下)
                LDUserInfo _info = LDUserInfo.getCurrentUser();
                // A null current user falls through without any navigation.
                if (_info != null) {
                    // 是否已经登录
                    if (_info.isLoggedIn()) {
                        // True when the screen was opened with getInstance(type, true).
                        if (_isCloseBid) {
                            // 退出上一页Activity
                            goBack(true);
                        } else {
                            ActMyBidList.show(getActivity(), false, ActMyBidList.TYPE_WALLPAPER);
                        }
                    } else {
                        // Go to User Login View
                        ActLoginPlatformSelection.show(getActivity(), false);
                    }
                }
            } else if (getSortType() == SortType.NextBid) {
                // 退出上一页Activity
                goBack(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is returned only when the arguments carry a SortType; otherwise the
        // method returns null and no view is set up.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.ly_frag_wallpaper_net, container, false);
        // Resets the static counter for each newly created view.
        LastId = 0;
        // 获取前面类型参数
        Bundle arg = getArguments();
        // getArguments() is read without a null check, so the fragment depends on being created
        // through getInstance.
        if (arg.getSerializable(EXTRA_ENUM_TYPE) != null) {
            _type = (SortType) arg.getSerializable(EXTRA_ENUM_TYPE);
            _isCloseBid = arg.getBoolean(EXTRA_BOOLEAN_IS_CLOSE_BID,
                    DEFAULT_IS_CLOSE_BID);
            _store = new NetWallpaperListLoader(_type);
        } else {
            // Without a type there is no loader and no layout; the view is discarded.
            v = null;
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Only the adapters are detached here. The timer and loader are handled in release.
        super.onDestroyView();
        releaseGridView();
        releaseListView();
    }

    /**
     * Shows the error group with the load-error text and hides the countdown, whichever page
     * failed.
     */
    @Override
    public void onFailFetchWallpaperListDatas() {
        post(new Runnable() {
            @Override
            public void run() {
                // A null getView() means the view is gone by the time the Runnable runs, so
                // nothing is touched.
                View v = getView();
                if (v != null) {
                    _loadingGroup.setVisibility(View.GONE);
                    _loadedGroup.setVisibility(View.GONE);
                    _bottomLoadingGroup.setVisibility(View.GONE);
                    TextView tNoNet = (TextView) _errorGroup
                            .findViewById(R.id.error_label);
                    tNoNet.setText(R.string.data_load_error_tip);
                    _errorGroup.setVisibility(View.VISIBLE);
                    _counterGroup.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Overload without a remaining time; it forwards -1 as remainTime to the counter-aware
     * version.
     */
    @Override
    public void onFinishFetchWallpaperListDatas(final SortType sortType,
                                                final List datas, final boolean isFirstPage) {
        onFinishFetchWallpaperListDatas(sortType, datas, isFirstPage, -1L);
    }

    /**
     * Binds a page of results. A first page resets the countdown and rebuilds the adapter; a later
     * page is appended to the existing one.
     */
    @Override
    public void onFinishFetchWallpaperListDatas(final SortType sortType,
                                                final List datas, final boolean isFirstPage,
                                                final long remainTime) {
        post(new Runnable() {
            @Override
            public void run() {
                // Drops results whose sort type differs from this fragment's.
                if (sortType != getSortType()) {
                    return;
                }
                // 倒计时
                if (isFirstPage) {
                    // Bid gets the bid-countdown caption and NextBid the listing-countdown
                    // caption; both share the same button text. remainTime is passed straight to
                    // the timer, so the -1 from the shorter overload also reaches it.
                    if (isNeedToShowCounterGroup()) {
                        if (sortType == SortType.Bid) {
                            _counterLabel.setText("打榜倒计时");
                            _bidBtn.setText("我要打榜");
                        } else if (sortType == SortType.NextBid) {
                            _counterLabel.setText("上榜倒计时");
                            _bidBtn.setText("我要打榜");
                        }
                        // Copied to a local and null-checked because releaseCounterWidget may have
                        // cleared the field.
                        final TimeCounterView timer = _counterWidget;
                        if (timer != null) {
                            timer.setInterval(remainTime);
                            timer.start();
                        }
                        _counterGroup.setVisibility(View.VISIBLE);
                    } else {
                        _counterGroup.setVisibility(View.GONE);
                    }
                }
                // The display mode is read on every result, so a page is shown with whichever
                // adapter matches the current setting.
                if (AppSettings.getInstance().isSmallPictureMode()) {
                    // A missing adapter is treated like a first page. This covers a later page
                    // arriving after the adapter was detached.
                    if (isFirstPage || _listView.getAdapter() == null) {
                        setSmallPicView(datas);
                    } else {
                        addSmallPicView(datas);
                    }
                    _listView.setVisibility(View.VISIBLE);
                    _gridView.setVisibility(View.GONE);
                } else {
                    // Grid path: a first page creates MyAdapter with this fragment as delegate, so
                    // cells near the end request more pages; later pages are appended with
                    // addDatas.
                    if (isFirstPage || _gridView.getAdapter() == null) {
                        // 创建图片列表适配器
                        adapter = new MyAdapter(FragWallPaperNet.this, datas,
                                isNeedToShowCounterGroup(),
                                isNeedToShowAuthor(), _type);
                        adapter.setDelegate(FragWallPaperNet.this);
                        _gridView.setAdapter(adapter);
                        _gridView.setOnItemClickListener(adapter);
                        _gridView.setOnScrollListener(adapter);
                    } else {
                        // 添加数据
                        adapter.addDatas(datas);
                        adapter.notifyDataSetChanged();
                        _gridView.requestLayout();
                    }
                    _listView.setVisibility(View.GONE);
                    _gridView.setVisibility(View.VISIBLE);
                }
                // Whichever path ran, the loaded group ends up visible and both progress
                // indicators hidden.
                _loadingGroup.setVisibility(View.GONE);
                _loadedGroup.setVisibility(View.VISIBLE);
                _bottomLoadingGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the footer progress for a later page and hides the error and full-screen loading
     * views.
     */
    @Override
    public void onMoreFetchWallpaperListDatas() {
        post(new Runnable() {
            @Override
            public void run() {
                _bottomLoadingGroup.setVisibility(View.VISIBLE);
                _errorGroup.setVisibility(View.GONE);
                _loadingGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called by the small-picture adapter; asks the loader for the next page without checking the
     * page count.
     */
    @Override
    public void onMove2Bottom() {
        _store.loadNextPage();
    }

    /**
     * Called by MyAdapter when a cell four from the end is bound.
     */
    @Override
    public void onMoveToBottom() {
        // Requests more only while pageIndex has not passed pageCount. With pageCount 3, for
        // example, index 3 still loads and index 4 stops.
        boolean hasMore = _store.pageIndex <= _store.pageCount;
        if (hasMore) {
            _store.loadNextPage();
        }
    }

    /**
     * Only hides the error and loading views; the already loaded items and footer state are left
     * as they are.
     */
    @Override
    public void onNoMoreWallpaperListDatas() {
        post(new Runnable() {
            @Override
            public void run() {
                View v = getView();
                if (v != null) {
                    _errorGroup.setVisibility(View.GONE);
                    _loadingGroup.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Overload without a remaining time; forwards -1.
     */
    public void onNoWallpaperListDatas() {
        onNoWallpaperListDatas(-1L);
    }

    /**
     * Shows the error group as an empty-state message. For countdown types it also starts the
     * timer and uses the second no-data text, so that the list can reload when the countdown ends.
     */
    @Override
    public void onNoWallpaperListDatas(final long remainTime) {
        post(new Runnable() {
            @Override
            public void run() {
                View v = getView();
                if (v != null) {
                    _loadingGroup.setVisibility(View.GONE);
                    _loadedGroup.setVisibility(View.GONE);
                    _errorGroup.setVisibility(View.VISIBLE);
                    _bottomLoadingGroup.setVisibility(View.GONE);
                    TextView tNoDatas = (TextView) _errorGroup
                            .findViewById(R.id.error_label);
                    // Unlike the first-page path, this branch uses _counterWidget without a null
                    // check.
                    if (isNeedToShowCounterGroup()) {
                        SortType sortType = getSortType();
                        // 设置倒计时
                        if (sortType == SortType.Bid) {
                            _counterLabel.setText("打榜倒计时");
                            _bidBtn.setText("我要打榜");
                        } else if (sortType == SortType.NextBid) {
                            _counterLabel.setText("上榜倒计时");
                            _bidBtn.setText("我要打榜");
                        }
                        // The remaining time from the loader sets the countdown before it starts.
                        _counterWidget.setInterval(remainTime);
                        _counterWidget.start();
                        _counterGroup.setVisibility(View.VISIBLE);
                        tNoDatas.setText(R.string.data_no_load_tip_2);
                    } else {
                        tNoDatas.setText(R.string.data_no_load_tip_1);
                    }
                }
            }
        });
    }

    /**
     * Pairs with onStop so that the small-picture adapter only listens for downloads while the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart时注册，onStop时注销
        if (smallPicAdapater != null) {
            smallPicAdapater.registerDownloadListener();
        }
    }

    /**
     * Page 1 swaps to the full-screen loading view. Later pages only hide the error, loading and
     * footer views; the footer is shown separately by onMoreFetchWallpaperListDatas.
     */
    @Override
    public void onStartFetchWallpaperListDatas(final int page) {
        post(new Runnable() {
            @Override
            public void run() {
                View v = getView();
                if (v != null) {
                    // onViewCreated also calls this directly with 1, so the loading view appears
                    // before the delayed refresh runs.
                    if (page == 1) {
                        _errorGroup.setVisibility(View.GONE);
                        _loadedGroup.setVisibility(View.GONE);
                        _loadingGroup.setVisibility(View.VISIBLE);
                        _bottomLoadingGroup.setVisibility(View.GONE);
                    } else {
                        _errorGroup.setVisibility(View.GONE);
                        _loadingGroup.setVisibility(View.GONE);
                        _bottomLoadingGroup.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Unregisters what onStart registered. An adapter created after onStart is not registered
     * until the next onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        // onStart时注册，onStop时注销
        if (smallPicAdapater != null) {
            smallPicAdapater.unregisterDownloadListener();
        }
    }

    /**
     * Runs when the countdown ends; only countdown types reload, so a stray timeout on another
     * type does nothing.
     */
    @Override
    public void onTimeout() {
        post(new Runnable() {
            @Override
            public void run() {
                // The type is checked again inside the Runnable, when it actually runs.
                if (isNeedToShowCounterGroup()) {
                    onTriggerReloadData(getSortType());
                }
            }
        });
    }

    /**
     * Clears the grid, resets the static counter, hides and stops the countdown, and then
     * refreshes the loader from the start. The ListView adapter is left in place until the
     * first-page result replaces it.
     */
    @Override
    public void onTriggerReloadData(final SortType sortType) {
        post(new Runnable() {
            @Override
            public void run() {
                // 清空原列表
                _gridView.setAdapter(null);
                // Reset together with the grid clear, the same as on view creation.
                LastId = 0;
                _counterGroup.setVisibility(View.GONE);
                // 停止计时器
                _counterWidget.stop();
                _store.refresh();
            }
        });
    }

    /**
     * Order matters: the views must be bound before the listener is registered, and both must
     * happen before the delayed refresh can deliver results.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化
        initComponents(view);
        // After this, loader callbacks reach this fragment.
        registAllDelegate();
        // 开始加载进度
        onStartFetchWallpaperListDatas(1);
        // The refresh runs 200 ms after the loading view is queued.
        delayedHandleFetchData();
    }

    /**
     * Stops the timer and detaches and releases the loader; the adapters are detached separately
     * in onDestroyView.
     */
    @Override
    protected void release() {
        super.release();
        releaseCounterWidget();
        unregistAllDelegate();
    }

    // ================================================================================
    // INNER TYPES
    // ================================================================================

    static class MyAdapter extends AsyncImageAdapter implements AdapterView.OnItemClickListener {

        // 默认：需要显示作者
        private final boolean _isShowAuthor;

        /**
         * The cell size is fixed once per adapter from the screen width, so every cell in the grid
         * has the same image size.
         */
        private final int width;
        private final int height;

        // 数据列表
        private final LinkedList _datas = new LinkedList();

        /**
         * Cached size of _datas, updated by the constructor and addDatas; getCount and the
         * near-bottom check in getView read it.
         */
        private int _count;

        /**
         * Never null: setDelegate maps null to NO_OP, so getView can notify without checking.
         */
        private BottomActionListener _delegateRef = BottomActionListener.NO_OP;

        /**
         * Read on every bind to decide whether the download count is shown.
         */
        private final AppPreferences ldPreference;

        /**
         * isShowCounterGroup and sortType are accepted but not kept by this adapter; only the
         * author flag and the data are stored.
         */
        MyAdapter(Fragment frag, List datas,
                  boolean isShowCounterGroup, boolean isShowAuthor,
                  SortType sortType) {
            super();
            _datas.addAll(datas);
            _count = _datas.size();
            this._isShowAuthor = isShowAuthor;
            // Three columns with four paddings. For example, a 1080-pixel screen and a 10.5-pixel
            // padding give (1080 - (int)42.0) / 3 = 346.
            width = (DensityUtil.getScreenWidth(frag.getActivity()) - (int) (frag
                    .getResources().getDimension(R.dimen.wallpaer_grid_padding) * 4)) / 3;
            // Keeps a 320:480 portrait ratio; for width 346, 346 * 480 / 320 = 519 with integer
            // division.
            height = width * 480 / 320;
            this.ldPreference = AppSettings.getInstance();
        }

        // 只供给网络：分页后添加数据的使用
        final void addDatas(List datas) {
            _datas.addAll(datas);
            _count = _datas.size();
        }

        /**
         * Returns the cached count, not _datas.size().
         */
        @Override
        public int getCount() {
            return _count;
        }

        /**
         * Casts the raw list entry, so every element added must be an ItemDetail, or the cast
         * throws.
         */
        @Override
        public ItemDetail getItem(int position) {
            return (ItemDetail) _datas.get(position);
        }

        /**
         * The id is just the position; item ids are not stable across appended pages.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard holder pattern: the child views are looked up and sized once per new cell, then
         * reused. The fields are rebound on every call.
         */
        @Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
            final ViewHolder viewHold;
            // Only a new cell gets the inflated layout, the fixed image size, the author
            // visibility and the author click listener.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.ly_common_liked_grid_item_view, null);
                viewHold = new ViewHolder();
                viewHold.authorTxt = (TextView) convertView.findViewById(R.id.common_grid_author_txt);
                viewHold.previewImg = (ImageView) convertView.findViewById(R.id.common_grid_preview_img);
                viewHold.updateLocker = (TextView) convertView.findViewById(R.id.common_grid_lock_update);
                viewHold.bottomHalfGroup = convertView.findViewById(R.id.common_grid_top_layout);
                viewHold.statuImg = (ImageView) convertView.findViewById(R.id.common_grid_essence_img);
                viewHold.userDownCount = (TextView) convertView.findViewById(R.id.common_grid_user_down_txt);
                // The shadow keeps the count text readable over the preview image.
                viewHold.userDownCount.setShadowLayer(6f, 4f, 4f, Color.GRAY);
                if (_isShowAuthor) {
                    viewHold.bottomHalfGroup.setVisibility(View.VISIBLE);
                } else {
                    viewHold.bottomHalfGroup.setVisibility(View.GONE);
                }
                // Uses the width and height computed in the constructor, so every cell gets the
                // same image size.
                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(width, height);
                viewHold.previewImg.setLayoutParams(imgParams);
                // Add clicker listener
                viewHold.bottomHalfGroup
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag is set to the bound item on every getView, so a reused
                                // cell opens the profile of its current item, not the first one.
                                Object objTag = v.getTag();
                                if (objTag != null
                                        && objTag instanceof ItemDetail) {
                                    ItemDetail itemDetail = (ItemDetail) objTag;
                                    ActUserInfo.show(parent.getContext(),
                                            itemDetail.uuid);
                                }
                            }
                        });
                // Stores the holder so that reused cells skip the findViewById lookups.
                convertView.setTag(viewHold);
            } else {
                // A recycled cell brings its holder back through the tag.
                viewHold = (ViewHolder) convertView.getTag();
            }
            // Everything below runs for new and recycled cells alike, so each visibility is set
            // both ways to clear the previous item's state.
            ItemDetail detail = getItem(position);
            // set user info
            viewHold.bottomHalfGroup.setTag(detail);
            viewHold.authorTxt.setText(detail.author);
            // The preference is read per bind, so a change takes effect as cells are rebound.
            if (this.ldPreference.isShowDownloadCount()) {
                viewHold.userDownCount.setVisibility(View.VISIBLE);
                viewHold.userDownCount.setText(new StringBuilder().append(
                        detail.lastDownloadCount).append("人使用").toString());
            } else {
                viewHold.userDownCount.setVisibility(View.GONE);
            }
            // The lock label follows the item's checked flag.
            if (detail.checked) {
                viewHold.updateLocker.setVisibility(View.VISIBLE);
            } else {
                viewHold.updateLocker.setVisibility(View.GONE);
            }
            // The status icon shows only when unlockCount is exactly 1.
            if (detail.unlockCount == 1) {
                viewHold.statuImg.setVisibility(View.VISIBLE);
            } else {
                viewHold.statuImg.setVisibility(View.GONE);
            }

            // Loads the item's titlePage into the preview through the base adapter, with a default
            // drawable for the image.
            this.displayImage(detail.titlePage, viewHold.previewImg,
                    R.drawable.back_default_small_loader);

            // 接近列表底部时通知加载下一页
            if (position == _count - 4) {
                // Fires when the cell four from the end is bound. With 20 items this is position
                // 16; with fewer than 4 items it never fires. Binding that position again fires it
                // again, and the fragment's page check then decides.
                _delegateRef.onMoveToBottom();
            }
            return convertView;
        }

        /**
         * Opens the detail screen for the tapped wallpaper's id.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ItemDetail d = this.getItem(position);
            long wallpaperId = d.id;
            ActWallpaperDetailNew.show(parent.getContext(), wallpaperId);
        }

        /**
         * Maps null to NO_OP so that releaseGridView can detach the fragment without leaving a
         * null delegate.
         */
        public void setDelegate(BottomActionListener delegate) {
            if (delegate == null) {
                this._delegateRef = BottomActionListener.NO_OP;
            } else {
                this._delegateRef = delegate;
            }
        }

        /**
         * Holds the child views of one grid cell; it is created once per inflated cell and kept in
         * the cell's tag.
         */
        class ViewHolder {

            ImageView previewImg;

            TextView authorTxt;

            View bottomHalfGroup;

            ImageView statuImg;

            TextView userDownCount;

            TextView updateLocker;

        }
    }
}
