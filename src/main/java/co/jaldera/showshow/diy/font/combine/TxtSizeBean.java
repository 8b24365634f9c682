/*
 * Keeps the selection state of five text-size choices as immutable entries, each pairing an icon
 * with a selected flag, the same way the effect entries in this package work. initDrawables starts
 * with index 3 selected. selectTxtSize logs an analytics event, moves the flag to the chosen index
 * and returns the matching FontSize value, so the arrays, the list and FontSize.values() must
 * share one order.
 */
package co.jaldera.showshow.diy.font.combine;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.share.DiyInfoHolder;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TxtSizeBean {
    /**
     * Icons for the selected state, read by list position in the size adapter; the same length and
     * order as Drawables.
     */
    static final int[] Drawables_pressed = new int[] {
        R.drawable.diy_zuixiao, R.drawable.diy_small,R.drawable.diy_middle, R.drawable.diy_big, R.drawable.diy_huge,
        
    };
    
    private static final int[] Drawables = new int[] {
        R.drawable.icon_zuixiao, R.drawable.icon_small,R.drawable.icon_middle, R.drawable.icon_big, R.drawable.icon_huge,
        
    };
    
    final boolean _isClick;
    final int _id;
    
    private TxtSizeBean(boolean isClick, int id) {
        _isClick = isClick;
        _id = id;
    }
    
    public static CopyOnWriteArrayList initDrawables() {
        CopyOnWriteArrayList list = new CopyOnWriteArrayList();
        
        for(int i = 0; i < Drawables.length; i++) {
            // The entry at index 3 starts selected no matter how long the array is.
            if(i == 3) {
                list.add(new TxtSizeBean(true, Drawables[i]));
            } else {
                list.add(new TxtSizeBean(false, Drawables[i]));
            }
        }
        return list;
    }
    
    /**
     * id must be a valid index into both list and FontSize.values(); ids outside 0 to 4 log
     * nothing. Every flag is cleared before the chosen one is set, so exactly one entry stays
     * selected.
     */
    public static int selectTxtSize(int id,List list) {
        if(id == 0) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_size_min");
        } else if(id == 1) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_size_small");
        } else if(id == 2) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_size_middle");
        } else if(id == 3) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_size_big");
        } else if(id == 4) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_size_huge");
        }
        
        for(int i = 0; i < list.size(); i++) {
            TxtSizeBean bean = (TxtSizeBean)list.get(i);
            list.set(i, new TxtSizeBean(false, bean._id));
        }
        
        TxtSizeBean bean = (TxtSizeBean)list.get(id);
        list.set(id, new TxtSizeBean(true, bean._id));
        
        return DiyInfoHolder.FontSize.values()[id].getValue();
    }
    
}
