/*
 * Supplies the emoticon table and cuts it into keyboard pages. defaultEmoticons returns the
 * application's cached list when one exists; otherwise it builds 55 entries that end with a blank
 * filler and a backspace key. pageEmoticons then takes such a list and a page index and returns 21
 * cells, with the backspace always in the last cell.
 */
package co.jaldera.showshow.model.social;

import co.jaldera.showshow.R;
import co.jaldera.showshow.MyApplication;

import java.util.ArrayList;
import java.util.List;

public final class Emoticon {
	
	/**
	 * shortcode holds the colon-wrapped code, name the label, and iconRes the drawable id.
	 */
	public final String shortcode, name;
	public final int iconRes;
	
	/**
	 * When MyApplication's cached list is non-null it is returned instead of the built-in table;
	 * pageEmoticons still treats its last two entries as filler and backspace.
	 */
	public static List defaultEmoticons() {
		List list = new ArrayList();
		if(MyApplication.instance.getCachedList()==null){
			list.add(new Emoticon("红心", "redheart", R.drawable.exp_heart));
		list.add(new Emoticon("鼓掌", "clap", R.drawable.exp_clap));//2
		list.add(new Emoticon("拳头", "fist", R.drawable.exp_fist));//3
		list.add(new Emoticon("玫瑰", "rose", R.drawable.exp_rose));//4
		list.add(new Emoticon("小孩", "baby", R.drawable.exp_baby));//5
		list.add(new Emoticon("音乐", "musical_note", R.drawable.exp_musical_note));//6
		list.add(new Emoticon("鬼", "ghost", R.drawable.exp_ghost));//7
		list.add(new Emoticon("情侣", "couplekiss", R.drawable.exp_couplekiss));//8
		list.add(new Emoticon("高兴", "smile", R.drawable.exp_smile));//9
		list.add(new Emoticon("可爱", "blush", R.drawable.exp_blush));//10
		list.add(new Emoticon("媚眼", "wink", R.drawable.exp_wink));//11
		list.add(new Emoticon("花心", "heart_eyes", R.drawable.exp_heart_eyes));//12
		list.add(new Emoticon("飞吻", "kissing_heart", R.drawable.exp_kissing_heart));//13
		list.add(new Emoticon("傻呆", "flushed", R.drawable.exp_flushed));//14
		list.add(new Emoticon("龇牙", "grin", R.drawable.exp_grin));//15
		list.add(new Emoticon("鬼脸", "stuck_out_tongue_winking_eye", R.drawable.exp_stuck_out_tongue_winking_eye));//16
		list.add(new Emoticon("不屑", "unamused", R.drawable.exp_unamused));//17
		list.add(new Emoticon("哼哼", "smirk", R.drawable.exp_smirk));//18
		list.add(new Emoticon("汗", "sweat", R.drawable.exp_sweat));//19
		list.add(new Emoticon("失落", "pensive", R.drawable.exp_pensive));//20
		list.add(new Emoticon("抓狂", "confounded", R.drawable.exp_confounded));//21
		list.add(new Emoticon("尴尬", "disappointed_relieved", R.drawable.exp_disappointed_relieved));//22
		list.add(new Emoticon("心虚", "cold_sweat", R.drawable.exp_cold_sweat));//23
		list.add(new Emoticon("吃惊", "fearful", R.drawable.exp_fearful));//24
		list.add(new Emoticon("伤心", "cry", R.drawable.exp_cry));//25
		list.add(new Emoticon("大哭", "sob", R.drawable.exp_sob));//26
		list.add(new Emoticon("激动", "joy", R.drawable.exp_joy));//27
		list.add(new Emoticon("刺瞎", "astonished", R.drawable.exp_astonished));//28
		list.add(new Emoticon("害怕", "scream", R.drawable.exp_scream));//29
		list.add(new Emoticon("生气", "angry", R.drawable.exp_angry));//30
		list.add(new Emoticon("怒火", "rage", R.drawable.exp_rage));//31
		list.add(new Emoticon("恶魔", "smiling_imp", R.drawable.exp_smiling_imp));//32
		list.add(new Emoticon("欣喜", "smiley", R.drawable.exp_grinning));//33
		list.add(new Emoticon("得意", "sunglasses", R.drawable.exp_sunglasses));//34
		list.add(new Emoticon("晕", "innocent", R.drawable.exp_innocent));//35
		list.add(new Emoticon("嘟嘟", "kissing_smiling_eyes", R.drawable.exp_kissing_smiling_eyes));//36
		list.add(new Emoticon("沉默", "no_mouth", R.drawable.exp_no_mouth));//37
		list.add(new Emoticon("无语", "expressionless", R.drawable.exp_expressionless));//38
		list.add(new Emoticon("馋嘴", "yum", R.drawable.exp_yum));//39
		list.add(new Emoticon("惊呆", "hushed", R.drawable.exp_hushed));//40
		list.add(new Emoticon("悲剧", "worried", R.drawable.exp_worried));//41
		list.add(new Emoticon("不服", "confused", R.drawable.exp_confused));//42
		list.add(new Emoticon("难过", "anguished", R.drawable.exp_anguished));//43
		list.add(new Emoticon("苦闷", "weary", R.drawable.exp_weary));//44
		list.add(new Emoticon("纠结", "tired_face", R.drawable.exp_tired_face));//45
		list.add(new Emoticon("愤怒", "triumph", R.drawable.exp_triumph));//46
		list.add(new Emoticon("困", "sleeping", R.drawable.exp_sleeping));//47
		list.add(new Emoticon("赞", "+1", R.drawable.exp_zan));//48
		list.add(new Emoticon("踩", "-1", R.drawable.exp_cai));//49
		list.add(new Emoticon("心碎", "broken_heart", R.drawable.exp_broken_heart));//50
		list.add(new Emoticon("骷髅", "skull", R.drawable.exp_skull));//51
		list.add(new Emoticon("猪头", "pig", R.drawable.exp_pig));//52
		list.add(new Emoticon("点击", "fu", R.drawable.exp_fu));//53
		// Blank filler used to pad the final page; it must stay second to last.
		list.add(new Emoticon("", "null", R.drawable.nothing));//54
		// Backspace key; pageEmoticons always takes it from the last position.
		list.add(new Emoticon("返回", "fanhui", R.drawable.selector_expression_delete));//55
		}else{
			list = MyApplication.instance.getCachedList();
		}
		return list;
	}
	
