/*
 * Shows a two-tab reward screen. onCreate wires the top bar's back, store and user-zone buttons to
 * onClick, and binds a view pager of two titled pages to a tab indicator and an underline
 * indicator. Both the back button and the hardware back key go through finishWithAnimation, so the
 * exit transition is applied right after finish.
 */
package co.jaldera.showshow.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.item.store.ActStore;
import co.jaldera.showshow.userzone.ActUserZone;
import co.jaldera.showshow.utilTools.pageIndicator.PageTitle;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.view.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActExchangeReward extends BaseActivity implements View.OnClickListener{
	/**
	 * Entry point for other activities: starts this screen and replaces the default transition
	 * with the given enter and exit animation resources.
	 */
	public static void launch(Activity activity){
		Intent intent = new Intent(activity,ActExchangeReward.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968621, 2130968622);
	}
	private View backButton;
	private View storeButton;
	private View userZoneButton;
	private List pages;
	/**
	 * Calling overridePendingTransition straight after finish sets the animation for this close
	 * instead of the system default.
	 */
	private void finishWithAnimation(){
		finish();
		overridePendingTransition(2130968620, 2130968623);
	}
	@Override
	public void onClick(View v) {
		// Buttons are told apart by reference against the fields set in onCreate; clicks from any
		// other view fall through and do nothing.
		if(v==backButton)
			finishWithAnimation();
		else if(v==storeButton)
			ActStore.start(this);
		else if(v==userZoneButton)
			ActUserZone.start(this);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_exchange);
		View topbar= findViewById(R.id.topbar);
		backButton=topbar.findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		TextView topTextView=(TextView)topbar.findViewById(R.id.top_text);
		topTextView.setText("秀票奖品");
		
		// The same top bar is looked up again; the store and user-zone buttons are children of it
		// and are made visible here.
		View topbar_right=findViewById(R.id.topbar);
		storeButton=topbar_right.findViewById(R.id.right_store_button);
		storeButton.setOnClickListener(this);
		storeButton.setVisibility(View.VISIBLE);
		ImageView storeImageView=(ImageView)topbar_right.findViewById(R.id.right_store_button_image);
		storeImageView.setImageResource(R.drawable.store_button);
		
		userZoneButton=topbar_right.findViewById(R.id.right_user_zone_button);
		userZoneButton.setOnClickListener(this);
		userZoneButton.setVisibility(View.VISIBLE);
		ImageView userZoneImageView=(ImageView)topbar_right.findViewById(R.id.right_user_zone_button_image);
		userZoneImageView.setImageResource(R.drawable.user_zone_button);
		
		// Each title string becomes one PageTitle, so the adapter is given one page per string,
		// two in all.
		pages=new ArrayList();
		PageTitle title;
		for(String titleText : new String[]{"奖品中心","奖品获取记录"}){
			title=new PageTitle(titleText);
			pages.add(title);
		}
		ViewPager pager=(ViewPager)findViewById(R.id.contentPager);
		RewardPagerAdapter adapter=new RewardPagerAdapter(getSupportFragmentManager());
		adapter.setPages(pages);
		pager.setAdapter(adapter);
		TabPageIndicator indicator=(TabPageIndicator)findViewById(R.id.tabIndicator);
		indicator.setViewPager(pager);
		UnderlinePageIndicatorEx indicatorEx=(UnderlinePageIndicatorEx)findViewById(R.id.tabBottomIndicator);
		indicatorEx.setViewPager(pager);
		// Fading is switched off so the underline stays drawn, and the underline indicator is
		// registered as the tab indicator's page-change listener so it follows the selected tab.
		indicatorEx.setFades(false);
		indicator.setOnPageChangeListener(indicatorEx);		
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so the animated finish runs instead of the default back
		// handling; every other key falls through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			finishWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
