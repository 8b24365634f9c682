/*
 * Shows the prize screen: a title bar with back and zone buttons above a ViewPager of two pages,
 * driven by ExchangePagerAdapter and linked to an LDViewPagerNavigationBar of text tabs. show()
 * opens it with a forward animation, and both the back button and the hardware Back key close it
 * through goBack with the reverse animation. onCreate sets the layout and calls initView, which
 * builds the title bar, then the title list, then the pager.
 */
package co.jaldera.showshow.ui.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.ExchangePagerAdapter;
import co.jaldera.showshow.adapter.TextTabAdapter;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.userzone.ActUserZone;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.view.LDViewPagerNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class ActExchangeReward extends BaseActivity implements View.OnClickListener {

	private View _backBtn;  
	private ImageView _zoneBtn; 
	
	private List mTitleList;
	
	public static final String FAIL_APPLYREWARD = "applyfail";
	public static final String FAIL_NONET = "nonet";
	public static final String FAIL_NODATA = "nodata";
	public static final String FAIL_UNKNOW = "unknow";
	/**
	 * Plays the reverse of the animation used by show(), so leaving mirrors entering.
	 */
	private void goBack() {
		finish();
		overridePendingTransition(R.anim.act_entry_forward_reverse,
				R.anim.act_exit_forward_reverse);
	}
	
	/**
	 * Binds the pager to the tab bar once both have their adapters.
	 */
	private void initComplonents(){
		
		ViewPager viewPager = (ViewPager)findViewById(R.id.viewPager);
		ExchangePagerAdapter adapter = new ExchangePagerAdapter(getSupportFragmentManager());
		adapter.setTitles(mTitleList);
		viewPager.setAdapter(adapter);
		LDViewPagerNavigationBar pageNavBar = (LDViewPagerNavigationBar)findViewById(R.id.pageControl);
		// Tab labels are listed in the same order as the page titles built in initData.
		TextTabAdapter textTabAdapter = new TextTabAdapter(this, new String[]{"奖品中心","奖品获取记录"});
		pageNavBar.setDataSource(textTabAdapter);
		pageNavBar.setViewPager(viewPager);
	}
	 
	
	/**
	 * Wraps each page title in a TextHolder for the pager adapter.
	 */
	private void initData(){
		mTitleList = new ArrayList();
		String[] strs = new String[]{"奖品中心","奖品获取记录"};
		for(String str : strs){
			TextHolder textHolder = new TextHolder(str);
			mTitleList.add(textHolder);
		}
	}

	private void initTitleBar() {
		View root = findViewById(R.id.root);
		// back btn
		View backBtn = root.findViewById(R.id.back_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		this._backBtn = backBtn;
		// title
		TextView title = (TextView) root.findViewById(R.id.root_title);
		title.setText("秀票奖品");
		// zone btn
		 
		root = this.findViewById( R.id.root);
		// The zone button is looked up on the activity view rather than on root; it gets the zone
		// icon and opens the user zone on click.
		_zoneBtn = (ImageView) this.findViewById( R.id.btn_zone);
		_zoneBtn.setImageResource(R.drawable.title_btn_bg_zone);
		_zoneBtn.setOnClickListener(this);
		_zoneBtn.setVisibility(View.VISIBLE);
	 
	}

	private void initView() {
		
		initTitleBar();
		
		// initData runs before initComplonents, which hands mTitleList to the pager adapter; in
		// the other order the adapter would get null titles.
		initData();
		
		initComplonents();
		
	 
		 
	}

	/*activity operation*/
	public static void show(Activity context){
		// Takes the starting activity so its transition can be overridden right after
		// startActivity.
		Intent intent = new Intent(context,ActExchangeReward.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.act_entry_forward, R.anim.act_exit_forward);
	}
	/*activity operation*/
	
	/*lifecycle operation*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_reward);
		initView();
	}
	 
	/*lifecycle operation*/
	
	@Override
	public void onClick(View v) {
		if(v == _backBtn){
			goBack();
		}else if(v == _zoneBtn){
			ActUserZone.show(this);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the exit uses goBack's reverse animation instead of the default
		// one; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
