/*
 * Shows a paged feed of bid entries loaded through a ListPagedLoader, whose callbacks switch
 * between the loading, error and content views, each by posting a runnable. When AppSettings
 * reports small-picture mode, results fill a ListView through ResourceGridAdapter; otherwise they
 * fill a GridView through the nested MyAdapter. Both adapters report reaching the bottom through
 * onMoveToBottom, which asks the loader for the next page. onViewCreated binds the views before
 * registering the delegate and starting the fetch, because every callback touches those view
 * fields. Each response also carries an "overtime" value that drives the TimeCounterView
 * countdown.
 */
package co.jaldera.showshow.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import co.jaldera.showshow.adapter2.ResourceGridAdapter;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.fetch.ListDelegate2;
import co.jaldera.showshow.fetch.ListPagedLoader;
import co.jaldera.showshow.global.AppPreferences;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.model.showsummary.ShowSummary;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.bid.ActMyBidList;
import co.jaldera.showshow.ui.new_lockdetail.ui.ActLockDetailNew;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.TimeCounterView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解锁大神竞拍界面
 */
public class FragUnlockerBid extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, BottomActionListener, ListDelegate2 {
	/**
	 * Argument key read by getDataType; it is only set through getInstance.
	 */
	public static final String EXTRA_TYPE = "type";

	public static final int TYPE_CURRENT = 1;
	public static final int TYPE_NEXT = 2;
	/**
	 * Null until the first non-empty grid load, and again after releaseGridView.
	 */
	MyAdapter mAdapter;
	View mBottomLoadingView;

	View mCounterGroup;
	TextView mErrorTextView;
	View mErrorView;
	GridView mGridView;
	ListView mListView;

	View mLoadingView;

	View mMainView;

	private View mNextBidButton;

	private ResourceGridAdapter mSmallPicAdapter;

	TimeCounterView mTimeCounterView;

	/**
	 * List from the latest first-page parse. In grid mode MyAdapter appends to this same instance,
	 * so onItemClick positions stay aligned with the grid. In small-picture mode later pages go
	 * only to the adapter, so this list keeps just the first page.
	 */
	List mUnlockerBeans;

	/**
	 * Created once per fragment instance; it is detached and released only in release().
	 */
	final ListPagedLoader mStore = ListPagedLoader.create();

	/**
	 * Appends a further page to the existing small-picture adapter, so setSmallPicView must have
	 * run first or mSmallPicAdapter is null.
	 */
	final void addSmallPicView(List unlockerBeans) {
		List parseList = ShowSummary.toShowEntries(unlockerBeans);
		mSmallPicAdapter.addItems(parseList);
		mSmallPicAdapter.notifyDataSetChanged();
		mListView.requestLayout();
	}

	/**
	 * The loading view is already shown by onStartFetchDatas; the refresh itself runs 500 ms later
	 * with the loader type from getDataType.
	 */
	private void delayedHandlerFetchData() {
		// 加载首页
		postDelayed(new Runnable() {
			@Override
			public void run() {
				mStore.refresh(getDataType());
			}
		}, 500L);
	}

	final int getDataType() {
		// TYPE_CURRENT (1) maps to loader type 1; any other value, TYPE_NEXT (2) included, maps to
		// 4.
		return getArguments().getInt(EXTRA_TYPE) != TYPE_CURRENT ? 4 : 1;
	}

	public static FragUnlockerBid getInstance(int type) {
		FragUnlockerBid fragUnlockerBid = new FragUnlockerBid();
		Bundle args = new Bundle();
		args.putInt(EXTRA_TYPE, type);
		fragUnlockerBid.setArguments(args);
		return fragUnlockerBid;
	}

