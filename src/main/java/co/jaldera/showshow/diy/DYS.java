/*
 * Defines public String keys for click actions, grouped by prefix into CLICK_EDIT_PIC_,
 * CLICK_COMBINE_ and CLICK_FONT_COMBINE_ keys, plus one CLICK_HECHENG key. Most values are the
 * constant name in lower case, but a few differ in spelling, so search for usages by the value
 * string as written. Every value is distinct, so a received string matches at most one constant.
 * Renaming a constant leaves the string callers receive unchanged; editing a value changes it.
 */
package co.jaldera.showshow.diy;

public class DYS {

	/**
	 * Stands apart from the three prefixed groups below.
	 */
	public static final String CLICK_HECHENG = "click_hecheng";

	/**
	 * Four CLICK_EDIT_PIC_ keys follow, each with a value equal to its name in lower case.
	 */
	public static final String CLICK_EDIT_PIC_UPDOWN = "click_edit_pic_updown";
	public static final String CLICK_EDIT_PIC_LEFTRIGHT = "click_edit_pic_leftright";
	public static final String CLICK_EDIT_PIC_ROTATE = "click_edit_pic_rotate";
	public static final String CLICK_EDIT_PIC_RESTORE = "click_edit_pic_restore";

	/**
	 * Two CLICK_EDIT_PIC_ keys, EFFECT and COLOR; the effect names below reuse the
	 * CLICK_EDIT_PIC_EFFECT_ prefix.
	 */
	public static final String CLICK_EDIT_PIC_EFFECT = "click_edit_pic_effect";
	public static final String CLICK_EDIT_PIC_COLOR = "click_edit_pic_color";

	/**
	 * Five effect keys, each with the click_edit_pic_effect_ prefix followed by the lower-case
	 * suffix of its name.
	 */
	public static final String CLICK_EDIT_PIC_EFFECT_LOMO = "click_edit_pic_effect_lomo";
	public static final String CLICK_EDIT_PIC_EFFECT_DIPIAN = "click_edit_pic_effect_dipian";
	public static final String CLICK_EDIT_PIC_EFFECT_HUAIJIU = "click_edit_pic_effect_huaijiu";
	public static final String CLICK_EDIT_PIC_EFFECT_FUDIAO = "click_edit_pic_effect_fudiao";
	public static final String CLICK_EDIT_PIC_EFFECT_RUIHUA = "click_edit_pic_effect_ruihua";

	/**
	 * Seven more effect keys, including NONE, with the same prefix and lower-case rule; together
	 * with the five above there are twelve picture effect keys.
	 */
	public static final String CLICK_EDIT_PIC_EFFECT_NONE = "click_edit_pic_effect_none";
	public static final String CLICK_EDIT_PIC_EFFECT_ROUHUA = "click_edit_pic_effect_rouhua";
	public static final String CLICK_EDIT_PIC_EFFECT_TIAOWEN = "click_edit_pic_effect_tiaowen";
	public static final String CLICK_EDIT_PIC_EFFECT_HEIBAI = "click_edit_pic_effect_heibai";
	public static final String CLICK_EDIT_PIC_EFFECT_BINGDONG = "click_edit_pic_effect_bingdong";
	public static final String CLICK_EDIT_PIC_EFFECT_NIHONG = "click_edit_pic_effect_nihong";
	public static final String CLICK_EDIT_PIC_EFFECT_GUANGYUN = "click_edit_pic_effect_guangyun";

	/**
	 * CLICK_COMBINE_ keys start here; all values in this group begin with click_combine_wallpaper_
	 * except CLICK_COMBINE_BACK.
	 */
	public static final String CLICK_COMBINE_WALLPAPER_CHANGE_PIC = "click_combine_wallpaper_change_pic";
	public static final String CLICK_COMBINE_WALLPAPER_SET_TIME = "click_combine_wallpaper_set_time";
	/**
	 * Six set-time variants with suffixes 1s, 2s, 3s, 5s, 8s and 10s; no key exists for 4s, 6s, 7s
	 * or 9s.
	 */
	public static final String CLICK_COMBINE_WALLPAPER_SET_TIME_1S = "click_combine_wallpaper_set_time_1s";
	public static final String CLICK_COMBINE_WALLPAPER_SET_TIME_2S = "click_combine_wallpaper_set_time_2s";
	public static final String CLICK_COMBINE_WALLPAPER_SET_TIME_3S = "click_combine_wallpaper_set_time_3s";
	public static final String CLICK_COMBINE_WALLPAPER_SET_TIME_5S = "click_combine_wallpaper_set_time_5s";
	public static final String CLICK_COMBINE_WALLPAPER_SET_TIME_8S = "click_combine_wallpaper_set_time_8s";
	public static final String CLICK_COMBINE_WALLPAPER_SET_TIME_10S = "click_combine_wallpaper_set_time_10s";
	/**
	 * Five numbered add-effect keys, 1 to 5; the font group below has its own five with a
	 * click_font_ prefix, so the two sets never collide.
	 */
	public static final String CLICK_COMBINE_WALLPAPER_ADD_EFFECT1 = "click_combine_wallpaper_add_effect1";
	public static final String CLICK_COMBINE_WALLPAPER_ADD_EFFECT2 = "click_combine_wallpaper_add_effect2";
	public static final String CLICK_COMBINE_WALLPAPER_ADD_EFFECT3 = "click_combine_wallpaper_add_effect3";
	public static final String CLICK_COMBINE_WALLPAPER_ADD_EFFECT4 = "click_combine_wallpaper_add_effect4";
	public static final String CLICK_COMBINE_WALLPAPER_ADD_EFFECT5 = "click_combine_wallpaper_add_effect5";
	/**
	 * Three numbered add-picture keys, 1th to 3th, spelled as in the values.
	 */
	public static final String CLICK_COMBINE_WALLPAPER_ADD_1TH_PIC = "click_combine_wallpaper_add_1th_pic";
	public static final String CLICK_COMBINE_WALLPAPER_ADD_2TH_PIC = "click_combine_wallpaper_add_2th_pic";
	public static final String CLICK_COMBINE_WALLPAPER_ADD_3TH_PIC = "click_combine_wallpaper_add_3th_pic";
	/**
	 * The value is spelled click_comebine_back, not click_combine_back, so a search for the
	 * lower-case name will not find it.
	 */
	public static final String CLICK_COMBINE_BACK = "click_comebine_back";
	public static final String CLICK_COMBINE_WALLPAPER_DEL_PIC = "click_combine_wallpaper_del_pic";

