/*
 * Two-tab bid screen. onStartCreateView inflates the layout and shows an icon in the title bar.
 * onViewCreated builds the tab titles, a BidPagerAdapter and two indicators bound to the same
 * ViewPager, and the tab indicator passes page changes on to the underline one. When a result with
 * request code 129 comes back OK, the fragment found under the pager id is asked to show its
 * loading state.
 */
package co.jaldera.showshow.wallpaper.bid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.types.BidType;
import co.jaldera.showshow.utilTools.pageIndicator.PageTitle;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.view.BaseFragmentActivity;
import co.jaldera.showshow.view.RefreshableFragment;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActNextBidList extends BaseFragmentActivity
{

	private final BidType bidType = BidType.NextBid;
	private View backButton;

	public static void start(Activity activity)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ActNextBidList.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968621, 2130968622);
	}

	/*
	 * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored; only RESULT_OK with code 129 reaches the fragment lookup.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case 129:
			{
				// The lookup may return null or a fragment that is not a RefreshableFragment; both
				// cases are skipped.
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewpager);
				if (fragment != null && fragment instanceof RefreshableFragment)
				{
					((RefreshableFragment) fragment).showLoading();
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/*
	 * @see co.jaldera.showshow.view.BaseFragmentActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == backButton)
		{
			goBack(true);
		}
	}

	/*
	 * @see co.jaldera.showshow.view.BaseFragmentActivity#onStartCreateView(android.os.Bundle)
	 */
	@Override
	protected void onStartCreateView(Bundle savedInstanceState)
	{
		LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(2130903101, null);

		// 标题栏处理
		assert contentView != null;
		View _title = contentView.findViewById(R.id.layoutTitle);
		TextView titleView = (TextView) _title.findViewById(R.id.tvTitle);
		ImageView nextImageView = (ImageView) _title.findViewById(2131493570);
		nextImageView.setVisibility(View.VISIBLE);
		// The title text is blanked, and the image view found by its fixed id is shown in its
		// place.
		titleView.setText("");
		_title.findViewById(R.id.tvBack).setVisibility(View.VISIBLE);

		setContentView(contentView);
	}

	/*
	 * @see co.jaldera.showshow.view.BaseFragmentActivity#onViewCreated()
	 */
	@Override
	protected void onViewCreated()
	{
		super.onViewCreated();

		// bidTabs is rebuilt on every call, one PageTitle per string, in the order the tabs are
		// shown.
		bidTabs = new ArrayList<PageTitle>();
		String[] titles = { "下期打榜", "本期打榜" };
		for (String s : titles)
		{
			PageTitle title = new PageTitle(s);
			bidTabs.add(title);
		}

		backButton = findViewById(R.id.tvBack);
		backButton.setOnClickListener(this);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		BidPagerAdapter adapter = new BidPagerAdapter(getSupportFragmentManager());
		adapter.setTitles(bidTabs);
		viewPager.setAdapter(adapter);

		TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The adapter is set before either indicator is bound, because
		// UnderlinePageIndicatorEx.setViewPager throws on a pager with no adapter.
		tabPageIndicator.setViewPager(viewPager);

		UnderlinePageIndicatorEx underlinePageIndicatorEx = (UnderlinePageIndicatorEx) findViewById(R.id.lineIndicator);
		underlinePageIndicatorEx.setViewPager(viewPager);
		underlinePageIndicatorEx.setFades(false);
		// The tab indicator keeps the pager's listener and forwards page changes, so the underline
		// follows the selected tab.
		tabPageIndicator.setOnPageChangeListener(underlinePageIndicatorEx);
	}

	private List<PageTitle> bidTabs;

}
