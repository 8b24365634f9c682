/*
 * Shows a four-tab pager of DIY templates under a custom title bar with a back button. `launch`
 * starts it with a "position" extra, and `getPosition` reads that extra back. `onCreate` inflates
 * and sets the content view, then builds the tab titles, which must exist before the adapter gets
 * them. It then ties a TabPageIndicator and an underline indicator to the same pager. `postReload`
 * and `postUpdate` differ only in which runnable, built around this activity, they hand to `post`.
 */
package co.jaldera.showshow.diy.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.utilTools.pageIndicator.PageTitle;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.view.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public final class ActDiyPickTemplate extends BaseActivity implements View.OnClickListener {
	private View backButton;
	/**
	 * Filled with PageTitle entries by `initTabs`, and passed to the pager adapter in `onCreate`.
	 */
	private List tabTitles;

	final View getPageView() {
		return findViewById(2131492970);
	}

	/** 启动本界面 */
	public static void launch(final Activity activity, final int position) {
		Intent intent = new Intent();
		intent.setClass(activity, ActDiyPickTemplate.class);
		intent.putExtra("position", position);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968621, 2130968622);
	}

	/** 初始化标题内容 */
	private void initTabs() {
		// Each call replaces the list, so it always holds exactly the four titles, in array order.
		tabTitles = new ArrayList();
		String[] titles = { "最新", "场景", "插画", "已下载" };
		for (String title : titles) {
			PageTitle sc = new PageTitle(title);
			tabTitles.add(sc);
		}
	}

	/** 获取外部传入的栏目位置 */
	public final int getPosition() {
		// Returns 0 when the activity was started without the extra.
		return getIntent().getIntExtra("position", 0);
	}
	
	public final void postReload() {
		post(new JobPickerDialog(this));
	}
	
	public final void postUpdate() {
		post(new PostUpdateRunnable(this));
	}

	@Override
	public final void onClick(View v) {
		// Compares by identity with the stored back button, so clicks from any other view are
		// ignored.
		if(v==backButton) {
			finish();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设定内容视图为自制标题栏
		View contentView = getLayoutInflater().inflate(2130903061, null);
		assert contentView!=null;
		View titleBar = (View) contentView.findViewById(2131493096);
		((TextView)titleBar.findViewById(R.id.titletext)).setText(2131231062);
		titleBar.findViewById(R.id.backbutton).setVisibility(View.VISIBLE);
		setContentView(contentView);
		
		//初始化页栏目
		initTabs();
		backButton = findViewById(2131493096).findViewById(R.id.backbutton);
		backButton.setOnClickListener(this);
		ViewPager pager = (ViewPager) findViewById(2131492969);
		DiyPickTabsAdapter pagerAdapter = new DiyPickTabsAdapter(getSupportFragmentManager());
		// Titles are set before `setAdapter`, so the adapter already has them when the pager first
		// asks for pages.
		pagerAdapter.setTitles(tabTitles);
		pager.setAdapter(pagerAdapter);
		TabPageIndicator tpi = (TabPageIndicator) findViewById(R.id.tabsviewpagerindicator);
		tpi.setViewPager(pager);
		UnderlinePageIndicatorEx upie = (UnderlinePageIndicatorEx) findViewById(R.id.viewpagerindicator);
		upie.setViewPager(pager);
		upie.setFades(false);
		// Page changes reach the tab indicator and are forwarded to the underline indicator, so
		// both follow the pager. Fading is off, so the underline stays visible.
		tpi.setOnPageChangeListener(upie);
	}
}
