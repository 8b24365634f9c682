/*
 * Hosts a two-tab rating screen that works like the appreciate screen but inflates act_rate_this
 * and pages through a RateTabPagerAdapter. onCreate sets up the title and close button on the
 * inflated layout and loads the tab titles. It then binds the adapter to the pager and links the
 * tab and underline indicators to it. The close button and the back key both go through
 * closeActivity for the slide-out exit.
 */
package co.jaldera.showshow.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.utilTools.pageIndicator.PageTitle;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论评分页面
 * 
 *   -包含两个Tab，小视图和详细视图
 * 
 */
public class ActRateThisComment extends FragmentActivity implements View.OnClickListener {
	
	private List tabTitles;
	
	private View closeButton;
	private TextView titleView;
	
	// 带有关闭的动画
	private void closeActivity() {
		finish();
		// Set immediately after finish so that this exit uses the keep-page and slide-down pair
		// instead of the default transition.
		overridePendingTransition(R.anim.keep_page, R.anim.push_bottom_out_page);
	}
	
	/* (non-Javadoc) 重写
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		LayoutInflater inflater = getLayoutInflater();
		View customContent = inflater.inflate(R.layout.act_rate_this, null);
		assert customContent != null;
		{
			TextView title = (TextView) customContent.findViewById(R.id.custom_title);
			titleView = title;
			// The title starts empty; getTitleView exposes this same TextView, so it can be filled
			// in from outside later.
			title.setText("");
			closeButton = customContent.findViewById(R.id.close_button);
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setOnClickListener(this);
		}
		setContentView(customContent);
		loadTabTitles();
		
		ViewPager pager = (ViewPager) findViewById(2131493208);
		
		RateTabPagerAdapter mAdapter = new RateTabPagerAdapter(getSupportFragmentManager());
		// tabTitles was filled by loadTabTitles above; swapping these two steps would pass null to
		// setTitles.
		mAdapter.setTitles(tabTitles);
		pager.setAdapter(mAdapter);
		
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		
		final UnderlinePageIndicatorEx ulIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.ul_indicator);
		ulIndicator.setViewPager(pager);
		ulIndicator.setFades(false);
		// Routing page changes through the tab indicator keeps the underline indicator in step
		// with both swipes and tab taps.
		indicator.setOnPageChangeListener(ulIndicator);
		
	}
	
	private void loadTabTitles() {
		tabTitles = new ArrayList();
		
		String[] titles = new String[] {"小视图","详细视图"};
		
		for(String title : titles) {
			PageTitle pageTitle = new PageTitle(title);
	        tabTitles.add(pageTitle);
		}
        
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public final TextView getTitleView() {
		return titleView != null ? titleView : null;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			closeActivity();
		}
	}

	
	
}