	/**
	 * CLICK_FONT_COMBINE_ keys start here; every value begins with click_font_, so none equals a
	 * CLICK_COMBINE_ value.
	 */
	public static final String CLICK_FONT_COMBINE_WALLPAPER_CHANGE = "click_font_combine_wallpaper_change";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_CHANGE = "click_font_combine_wallpaper_font_change";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_SIZE = "click_font_combine_wallpaper_font_size";
	/**
	 * These five size constants are spelled SZIE in their names, but their values read font_size,
	 * followed by small, min, middle, big or huge.
	 */
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_SZIE_SMALL = "click_font_combine_wallpaper_font_size_small";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_SZIE_MIN = "click_font_combine_wallpaper_font_size_min";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_SZIE_MIDDLE = "click_font_combine_wallpaper_font_size_middle";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_SZIE_BIG = "click_font_combine_wallpaper_font_size_big";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_SZIE_HUGE = "click_font_combine_wallpaper_font_size_huge";
	/**
	 * The entry key for the fifteen font effect keys that follow.
	 */
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT = "click_font_combine_wallpaper_font_effect";
	/**
	 * The value ends in ruoyinsuoxian, which does not match the name's RUOYINRUOXIAN, so search by
	 * the value string as written.
	 */
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_RUOYINRUOXIAN = "click_font_combine_wallpaper_font_effect_ruoyinsuoxian";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_BIANSESUOFANG = "click_font_combine_wallpaper_font_effect_biansesuofang";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_QICAIBIANHUAN = "click_font_combine_wallpaper_font_effect_qicaibianhuan";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_YOUYICAIHONG = "click_font_combine_wallpaper_font_effect_youyicaihong";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_ZUOYICAIHONG = "click_font_combine_wallpaper_font_effect_zuoyicaihong";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_ZUOQINGLIUGUANG = "click_font_combine_wallpaper_font_effect_zuoqingliuguang";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_YOUQINGLIUGUANG = "click_font_combine_wallpaper_font_effect_youqingliuguang";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_DANRUDANCHU = "click_font_combine_wallpaper_font_effect_danrudanchu";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_DANCAIZHUANPAN = "click_font_combine_wallpaper_font_effect_dancaizhuanpan";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_NONGCAIZHUANPAN = "click_font_combine_wallpaper_font_effect_nongcaizhuanpan";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_QIAOQIAOBAN = "click_font_combine_wallpaper_font_effect_qiaoqiaoban";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_SAOMIAO = "click_font_combine_wallpaper_font_effect_saomiao";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_NIHONGDENG = "click_font_combine_wallpaper_font_effect_nihongdeng";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_YIDONG = "click_font_combine_wallpaper_font_effect_yidong";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_FONT_EFFECT_WUXIAOGUO = "click_font_combine_wallpaper_font_effect_wuxiaoguo";
	/**
	 * Font add-effect keys 1 to 5, kept apart from the CLICK_COMBINE_ set by the click_font_
	 * prefix.
	 */
	public static final String CLICK_FONT_COMBINE_WALLPAPER_ADD_EFFECT1 = "click_font_combine_wallpaper_add_effect1";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_ADD_EFFECT2 = "click_font_combine_wallpaper_add_effect2";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_ADD_EFFECT3 = "click_font_combine_wallpaper_add_effect3";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_ADD_EFFECT4 = "click_font_combine_wallpaper_add_effect4";
	public static final String CLICK_FONT_COMBINE_WALLPAPER_ADD_EFFECT5 = "click_font_combine_wallpaper_add_effect5";
	/**
	 * The value is spelled click_font_comebine_back, matching the comebine spelling of
	 * CLICK_COMBINE_BACK and not the constant name.
	 */
	public static final String CLICK_FONT_COMBINE_BACK = "click_font_comebine_back";

}
