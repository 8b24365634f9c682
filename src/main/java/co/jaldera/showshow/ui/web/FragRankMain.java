package co.jaldera.showshow.ui.web;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.TextTabAdapter;
import co.jaldera.showshow.download.RankPagerAdapter;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.view.LDViewPagerNavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 魅力排行: 日榜、周榜、月榜、总榜四页, 每页一个FragRankList(RankPagerAdapter按此顺序给出).
 */
public final class FragRankMain extends BaseFragment {

	private static final String[] TITLES = { "日榜", "周榜", "月榜", "总榜" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_rank_main, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		List pages = new ArrayList();
		for (String title : TITLES) {
			pages.add(new TextHolder(title));
		}
		RankPagerAdapter adapter = new RankPagerAdapter(getChildFragmentManager());
		adapter.setPages(pages);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		LDViewPagerNavigationBar pageNavBar = (LDViewPagerNavigationBar) view.findViewById(R.id.pageControl);
		pageNavBar.setDataSource(new TextTabAdapter(getActivity(), TITLES));
		pageNavBar.setViewPager(viewPager);
	}
}
