/*
 * Shows search results for a query passed in the launching Intent: a title bar, plus a ViewPager
 * of result fragments whose tabs come from the search_by_order string array. Callers start it
 * through one of the two static show methods, which put the query, SearchType and optional title
 * into extras; the getters read them back from getIntent() on each call. When a page is selected,
 * its fragment is told through SelectableFragment, so pages can defer their loading until first
 * shown. The back button and goBack finish with a slide animation that mirrors the one used on
 * entry.
 */
package co.jaldera.showshow.ui.wallpaper.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.TextTabAdapter;
import co.jaldera.showshow.category.SearchPagerAdapter;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.base.SelectableFragment;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.view.LDViewPagerNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class ActSearchByName extends BaseActivity implements View.OnClickListener {
	
	private View backBtn;
	
	private static final String KEY_TITLE = "_title";
	private static final String KEY_CONTENT = "_content";
	private static final String KEY_TYPE = "_type";
	
	/**
	 * Filled with one TextHolder per label in initData and emptied in release.
	 */
	private List mTitleList;
	
	/**
	 * 当前正在被使用的类型
	 */
	public static SortType CurrentSortType = SortType.Popula;
	
	private void initData() {
		mTitleList = new ArrayList();
    	String[] titles = new String[] {"按人气", "按最新", "按点赞"};
    	for (String c : titles) {
    		TextHolder holder = new TextHolder(c);
    		mTitleList.add(holder);
    	}
	}
	
	/**
	 * Colors the query inside the title text. The span starts at offset 3 and ends where "”的搜索"
	 * begins, so the search_result_title string must place the query at offset 3, followed by that
	 * marker.
	 */
	private CharSequence generateTitlebarTxt(){
		String titlebarTxt = getString(R.string.search_result_title, getDefautContent());
		SpannableString ss = new SpannableString(titlebarTxt);
		int end = titlebarTxt.indexOf("”的搜索");
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_highlight)), 3, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
	
	private String getTitleName(){
		return getIntent().getStringExtra(KEY_TITLE);
	}
	
	private void initComponents(){
		View titleBar = findViewById(R.id.title_bar);
		backBtn = titleBar.findViewById(R.id.title_bar_backbtn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		View tv = titleBar.findViewById(R.id.title_bar_title);
		TextView titleName = (TextView) tv;
		// Album searches show the caller's title unchanged, while every other type shows the query
		// with the highlight span.
		if (getSearchType() == SearchType.Album) {
			titleName.setText(getTitleName());
		} else {
			titleName.setText(generateTitlebarTxt());
		}
		
		final ViewPager vp = (ViewPager) findViewById(R.id.search_viewpager);
		// Keeps up to two pages on each side of the current one alive, so swiping back does not
		// rebuild them.
		vp.setOffscreenPageLimit(2);
		final SearchPagerAdapter frameAdapter = new SearchPagerAdapter(getSupportFragmentManager());
		vp.setAdapter(frameAdapter);

		LDViewPagerNavigationBar naviBar = (LDViewPagerNavigationBar) findViewById(R.id.navi_bar);
		TextTabAdapter tabAdapter = new TextTabAdapter(this, getResources().getStringArray(R.array.search_by_order));
		naviBar.setDataSource(tabAdapter);
		naviBar.setViewPager(vp);
		naviBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Asks the pager adapter for the fragment at this position, and only fragments
				// that implement SelectableFragment get the selection callback.
				Fragment fragmentToShow = (Fragment)frameAdapter.instantiateItem(vp, position);
					if (fragmentToShow != null && fragmentToShow instanceof SelectableFragment) {
						((SelectableFragment)fragmentToShow).onFragmentSelected();
					}
					
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
			private void statisticPagerWithPosition(int position){
			}
		});
	}

	/**
	 * Used when the caller is an Activity: it also passes the title read for Album searches and
	 * plays the slide-in transition.
	 */
	public static void show(Activity context, String content, SearchType searchtype, String clsTitleName){
		Intent intent = new Intent();
		intent.setClass(context, ActSearchByName.class);
		intent.putExtra(KEY_CONTENT, content);
		intent.putExtra(KEY_TYPE, searchtype);
		intent.putExtra(KEY_TITLE, clsTitleName);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	
	/**
	 * Takes any Context, so it adds FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity
	 * from a non-Activity context. It sets no title extra, so getTitleName returns null for
	 * launches made this way.
	 */
	public static void show(Context context, String content, SearchType searchtype){
		Intent intent = new Intent();
		intent.setClass(context, ActSearchByName.class);
		intent.putExtra(KEY_CONTENT, content);
		intent.putExtra(KEY_TYPE, searchtype);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public String getDefautContent(){
		return getIntent().getStringExtra(KEY_CONTENT);
	}
	
	public SearchType getSearchType(){
		return (SearchType) getIntent().getSerializableExtra(KEY_TYPE);
	}
	
	@Override
	public void onClick(View v) {
		// Compares by identity with the stored back button, so clicks on any other view are
		// ignored.
		if (v == backBtn) {
			goBack();
		}
		
	}
	
	private void goBack() {
		finish();
		// Plays the reverse of the slide used in show, so leaving looks like a slide back.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_name_result);
		initData();
		initComponents();
	}
	
	@Override
	protected void release() {
		// Null check covers release running before onCreate has built the list.
		if (mTitleList != null) {
			mTitleList.clear();
		}
		super.release();
	}
}
