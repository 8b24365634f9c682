/*
 * Lists one user's animated lock screens on two tabs, for the logged-in user or for another user
 * named by the "userid" extra. `getShownUserId` decides whose items are shown. The title and tab
 * labels switch between own-user and other-user wording by comparing that id with the logged-in
 * id. `onCreate` builds the title bar, then the tabs, then wires the pager and both indicators.
 * The back button and the hardware back key both leave through `closeScreen`.
 */
package co.jaldera.showshow.diyunlocker;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.LocalPagerAdapter;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.util.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.ui.base.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActLocalDiyUnlocker extends BaseActivity implements View.OnClickListener {
	private View backButton;
	private List tabTitles;

	/** 初始化标题内容 */
	private void initTabs() {
		tabTitles = new ArrayList();
		// With no "userid" extra, getShownUserId returns the logged-in id, so this branch picks the
		// own-user titles.
		if (getShownUserId().equals(LDUserInfo.getInstance().getUserId())) {
			String[] titles = { "我的版权", "我的收藏" };
			for (String title : titles) {
				TextHolder sc = new TextHolder(title);
				tabTitles.add(sc);
			}
		} else {
			String[] titles = { "TA的版权", "TA的收藏" };
			for (String title : titles) {
				TextHolder sc = new TextHolder(title);
				tabTitles.add(sc);
			}
		}
	}

	/**
	 * Shared by the back button and the back key, so both exits play the same slide transition. It
	 * is applied right after `finish`.
	 */
	private void closeScreen() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_from_right);
	}

	/**
	 * Any non-null "userid" extra wins. For example, with extra "7" and logged-in id "42" it
	 * returns "7", so the title and tabs use the other-user wording.
	 */
	public final String getShownUserId() {
		return getIntent()
				.getStringExtra("userid") == null ? LDUserInfo
				.getInstance().getUserId()
				: getIntent().getStringExtra("userid");
	}

	@Override
	public void onClick(final View v) {
		if (v == backButton) {
			closeScreen();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设定内容视图为自制标题栏
		final View contentView = getLayoutInflater().inflate(
				R.layout.act_gambling_wallpaper_chooser, null);
		assert contentView != null;

		View titleBar = contentView.findViewById(2131493096);
		TextView title = (TextView) titleBar.findViewById(R.id.titletext);
		String un = getIntent().getStringExtra("username");
		// A missing or empty "username" gives a fixed resource title without checking whose items
		// are shown. Only when a name is given is the own/other comparison made.
		if (un==null||un.equals("")) {
			title.setText(2131231106);
		} else {
			if(getShownUserId().equals(LDUserInfo.getInstance().getUserId())) {
				title.setText("我的动画锁屏");
			}else {
				// For example, username "abc" of another user gives the title "abc的动画锁屏".
				title.setText(un + "的动画锁屏");
			}
		}
		titleBar.findViewById(R.id.backbutton).setVisibility(View.VISIBLE);
		// Found through the inflated view before `setContentView`, which works because the tree
		// already exists.
		backButton = contentView.findViewById(R.id.backbutton);
		backButton.setOnClickListener(this);
		setContentView(contentView);

		// 初始化页栏目
		initTabs();

		ViewPager pager = (ViewPager) findViewById(2131493054);
		LocalPagerAdapter pagerAdapter = new LocalPagerAdapter(
				getSupportFragmentManager());
		// Titles come from `initTabs` just above and must be set before the adapter is attached.
		pagerAdapter.setTitles(tabTitles);
		pager.setAdapter(pagerAdapter);
		TabPageIndicator tpi = (TabPageIndicator) findViewById(R.id.tabsviewpagerindicator);
		tpi.setViewPager(pager);
		UnderlinePageIndicatorEx upie = (UnderlinePageIndicatorEx) findViewById(R.id.viewpagerindicator);
		upie.setViewPager(pager);
		upie.setFades(false);
		// The underline indicator receives page changes through the tab indicator.
		tpi.setOnPageChangeListener(upie);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Returning true consumes the key, so default back handling does not finish the activity a
		// second way without the custom transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeScreen();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
