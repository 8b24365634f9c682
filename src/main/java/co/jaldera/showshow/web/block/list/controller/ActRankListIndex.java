/*
 * Sets up a ranking screen with three tabs. The title bar gets a back button and a search button
 * on the right. Once the view exists, a ViewPager is filled by a fragment adapter whose page
 * titles come from a fixed list, and both a tab strip and an underline indicator are bound to that
 * pager.
 */
package co.jaldera.showshow.web.block.list.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.utilTools.pageIndicator.PageTitle;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.view.ActType;
import co.jaldera.showshow.view.BaseActivity2;
import co.jaldera.showshow.web.block.list.adapter.BlockPagerAdapter;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActRankListIndex extends BaseActivity2 {

	/**
	 * Raw list of PageTitle objects, built in onViewCreated and handed to the adapter.
	 */
	private List tabs;

	@Override
	protected void onStartCreateView(Bundle savedInstanceState) {
		View title = getLayoutInflater().inflate(R.layout.title_normal, null);
		TextView titles = (TextView) title.findViewById(R.id.title_center_text);
		titles.setText("");
		ImageView btn1 = (ImageView) title
				.findViewById(R.id.title_left_namal_btn);
		btn1.setVisibility(View.VISIBLE);
		btn1.setOnClickListener(new BackClickListener(this));
		View btnx = title.findViewById(R.id.title_right_model_btn_panel);
		btnx.setVisibility(View.VISIBLE);
		ImageView btn2 = (ImageView) title
				.findViewById(R.id.title_right_search_btn);
		btn2.setOnClickListener(new ActionClickListener(this));
		btn2.setVisibility(View.VISIBLE);
		// Only the title bar view becomes the content view here; the pager and the indicators are
		// looked up later, in onViewCreated.
		setContentView(title);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		tabs = new ArrayList();
		// Three fixed tab titles; their order here is the page order the adapter receives.
		String[] titles = new String[] { "豆油小区", "魅力日榜", "魅力总榜" };
		for (String t : titles) {
			PageTitle title = new PageTitle(t);
			tabs.add(title);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		BlockPagerAdapter adapter = new BlockPagerAdapter(
				getSupportFragmentManager());
		adapter.setPageTitles(tabs);
		viewPager.setAdapter(adapter);
		TabPageIndicator pageIndicator = (TabPageIndicator) findViewById(R.id.title_tab_page_indicator);
		pageIndicator.setViewPager(viewPager);
		UnderlinePageIndicatorEx mA = (UnderlinePageIndicatorEx) findViewById(R.id.tab_center_indicator_);
		mA.setViewPager(viewPager);
		// With fading turned off, the underline stays visible at all times.
		mA.setFades(false);
		// The tab strip passes its page-change events on to the underline indicator so the two
		// move together.
		pageIndicator.setOnPageChangeListener(mA);
	}

	@Override
	protected ActType getActType() {
		return ActType.Block;
	}

	/**
	 * Task counts are ignored on this screen.
	 */
	@Override
	protected void onUpdateCompleteTaskCount(int f) {
	}
}