	/**
	 * Relies on getView() returning the root inflated in onCreateView. The error view doubles as a
	 * retry button through onClick.
	 */
	private void initView() {
		View view = getView();
		mLoadingView = view.findViewById(R.id.loading);
		mBottomLoadingView = view.findViewById(R.id.loadingBottom);
		mMainView = view.findViewById(R.id.main_view_id);
		mErrorView = view.findViewById(R.id.error_view);
		mErrorView.setOnClickListener(this);
		mErrorTextView = (TextView) mErrorView
				.findViewById(R.id.error_view_text);
		mGridView = (GridView) view.findViewById(R.id.gridview);
		mListView = (ListView) view.findViewById(R.id.listview);
		mCounterGroup = view.findViewById(R.id.count_group);
		mTimeCounterView = (TimeCounterView) view
				.findViewById(R.id.time_counter);
		mNextBidButton = view.findViewById(R.id.next_bid_button);
		mNextBidButton.setOnClickListener(this);
	}

	private void registStoreDelegate() {
		mStore.setListDelegate(this);
	}

	/**
	 * Detaching the delegate first stops a discarded adapter from still triggering onMoveToBottom
	 * while views are rebound.
	 */
	final void releaseGridView() {
		if (mAdapter != null) {
			mAdapter.setDelegate(null);
			mAdapter = null;
		}
		if (mGridView != null) {
			mGridView.setAdapter(null);
			mGridView.setOnItemClickListener(null);
			mGridView.setOnScrollListener(null);
		}
	}

	/**
	 * Clears the bottom listener and releases the adapter but keeps the field, so onStart and
	 * onStop still reach the last adapter.
	 */
	private void releaseListView() {
		if (mSmallPicAdapter != null) {
			mSmallPicAdapter.setBottomListener((BottomActionListener) null);
			mSmallPicAdapter.release();
		}
		if (mListView != null) {
			mListView.setAdapter(null);
			mListView.setOnItemClickListener(null);
			mListView.setOnScrollListener(null);
		}
	}

	/**
	 * Called for every first page: the previous adapter is released before a new one is built from
	 * the parsed entries and wired as adapter, item-click and scroll listener.
	 */
	final void setSmallPicView(List unlockerBeans) {
		releaseListView();
		List parseList = ShowSummary.toShowEntries(unlockerBeans);
		mSmallPicAdapter = new ResourceGridAdapter(FragUnlockerBid.this,
				parseList, true, "unlocker_type_bid");
		mSmallPicAdapter.setBottomListener(this);
		mListView.setAdapter(mSmallPicAdapter);
		mListView.setOnItemClickListener(mSmallPicAdapter);
		mListView.setOnScrollListener(mSmallPicAdapter);
	}

	private void unregistStoreDelegate() {
		mStore.setListDelegate(null);
		mStore.release();
	}

	@Override
	public void onClick(View v) {
		// Tapping the error view retries from the first page, not from the page that failed.
		if (v == mErrorView) {
			mStore.refresh(getDataType());
		} else if (v == mNextBidButton) {
			// The bid list needs a logged-in user; otherwise a toast is shown and login opens
			// instead.
			if (LDUserInfo.getInstance().isLoggedIn()) {
				ActMyBidList.show(getActivity(), false, ActMyBidList.TYPE_UNLOCKER);
			} else {
				showToast("请先登录");
				ActLoginPlatformSelection.show(getActivity(), false);
			}
		}
	}

