/*
 * Shows a grid of templates for one category, loading them through a fetcher and answering its
 * callbacks by switching between the loading, error and grid views. onCreateView reads the
 * category from the arguments and creates the fetcher. onViewCreated maps the category to a
 * numeric type, registers as fetch delegate, installs the template adapter and starts the first
 * fetch after a one-second delay. Fetch callbacks make their view changes through post; a first
 * page replaces the adapter data and later pages append to it.
 */
package co.jaldera.showshow.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.category2.TemplateCategory;
import co.jaldera.showshow.diy.listener.ChangeSortPositer;
import co.jaldera.showshow.diy.listener.OnSortButtonListener;
import co.jaldera.showshow.diy.template.adapter.DiyPickTemplateAdapter;
import co.jaldera.showshow.diy.template.adapter.DownloadTemplateAdapter;
import co.jaldera.showshow.diy.template.delegate.PickTemplateNeedActPostDelegate;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.fetch.TemplateFetchDelegate;
import co.jaldera.showshow.fetch.TemplateFetcher;
import co.jaldera.showshow.ui.base.BaseFragment;

import java.util.List;

public class FragDiyPickTemplate extends BaseFragment implements View.OnClickListener, DownloadListener, BottomActionListener, OnSortButtonListener, PickTemplateNeedActPostDelegate, TemplateFetchDelegate {

	/**
	 * Created in onCreateView and used for every refresh and page load; it is null before that,
	 * which is why the register and unregister helpers check it.
	 */
	TemplateFetcher _store;
	DiyPickTemplateAdapter templateAdapter;
	DownloadTemplateAdapter downloadAdapter;
	/**
	 * Sort order passed to every refresh and page load; it starts at 2 and changes only when the
	 * delayed task in onclick runs.
	 */
	int _sortType = 2;
	private static String EXTRA_ENUM_TYPE = "_extra_type";
	private static String EXTRA_SORT_TYPE = "_sort_type";

	/**
	 * Category from the arguments; it decides temptype, whether the first fetch runs (Search skips
	 * it) and whether finished downloads trigger a refresh.
	 */
	TemplateCategory DEFAULT_SORT_TYPE = TemplateCategory.Total;
	/**
	 * Numeric category passed to the fetcher; onViewCreated overwrites it from DEFAULT_SORT_TYPE,
	 * so it keeps 1 only for a category with no branch there, such as Search.
	 */
	int temptype = 1;

	private DownloadManager2 downloadproxy;

	static final String KEY_SORT_TYPE = "_type";

	/**
	 * Stores the category and search type in the arguments bundle; onCreateView reads the category
	 * back from there and falls back to Total when it is absent.
	 */
	public static FragDiyPickTemplate getInstance(TemplateCategory sort, int searchType) {
		FragDiyPickTemplate fragment = new FragDiyPickTemplate();
		Bundle b = new Bundle();
		b.putSerializable(EXTRA_ENUM_TYPE, sort);
		b.putInt(EXTRA_SORT_TYPE, searchType);
		fragment.setArguments(b);
		return fragment;
	}

	/**
	 * Shows the loading state at once, then refreshes after 1000 ms with the current category,
	 * type and sort.
	 */
	private void delayedHandlerFetchData() {
		OnStartFetchData();
		postDelayed(new Runnable() {

			@Override
			public void run() {
				_store.refresh(DEFAULT_SORT_TYPE, temptype, getSortType());
			}
		}, 1000);

	}

	/**
	 * The error group is the reload button view itself; onNoData looks up the tip text inside it.
	 */
	final View getErrorGroup() {
		return _reloadBtn;
	}

	final GridView getGridView() {
		return (GridView) getView().findViewById(R.id.gridview);
	}

	final View getLoadingGroup() {
		return getView().findViewById(R.id.loading_group);
	}

	/**
	 * Position comes from ActDiyPickTemplate when that is the host, otherwise 0; it is handed to
	 * both adapters.
	 */
	final int getPosition() {
		FragmentActivity activity = getActivity();
		if (activity instanceof ActDiyPickTemplate) {
			return ((ActDiyPickTemplate) activity).getPosition();
		}
		return 0;
	}

	final PullToRefreshView getPullToRefreshView() {
		return (PullToRefreshView) getView().findViewById(R.id.pull_to_refresh);
	}

	private View _reloadBtn;

	/**
	 * Makes this fragment the fetcher's delegate; onViewCreated calls it before scheduling the
	 * first fetch.
	 */
	private void registStoreDelegate() {
		if (_store != null)
			_store.setFetchDelegate(this);
	}

	private void releaseDownloadGridview() {
		if (downloadAdapter != null) {
			downloadAdapter.release();
		}
	}

	private void releaseTemplateGridview() {
		if (templateAdapter != null) {
			templateAdapter.release();
		}
	}

	/**
	 * Detaches this fragment as delegate before releasing the fetcher; called from release.
	 */
	private void unRegistStoreDelegate() {
		if (_store != null) {
			_store.setFetchDelegate(null);
			_store.release();
		}
	}