	public static List pageEmoticons(List page, int index) {
		List pageList = new ArrayList();
		// Pages before index size/20 are full. With 55 entries, pages 0 and 1 take entries 0-19
		// and 20-39, and any higher index falls through to the final-page branch.
		if(index<(page.size()/20+1)-1){
			// 21 cells per page: 20 emoticons plus the backspace.
			final int PAGE_COUNT = 21; //一页表情数目
			// Cells 0-19 come from entry index*20 onward, and cell 20 is the backspace.
			for (int i = 0; i < PAGE_COUNT; i++) {
				if(i == (PAGE_COUNT - 1)) {//最后一个为退格
					pageList.add(page.get(page.size()-1));
				} else {
					pageList.add(page.get(index * (PAGE_COUNT - 1) + i));
				}
			}
		}else{
			for (int i = 0; i < 21; i++) {
				// (size-2)%20 is the count of real emoticons left for the final page. For 55
				// entries that is 13, so cells 0-12 take entries 40-52, cells 13-19 repeat the
				// blank filler, and cell 20 holds the backspace.
				if(i < (page.size()-2) % 20) {
					pageList.add(page.get(index * (20) + i));
				} else {
					if(i == (20)) {
						pageList.add(page.get(page.size()-1));
					}else{
						pageList.add(page.get(page.size()-2));
					}
				}
				
			}
		}
		return pageList;
	}
	
	private Emoticon(String name, String shortcode, int iconRes) {
		this.name = name;
		// Shortcodes are stored wrapped in colons, so "clap" becomes ":clap:".
		this.shortcode = ":" + shortcode + ":";
		this.iconRes = iconRes;
	}
}
