/*
 * Maps four pager positions to FragPicMaterialList instances for the Animation, Game, Font and
 * Visual material types, in that order. The page count and titles both come from the tabs list,
 * whose items are cast to TextHolder for their text.
 */
package co.jaldera.showshow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.ui.ActPicMaterialList;
import co.jaldera.showshow.ui.FragPicMaterialList;
import co.jaldera.showshow.util.pageIndicator.TextHolder;

import java.util.List;

public final class MaterialPagerAdapter extends FragmentPagerAdapter {
    private List tabs;

    public MaterialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public final void setTabs(List tabs) {
        this.tabs = tabs;
    }

    @Override
    public final int getCount() {
        // Position n of tabs is paired with position n of the switch below, so tabs should follow
        // the same order. Only positions 0 to 3 have fragments.
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
        case 0:
            fragment = FragPicMaterialList.getInstance(ActPicMaterialList.materialType.Animation);
            break;
        case 1:
            fragment = FragPicMaterialList.getInstance(ActPicMaterialList.materialType.Game);
            break;
        case 2:
            fragment = FragPicMaterialList.getInstance(ActPicMaterialList.materialType.Font);
            break;
        case 3:
            fragment = FragPicMaterialList.getInstance(ActPicMaterialList.materialType.Visual);
            break;
        }
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Without tabs, the default title from FragmentPagerAdapter is used.
        return tabs != null ? ((TextHolder) tabs.get(position)).toString() : super.getPageTitle(position);
    }
}