	/**
	 * Forwards only when the host activity is ActDiyPickTemplate; otherwise nothing happens.
	 */
	@Override
	public void OnCompeleteSetData() {
		FragmentActivity activity = getActivity();
		if (activity instanceof ActDiyPickTemplate) {
			((ActDiyPickTemplate) activity).OnCompeleteSetData();
		}

	}

	@Override
	public void OnFetchDataComplete(final List datas, final boolean isFirstPage) {
		// Clears the reloading flag and reveals the grid. A first page replaces the data and
		// reattaches the adapter as click and scroll listener; a later page appends and requests
		// layout.
		post(new Runnable() {

			@Override
			public void run() {
				if (templateAdapter != null)
					templateAdapter.setIsReloadingData(false);

				getLoadingGroup().setVisibility(View.GONE);// 隐藏正在载入
				getErrorGroup().setVisibility(View.GONE);// 网络异常
				getPullToRefreshView().setVisibility(View.VISIBLE);
				if (isFirstPage) {
					templateAdapter.updateData(datas);
					// Points the listeners back at the template adapter, since
					// onFetchDownloadTemplate sets them to the download adapter.
					getGridView().setOnItemClickListener(templateAdapter);
					getGridView().setOnScrollListener(templateAdapter);
				} else {
					templateAdapter.addDatas(datas);
					getGridView().requestLayout();
				}

			}
		});

	}

	@Override
	public void OnStartFetchData() {
		// Flags the adapter as reloading and leaves only the loading group visible.
		post(new Runnable() {

			@Override
			public void run() {
				if (templateAdapter != null)
					templateAdapter.setIsReloadingData(true);

				getLoadingGroup().setVisibility(View.VISIBLE);// 显示正在载入
				getPullToRefreshView().setVisibility(View.GONE);
				getErrorGroup().setVisibility(View.GONE);// 网络异常

			}
		});

	}

	@Override
	public void OnStartSetData() {
		FragmentActivity activity = getActivity();
		if (activity instanceof ActDiyPickTemplate) {
			((ActDiyPickTemplate) activity).OnStartSetData();
		}

	}

	public int getSortType() {
		return _sortType;
	}

	@Override
	public void onClick(View v) {
		// The reload button retries with the current category, type and sort, without the
		// one-second delay used elsewhere.
		if (v == _reloadBtn) {
			_store.refresh(DEFAULT_SORT_TYPE, temptype, getSortType());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.frag_bitmap_diy, container, false);
		_reloadBtn = view.findViewById(R.id.error_reload_btn);
		_reloadBtn.setOnClickListener(this);
		// Registers for download events; release removes this listener.
		downloadproxy = MyApplication.instance.getDownloadManager();
		downloadproxy.addListener(this);
		// 构建fetch
		_store = new TemplateFetcher(ContextHolder.appContext);
		Bundle b = getArguments();
		// Without arguments, or with a null category, DEFAULT_SORT_TYPE stays Total.
		if (b != null) {
			if (b.getSerializable(EXTRA_ENUM_TYPE) != null)
				DEFAULT_SORT_TYPE = (TemplateCategory) b.getSerializable(EXTRA_ENUM_TYPE);
		}
		return view;
	}

	@Override
	public void onDetach() {
		// Adapters are released here on detach, apart from release, which handles the fetcher and
		// listeners.
		super.onDetach();
		releaseTemplateGridview();
		releaseDownloadGridview();
	}

	@Override
	public void onDownloadCancel(DownloadInfo info) {
	}

	@Override
	public void onDownloadComplete(DownloadInfo info) {
		// Only the Download category refreshes, so a finished download appears in that list; other
		// categories ignore it.
		post(new Runnable() {
			@Override
			public void run() {
				if (DEFAULT_SORT_TYPE == TemplateCategory.Download) {
					_store.refresh(DEFAULT_SORT_TYPE, temptype, getSortType());
				}
			}
		});
	}

	@Override
	public void onDownloadFail(DownloadInfo info) {
	}

	@Override
	public void onDownloadPause(DownloadInfo info) {
	}

	@Override
	public void onDownloading(DownloadInfo info) {
	}

