package co.jaldera.showshow.model.social;

import co.jaldera.showshow.MyApplication;

import java.util.ArrayList;
import java.util.List;

public final class Emoticon {
	
	public final String shortcode, name;
	public final int iconRes;
	
	/**
	 * When the application holds a cached list it is returned instead of the defaults below;
	 * otherwise a fresh list is built.
	 */
	public static List defaultEmoticons() {
		List list = new ArrayList();
		if(MyApplication.instance.getCachedList()==null){
			list.add(new Emoticon("红心", "redheart", 2130837719));
		list.add(new Emoticon("鼓掌", "clap", 2130837704));//2
		list.add(new Emoticon("拳头", "fist", 2130837713));//3
		list.add(new Emoticon("玫瑰", "rose", 2130837731));//4
		list.add(new Emoticon("小孩", "baby", 2130837700));//5
		list.add(new Emoticon("音乐", "musical_note", 2130837726));//6
		list.add(new Emoticon("鬼", "ghost", 2130837716));//7
		list.add(new Emoticon("情侣", "couplekiss", 2130837708));//8
		list.add(new Emoticon("高兴", "smile", 2130837735));//9
		list.add(new Emoticon("可爱", "blush", 2130837701));//10
		list.add(new Emoticon("媚眼", "wink", 2130837748));//11
		list.add(new Emoticon("花心", "heart_eyes", 2130837720));//12
		list.add(new Emoticon("飞吻", "kissing_heart", 2130837724));//13
		list.add(new Emoticon("傻呆", "flushed", 2130837714));//14
		list.add(new Emoticon("龇牙", "grin", 2130837717));//15
		list.add(new Emoticon("鬼脸", "stuck_out_tongue_winking_eye", 2130837741));//16
		list.add(new Emoticon("不屑", "unamused", 2130837746));//17
		list.add(new Emoticon("哼哼", "smirk", 2130837737));//18
		list.add(new Emoticon("汗", "sweat", 2130837743));//19
		list.add(new Emoticon("失落", "pensive", 2130837728));//20
		list.add(new Emoticon("抓狂", "confounded", 2130837706));//21
		list.add(new Emoticon("尴尬", "disappointed_relieved", 2130837710));//22
		list.add(new Emoticon("心虚", "cold_sweat", 2130837705));//23
		list.add(new Emoticon("吃惊", "fearful", 2130837712));//24
		list.add(new Emoticon("伤心", "cry", 2130837709));//25
		list.add(new Emoticon("大哭", "sob", 2130837738));//26
		list.add(new Emoticon("激动", "joy", 2130837723));//27
		list.add(new Emoticon("刺瞎", "astonished", 2130837699));//28
		list.add(new Emoticon("害怕", "scream", 2130837732));//29
		list.add(new Emoticon("生气", "angry", 2130837697));//30
		list.add(new Emoticon("怒火", "rage", 2130837730));//31
		list.add(new Emoticon("恶魔", "smiling_imp", 2130837736));//32
		list.add(new Emoticon("欣喜", "smiley", 2130837718));//33
		list.add(new Emoticon("得意", "sunglasses", 2130837742));//34
		list.add(new Emoticon("晕", "innocent", 2130837722));//35
		list.add(new Emoticon("嘟嘟", "kissing_smiling_eyes", 2130837725));//36
		list.add(new Emoticon("沉默", "no_mouth", 2130837727));//37
		list.add(new Emoticon("无语", "expressionless", 2130837711));//38
		list.add(new Emoticon("馋嘴", "yum", 2130837750));//39
		list.add(new Emoticon("惊呆", "hushed", 2130837721));//40
		list.add(new Emoticon("悲剧", "worried", 2130837749));//41
		list.add(new Emoticon("不服", "confused", 2130837707));//42
		list.add(new Emoticon("难过", "anguished", 2130837698));//43
		list.add(new Emoticon("苦闷", "weary", 2130837747));//44
		list.add(new Emoticon("纠结", "tired_face", 2130837744));//45
		list.add(new Emoticon("愤怒", "triumph", 2130837745));//46
		list.add(new Emoticon("困", "sleeping", 2130837734));//47
		list.add(new Emoticon("赞", "+1", 2130837751));//48
		list.add(new Emoticon("踩", "-1", 2130837703));//49
		list.add(new Emoticon("心碎", "broken_heart", 2130837702));//50
		list.add(new Emoticon("骷髅", "skull", 2130837733));//51
		list.add(new Emoticon("猪头", "pig", 2130837729));//52
		list.add(new Emoticon("点击", "fu", 2130837715));//53
		// The final two entries must stay last: pageEmoticons pads short pages with the
		// second-to-last and ends every page with the last.
		list.add(new Emoticon("", "null", 2130838044));//54
		list.add(new Emoticon("返回", "fanhui", 2130838215));//55
		}else{
			list = MyApplication.instance.getCachedList();
		}
		return list;
	}
	
	/**
	 * Splits the list into pages of 21: twenty emoticons followed by the list's last entry. With
	 * the 55 defaults, pages 0 and 1 take items 0–19 and 20–39; page 2 takes items 40–52, then
	 * seven copies of item 53, then item 54.
	 */
	public static List pageEmoticons(List page, int index) {
		List pageList = new ArrayList();
		// Pages below size/20 are full; the page at size/20 takes the padded branch.
		if(index<(page.size()/20+1)-1){
			final int PAGE_COUNT = 21; //一页表情数目
			for (int i = 0; i < PAGE_COUNT; i++) {
				if(i == (PAGE_COUNT - 1)) {//最后一个为退格
					pageList.add(page.get(page.size()-1));
				} else {
					pageList.add(page.get(index * (PAGE_COUNT - 1) + i));
				}
			}
		}else{
			for (int i = 0; i < 21; i++) {
				// (size-2)%20 is how many real emoticons remain for the last page, not counting
				// the two trailing entries.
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
	
	/**
	 * The first argument is the display name; the shortcode is wrapped in colons, so "smile"
	 * becomes ":smile:".
	 */
	private Emoticon(String name, String shortcode, int iconRes) {
		this.name = name;
		this.shortcode = ":" + shortcode + ":";
		this.iconRes = iconRes;
	}
}
