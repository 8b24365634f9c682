/*
 * A screen with a header bar and a swipeable pager of picture-material pages, opened through start
 * with a slide-in transition. onCreate wraps four fixed tab labels in TextHolder objects and hands
 * them to a MaterialPagerAdapter. A TabPageIndicator and an underline indicator both follow the
 * pager. It also keeps references to three header views, which onClick compares by identity, so
 * onCreate must run before any click can be handled. Clicks open the user zone, the search index,
 * or the user's own material list (the login screen if not logged in).
 */
package co.jaldera.showshow.picmaterial.download.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.MaterialPagerAdapter;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.userzone.ActUserZone;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.util.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.ActLocalWallPaper;
import co.jaldera.showshow.ui.ActPicMaterialList;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchIndex;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActDownloadPicMaterial extends BaseActivity implements View.OnClickListener {
	private ViewPager pager;
	private List titles;

	private View myMaterialView;
	private View searchView;
	private View userZoneView;
	@Override
	public void finish() {
		super.finish();
		// The adapter is detached only after finish has been requested, and it relies on pager
		// having been assigned in onCreate.
		pager.setAdapter(null);
	}
	@Override
	public void onClick(View v) {
		// Branches compare references, not ids, so only the exact view objects stored in onCreate
		// trigger them.
		if(v == myMaterialView){
			// If there is no current user info object, the click does nothing: neither the
			// material list nor the login screen opens.
			LDUserInfo cUserInfo = LDUserInfo.getCurrent();
			if (cUserInfo!=null) {
				boolean isLogin = cUserInfo.isLogin();
				if (isLogin) {
					Intent intent = new Intent();
					intent.setClass(this, ActLocalWallPaper.class);
					// The boolean extra tells ActLocalWallPaper to show the user's own sources
					// rather than its default content.
					intent.putExtra("isMySource", true);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_from_left);
				}else{
					// A user who is known but not logged in is sent to login instead, and the list
					// is not opened afterwards from here.
					ActUserSystemLogin.launch(this);
				}
			}
		}else if(v == searchView){
			ActSearchIndex.show(this);
		}else if (v == userZoneView){
			ActUserZone.show(this);
		}
	}

	/**
	 * Entry point for other screens; the transition is overridden right after startActivity so the
	 * slide animation replaces the default one.
	 */
	public static void start(Activity fromActivity) {
		Intent intent = new Intent();
		intent.setClass(fromActivity, ActDownloadPicMaterial.class);
		fromActivity.startActivity(intent);
		fromActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_from_left);
	}
	/**
	 * Public static alias for the Animation value of ActPicMaterialList.materialType, reachable
	 * without an instance of this activity.
	 */
	public static ActPicMaterialList.materialType animation = ActPicMaterialList.materialType.Animation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Views are wired on the detached root before setContentView, and then looked up again
		// from the attached hierarchy further down.
		View root = getLayoutInflater().inflate(
				R.layout.act_downad, null);
		View v = root.findViewById(R.id.headerbar);
		TextView TitleText = (TextView) v.findViewById(R.id.common_titleview);
		ImageView imgButton = (ImageView) v.findViewById(2131493570);
		imgButton.setVisibility(View.VISIBLE);
		imgButton.setOnClickListener(new HeaderButtonListener(this));
		TitleText.setText("");

		userZoneView = v.findViewById(R.id.ctrl_size_btn);//ctrl_size_btn为个人中心按钮
		userZoneView.setVisibility(View.VISIBLE);
		userZoneView.setOnClickListener(this);
		View myMaterial = v.findViewById(R.id.dl_index_my);
		// The my-material and search entries are hidden here, but their click listeners are still
		// attached below.
		myMaterial.setVisibility(View.GONE);
		ImageView myIV = (ImageView) myMaterial.findViewById(R.id.dl_index_my_iv);
		myIV.setImageResource(R.drawable.selector_toolswith_btn_wifi);
		
		View search = v.findViewById(R.id.dl_index_search);
		search.setVisibility(View.GONE);
		ImageView searchIV = (ImageView) search.findViewById(R.id.dl_index_search_iv);
		searchIV.setImageResource(R.drawable.shape_counter_button);
		
		ImageView backIV = (ImageView) v.findViewById(2131494032);
		backIV.setOnClickListener(new HiddenButtonListener(this));
		backIV.setVisibility(View.GONE);
		setContentView(root);

		// The order of this array is the tab order: index 0 becomes the first page handed to the
		// adapter.
		titles = new ArrayList();
		String[] str = { "动漫", "游戏", "文字", "视觉" };
		TextHolder page;
		for (String s : str) {
			page = new TextHolder(s);
			titles.add(page);
		}

		// After setContentView the activity's own lookup finds the same header bar, so these are
		// the views onClick compares against.
		v = findViewById(R.id.headerbar);
		myMaterialView = v.findViewById(R.id.dl_index_my);
		myMaterialView.setOnClickListener(this);
		searchView = v.findViewById(R.id.dl_index_search);
		searchView.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.dl_pager);
		MaterialPagerAdapter adapter = new MaterialPagerAdapter(getSupportFragmentManager());
		adapter.setTabs(titles);

		pager.setAdapter(adapter);
		TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.dl_pagerheaders);
		mIndicator.setViewPager(pager);

		UnderlinePageIndicatorEx linepager = (UnderlinePageIndicatorEx) findViewById(R.id.dl_indicator_underlinePageIndicator1);
		linepager.setViewPager(pager);
		linepager.setFades(false);
		// The tab indicator passes page-change events on to the underline indicator, so swiping
		// keeps the tab highlight and underline in step.
		mIndicator.setOnPageChangeListener(linepager);
	}
}