	@Override
	public void onFetchDownloadTemplate(final List list) {
		// Detaches the current adapter at once. The posted block then builds a
		// DownloadTemplateAdapter over the list and makes it the grid's adapter and its click and
		// scroll listener.
		getGridView().setAdapter(null);
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);// 隐藏正在载入
				getErrorGroup().setVisibility(View.GONE);// 网络异常
				getPullToRefreshView().setVisibility(View.VISIBLE);
				downloadAdapter = new DownloadTemplateAdapter(FragDiyPickTemplate.this,
						FragDiyPickTemplate.this, list, getPosition());
				getGridView().setAdapter(downloadAdapter);
				getGridView().setOnItemClickListener(downloadAdapter);
				getGridView().setOnScrollListener(downloadAdapter);
			}
		});
	}

	void onFetchingMoreData() {
	}

	/**
	 * Uses the fetcher's page counters; if page is past totalPage, reaching the bottom does
	 * nothing.
	 */
	@Override
	public void onMoveToBottom() {
		// load the next page only while pages remain
		if (_store.page <= _store.totalPage)
			_store.loadPage(temptype, getSortType());
	}

	@Override
	public void onNetworkError() {
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);// 隐藏正在载入
				getErrorGroup().setVisibility(View.VISIBLE);// 网络异常
				getPullToRefreshView().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onNoData() {
		post(new Runnable() {

			@Override
			public void run() {
				if (templateAdapter != null)
					templateAdapter.setIsReloadingData(false);
				// The "empty" tip text is set only for Download; other categories keep the text
				// the error group already shows.
				if (DEFAULT_SORT_TYPE == TemplateCategory.Download) {
					TextView errorTip = (TextView) getErrorGroup().findViewById(R.id.error_tip_text);
					errorTip.setText("空空如也");
				}
				getLoadingGroup().setVisibility(View.GONE);// 隐藏正在载入
				getErrorGroup().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onNoMoreData() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);// 隐藏正在载入
				getErrorGroup().setVisibility(View.GONE);// 网络异常
				// Disables the footer once the fetcher reports no more data; onViewCreated had
				// enabled it.
				getPullToRefreshView().setFooterEnabled(false);
			}
		});
	}

	@Override
	public void onObtainMoreData() {
		post(new Runnable() {
			@Override
			public void run() {
				// Hides only the loading and error groups; the grid's visibility stays as it is.
				getLoadingGroup().setVisibility(View.GONE);// 隐藏正在载入
				getErrorGroup().setVisibility(View.GONE);// 网络异常
			}
		});
	}

	@Override
	public void onStartDownload(DownloadInfo info) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		PullToRefreshView pullToRefreshView = getPullToRefreshView();
		// With the footer enabled and the header disabled, the view pulls only from the bottom.
		pullToRefreshView.setIsFooterViewLoadingAysc(false);
		pullToRefreshView.setFooterEnabled(true);
		pullToRefreshView.setHeaderEnabled(false);

		// Maps the category to the fetcher's type: for example, Chartlet gives 3 and Download
		// gives 7. Search has no branch and keeps 1.
		if (DEFAULT_SORT_TYPE == TemplateCategory.Total) {
			temptype = 0;
		} else if (DEFAULT_SORT_TYPE == TemplateCategory.Chartlet) {
			temptype = 3;
		} else if (DEFAULT_SORT_TYPE == TemplateCategory.Inset) {
			temptype = 2;
		} else if (DEFAULT_SORT_TYPE == TemplateCategory.Scene) {
			temptype = 1;
		} else if (DEFAULT_SORT_TYPE == TemplateCategory.Effects) {
			temptype = 4;
		} else if (DEFAULT_SORT_TYPE == TemplateCategory.Clock) {
			temptype = 5;
		} else if (DEFAULT_SORT_TYPE == TemplateCategory.Battery) {
			temptype = 6;
		} else if (DEFAULT_SORT_TYPE == TemplateCategory.Download) {
			temptype = 7;
		} else if (DEFAULT_SORT_TYPE == TemplateCategory.Yazhai) {
			temptype = 8;
		}

		// The delegate is registered before the first fetch is scheduled, so the fetch callbacks
		// reach this fragment.
		registStoreDelegate();

		templateAdapter = new DiyPickTemplateAdapter(this, this, downloadproxy, false, getPosition());
		templateAdapter.setDelegate(this);
		// Search starts empty with the loading group hidden and fetches nothing here; data for it
		// can be supplied through setData.
		if (DEFAULT_SORT_TYPE == TemplateCategory.Search) {
			view.findViewById(R.id.loading_group).setVisibility(View.GONE);
			templateAdapter.cleanData();
		} else {
			delayedHandlerFetchData();
		}
		getGridView().setAdapter(templateAdapter);
		// Subscribes to sort button clicks, which arrive in onclick; release unsubscribes.
		ChangeSortPositer.getInstance().addListener(this);

	}

	@Override
	public void onclick(final int sortType) {
		OnStartFetchData();
		postDelayed(new Runnable() {

			@Override
			public void run() {
				_sortType = sortType;
				_store.refresh(DEFAULT_SORT_TYPE, temptype, sortType);
			}
		}, 1000);

	}

	@Override
	protected void release() {
		super.release();
		unRegistStoreDelegate();
		if (downloadproxy != null)
			downloadproxy.removeListener(this);
		ChangeSortPositer.getInstance().removeListener(this);
	}

	/**
	 * Ignored when list is null or before onViewCreated has created the template adapter.
	 * Otherwise it reattaches the item click listener, clears the reloading flag and replaces the
	 * data.
	 */
	public final void setData(List list) {
		if (list != null && templateAdapter != null) {
			getGridView().setOnItemClickListener(templateAdapter);
			templateAdapter.setIsReloadingData(false);
			// 刷新数据
			templateAdapter.updateData(list);
		}
	}

}
