/*
 * Shows a paged set of show summaries for one type, read from the fragment arguments, either as a
 * small-picture list or as a grid, depending on the app setting. onViewCreated finds the views,
 * makes this fragment the loader's list delegate and shows the loading block. The first selection
 * of the fragment starts a delayed refresh. The start, complete, fail and more callbacks each post
 * their view changes; a complete result builds a new adapter for a first page and appends to the
 * existing one otherwise. Views and adapters are released in onDestroyView, and the loader in
 * release.
 */
package co.jaldera.showshow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter2.ResourceGridAdapter;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.fetch.ListDelegate2;
import co.jaldera.showshow.fetch.ListPagedLoader;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.model.showsummary.ShowSummary;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.base.SelectableFragment;
import co.jaldera.showshow.ui.new_lockdetail.ui.ActLockDetailNew;

import java.util.List;

public class FragUnlockerNet extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, BottomActionListener, ListDelegate2,
		SelectableFragment {
	/**
	 * Argument key under which getInstance stores the type and onCreateView reads it back.
	 */
	private static String EXTRA_ENUM_TYPE = "_extra_type";
	/**
	 * Type used when the arguments do not carry one.
	 */
	private static int DEFAULT_TYPE = 3;
	GridView gridView;
	View loadingView, _errorView;
	View mainView, bottomLoadingView;
	MyAdapter adapter;
	/**
	 * Passed to every refresh and loadPage call, so each page requested belongs to the same type.
	 */
	int _type = DEFAULT_TYPE;
	ListPagedLoader _stroe;
	private ResourceGridAdapter smallPicAdapter;
	ListView listView;
	/**
	 * Reset in onCreateView, so a recreated view fetches again on its next selection.
	 */
	private boolean _isAlreadyFetchData = false;
	/**
	 * In grid mode this is the same list object that MyAdapter holds and appends into, so
	 * onItemClick can index it by grid position even after more pages load.
	 */
	List unlockerBeans;

	/**
	 * Needs smallPicAdapter to exist; onCompleteFetchDatas only calls this after a first page has
	 * set the list adapter.
	 */
	final void addSmallPicView(List shows) {
		List shows2 = ShowSummary.toShowEntries(shows);
		smallPicAdapter.addItems(shows2);
		smallPicAdapter.notifyDataSetChanged();
		listView.requestLayout();
	}

	/**
	 * The refresh runs 500 ms after selection rather than at once; its results come back through
	 * the delegate callbacks.
	 */
	private void delayedHandlerFetchData() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				_stroe.refresh(_type);
			}
		}, 500);
	}

	/**
	 * 获取解锁列表fragment
	 * 
	 * @param type
	 *            当前加载的是哪一类数据，点击类型。
	 */
	public static FragUnlockerNet getInstance(int type) {
		// Putting the type in the arguments lets onCreateView read it back, including when the
		// system recreates the fragment.
		FragUnlockerNet fragment = new FragUnlockerNet();
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_ENUM_TYPE, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Uses getView(), so it only works after onCreateView has returned the inflated layout, which
	 * is why onViewCreated calls it.
	 */
	private void initView() {
		View contentView = getView();
		loadingView = contentView.findViewById(R.id.brands_loading_block);
		bottomLoadingView = contentView
				.findViewById(R.id.brands_loadmore_block);
		mainView = contentView.findViewById(R.id.main_block);
		_errorView = contentView.findViewById(R.id.brands_statushow_view);
		_errorView.setOnClickListener(this);

		gridView = (GridView) contentView.findViewById(R.id.brands_grid);
		listView = (ListView) contentView.findViewById(R.id.unlocker_list);
	}

	/**
	 * Clearing the delegate stops the old adapter from calling onMoveToBottom. Runs before a new
	 * grid adapter is attached and when the view is destroyed.
	 */
	final void releaseGridView() {
		if (adapter != null) {
			adapter.setDelegate(null);
			adapter = null;
		}
		if (gridView != null) {
			gridView.setAdapter(null);
			gridView.setOnItemClickListener(null);
			gridView.setOnScrollListener(null);
		}

	}

	private void releaseListView() {
		if (smallPicAdapter != null) {
			smallPicAdapter.setBottomListener((BottomActionListener)null);
			smallPicAdapter.release();
		}
		if (listView != null) {
			listView.setAdapter(null);
			listView.setOnItemClickListener(null);
			listView.setOnScrollListener(null);
		}
	}

	/**
	 * Releases any previous small-picture adapter, then builds a new one that serves as the list's
	 * adapter, item-click listener and scroll listener, and reports reaching the bottom to this
	 * fragment.
	 */
	final void setSmallPicView(List shows) {
		releaseListView();
		List shows2 = ShowSummary.toShowEntries(shows);
		smallPicAdapter = new ResourceGridAdapter(this,
				shows2, true, "unlocker_type");
		smallPicAdapter.setBottomListener(this);
		listView.setAdapter(smallPicAdapter);
		listView.setOnItemClickListener(smallPicAdapter);
		listView.setOnScrollListener(smallPicAdapter);
	}

	@Override
	public void onClick(View v) {
		// Tapping the error view retries the whole first page.
		if (v == _errorView) {
			_stroe.refresh(_type);
		}
	}

	@Override
	public void onCompleteFetchDatas(final String jsonStr, String extra,
			final boolean isFirstPage) {
		post(new Runnable() {

			@Override
			public void run() {
				mainView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				_errorView.setVisibility(View.GONE);
				bottomLoadingView.setVisibility(View.GONE);
				if (AppSettings.getInstance().isSmallPictureMode()) {
					// A missing adapter or a first page replaces the content; any later page is
					// appended. For example, page 1 builds the adapter and page 2 goes through
					// addSmallPicView.
					if (listView.getAdapter() == null || isFirstPage) {
						unlockerBeans = ShowSummary.parseList(jsonStr);
						setSmallPicView(unlockerBeans);
					} else {
						List temp = ShowSummary.parseList(jsonStr);
						addSmallPicView(temp);
					}
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				} else {
					if (gridView.getAdapter() == null || isFirstPage) {
						List parsed = ShowSummary.parseList(jsonStr);
						// A null or empty first page leaves the current grid adapter and
						// unlockerBeans as they were.
						if (parsed != null && parsed.size() != 0) {
							unlockerBeans = parsed;
							releaseGridView();
							adapter = new MyAdapter(FragUnlockerNet.this,
									unlockerBeans);
							adapter.setDelegate(FragUnlockerNet.this);
							gridView.setAdapter(adapter);
							gridView.setOnItemClickListener(FragUnlockerNet.this);
							gridView.setOnScrollListener(adapter);
						}
					} else {
						List temp = ShowSummary.parseList(jsonStr);
						// addDatas appends into the list the adapter shares with unlockerBeans, so
						// item clicks on new cells still resolve.
						adapter.addDatas(temp);
						adapter.notifyDataSetChanged();
						gridView.requestLayout();
					}
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		_stroe = ListPagedLoader.create();
		_isAlreadyFetchData = false;
		// Falls back to DEFAULT_TYPE (3) when the arguments lack the key.
		_type = bundle.getInt(EXTRA_ENUM_TYPE, DEFAULT_TYPE);
		return inflater.inflate(R.layout.frag_grid_view, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		releaseGridView();
		releaseListView();
	}

	@Override
	public void onFailFetchDatas(final String reason, String extra) {
		post(new Runnable() {

			@Override
			public void run() {
				// On "nonet" the main block stays visible, so items already shown remain. Any
				// other reason hides the main block and shows the error view, which retries when
				// tapped.
				if (reason.equalsIgnoreCase("nonet")) {
					mainView.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE);
					_errorView.setVisibility(View.GONE);
					bottomLoadingView.setVisibility(View.GONE);
				} else {
					mainView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					_errorView.setVisibility(View.VISIBLE);
					bottomLoadingView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onFragmentSelected() {
		// Fetches only once per created view. Later selections reuse the loaded data; reloading
		// happens through the error view or paging.
		if (!_isAlreadyFetchData) {
			_isAlreadyFetchData = true;
			delayedHandlerFetchData();
		}
	}

	/**
	 * Only the grid uses this listener; in small-picture mode the list's clicks go to
	 * smallPicAdapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 进入锁详情
		ActLockDetailNew.show(getActivity(),
				((ShowSummary) unlockerBeans.get(position)).showId,
				"unlocker_type", false);
	}

	@Override
	public void onMoreFetchDatas() {
		post(new Runnable() {

			@Override
			public void run() {
				bottomLoadingView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onMoveToBottom() {
		// MyAdapter calls this when it renders the second-to-last cell. The hasMorePages check
		// stops requests once the loader reports no further pages.
		if (_stroe.hasMorePages()) {
			_stroe.loadPage(_type);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The download listener is registered only between onStart and onStop; onStop unregisters
		// it.
		if (smallPicAdapter != null) {
			smallPicAdapter.registerDownloadListener();
		}
	}

	@Override
	public void onStartFetchDatas() {
		post(new Runnable() {

			@Override
			public void run() {
				mainView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				_errorView.setVisibility(View.GONE);
				bottomLoadingView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		if (smallPicAdapter != null) {
			smallPicAdapter.unregisterDownloadListener();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		registStoreDelegate();
		// Shows the loading block right away, before any selection has started a fetch.
		onStartFetchDatas();
	}

	/**
	 * 注册数据刷新的代理
	 */
	void registStoreDelegate() {
		_stroe.setListDelegate(this);
	}

	@Override
	protected void release() {
		super.release();
		// Detaches this fragment from the loader before releasing the loader, so no callbacks
		// arrive afterwards.
		unregistStoreDelegate();
	}

	/**
	 * 取消注册数据刷新代理，同时释放相关资源
	 */
	void unregistStoreDelegate() {
		_stroe.setListDelegate(null);
		_stroe.release();
	}
}
