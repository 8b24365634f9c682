/*
 * Hosts a tabbed screen where three top tabs and two filter buttons decide which fragment fills
 * R.id.container. The first top tab shows FragShowHome and hides the filter panel. The other two
 * tabs show the panel and set the app-wide current mode: 1 for subTabTwo and 2 for tabNew. They
 * then pick ShowRankFragment when filterOne is selected, or RankFragment otherwise. Selection
 * state lives in the views through setSelected and isSelected, so onViewCreated must bind the
 * fields, listeners and initial selection before any onClick can match.
 */
package co.jaldera.showshow.web.showRank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BottombarSlideActivity;
import co.jaldera.showshow.web.showhome.FragShowHome;

public class ActShowIndex extends BottombarSlideActivity {
    
    /**
     * Top tabs. Each tab click leaves only the clicked tab selected, and filter clicks read
     * tabNew's selection to choose mode 2 or mode 1.
     */
    private View subTabOne;
    private View subTabTwo;
    private View tabNew;
    
    /**
     * Filter buttons. When a top tab is clicked, filterOne's selection decides between
     * ShowRankFragment and RankFragment.
     */
    private View filterOne;
    private View filterTwo;
    
    /**
     * The filter panel (layout_secondmenu), hidden for the first top tab and shown for the other
     * two.
     */
    private View contentPanel;
    private View tabBar;
    
    /**
     * Swaps whatever sits in R.id.container for newFrag in one transaction. Callers set the
     * current mode first because the new fragment reads it to choose its data source.
     */
    private void switchFragment(Fragment newFrag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(getSupportFragmentManager().findFragmentById(R.id.container));
        transaction.replace(R.id.container, newFrag);
        transaction.commit();
    }

    @Override
    protected ActType getActType() {
        return ActType.Essence;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_rank;
    }

    @Override
    public void onClick(View v) {
        // super handles the click first. A view matching none of the five fields then falls
        // through every branch untouched.
        super.onClick(v);
        
        if (v == subTabOne) {
            tabBar.setBackgroundColor(getResources().getColor(R.color.bg_tab3));
            contentPanel.setVisibility(View.GONE);
            
            // Colour and panel are reset on every click, but the fragment is replaced only when
            // the tab was not already selected. Re-tapping the active tab keeps the current
            // fragment, and since subTabOne starts selected, its first tap replaces nothing.
            if (!subTabOne.isSelected()) {
                subTabOne.setSelected(true);
                subTabTwo.setSelected(false);
                tabNew.setSelected(false);
                
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(getSupportFragmentManager().findFragmentById(R.id.container));
                transaction.replace(R.id.container, new FragShowHome());
                transaction.commit();
            }
        } else if (v == subTabTwo) {
            tabBar.setBackgroundColor(getResources().getColor(R.color.main_blue));
            contentPanel.setVisibility(View.VISIBLE);
            
            if (!subTabTwo.isSelected()) {
                subTabOne.setSelected(false);
                subTabTwo.setSelected(true);
                tabNew.setSelected(false);
                
                // Mode 1 is set whichever filter is active; only the fragment class depends on
                // filterOne.
                if (filterOne.isSelected()) {
                    MyApplication.instance.setCurrentMode(1);
                    switchFragment(new ShowRankFragment());
                } else {
                    MyApplication.instance.setCurrentMode(1);
                    switchFragment(new RankFragment());
                }
            }
        } else if (v == tabNew) {
            tabBar.setBackgroundColor(getResources().getColor(R.color.main_blue));
            contentPanel.setVisibility(View.VISIBLE);
            
            if (!tabNew.isSelected()) {
                subTabOne.setSelected(false);
                subTabTwo.setSelected(false);
                tabNew.setSelected(true);
                
                // Same choice as for subTabTwo, but with mode 2.
                if (filterOne.isSelected()) {
                    MyApplication.instance.setCurrentMode(2);
                    switchFragment(new ShowRankFragment());
                } else {
                    MyApplication.instance.setCurrentMode(2);
                    switchFragment(new RankFragment());
                }
            }
        } else if (v == filterOne) {
            // Unlike the tab handlers, filter clicks rebuild the fragment even when the filter was
            // already selected. The mode follows tabNew, so any state without tabNew selected
            // gives mode 1.
            filterOne.setSelected(true);
            filterTwo.setSelected(false);
            
            if (tabNew.isSelected()) {
                MyApplication.instance.setCurrentMode(2);
                switchFragment(new ShowRankFragment());
            } else {
                MyApplication.instance.setCurrentMode(1);
                switchFragment(new ShowRankFragment());
            }
        } else if (v == filterTwo) {
            filterOne.setSelected(false);
            filterTwo.setSelected(true);
            
            if (tabNew.isSelected()) {
                MyApplication.instance.setCurrentMode(2);
                switchFragment(new RankFragment());
            } else {
                MyApplication.instance.setCurrentMode(1);
                switchFragment(new RankFragment());
            }
        }
    }

    /**
     * Left empty, so the count passed in has no effect on this screen.
     */
    @Override
    protected void onUpdateCompleteTaskCount(int count) {
    }
    
    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        
        // 子分类选择
        subTabOne       = findViewById(R.id.tabSwitch).findViewById(R.id.sub_tab_one);
        subTabOne       .setOnClickListener(this);
        
        subTabTwo       = findViewById(R.id.tabSwitch).findViewById(R.id.sub_tab_two);
        subTabTwo       .setOnClickListener(this);
        
        tabNew          = findViewById(R.id.tabSwitch).findViewById(R.id.tabNew);
        tabNew          .setOnClickListener(this);
        
        // tab_online and tab_all inside filterRank become filterOne and filterTwo.
        filterOne       = findViewById(R.id.filterRank).findViewById(R.id.tab_online);
        filterOne       .setOnClickListener(this);
        
        filterTwo       = findViewById(R.id.filterRank).findViewById(R.id.tab_all);
        filterTwo       .setOnClickListener(this);
        
        // Made visible with the settings drawable; no click listener is attached to it in this
        // method.
        ImageView seniorSearch = (ImageView) findViewById(R.id.senior_search);
        seniorSearch.setImageResource(R.drawable.actionbar_setting);
        seniorSearch.setVisibility(View.VISIBLE);
        
        tabBar          = findViewById(R.id.tabSwitch);
        contentPanel    = findViewById(R.id.layout_secondmenu);
        
        // 修改文本内容
        View v = findViewById(R.id.tabSwitch);
        // Same view as subTabOne, so setSelected(true) here sets the initial top tab.
        Button btn = (Button) v.findViewById(R.id.sub_tab_one);
        btn.setText(R.string.title_star);
        btn.setSelected(true);
        
        btn = (Button) v.findViewById(R.id.sub_tab_two);
        btn.setText(R.string.title_noble);
        
        btn = (Button) v.findViewById(R.id.tabNew);
        btn.setText(R.string.title_new2);
        
        v = findViewById(R.id.filterRank);
        // Same view as filterOne. Selecting it makes ShowRankFragment the choice on the first
        // subTabTwo or tabNew click.
        btn = (Button) v.findViewById(R.id.tab_online);
        btn.setText(getString(R.string.filter_online));
        btn.setSelected(true);
        
        btn = (Button) v.findViewById(R.id.tab_all);
        btn.setText(getString(R.string.filter_all));
        
        // The count text inside the filter bar is hidden on this screen.
        v.findViewById(R.id.filter_num_text).setVisibility(View.GONE);
    }
    
}
