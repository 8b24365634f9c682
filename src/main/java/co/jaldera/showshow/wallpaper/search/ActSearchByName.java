/*
 * Shows search results for a key as three sort-order tabs in a pager, titled either by an album
 * name or by a highlighted search phrase. Callers use one of two static launchers that put the
 * key, the SearchType and optionally an album title in the intent. getContent and getSearchType
 * read those extras back, and onCreate builds the tabs, sets the title and wires the indicators.
 */
package co.jaldera.showshow.wallpaper.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.utilTools.pageIndicator.PageTitle;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.wallpaper.search.adapter.SearchResultPagerAdapter;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActSearchByName extends BaseActivity implements View.OnClickListener {
    public static SortOrder defaultSortOrder = SortOrder.Popula;
    private View backButton;
	private List pageTitles;

	/**
	 * Starts this screen from an activity, carries the album title as well, and plays a slide
	 * animation on the caller.
	 */
	public static void launchFromActivity(Activity from, String searchKey,
            SearchType type, String albumTitle) {
		Intent intent = new Intent();
		intent.setClass(from, ActSearchByName.class);
        intent.putExtra("_content", searchKey);
        intent.putExtra("_type", type);
        intent.putExtra("_title", albumTitle);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}

    /**
     * Starts this screen from a plain Context, which needs FLAG_ACTIVITY_NEW_TASK. No album title
     * is added, so an Album search started this way has a null "_title".
     */
    public static void launchFromContext(Context context, String searchKey,
            SearchType type) {
        Intent intent = new Intent();
        intent.setClass(context, ActSearchByName.class);
        intent.putExtra("_content", searchKey);
        intent.putExtra("_type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final String getContent() {
        return getIntent().getStringExtra("_content");
    }

    public final SearchType getSearchType() {
        // Returns null when no "_type" extra is present, which sends onCreate to the
        // highlighted-phrase title.
        return (SearchType) getIntent().getSerializableExtra("_type");
    }

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wallpaper_search_by_name);
		pageTitles = new ArrayList<PageTitle>();
		String[] ss = new String[] { "按人气", "按最新", "按点赞" };
		for (String s : ss) {
			PageTitle pt = new PageTitle(s);
			pageTitles.add(pt);
		}

		backButton = findViewById(R.id.Head).findViewById(R.id.Head_button_right1);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.Head).findViewById(R.id.Head_title);
        // Album searches show the album title as given; every other type shows the formatted
        // search phrase.
        if (getSearchType() == SearchType.Album)
            title.setText(getIntent().getStringExtra("_title"));
        else {
            String qiuset = getString(R.string.search_name_mode_album_name,
                    getContent());
            SpannableString sp = new SpannableString(qiuset);

            String content = "”的搜索";
            // The highlight runs from index 3 up to where the fixed suffix starts. So the
            // formatted resource text must have a three-character lead before the key and must
            // contain the suffix after it. With the key "cat" right after that lead, the span
            // covers indices 3 to 6, which is the key itself.
            int index_content = qiuset.indexOf(content);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.common_color_f_e17416)), 3, index_content,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(sp);
        }

		ViewPager pager = (ViewPager) findViewById(R.id.search_result_viewPager);
		SearchResultPagerAdapter adapter = new SearchResultPagerAdapter(
				getSupportFragmentManager());
		adapter.setTitles(pageTitles);
		pager.setAdapter(adapter);

		TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.my_pageTab);
		mIndicator.setViewPager(pager);

		UnderlinePageIndicatorEx mUnderlinePageIndicatorEx = (UnderlinePageIndicatorEx) findViewById(R.id.my_pageIndicator);
		mUnderlinePageIndicatorEx.setViewPager(pager);
		mUnderlinePageIndicatorEx.setFades(false);
		// The underline listens through the tab strip, so page changes also move the underline.
		mIndicator.setOnPageChangeListener(mUnderlinePageIndicatorEx);
	}
}