	@Override
	public void onCompleteFetchDatas(final String content, String cache,
			final boolean isFirstLoad) {
		post(new Runnable() {
			@Override
			public void run() {
				mMainView.setVisibility(View.VISIBLE);
				mLoadingView.setVisibility(View.GONE);
				mErrorView.setVisibility(View.GONE);
				mBottomLoadingView.setVisibility(View.GONE);
				try {
					JSONObject jSONObject = new JSONObject(content);
					// getLong throws when "overtime" is missing; the catch lets the list below
					// still be handled. The countdown starts only for a positive value, so zero or
					// less leaves the counter group as it was.
					long overtime = jSONObject.getLong("overtime");
					Log.d("Default", "剩余时间: " + overtime);
					if (overtime > 0) {
						mCounterGroup.setVisibility(View.VISIBLE);
						mTimeCounterView.setInterval(overtime);
						mTimeCounterView.start();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (AppSettings.getInstance().isSmallPictureMode()) {
					// A first page, or no adapter yet, rebuilds the list; any later page is
					// appended.
					if (isFirstLoad || mListView.getAdapter() == null) {
						mUnlockerBeans = ShowSummary.parseList(content);
						setSmallPicView(mUnlockerBeans);
					} else {
						List unlockerBeans = ShowSummary.parseList(content);
						addSmallPicView(unlockerBeans);
					}
					// Emptiness is judged on mUnlockerBeans, which holds the first page even after
					// appends.
					if (mUnlockerBeans.size() > 0) {
						mGridView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					} else {
						onNoDatas();
					}
				} else {
					// A null or empty first page calls onNoDatas. That method queues its own
					// runnable, so its error state is applied after this runnable has made the
					// grid visible below.
					if (mGridView.getAdapter() == null || isFirstLoad) {
						mUnlockerBeans = ShowSummary.parseList(content);
						if (mUnlockerBeans == null || mUnlockerBeans.size() <= 0) {
							onNoDatas();
						} else {
							releaseGridView();
							mAdapter = new MyAdapter(FragUnlockerBid.this,
									mUnlockerBeans);
							mAdapter.setDelegate(FragUnlockerBid.this);
							mGridView.setAdapter(mAdapter);
							mGridView.setOnScrollListener(mAdapter);
							mGridView.setOnItemClickListener(FragUnlockerBid.this);
						}
					} else {
						List unlockerBeans = ShowSummary.parseList(content);
						// addDatas appends to the list shared with mUnlockerBeans, keeping
						// onItemClick indices valid.
						mAdapter.addDatas(unlockerBeans);
						mAdapter.notifyDataSetChanged();
						mGridView.requestLayout();
					}
					mGridView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_unlocker_bid, container, false);
	}

	/**
	 * Release both adapters and stop and reset the counter so nothing keeps referring to the
	 * destroyed views.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		releaseGridView();
		releaseListView();
		mTimeCounterView.stop();
		mTimeCounterView.reset();
	}

	@Override
	public void onFailFetchDatas(String cell, String error) {
		post(new Runnable() {
			@Override
			public void run() {
				mMainView.setVisibility(View.GONE);
				mLoadingView.setVisibility(View.GONE);
				mErrorView.setVisibility(View.VISIBLE);
				mBottomLoadingView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only the grid registers this listener, so position indexes mUnlockerBeans, which the
		// grid adapter shares.
		ShowSummary unlockerBean = (ShowSummary) mUnlockerBeans.get(position);
		ActLockDetailNew.show(getActivity(), unlockerBean.showId,
				"unlocker_type_bid", false);
	}

	@Override
	public void onMoreFetchDatas() {
		post(new Runnable() {
			@Override
			public void run() {
				mBottomLoadingView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onMoveToBottom() {
		if (mStore.hasMorePages()) {
			mStore.loadPage(getDataType());
		}
	}

	/**
	 * Reuses the error view with the no-data text, so tapping it also triggers a refresh.
	 */
	public void onNoDatas() {
		post(new Runnable() {
			@Override
			public void run() {
				mMainView.setVisibility(View.GONE);
				mLoadingView.setVisibility(View.GONE);
				mErrorView.setVisibility(View.VISIBLE);
				mBottomLoadingView.setVisibility(View.GONE);
				mErrorTextView.setText(R.string.no_datas);
			}
		});
	}

	/**
	 * Download updates are listened to only between onStart and onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (mSmallPicAdapter != null) {
			mSmallPicAdapter.registerDownloadListener();
		}
	}

	@Override
	public void onStartFetchDatas() {
		post(new Runnable() {
			@Override
			public void run() {
				mMainView.setVisibility(View.GONE);
				mLoadingView.setVisibility(View.VISIBLE);
				mErrorView.setVisibility(View.GONE);
				mBottomLoadingView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mSmallPicAdapter != null) {
			mSmallPicAdapter.unregisterDownloadListener();
		}
	}

	/**
	 * The loader is given this fragment as its delegate before any fetch starts, so no callback is
	 * missed.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		registStoreDelegate();
		onStartFetchDatas();
		delayedHandlerFetchData();
	}

	/**
	 * The loader is released here, in the BaseFragment hook, and not in onDestroyView.
	 */
	@Override
	protected void release() {
		super.release();
		unregistStoreDelegate();
	}

	/**
	 * Grid adapter that holds the caller's list by reference and appends further pages to it.
	 */
	static class MyAdapter extends AsyncImageAdapter {
		/**
		 * NO_OP default lets getView call the delegate without a null check.
		 */
		private BottomActionListener _delegate = BottomActionListener.NO_OP;

		final Fragment _fragment;

		private final AppPreferences ldPreference;

		private final List unlockerBeans;

		/**
		 * Cached count, updated only in the constructor and addDatas.
		 */
		private int size;

		MyAdapter(Fragment _fragment, List unlockerbeans) {
			super();
			this._fragment = _fragment;
			unlockerBeans = unlockerbeans;
			size = unlockerBeans.size();
			ldPreference = AppSettings.getInstance();
		}

		public void addDatas(List temp) {
			unlockerBeans.addAll(temp);
			size = unlockerBeans.size();
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public ShowSummary getItem(int position) {
			return (ShowSummary) unlockerBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates and measures its views once; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(_fragment.getActivity())
						.inflate(R.layout.lockitem_copy, null);
				holder = new ViewHolder();
				holder.authorTxt = (TextView) convertView
						.findViewById(R.id.lockitem_copy_authorTxt);
				holder.previewImg = (ImageView) convertView
						.findViewById(R.id.lockitem_copy_previewImg);
				holder.bottomHalfGroup = convertView
						.findViewById(R.id.lockitem_copy_ll_bottom);
				holder.statuImg = (ImageView) convertView
						.findViewById(R.id.ld_statu_img);
				holder.downloadCount = (TextView) convertView
						.findViewById(R.id.download_count_text);
				holder.downloadCount.setShadowLayer(6, 4, 4, Color.GRAY);
				int width = DensityUtil.getScreenWidth(_fragment.getActivity());
				int paddingOfGridView = (int) (_fragment.getResources()
						.getDimension(R.dimen.dimen_fdp) * 4.0F);
				// three columns with a 480:320 preview ratio
				int itemWidth = (width - paddingOfGridView) / 3;
				// Example: a 1080 px screen with a 10 px dimen gives padding 40, itemWidth (1080 −
				// 40) / 3 = 346 and itemHeight 346 × 480 / 320 = 519.
				int itemHeight = itemWidth * 480 / 320;
				holder.previewImg
						.setLayoutParams(new FrameLayout.LayoutParams(
								itemWidth, itemHeight));
				// Attached once per inflated row; it reads the tag on each click, so a recycled
				// row opens the user of the entry it currently shows.
				holder.bottomHalfGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							ShowSummary unlockerBean = (ShowSummary) v
									.getTag();
							ActUserInfo.show(_fragment.getActivity(),
									unlockerBean.uuid);
						}
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ShowSummary unlockerBean = getItem(position);
			// Refreshed on every bind so the click handler above sees the current entry.
			holder.bottomHalfGroup.setTag(unlockerBean);
			holder.authorTxt.setText(unlockerBean.username);
			holder.statuImg.setVisibility(View.VISIBLE);
			if (ldPreference.isShowDownloadCount()) {
				holder.downloadCount.setVisibility(View.VISIBLE);
				holder.downloadCount.setText(unlockerBean.downNum + "人使用");
			} else {
				holder.downloadCount.setVisibility(View.GONE);
			}
			displayImage(unlockerBean.titleImage, holder.previewImg,
					R.drawable.default_show_preview_icon);
			// Binding the second-to-last row asks for the next page; with 20 rows that happens at
			// position 18. With a single row the position never equals −1, so no request is made.
			if (position == size - 2) {
				_delegate.onMoveToBottom();
			}
			return convertView;
		}

		/**
		 * Null maps to NO_OP, which is how releaseGridView detaches the fragment.
		 */
		public void setDelegate(BottomActionListener listener) {
			if (listener == null) {
				_delegate = BottomActionListener.NO_OP;
			} else {
				_delegate = listener;
			}
		}

		class ViewHolder {
			TextView authorTxt;
			View bottomHalfGroup;
			TextView downloadCount;
			ImageView previewImg;
			ImageView statuImg;
		}
	}
}
