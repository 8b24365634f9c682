/*
 * Shows the search entry screen: a header with a fixed title and a back button, over a pager of
 * three search-mode tabs linked to a tab strip and an underline indicator. Other screens open it
 * with launch, which slides it in from the right. close reverses that slide, and both the back
 * button and the back key use it.
 */
package co.jaldera.showshow.wallpaper.search;

import android.app.Activity;
import android.content.Intent;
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
 * Extends FragmentActivity directly, unlike the other screens here, which extend the app's base
 * activities; getSupportFragmentManager comes from it.
 */
public class ActSearchIndex extends FragmentActivity implements View.OnClickListener {
    public static String typeKey = "type";
    public static String nameKey = "name";
    public static String labelKey = "label";

    private List pageTitles;

    private View backButton;

    private void close() {
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }

    public static void launch(Activity from) {
        Intent k = new Intent();
        k.setClass(from, ActSearchIndex.class);
        from.startActivity(k);
        from.overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            close();
        } 
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(R.layout.act_wallpaper_search, null);
        View header = layout.findViewById(R.id.Head);
        TextView title = (TextView) header.findViewById(R.id.Head_title);
        title.setText("搜索");
     
        // backButton below is this same view, found again once the layout is the content view.
        View back = header.findViewById(R.id.Head_button_right1);
        back.setVisibility(View.VISIBLE);

        setContentView(layout);

        pageTitles = new ArrayList<PageTitle>();
        // The trailing comma is legal Java and adds no element, so the pager gets exactly three
        // titles.
        String[] ss = new String[] { "名称搜索", "标签找寻", "作者榜单",};
        for (String s : ss) {
            PageTitle pt = new PageTitle(s);
            pageTitles.add(pt);
        }

        backButton = this.findViewById(R.id.Head).findViewById(R.id.Head_button_right1);
        backButton.setOnClickListener(this);

        ViewPager pager = (ViewPager) findViewById(R.id.search_viewPager);
        SearchPagerAdapter adapter = new SearchPagerAdapter(
                this.getSupportFragmentManager());
        adapter.setTitles(pageTitles);
        pager.setAdapter(adapter);

        TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.my_pageTab);
        mIndicator.setViewPager(pager);

        UnderlinePageIndicatorEx mUnderlinePageIndicatorEx = (UnderlinePageIndicatorEx) findViewById(R.id.my_pageIndicator);
        mUnderlinePageIndicatorEx.setViewPager(pager);
        mUnderlinePageIndicatorEx.setFades(false);
        // The underline is registered as the tab strip's page-change listener, so page changes
        // that the tab strip sees reach it too.
        mIndicator.setOnPageChangeListener(mUnderlinePageIndicatorEx);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
        // The back key is consumed (the method returns true) and routed to close, so the exit uses
        // the same slide as the back button. Other keys go to FragmentActivity.
        case KeyEvent.KEYCODE_BACK:
            this.close();
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }

        return result;
    }
}
