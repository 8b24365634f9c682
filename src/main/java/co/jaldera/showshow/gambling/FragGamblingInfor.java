/*
 * Shows a paged list of players' game details for one GamblingPlayerInforType given as a fragment
 * argument. Data is fetched through a GamblingController, which reports back through the
 * OnFragNetEventListener methods here. Each callback switches which one of three views is visible:
 * the list, the loading view or the no-network view. The list adapter is rebuilt on a first page
 * and appended to otherwise, and the adapter-event callbacks re-run or extend the fetch for the
 * same type.
 */
package co.jaldera.showshow.gambling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.gambling.ActMainGambling.GamblingPlayerInforType;
import co.jaldera.showshow.gambling.adapter.GamblingPlayerListAdapter;
import co.jaldera.showshow.ui.base.BaseFragment;

import java.util.List;

/**
 * 显示各个玩家的游戏详情
 * 
 */
public class FragGamblingInfor extends BaseFragment implements
		View.OnClickListener, OnAdapterEventListener, OnFragNetEventListener {

	/**
	 * getInstance stores the type under this key and onCreateView reads it back.
	 */
	private static String EXTRA_ENUM_TYPE = "_extra_type";

	public static FragGamblingInfor getInstance(
			final GamblingPlayerInforType type) {
		FragGamblingInfor f = new FragGamblingInfor();
		Bundle data = new Bundle();
		data.putSerializable(EXTRA_ENUM_TYPE, type);
		f.setArguments(data);
		return f;
	}

	GamblingController mController;
	GamblingPlayerInforType mType = GamblingPlayerInforType.History;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle b = getArguments();
		if(b.getSerializable(EXTRA_ENUM_TYPE)!=null){
			mType = (GamblingPlayerInforType) b.getSerializable(EXTRA_ENUM_TYPE);
		}else{
			// With no type argument no view is returned, so Android does not call onViewCreated.
			return null;
		}
		return inflater.inflate(R.layout.frag_gamblingmain_infor, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The controller and the retry view are set up here because getView() only returns the
		// layout once onCreateView has returned it.
		mController = new GamblingController(getActivity(), this);
		mNotNetBtn = getUnNetView();
		mNotNetBtn.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each onStart, including a return to this screen, shows the loading state and fetches
		// again.
		delayedHandlerFetchData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mController.relase();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mController.relase();
	}

	/**
	 * 延迟加载数据的方法
	 */
	private void delayedHandlerFetchData() {
		OnStartFetchData();
		// The real fetch starts 1000 ms after the loading view is shown.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				mController.fetchData(mType);
			}
		}, 1000);
	}

	/**
	 * The view lookups below go through getView() on every call, so they only work while the
	 * fragment's view exists.
	 */
	final ListView getListView() {
		return (ListView) getView().findViewById(R.id.listview);
	}

	final View getLoadingView() {
		return getView().findViewById(R.id.loading);
	}

	final View getUnNetView() {
		return getView().findViewById(R.id.unnet);
	}

	private View mNotNetBtn;

	// OnFragNetEventListener方法区
	@Override
	public void OnStartFetchData() {
		// Each listener callback puts its view changes in a Runnable passed to post instead of
		// touching the views directly.
		post(new Runnable() {
			@Override
			public void run() {
				getListView().setVisibility(View.GONE);
				getLoadingView().setVisibility(View.VISIBLE);
				getUnNetView().setVisibility(View.GONE);
			}
		});
	}

	GamblingPlayerListAdapter mListAdapter;

	@Override
	public void OnSuccessFetchData(final List data,final boolean isFirstPage) {
		post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				getListView().setVisibility(View.VISIBLE);
				getLoadingView().setVisibility(View.GONE);
				getUnNetView().setVisibility(View.GONE);
				// A first page, or a list with no adapter yet, replaces the whole list with a new
				// adapter. A later page is added to the current one, so page 1 resets the list and
				// page 2 appends to it.
				if (getListView().getAdapter() == null || isFirstPage) {
					mListAdapter = new GamblingPlayerListAdapter(
							getActivity(), FragGamblingInfor.this, data,mType);
					getListView().setAdapter(mListAdapter);
					// The adapter also serves as the list's scroll and item-click listener.
					getListView().setOnScrollListener(mListAdapter);
					getListView().setOnItemClickListener(mListAdapter);
				} else {
					mListAdapter.addDatas(data);
					mListAdapter.notifyDataSetChanged();
					getListView().requestLayout();
				}
			}
		});
	}

	@Override
	public void OnNoMoreData() {
		post(new Runnable() {
			@Override
			public void run() {
				// When there is no more data the list stays visible as it is, with nothing
				// appended.
				getListView().setVisibility(View.VISIBLE);
				getLoadingView().setVisibility(View.GONE);
				getUnNetView().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void OnUnData() {
		post(new Runnable() {
			@Override
			public void run() {
				getListView().setVisibility(View.GONE);
				getLoadingView().setVisibility(View.GONE);
				getUnNetView().setVisibility(View.VISIBLE);
				// The empty-data case reuses the no-network view with its own message, and tapping
				// it retries through onClick.
				TextView text =  (TextView)getUnNetView().findViewById(R.id.text_notnet);
				text.setText("暂无数据信息\n请点击屏幕重试");
			}
		});
	}

	@Override
	public void OnUnNet() {
		post(new Runnable() {
			@Override
			public void run() {
				getListView().setVisibility(View.GONE);
				getLoadingView().setVisibility(View.GONE);
				getUnNetView().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// mNotNetBtn is the same view as getUnNetView(). Tapping it fetches at once, without the
		// 1000 ms delay and without first calling OnStartFetchData.
		if(v==mNotNetBtn){
			mController.fetchData(mType);
		}
	}

	@Override
	public void onTriggerReloadData() {
		post(new Runnable() {
			@Override
			public void run() {
				mController.fetchData(mType);
			}
		});
	}

	@Override
	public void onloadMoreData() {
		// Unlike onTriggerReloadData, which posts its fetch, this asks the controller for the next
		// page directly.
		mController.fetchMoreData(mType);
	}
}
