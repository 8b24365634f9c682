/*
 * Feeds a pager with the mailbox's two fragments: the system session list at position 0 and the
 * user mail session list at position 1. The page count comes from the tabs list given to setTabs.
 */
package co.jaldera.showshow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.mailbox.FragSystemSessionList;
import co.jaldera.showshow.ui.mailbox.FragUserMailSessionList;

import java.util.List;

public final class MailPagerAdapter extends FragmentPagerAdapter {
    private List tabs;

    public MailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public final void setTabs(List tabs) {
        this.tabs = tabs;
    }

    @Override
    public final int getCount() {
        // Returns 0 pages until setTabs gets a list. The tabs are only counted here and are never
        // used as titles.
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public final Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
        case 0://系统
            fragment = FragSystemSessionList.getInstance();
            break;
        case 1://用户
            fragment = FragUserMailSessionList.getInstance();
            break;
        }
        return fragment;
    }
}
