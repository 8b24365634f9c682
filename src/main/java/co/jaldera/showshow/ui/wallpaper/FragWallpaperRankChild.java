/*
 * Shows one ranked wallpaper list for a single SortType, fed by a WallpaperListLoader that reports
 * start, page, empty, no-more and failure events back to this fragment. Each result is drawn
 * either in the GridView through the nested MyAdapter or in the ListView through a
 * ResourceGridAdapter, depending on the small-picture setting read when the result arrives. The
 * first page starts about 200 ms after the view is created for the Day ranking, and on first
 * selection for the others. Later pages load when an adapter reports that the user is near the
 * bottom. The loading, loaded, error and bottom-loading views are switched so that the one
 * matching the latest loader event is shown.
 */
package co.jaldera.showshow.ui.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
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

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter2.ResourceGridAdapter;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.global.AppPreferences;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.model.reward.ItemDetail;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.base.SelectableFragment;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.wallpaperlist.WallpaperListLoadListener;
import co.jaldera.showshow.wallpaperlist.WallpaperListLoader;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FragWallpaperRankChild extends BaseFragment implements
		View.OnClickListener, BottomActionListener, WallpaperListLoadListener,
		SelectableFragment {
	// -- classes

	static class MyAdapter extends AsyncImageAdapter implements AdapterView.OnItemClickListener {
		/**
		 * Holds a cell's child views so findViewById runs once per inflated cell, not on every
		 * bind.
		 */
		class ViewHolder {
			ImageView previewImg;
			TextView updateLocker;
			TextView authorTxt;
			View bottomHalfGroup;
			ImageView statuImg;
			TextView downloadInfoTxt;
		}

		/**
		 * Backing list for the grid, in arrival order; later pages are appended, never reinserted.
		 */
		private final LinkedList<ItemDetail> _datas = new LinkedList<ItemDetail>();
		/**
		 * Cached size that getCount and the load-more check in getView read, so it must be reset
		 * after every change to _datas.
		 */
		private int _count;
		/**
		 * Null-object listener, so getView can call onMoveToBottom without a null check even after
		 * release.
		 */
		private BottomActionListener _delegate = BottomActionListener.NO_OP;
		private final AppPreferences ldPreference;
		private final int width;
		private final int height;

		public MyAdapter(final Fragment fragment, final List<ItemDetail> list) {
			this._datas.addAll(list);
			this._count = this._datas.size();
			this.ldPreference = AppSettings.getInstance();

			// Three columns share the screen width minus four horizontal margins, e.g. 1080 px
			// with a 16 px margin gives (1080 - 64) / 3 = 338 px.
			width = (DensityUtil.getScreenWidth(fragment.getActivity()) - (int) (fragment
					.getResources().getDimension(
							R.dimen.activity_horizontal_margin) * 4)) / 3;
			// Keeps a 320:480 portrait ratio, so a 338 px wide cell is 338 * 480 / 320 = 507 px
			// tall.
			height = width * 480 / 320;

		}

		private void go2WallPaperDetail(Context context, long uuid) {
			ActWallpaperDetailNew.show(context, uuid);
		}

		// -- methods

		public void addDatas(final List<?> list) {
			// The unchecked cast means the list must hold ItemDetail objects, or a
			// ClassCastException appears later when getItem is used.
			this._datas.addAll((List<ItemDetail>) list);
			this._count = this._datas.size();
		}

		@Override
		public int getCount() {
			return this._count;
		}

		@Override
		public ItemDetail getItem(final int position) {
			return this._datas.get(position);
		}

		@Override
		public long getItemId(final int position) {
			// Ids are just positions, so they change meaning if the list is rebuilt.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			final ViewHolder viewHolder;

			if (convertView == null) {

				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.frag_wallpaper_grid_cell, null);

				viewHolder = new ViewHolder();
				viewHolder.previewImg = (ImageView) convertView
						.findViewById(R.id.gridcell_imgview);
				viewHolder.updateLocker = (TextView) convertView
						.findViewById(R.id.gridcell_updateTxt);
				viewHolder.authorTxt = (TextView) convertView
						.findViewById(R.id.gridcell_authorTxt);
				viewHolder.bottomHalfGroup = convertView
						.findViewById(R.id.gridcell_bottomGroup);
				viewHolder.statuImg = (ImageView) convertView
						.findViewById(R.id.gridcell_statusImg);
				viewHolder.downloadInfoTxt = (TextView) convertView
						.findViewById(R.id.gridcell_downloadTxt);
				viewHolder.downloadInfoTxt.setShadowLayer(6, 4, 4,
						Color.GRAY);

				viewHolder.previewImg
						.setLayoutParams(new FrameLayout.LayoutParams(width, height));

				// Set once per inflated cell; the item comes from the tag rebound on each getView,
				// so a recycled cell opens the user of its current item.
				viewHolder.bottomHalfGroup
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								final Object obj = v.getTag();

								if (obj != null && (obj instanceof ItemDetail)) {
									final ItemDetail detail = (ItemDetail) obj;
									ActUserInfo.show(parent.getContext(),
											detail.uuid);
								}
							}
						});

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final ItemDetail sum = getItem(position);
			// Must be refreshed on every bind, otherwise the click listener above would act on the
			// item the cell showed before recycling.
			viewHolder.bottomHalfGroup.setTag(sum);

			viewHolder.authorTxt.setText(sum.author);
			viewHolder.authorTxt
					.setTextColor(LevelColorResolver.getLevelColor(sum.level,
							parent.getContext().getResources()));
			viewHolder.statuImg.setVisibility(View.VISIBLE);

			if (sum.checked) {
				viewHolder.updateLocker.setVisibility(View.VISIBLE);
			} else {
				viewHolder.updateLocker.setVisibility(View.GONE);
			}

			if (sum.unlockCount == 1) {
				viewHolder.statuImg.setVisibility(View.VISIBLE);
			} else {
				viewHolder.statuImg.setVisibility(View.GONE);
			}

			// Read on every bind, so toggling the preference takes effect as cells are redrawn;
			// the count is shown with a fixed text suffix.
			if (this.ldPreference.isShowDownloadCount()) {
				viewHolder.downloadInfoTxt.setVisibility(View.VISIBLE);
				viewHolder.downloadInfoTxt
						.setText(sum.lastDownloadCount + "人使用");
			} else {
				viewHolder.downloadInfoTxt.setVisibility(View.GONE);
			}

			displayImage(sum.titlePage, viewHolder.previewImg,
					R.drawable.ld_app_list_item_backgroup);

			// near the end of the list: ask the delegate to load more
			if (position == (_count - 4)) {

				// Fires only when exactly the fourth-from-last cell is bound, e.g. position 26 of
				// 30; after addDatas raises _count the trigger moves, and a list of fewer than
				// four items never triggers it.
				_delegate.onMoveToBottom();
			}

			return convertView;
		}

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			final ItemDetail item = getItem(position);
			ActWallpaperDetailNew.show(parent.getContext(), item.id);
		}

		/**
		 * A null delegate is replaced with NO_OP, which lets releaseGridView detach the fragment
		 * safely.
		 */
		public void setDelegate(final BottomActionListener delegate) {
			if (delegate == null) {
				this._delegate = BottomActionListener.NO_OP;
			} else {
				this._delegate = delegate;
			}
		}
	}

	// -- main members

	private static String EXTRA_ENUM_TYPE = "_extra_type";
	/**
	 * Default only; onCreateView replaces it with the SortType passed to getInstance.
	 */
	private SortType _currentType = SortType.Day;
	WallpaperListLoader _store;

	MyAdapter _adapter = null;
	// datas groups
	View _loadedGroup;
	View _loadingView;
	View _errorGroup;
	View _bottomLoadingView;

	GridView _gridView;
	ListView _listView;
	/**
	 * Makes onFragmentSelected start a fetch only the first time the fragment is selected.
	 */
	private boolean _isAlreadyFetchData = false;

	ResourceGridAdapter _smallPictureAdapter;
	
	// -- custom methods

	final void addGridView(final List<?> datas) {
		// Appends a later page to the existing grid adapter rather than replacing it, so the
		// scroll position is kept.
		this._adapter.addDatas(datas);
		this._adapter.notifyDataSetChanged();
		this._gridView.requestLayout();
	}

	final void addSmallPicView(final List<?> datas) {
		// The small-picture adapter takes summaries, so raw ItemDetail lists are converted first.
		List summaries = ItemDetail
				.toSummaryList((List<ItemDetail>) datas);
		this._smallPictureAdapter.addItems(summaries);
		this._smallPictureAdapter.notifyDataSetChanged();
		this._listView.requestLayout();
	}

	private void delayedHandleFetchData() {
		// The refresh is deferred 200 ms through BaseFragment's postDelayed and always uses the
		// current sort type.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				_store.refresh(getSortType());

			}
		}, 200);
	}

	public static FragWallpaperRankChild getInstance(SortType type) {
		FragWallpaperRankChild frag = new FragWallpaperRankChild();
		Bundle bundle = new Bundle();
		// The type travels in the arguments Bundle so onCreateView can read it back; without it no
		// view is created.
		bundle.putSerializable(EXTRA_ENUM_TYPE, type);
		frag.setArguments(bundle);
		return frag;
	}

	final SortType getSortType() {
		return _currentType;
	}

	private void initComplonents() {
		// Needs the inflated view, so it can only run from onViewCreated onward.
		_errorGroup = getView().findViewById(R.id.wallpaperList_errorGroup);
		_errorGroup.setOnClickListener(this);

		_listView = (ListView) getView().findViewById(R.id.wallpaperList_listView);
		_gridView = (GridView) getView().findViewById(R.id.wallpaperList_listGridView);
		_loadingView = getView().findViewById(R.id.loading_container);
		_loadedGroup = getView().findViewById(R.id.wallpaperList_listGroup);
		_bottomLoadingView = getView().findViewById(R.id.loadingMore_container);
	}

	private void onFinishFetchWallpaperListDatas(final long startMillis,
			final SortType type, final List datas, final boolean isBegin,
			final long countMillis) {
		post(new Runnable() {
			@Override
			public void run() {
				// Results for a different sort type are dropped, so a late response cannot fill
				// this tab with another ranking.
				if (type == getSortType()) {
					if (AppSettings.getInstance().isSmallPictureMode()) {

						// A first page (isBegin) or a missing adapter rebuilds the list; later
						// pages are appended.
						if (!isBegin && _smallPictureAdapter != null) {
							addSmallPicView(datas);
						} else {
							setSmallPicView(datas);
						}
						_listView.setVisibility(View.VISIBLE);
						_gridView.setVisibility(View.GONE);
					} else {

						if (!isBegin && _adapter != null) {
							addGridView(datas);
						} else {
							setupGridView(datas);
						}
						_listView.setVisibility(View.GONE);
						_gridView.setVisibility(View.VISIBLE);
					}

					// Shown after either branch, and every loading or error indicator is hidden.
					_loadedGroup.setVisibility(View.VISIBLE);
					_loadingView.setVisibility(View.GONE);
					_errorGroup.setVisibility(View.GONE);
					_bottomLoadingView.setVisibility(View.GONE);
				}
			}
		});	
		

	}

	private void registAllDelegate() {
		_store.setListener(this);
	}

	private void releaseGridView() {
		if (this._adapter != null) {
			// Clearing the delegate stops an old adapter from calling onMoveToBottom on this
			// fragment.
			this._adapter.setDelegate(null);
			this._adapter = null;
		}
		if (this._gridView != null) {
			this._gridView.setAdapter(null);
			this._gridView.setOnItemClickListener(null);
			this._gridView.setOnScrollListener(null);
		}
	}

	private void releaseListView() {
		if (this._smallPictureAdapter != null) {
			this._smallPictureAdapter.setBottomListener(null);
			this._smallPictureAdapter.release();
		}
		if (this._listView != null) {
			this._listView.setAdapter(null);
			this._listView.setOnItemClickListener(null);
			this._listView.setOnScrollListener(null);
		}
	}

	final void setSmallPicView(final List<?> datas) {
		// The previous adapter is detached and released before a new one replaces it.
		releaseListView();

		List summaries = ItemDetail
				.toSummaryList((List<ItemDetail>) datas);
		this._smallPictureAdapter = new ResourceGridAdapter(this,
				summaries, "paper_type");
		// Lets the list adapter report the bottom through onMoveToBottom, like MyAdapter does.
		this._smallPictureAdapter.setBottomListener(this);
		this._listView.setAdapter(_smallPictureAdapter);
		this._listView.setOnItemClickListener(_smallPictureAdapter);
		this._listView.setOnScrollListener(_smallPictureAdapter);
	}

	final void setupGridView(final List<?> datas) {
		// Drops the old adapter first, so only the new one drives clicks, scrolling and paging.
		releaseGridView();
		this._adapter = new MyAdapter(this, (List<ItemDetail>) datas);
		this._adapter.setDelegate(this);

		this._gridView.setAdapter(_adapter);
		this._gridView.setOnItemClickListener(_adapter);
		// MyAdapter also serves as the scroll listener through its AsyncImageAdapter base.
		this._gridView.setOnScrollListener(_adapter);
	}

	private void unregsitAllDelegate() {
		if (this._store != null) {
			this._store.setListener(null);
			// Also releases the loader, so it is not reused after release().
			this._store.release();
		}
	}

	@Override
	public void onClick(final View v) {
		// Tapping the error view retries with a full refresh of the current type.
		if (v == this._errorGroup) {
			this._store.refresh(this._currentType);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle bundle = getArguments();
		// Without a type argument, no loader or view is made and null is returned.
		if (bundle.getSerializable(EXTRA_ENUM_TYPE) != null) {
			_currentType = (SortType) bundle.getSerializable(EXTRA_ENUM_TYPE);
			_store = new WallpaperListLoader(ContextHolder.appContext);
			return inflater.inflate(R.layout.frag_wallpaper_child_layout,
					container, false);
		}
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Both release methods check for null, so running them again after onDestroyView does no
		// harm.
		releaseGridView();
		releaseListView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		releaseGridView();
		releaseListView();
	}

	@Override
	public void onFailFetchWallpaperListDatas() {
		post(new Runnable() {
			@Override
			public void run() {
				// Failure hides the list and shows the tappable error view.
				_loadingView.setVisibility(View.GONE);
				_loadedGroup.setVisibility(View.GONE);
				_errorGroup.setVisibility(View.VISIBLE);
				_bottomLoadingView.setVisibility(View.GONE);
			}
		});
		
	}

	@Override
	public void onFinishFetchWallpaperListDatas(final long startMillis,
			final SortType type, final List datas, final boolean isBegin) {
		 // Delegates with -1 as the duration.
		 onFinishFetchWallpaperListDatas(startMillis, type, datas, isBegin, -1);
	}

	@Override
	public void onFragmentSelected() {
		if(!_isAlreadyFetchData){
			_isAlreadyFetchData = true;
			delayedHandleFetchData();	
		}
		
	}

	// -- listeners

	@Override
	public void onMoreWallpaperListDatas() {
		post(new Runnable() {
			@Override
			public void run() {
				// A further page is loading: only the bottom indicator shows and the list stays
				// visible.
				_loadingView.setVisibility(View.GONE);
				_errorGroup.setVisibility(View.GONE);
				_bottomLoadingView.setVisibility(View.VISIBLE);
			}
		});	
		
	}

	@Override
	public void onMoveToBottom() {
		// load the next page only while pages remain
		final boolean needToLoadMore = _store.page <= _store.pageCount;
		// The loader's page and pageCount decide this, e.g. page 3 of 3 still loads and page 4 of
		// 3 does not.
		if (needToLoadMore) {
			this._store.loadPage(this._currentType);
		}
	}

	@Override
	public void onNoMoreWallpaperListDatas() {
		post(new Runnable() {
			@Override
			public void run() {
				// All indicators are hidden, but the loaded list is left as it is.
				_errorGroup.setVisibility(View.GONE);
				_loadingView.setVisibility(View.GONE);
				_bottomLoadingView.setVisibility(View.GONE);
			}
		});		
		
	}

	@Override
	public void onNoWallpaperListDatas() {
		post(new Runnable() {
			@Override
			public void run() {
				// An empty result uses the error view, so a tap on it retries.
				_loadingView.setVisibility(View.GONE);
				_loadedGroup.setVisibility(View.GONE);
				_errorGroup.setVisibility(View.VISIBLE);
				_bottomLoadingView.setVisibility(View.GONE);
			}
		});	
		
	}

	// life assemble

	@Override
	public void onResume() {
		super.onResume();
		// Redraws list cells on return, which can pick up state changed while the fragment was
		// away.
		if (this._smallPictureAdapter != null)
			this._smallPictureAdapter.notifyDataSetChanged();

	}

	@Override
	public void onStart() {
		super.onStart();
		// The download listener is active only between onStart and onStop, paired with the
		// unregister in onStop.
		if (this._smallPictureAdapter != null)
			this._smallPictureAdapter.registerDownloadListener();
	}

	@Override
	public void onStartFetchWallpaperListDatas(final int want) {
		post(new Runnable() {
			@Override
			public void run() {
				// 1 means a first load, which replaces the list with the full-screen loading view;
				// other values only hide indicators.
				if (want == 1) {
					_errorGroup.setVisibility(View.GONE);
					_loadedGroup.setVisibility(View.GONE);
					_loadingView.setVisibility(View.VISIBLE);
					_bottomLoadingView.setVisibility(View.GONE);
				} else {
					// Guards against a callback arriving after the view is gone, when the view
					// fields may be stale.
					if (getView() != null) {
						_errorGroup.setVisibility(View.GONE);
						_loadingView.setVisibility(View.GONE);
						_bottomLoadingView.setVisibility(View.GONE);
					}

				}
			}
		});		
		
	}

	@Override
	public void onStop() {
		super.onStop();
		if (this._smallPictureAdapter != null)
			this._smallPictureAdapter.unregisterDownloadListener();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are looked up before the loader listener is registered, because every callback
		// touches them.
		initComplonents();
		registAllDelegate();
		onStartFetchWallpaperListDatas(1);
		// Only the Day ranking loads right away; the others wait for onFragmentSelected.
		if (_currentType == SortType.Day) {
			delayedHandleFetchData();
		}

	}

	// -- methods

	@Override
	protected void release() {
		super.release();
		// Detaches this fragment from the loader and releases it after the base release.
		unregsitAllDelegate();
	}
}
