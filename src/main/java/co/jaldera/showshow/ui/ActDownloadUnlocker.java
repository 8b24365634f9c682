/*
 * Screen with two swipeable pages under a two-button toggle in the title bar. The two listener
 * classes keep the checked button and the shown page in step through the shared _viewPager,
 * toggleBtn and currentType fields. The starting page comes from the unlockertype extra and is
 * handed to the pager adapter. When the isfromunlocker extra is true, onViewCreated also adds a
 * weather view as a floating window in the middle of the screen through the shared
 * FloatWindowManager instance. The right title bar button opens the search screen, and release
 * detaches the pager adapter.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.UnlockerPagerAdapter;
import co.jaldera.showshow.floatwindow.manager.FloatWindowManager;
import co.jaldera.showshow.floatwindow.weather.view.WeatherView;
import co.jaldera.showshow.ui.base.BottombarSlideActivity;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchIndex;

/**
 * 已下载的锁屏界面
 * 
 */
public final class ActDownloadUnlocker extends BottombarSlideActivity {
	
	
 /**
  * Package-private so the TabToPageListener and PageToTabListener listeners can read and set them.
  */
 ViewPager _viewPager;
 RadioGroup toggleBtn;
 /**
  * Index of the page chosen from the toggle: 0 for the left button, 1 for the right.
  */
 int currentType=0;
 
 
 @Override
protected final void onUpdateCompleteTaskCount(int count) {
}

/**
 * Extra keys for the page index read by getDefaultInnerPage and for the flag that turns on the
 * weather window.
 */
private  static final String UNLOCKERTYPE="unlockertype";
 private  static final String ISFROMUNLOCKER="isfromunlocker";

	    
    @Override
	protected final void onViewCreated() {
		super.onViewCreated();
		Intent intent=getIntent();
		if(intent.getBooleanExtra(ISFROMUNLOCKER, false)){
			// 在屏幕中央显示天气悬浮窗
			FloatWindowManager manager;
			if (this == null) {
				manager = null;
			} else {
				// Creates the shared manager on first use with the application context, so the
				// singleton does not keep this activity alive.
				if (FloatWindowManager.instance == null) {
					FloatWindowManager.instance = new FloatWindowManager(getApplicationContext());
				}
				manager = FloatWindowManager.instance;
			}
			manager.windowManager = (WindowManager) MyApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
			manager.layoutParams = new WindowManager.LayoutParams();
			manager.weatherView = new WeatherView(manager.context);
			// TYPE_PHONE makes the view a system overlay above other apps. FLAG_NOT_TOUCH_MODAL
			// lets touches outside the view reach the windows behind it.
			manager.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			manager.layoutParams.format = PixelFormat.RGBA_8888;
			manager.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// With centered gravity, x and y of 0 mean no offset from the screen center.
			manager.layoutParams.gravity = Gravity.CENTER;
			manager.layoutParams.x = 0;
			manager.layoutParams.y = 0;
			DisplayMetrics metrics = new DisplayMetrics();
			manager.windowManager.getDefaultDisplay().getMetrics(metrics);
			// Width is nine tenths of the screen, multiplied before dividing: a 1080 pixel wide
			// screen gives 1080 * 9 / 10 = 972.
			manager.layoutParams.width = metrics.widthPixels * 9 / 10;
			manager.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			manager.windowManager.addView(manager.weatherView, manager.layoutParams);
		}
		initTitlebar();
	}

