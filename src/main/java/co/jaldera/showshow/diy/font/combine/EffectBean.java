/*
 * Keeps the selection state of the fifteen font-effect choices as a list of immutable entries,
 * each pairing an icon drawable with a selected flag. initDrawables builds the list with the last
 * entry selected. The adapter in this package reads that list to draw each choice. selectEffect
 * logs an analytics event, moves the flag to the chosen index and returns the matching FontAction
 * value. Index i means the same choice in Drawables, Drawables_pressed, the list and
 * FontAction.values(), so all four must stay in the same order.
 */
package co.jaldera.showshow.diy.font.combine;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.share.DiyInfoHolder;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class EffectBean {
    /**
     * Animation resources shown for the selected entry, read by list position in the effect
     * adapter; must have the same length and order as Drawables.
     */
    static final int[] Drawables_pressed = new int[] {
        R.anim.diy_rainbow, R.anim.diy_zuoqingliuguang, R.anim.diy_youqingliuguang,
        R.anim.diy_yidong, R.anim.diy_danruchudan, R.anim.diy_qiaoqiaoban,
        R.anim.diy_bianse, R.anim.diy_zuocaihong, R.anim.diy_youcaihong,
        R.anim.diy_saomiao, R.anim.diy_ruowei, R.anim.diy_nihongdeng,
        R.anim.diy_dancaizhuanpan, R.anim.diy_nongcaizhuanpan, R.anim.diy_wuxiaoguo_pr,
    };
    
    /**
     * Icons for the unselected state; the length of this array sets how many entries initDrawables
     * creates.
     */
    private static final int[] Drawables = new int[] {
        R.drawable.icon_rainbow, R.drawable.icon_zuoqingliuguang, R.drawable.icon_youqingliuguang,
        R.drawable.icon_yidong, R.drawable.icon_danruchudan, R.drawable.icon_qiaoqiaoban,
        R.drawable.icon_bianse, R.drawable.icon_zuocaihong, R.drawable.icon_youcaihong,
        R.drawable.icon_saomiao, R.drawable.icon_ruowei, R.drawable.icon_nihongdeng,
        R.drawable.icon_dancaizhuangpan, R.drawable.icon_nongcaizhuanpan, R.drawable.icon_wuxiaoguo,
    };
    
    /**
     * Both fields are final, so changing the selection means replacing the list element with a new
     * instance, which is what selectEffect does.
     */
    final boolean _isClick;
    final int _id;
    
    private EffectBean(boolean isClick, int id) {
        _isClick = isClick;
        _id = id;
    }
    
    /**
     * The returned list is the one that selectEffect later changes in place, so callers and the
     * adapter should share this same instance.
     */
    public static CopyOnWriteArrayList initDrawables() {
        CopyOnWriteArrayList list = new CopyOnWriteArrayList();
        
        for(int i = 0; i < Drawables.length; i++) {
            // Only the last entry starts selected; with fifteen icons that is index 14.
            if(i == Drawables.length - 1) {
                list.add(new EffectBean(true, Drawables[i]));
            } else {
                list.add(new EffectBean(false, Drawables[i]));
            }
        }
        return list;
    }
    
    /**
     * id must be a valid index into both list and FontAction.values(); otherwise get throws
     * IndexOutOfBoundsException, and by then every flag has already been cleared. Ids outside 0 to
     * 14 log no event but still change the selection.
     */
    public static String selectEffect(int id,List list) {
        if(id == 0) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_qicaibianhuan");
        } else if(id == 1) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_zuoqingliuguang");
        } else if(id == 2) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_youqingliuguang");
        } else if(id == 3) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_yidong");
        } else if(id == 4) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_danrudanchu");
        } else if(id == 5) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_qiaoqiaoban");
        } else if(id == 6) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_biansesuofang");
        } else if(id == 7) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_zuoyicaihong");
        } else if(id == 8) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_youyicaihong");
        } else if(id == 9) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_saomiao");
        } else if(id == 10) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_ruoyinsuoxian");
        } else if(id == 11) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_nihongdeng");
        } else if(id == 12) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_dancaizhuanpan");
        } else if(id == 13) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_nongcaizhuanpan");
        } else if(id == 14) {
            MobclickAgent.onEvent(MyApplication.instance, "click_font_combine_wallpaper_font_effect_wuxiaoguo");
        }
        
        // Every flag is cleared before the chosen one is set, so exactly one entry is selected
        // afterwards, even when the chosen id was already the selected one.
        for(int i = 0; i < list.size(); i++) {
            EffectBean bean = (EffectBean)list.get(i);
            list.set(i, new EffectBean(false, bean._id));
        }
        
        // The chosen entry keeps its icon id and gets a new instance with the flag set.
        EffectBean bean = (EffectBean)list.get(id);
        list.set(id, new EffectBean(true, bean._id));
        
        return DiyInfoHolder.FontAction.values()[id].getValue();
    }
    
}
