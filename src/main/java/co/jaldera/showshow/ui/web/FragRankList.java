package co.jaldera.showshow.ui.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.download.RankListAdapter;
import co.jaldera.showshow.fetch.RankListDelegate;
import co.jaldera.showshow.fetch.RankListLoader;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.web.ActRankListIndex.RankType;

import java.util.LinkedList;

/**
 * 一个时段的魅力排行列表, 由RankListLoader分页加载, 滑到底部时加载下一页.
 */
public final class FragRankList extends BaseFragment implements RankListDelegate, BottomActionListener, View.OnClickListener {

	private static final String EXTRA_RANK_TYPE = "rankType";

	private RankListLoader loader;
	private RankListAdapter adapter;

	public static FragRankList getInstance(RankType rankType) {
		FragRankList fragment = new FragRankList();
		Bundle args = new Bundle();
		args.putString(EXTRA_RANK_TYPE, rankType.name());
		fragment.setArguments(args);
		return fragment;
	}

	final RankType getRankType() {
		return RankType.valueOf(getArguments().getString(EXTRA_RANK_TYPE));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_rank_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.error_page).setOnClickListener(this);
		loader = new RankListLoader(getActivity().getApplicationContext(), getRankType());
		loader.setRankListDelegate(this);
		loader.refresh();
	}

	/** 0: 加载中, 1: 列表, 2: 出错或无数据 */
	final void showState(int state) {
		View view = getView();
		if (view != null) {
			view.findViewById(R.id.loading_group).setVisibility(state == 0 ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.listView).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.error_page).setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		loader.refresh();
	}

	@Override
	public void OnStartFetchData(int pageNum) {
		post(new Runnable() {
			@Override
			public void run() {
				showState(0);
			}
		});
	}

	@Override
	public void onMoreFetchData() {
	}

	@Override
	public void OnSuccessFetchData(int type, final LinkedList results, final int page) {
		post(new Runnable() {
			@Override
			public void run() {
				ListView listView = (ListView) getView().findViewById(R.id.listView);
				if (page == 1 || adapter == null) {
					adapter = new RankListAdapter(results, getRankType());
					adapter.setLoadMoreListener(FragRankList.this);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(adapter);
				} else {
					adapter.appendItems(results);
					adapter.notifyDataSetChanged();
				}
				showState(1);
			}
		});
	}

	@Override
	public void onNoData() {
		OnFechDataError();
	}

	@Override
	public void OnFechDataError() {
		post(new Runnable() {
			@Override
			public void run() {
				showState(2);
			}
		});
	}

	@Override
	public void onMoveToBottom() {
		loader.loadNextPage();
	}

	@Override
	protected void release() {
		super.release();
		if (loader != null) {
			loader.release();
		}
	}
}