	private void initTitlebar(){
	    View contextView=findViewById(R.id.rightbtnimg);
	    contextView.setBackgroundResource(R.drawable.selector_btn_search);
	    contextView.setVisibility(View.VISIBLE);
		contextView.setOnClickListener(this);
		toggleBtn=(RadioGroup)findViewById(R.id.titlebuttonswitch);
		toggleBtn.setVisibility(View.VISIBLE);
		// The left button is checked before the listener is attached, so this initial check does
		// not move the pager.
		toggleBtn.check(R.id.titlebutton_left);
		// TabToPageListener moves the pager when a tab is checked. PageToTabListener below checks the
		// tab when the page changes.
		toggleBtn.setOnCheckedChangeListener(new TabToPageListener(this));
		 _viewPager=(ViewPager)findViewById(R.id.container_pager);
		 // The adapter gets the starting page index from the launch intent.
		 UnlockerPagerAdapter unlockerPagerAdapter=new UnlockerPagerAdapter(getSupportFragmentManager(),getDefaultInnerPage());
		 _viewPager.setAdapter(unlockerPagerAdapter);
		 _viewPager.setOnPageChangeListener(new PageToTabListener(this));
	}
	
	@Override
	public final void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.rightbtnimg) {
			ActSearchIndex.show(ActDownloadUnlocker.this);
		} else if (id == R.id.rightbtnimg) {
			ActSearchIndex.show(ActDownloadUnlocker.this);
		}
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.layout_main_unlocker;
	}
	
	@Override
	protected final ActType getActType() {
		return ActType.Unlocker;
	}

	@Override
	protected final void release() {
		super.release();
		// The adapter is detached only if the pager was set up, and any exception from detaching
		// is ignored.
		try {
			if (_viewPager != null) {
				_viewPager.setAdapter(null);
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns the unlockertype extra, or 0 when the intent has no extras or no such key, since
	 * Bundle.getInt defaults to 0.
	 */
	private final int getDefaultInnerPage() {
        Bundle bl = getIntent().getExtras();
        return (bl != null) ? bl.getInt(UNLOCKERTYPE) : 0 ;
	}
	public static void show(Activity caller) {
		Intent intent = new Intent(caller, ActDownloadUnlocker.class);
		caller.startActivity(intent);
	}
	/**
	 * The page index is sent as unlockertype. The overload that takes isfromlocker also sets the
	 * flag that shows the weather window.
	 */
	public static void show(Activity caller,int unlockerType) {
		Intent intent = new Intent(caller, ActDownloadUnlocker.class);
		intent.putExtra(UNLOCKERTYPE, unlockerType);
		caller.startActivity(intent);
	}
	public static void show(Activity caller,int unlockerType,boolean isfromlocker) {
		Intent intent = new Intent(caller, ActDownloadUnlocker.class);
		intent.putExtra(UNLOCKERTYPE, unlockerType);
		intent.putExtra(ISFROMUNLOCKER, isfromlocker);
		caller.startActivity(intent);
	}

	/**
	 * Moves the pager to the page that matches the checked toggle button.
	 */
	static class TabToPageListener implements RadioGroup.OnCheckedChangeListener {
		TabToPageListener(ActDownloadUnlocker actDownloadUnlocker) {
			owner = actDownloadUnlocker;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.titlebutton_left) {
				owner.currentType=0;
			} else if (checkedId == R.id.titlebutton_right) {
				owner.currentType=1;
			}
			// Any other checked id leaves currentType as it was, so the pager reselects the
			// current page.
			owner._viewPager.setCurrentItem(owner.currentType);
		}

		private final ActDownloadUnlocker owner;

	}

	static class PageToTabListener implements ViewPager.OnPageChangeListener {

		PageToTabListener(ActDownloadUnlocker ddownloadunlockeractivity) {
			owner = ddownloadunlockeractivity;
		}

		public void onPageScrollStateChanged(int i) {
		}

		public void onPageScrolled(int i, float f, int j) {
		}

		/**
		 * Assumes the group's child i is the RadioButton for page i. Checking it fires
		 * TabToPageListener, which sets the same page again.
		 */
		public void onPageSelected(int i) {
			RadioButton button = (RadioButton) owner.toggleBtn.getChildAt(i);
			button.setChecked(true);
		}

		private final ActDownloadUnlocker owner;

	}
}
