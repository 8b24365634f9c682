/*
 * A two-tab pager screen, opened with an id, a count and an optional type in intent extras.
 * getCount and getType read the extras back from the launching intent, defaulting to 0. onCreate
 * builds the two page titles in initPages and gives them to MyPagerAdapter. A tab indicator and an
 * underline indicator both follow the pager. The header back button and the hardware back key both
 * go through close, so leaving always plays the same exit animation.
 */
package co.jaldera.showshow.relation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.utilTools.pageIndicator.PageTitle;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public final class ActDownloadRelation extends FragmentActivity implements View.OnClickListener {
    private List pages;
    private View closeView;
    private TextView titleView;

    /**
     * This overload leaves out "_type", so getType returns 0 for screens opened this way.
     */
    public static void start(Activity from, long id, int count) {
        Intent intent = new Intent();
        intent.setClass(from, ActDownloadRelation.class);
        intent.putExtra("_id", id);
        intent.putExtra("_count", count);
        from.startActivity(intent);
        from.overridePendingTransition(2130968621, 2130968622);
    }

    /**
     * Same as the three-argument start, but also stores the type that getType later returns.
     */
    public static void start(Activity from, long id, int count, int type) {
        Intent intent = new Intent();
        intent.setClass(from, ActDownloadRelation.class);
        intent.putExtra("_id", id);
        intent.putExtra("_count", count);
        intent.putExtra("_type", type);
        from.startActivity(intent);
        from.overridePendingTransition(2130968621, 2130968622);
    }

    /**
     * Builds a fresh list each call; the two labels become the pager's tabs in array order.
     */
    private void initPages() {
        pages = new ArrayList();
        PageTitle tmp;
        String[] str = { "小视图", "详细视图" };
        for (String s : str) {
            tmp = new PageTitle(s);
            pages.add(tmp);
        }
    }

    /**
     * The transition must be overridden right after finish for the custom exit animation to
     * replace the default one.
     */
    private void close() {
        finish();
        overridePendingTransition(2130968620, 2130968623);
    }

    /**
     * Returns null until onCreate has assigned the title view.
     */
    public final TextView getTitleView() {
        return titleView != null ? titleView : null;
    }

    /**
     * Read from the launching intent on every call, so the value is the one passed to start, or 0
     * if none was passed.
     */
    public final int getCount() {
        return getIntent().getIntExtra("_count", 0);
    }

    public final int getType() {
        return getIntent().getIntExtra("_type", 0);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            close();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(
                2130903070, null);
        assert root != null;
        {
            View headerView = root.findViewById(R.id.headerbar);
            titleView = (TextView) headerView.findViewById(R.id.common_titleview);
            titleView.setText("");
            headerView.findViewById(R.id.dl_index_search).setVisibility(View.GONE);
            headerView.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
            // The listener goes on the back_btn found in the whole layout, not just inside the
            // header bar.
            closeView = root.findViewById(R.id.back_btn);
            closeView.setOnClickListener(this);
        }
        setContentView(root);

        // Pages must exist before setPages; calling it earlier would hand the adapter a null list.
        initPages();

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.setPages(pages);
        pager.setAdapter(adapter);
        TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.dl_pagerheaders);
        mIndicator.setViewPager(pager);

        UnderlinePageIndicatorEx linepager = (UnderlinePageIndicatorEx) findViewById(R.id.dl_indicator_underlinePageIndicator1);
        linepager.setViewPager(pager);
        linepager.setFades(false);
        // Page-change events reach the underline indicator through the tab indicator, keeping both
        // in step during swipes.
        mIndicator.setOnPageChangeListener(linepager);

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
