/*
 * Declares a table of named integer constants and nothing else: no methods, no instance fields and
 * no shared mutable state. Other code reads a value by name, for example R$id.btn_back, and
 * compares or passes it as a plain int. Each field is static, final and set from a literal, so
 * Java treats it as a constant variable and copies the number into any class that uses it at
 * compile time. A changed number therefore reaches only code compiled again against this class.
 * The values lie between 2131230720 and 2131232046, and their order bears no relation to the order
 * of the names.
 */
package co.jaldera.showshow;

/**
 * Being final, the class cannot be subclassed, so no subclass can shadow or add to these
 * constants. It declares no constructor, so Java supplies a public no-argument one; an instance
 * would hold nothing, because every member is static.
 */
public final class R$id {
   /**
    * Because this is a compile-time constant, it may serve as a case label in a switch. Two labels
    * with the same value in one switch do not compile, so a renumbering must keep apart any values
    * that the same switch uses.
    */
   public static final int account = 2131230753;
   /**
    * The three act_advice_ constants count down against their name order: act_advice_suggestion is
    * 2131230741, act_advice_contact 2131230742 and act_advice_btn 2131230743. A field's place in
    * this list says nothing about its value, so no code may compute one constant from its
    * neighbour in the source.
    */
   public static final int act_advice_btn = 2131230743;
   public static final int act_advice_contact = 2131230742;
   public static final int act_advice_suggestion = 2131230741;
   public static final int act_appreciate_gridview = 2131231496;
   public static final int act_appreciate_list = 2131231495;
   /**
    * Java identifiers are case sensitive, so this field is reached only by its exact spelling,
    * capital K included. A lowercase spelling names no field in this class and fails to compile
    * rather than falling back to this value.
    */
   public static final int act_category_listview3_Kind2 = 2131230767;
   public static final int act_downloadedBootanim_localLayout = 2131231510;
   public static final int act_game_rendersurfaceview = 2131230905;
   public static final int act_introduction_gallery = 2131230924;
   public static final int act_introduction_item_btn = 2131230927;
   public static final int act_introduction_item_img = 2131230926;
   public static final int act_introduction_radioGroup = 2131230925;
   public static final int act_ldengine_font_diy_rendersurfaceview = 2131230884;
   public static final int act_ldengine_preview_diy_rendersurfaceview = 2131230794;
   /**
    * The login constants form one unbroken numeric run. act_login_switcher_layout is 2131231180
    * and act_login_jaldera_layout 2131231181. The editText, account, account_clear, password,
    * password_clear and aboutCode fields take 2131231182 to 2131231187, then cb_keep_password
    * 2131231188, tv_forget_password 2131231189, act_login_jaldera_btnlayout 2131231190 and
    * btn_user_login 2131231191. After them come act_login_jaldera_otherbtnlayout 2131231192, the
    * three act_login_by fields 2131231193 to 2131231195, textview_01 2131231196,
    * act_user_login_creataccount 2131231197 and textview_02 2131231198.
    */
   public static final int act_login_bylvdou = 2131231193;
   public static final int act_login_byqqBtn = 2131231194;
   public static final int act_login_byweiboBtn = 2131231195;
   public static final int act_login_jaldera_aboutCode = 2131231187;
   public static final int act_login_jaldera_account = 2131231183;
   public static final int act_login_jaldera_account_clear = 2131231184;
   public static final int act_login_jaldera_btnlayout = 2131231190;
   public static final int act_login_jaldera_editText = 2131231182;
   public static final int act_login_jaldera_layout = 2131231181;
   public static final int act_login_jaldera_otherbtnlayout = 2131231192;
   public static final int act_login_jaldera_password = 2131231185;
   public static final int act_login_jaldera_password_clear = 2131231186;
   public static final int act_login_switcher_layout = 2131231180;
   /**
    * This field (2131231502) lies far from the act_mycomment_item_ trio, which holds 2131230964,
    * 2131230965 and 2131230966. Sharing a prefix does not give constants neighbouring values, so
    * code must name each one and never derive one from another by an offset.
    */
   public static final int act_mycomment_expandableListView = 2131231502;
   public static final int act_mycomment_item_todetail = 2131230966;
   public static final int act_mycomment_item_toplayout = 2131230964;
   public static final int act_mycomment_item_typeandsuorename = 2131230965;
   /**
    * The act_myinformation_ fields interleave with wavyline and btn_update_ fields in a single
    * run. icon is 2131230968, editInfomation 2131230969, edithead 2131230970 and wavyline
    * 2131230971. Then come account 2131230972, wavyline2 2131230973, secret 2131230974,
    * btn_update_secret 2131230975, accountType 2131230976, wavyline3 2131230977, nickName
    * 2131230978 and btn_update_nickname 2131230979. The same pattern runs on through sign
    * 2131230993, btn_update_sign 2131230994 and wavyline9 2131230995.
    */
   public static final int act_myinformation_account = 2131230972;
   public static final int act_myinformation_accountType = 2131230976;
   public static final int act_myinformation_address = 2131230987;
   public static final int act_myinformation_birthday = 2131230990;
   public static final int act_myinformation_editInfomation = 2131230969;
   public static final int act_myinformation_edithead = 2131230970;
   public static final int act_myinformation_icon = 2131230968;
   public static final int act_myinformation_job = 2131230984;
   public static final int act_myinformation_nickName = 2131230978;
   public static final int act_myinformation_secret = 2131230974;
   public static final int act_myinformation_sex = 2131230981;
   public static final int act_myinformation_sign = 2131230993;
   public static final int act_softandgamedetail_commentTxt = 2131231479;
   public static final int act_top = 2131231179;
   public static final int act_unlockerdetail_mainlayout = 2131231581;
   public static final int act_user_login_creataccount = 2131231197;
   /**
    * The name is used exactly as written. Its value 2131231822 is followed directly by message
    * 2131231823, group_topic 2131231824, preview_view 2131231825, viewfinder_view 2131231826 and
    * btn_cancel_scan 2131231827.
    */
   public static final int act_user_login_findpasswor_title = 2131231822;
   /**
    * The registration constants take one run from 2131231199 to 2131231216. etNick_name is
    * 2131231199, sexTextView 2131231200, rgSex 2131231201, man 2131231202, women 2131231203,
    * text_chooseJob 2131231204, text_jobWarning 2131231205 and btn_next 2131231206. The password
    * and check-code fields follow at 2131231207 to 2131231211, then tvRefreshVC 2131231212,
    * cb_agreet 2131231213, serverDes 2131231214 and btn_register 2131231215, with the advance
    * title bar at 2131231216.
    */
   public static final int act_user_register_jaldera_advance_rgSex = 2131231201;
   public static final int act_user_register_jaldera_advance_sexTextView = 2131231200;
   public static final int act_user_register_jaldera_advance_title_bar = 2131231216;
   public static final int act_user_register_jaldera_base_checkCodeEditText = 2131231210;
   public static final int act_user_register_jaldera_base_checkCodeImageView = 2131231211;
   public static final int act_user_register_jaldera_base_checkCodelayout = 2131231209;
   public static final int act_user_register_jaldera_base_passwordEditText = 2131231208;
   public static final int act_user_register_jaldera_base_passwordTextView = 2131231207;
   public static final int act_wallpaperdetail_mainlayout = 2131231608;
   /**
    * The actsearch_forum_ fields run icon 2131231090, name 2131231091, moderator 2131231092 and
    * content 2131231093. Directly after them come search_loadinglayout 2131231094, frame_search
    * 2131231095, nav_searchbyname 2131231096 and frag_search_result 2131231097. btn_forum at
    * 2131231089 sits just before the run.
    */
   public static final int actsearch_forum_content = 2131231093;
   public static final int actsearch_forum_icon = 2131231090;
   public static final int actsearch_forum_moderator = 2131231092;
   public static final int actsearch_forum_name = 2131231091;
   /**
    * ad_img 2131232003, ad_medium 2131232004, ad_close_btn 2131232005, ad_title 2131232006 and
    * ad_content 2131232007 are consecutive. ad_listview (2131230791) and ad_view (2131230762)
    * share the prefix but lie more than a thousand values lower.
    */
   public static final int ad_close_btn = 2131232005;
   public static final int ad_content = 2131232007;
   public static final int ad_img = 2131232003;
   public static final int ad_listview = 2131230791;
   public static final int ad_medium = 2131232004;
   public static final int ad_title = 2131232006;
   public static final int ad_view = 2131230762;
   public static final int allexpression_layout = 2131230954;
   public static final int anima_txt = 2131231405;
   public static final int author_layout = 2131231333;
   /**
    * auto_focus (2131230725) belongs to the lowest block of values. That block starts with none
    * 2131230720, triangle 2131230721, underline 2131230722, bottom 2131230723 and top 2131230724.
    * It continues after this field with decode 2131230726 through search_book_contents_succeeded
    * 2131230736, then panelHandle 2131230737, panelContent 2131230738, left 2131230739 and right
    * 2131230740.
    */
   public static final int auto_focus = 2131230725;
   public static final int bar_downloading = 2131230875;
   public static final int belong_layout_head = 2131231698;
   public static final int belong_user_name = 2131231699;
   public static final int bind_group = 2131231602;
   public static final int bind_mobile = 2131230768;
   public static final int bind_mobile_flag = 2131231603;
   /**
    * blockid 2131231480, blockBtn 2131231481 and blockTxt 2131231482 run in sequence. Just below
    * them shareid 2131231473, shareBtn 2131231474 and shareText 2131231475 form a trio, then
    * btnDownload 2131231476, then commentid 2131231477, commentBtn 2131231478 and
    * act_softandgamedetail_commentTxt 2131231479.
    */
   public static final int blockBtn = 2131231481;
   public static final int blockTxt = 2131231482;
   public static final int blockid = 2131231480;
   /**
    * block_desc ends a block trio inside a longer run that moves in steps of one. wrapper_coin
    * 2131231665, btn_coin 2131231666, wrapper_showpiao 2131231667, btn_showpiao 2131231668,
    * wrapper_charm 2131231669 and btn_charm 2131231670 come first. Next are layout_charmbrand with
    * icon, title and desc at 2131231671 to 2131231674, then layout_forum with block_icon,
    * block_title and block_desc at 2131231675 to 2131231678. The run ends with layout_game and
    * game_icon, game_title and game_desc at 2131231679 to 2131231682.
    */
   public static final int block_desc = 2131231678;
   public static final int block_icon = 2131231676;
   public static final int block_title = 2131231677;
   /**
    * blur_picture is 2131231702, blur_sub_view 2131231703 and blur_sub_picture 2131231704. So the
    * sub view comes numerically before the sub picture, though it sorts after it by name.
    */
   public static final int blur_picture = 2131231702;
   public static final int blur_sub_picture = 2131231704;
   public static final int blur_sub_view = 2131231703;
   /**
    * bottom (2131230723) is a separate constant from bottomPanel (2131230798). leftPanel
    * 2131230796, rightPanel 2131230797 and bottomPanel form a run, followed by view_touch
    * 2131230799 and surfaceLayout 2131230800. Plain left and right sit in the lowest block at
    * 2131230739 and 2131230740.
    */
   public static final int bottom = 2131230723;
   public static final int bottomGroup = 2131232026;
   public static final int bottomPanel = 2131230798;
   public static final int bottom_btn = 2131230887;
   /**
    * The seven bottom_ row fields form a run of their own. bottom_yd is 2131231259, bottom_lt
    * 2131231260, bottom_dx 2131231261, bottom_zfb 2131231262, bottom_xyk 2131231263, bottom_kjzf
    * 2131231264 and bottom_paysuccess 2131231265. Their numeric order differs from the name order
    * in which they are declared here.
    */
   public static final int bottom_dx = 2131231261;
   public static final int bottom_kjzf = 2131231264;
   public static final int bottom_layout = 2131231983;
   public static final int bottom_lt = 2131231260;
   public static final int bottom_paysuccess = 2131231265;
   public static final int bottom_xyk = 2131231263;
   public static final int bottom_yd = 2131231259;
   public static final int bottom_zfb = 2131231262;
   /**
    * The bottombar fields are consecutive, each bar entry followed by its _img. bottombar is
    * 2131232009, bottombar_wallpaper 2131232010 and its img 2131232011, bottombar_info 2131232012
    * and its img 2131232013, and bottombar_top 2131232014 and its img 2131232015.
    */
   public static final int bottombar = 2131232009;
   public static final int bottombar_info = 2131232012;
   public static final int bottombar_info_img = 2131232013;
   public static final int bottombar_top = 2131232014;
   public static final int bottombar_top_img = 2131232015;
   public static final int bottombar_wallpaper = 2131232010;
   public static final int bottombar_wallpaper_img = 2131232011;
   /**
    * Declarations follow ASCII order of the names. Uppercase letters sort before the underscore
    * and the underscore before lowercase, which is why btnAssociatePhone and btnDownload come
    * ahead of btn_addcard. That order only arranges the source; it has no effect on the values.
    */
   public static final int btnAssociatePhone = 2131231146;
   public static final int btnDownload = 2131231476;
   public static final int btnFinish = 2131231221;
   public static final int btnNext = 2131231151;
   public static final int btn_addcard = 2131231018;
   /**
    * btn_back (2131231068) and btn_refresh (2131231069) follow txt_statu 2131231066 and txt_userid
    * 2131231067. They come just before picmaterial_mainview 2131231070, scrollView 2131231071 and
    * wavylineUnder 2131231072.
    */
   public static final int btn_back = 2131231068;
   public static final int btn_baidu = 2131231319;
   public static final int btn_blacklist = 2131231779;
   public static final int btn_blacklist_bg = 2131231780;
   /**
    * The toggle button fields each pair with an img_ field one above. btn_sound is 2131231428 and
    * img_sound 2131231429, btn_bluetooth 2131231430 and img_bluetooth 2131231431, and btn_wifi
    * 2131231432 and img_wifi 2131231433. The pattern goes on with btn_gprs 2131231434 and img_gprs
    * 2131231435, btn_su 2131231436 and img_su 2131231437, and btn_setting 2131231438 and
    * img_setting 2131231439.
    */
   public static final int btn_bluetooth = 2131231430;
   public static final int btn_buttom = 2131231705;
   public static final int btn_buy_buttom = 2131231727;
   public static final int btn_camera = 2131231384;
   /**
    * btn_cancel (2131230805), cancel (2131231135) and btn_cancel_scan (2131231827) are three
    * different numbers. Code that compares against the wrong one still compiles; it simply
    * compares against another value.
    */
   public static final int btn_cancel = 2131230805;
   public static final int btn_cancel_scan = 2131231827;
   public static final int btn_charm = 2131231670;
   public static final int btn_check = 2131230833;
   public static final int btn_classify = 2131231141;
   public static final int btn_close = 2131231316;
   public static final int btn_coin = 2131231666;
   public static final int btn_color = 2131230836;
   public static final int btn_comment = 2131230776;
   public static final int btn_comment_iv = 2131231986;
   public static final int btn_confirm = 2131230745;
   public static final int btn_count = 2131231073;
   public static final int btn_cut = 2131231491;
   public static final int btn_cutbgspecial = 2131231449;
   public static final int btn_cutbgtime = 2131231448;
   public static final int btn_cutcamera = 2131230801;
   public static final int btn_cutcity = 2131231422;
   public static final int btn_delete_wallpaper = 2131231611;
   public static final int btn_diy = 2131231540;
   /**
    * btn_downCancel (2131231374) and btn_downcancel (2131231407) differ only in the case of one
    * letter, yet they are distinct fields with distinct values. The compiler will accept either
    * spelling, so a mixed-up name shows up only as a wrong value at run time.
    */
   public static final int btn_downCancel = 2131231374;
   public static final int btn_downcancel = 2131231407;
   public static final int btn_download = 2131230877;
   public static final int btn_download_local = 2131231238;
   /**
    * The fields ending in pay each open a run of four consecutive values: button, image, text and
    * arrow. btn_ldyspay is 2131231030, img_ldys 2131231031, txt_ldys 2131231032 and ldys_arrow
    * 2131231033. btn_zfbpay starts at 2131231034 and btn_wxpay at 2131231038. After them come
    * btn_ydpay 2131231042, btn_ltpay 2131231046, btn_dxpay 2131231050, btn_kjzfpay 2131231054,
    * btn_xykpay 2131231058 and btn_yxczkpay 2131231062, whose arrow yxczk_arrow ends the series at
    * 2131231065.
    */
   public static final int btn_dxpay = 2131231050;
   public static final int btn_essence = 2131231774;
   public static final int btn_express = 2131230775;
   public static final int btn_font_colorselect = 2131231453;
   public static final int btn_font_confirm = 2131231461;
   public static final int btn_font_delete = 2131231462;
   public static final int btn_font_restore = 2131231460;
   public static final int btn_font_select = 2131231452;
   public static final int btn_forum = 2131231089;
   public static final int btn_gambling = 2131231775;
   public static final int btn_game = 2131231494;
   public static final int btn_gamecenter = 2131231776;
   public static final int btn_get = 2131231557;
   public static final int btn_gprs = 2131231434;
   public static final int btn_hide = 2131231366;
   public static final int btn_iknow = 2131231660;
   /**
    * The btn_info fields are not consecutive. btn_info_txt is 2131231289, btn_info1_txt
    * 2131231291, btn_info1_txt1 2131231292, btn_info2_txt 2131231440, and btn_info3_txt to
    * btn_info5_txt are 2131231769 to 2131231771. No arithmetic on the digits in these names yields
    * their values.
    */
   public static final int btn_info1_txt = 2131231291;
   public static final int btn_info1_txt1 = 2131231292;
   public static final int btn_info2_txt = 2131231440;
   public static final int btn_info3_txt = 2131231769;
   public static final int btn_info4_txt = 2131231770;
   public static final int btn_info5_txt = 2131231771;
   public static final int btn_info_txt = 2131231289;
   public static final int btn_kjzfpay = 2131231054;
   public static final int btn_ldxx_open = 2131231488;
   public static final int btn_ldyspay = 2131231030;
   public static final int btn_left = 2131231327;
   public static final int btn_left_extra2 = 2131231808;
   public static final int btn_line = 2131231241;
   public static final int btn_ltpay = 2131231046;
   /**
    * The mailbox fields run in threes. btn_mailbox is 2131231760, btn_mailbox_bg 2131231761 and
    * btn_mailbox_countTxt 2131231762; btn_mailbox_system is 2131231763, with bg at 2131231764 and
    * countTxt at 2131231765. Right after them come btn_showpiao_bg 2131231766 and
    * btn_showpiao_countTxt 2131231767, while btn_showpiao itself is 2131231668.
    */
   public static final int btn_mailbox = 2131231760;
   public static final int btn_mailbox_bg = 2131231761;
   public static final int btn_mailbox_countTxt = 2131231762;
   public static final int btn_mailbox_system = 2131231763;
   public static final int btn_mailbox_system_bg = 2131231764;
   public static final int btn_mailbox_system_countTxt = 2131231765;
   /**
    * btn_left 2131231327, btn_medium 2131231328 and btn_right 2131231329 run in sequence.
    * btn_medium2 and btn_medium3 are 2131232018 and 2131232019, next to group_second_classify
    * 2131232020 and the btn_second_ fields.
    */
   public static final int btn_medium = 2131231328;
   public static final int btn_medium2 = 2131232018;
   public static final int btn_medium3 = 2131232019;
   public static final int btn_message = 2131231490;
   public static final int btn_money = 2131231786;
   public static final int btn_more = 2131231806;
   /**
    * btn_moreComment (2131230934) and btn_morecomment (2131230783) differ only in letter case.
    * Their values are unrelated, so the exact spelling decides which number a caller gets.
    */
   public static final int btn_moreComment = 2131230934;
   public static final int btn_morecomment = 2131230783;
   public static final int btn_new = 2131230820;
   public static final int btn_next = 2131231206;
   public static final int btn_nextBid = 2131231522;
   public static final int btn_noData_left = 2131232034;
   public static final int btn_noData_right = 2131232035;
   public static final int btn_parent = 2131231315;
   public static final int btn_pay = 2131230962;
   public static final int btn_photos = 2131231386;
   public static final int btn_pick = 2131230748;
   /**
    * btn_prev is 2131231657. It is followed by guide_viewpager 2131231658, main_img 2131231659,
    * btn_iknow 2131231660 and scroll_layout 2131231661, then layout_myinfo, myinfo_icon and
    * myinfo_title at 2131231662 to 2131231664.
    */
   public static final int btn_prev = 2131231657;
   public static final int btn_previeBtn = 2131231306;
   public static final int btn_refresh = 2131231069;
   public static final int btn_register = 2131231215;
   public static final int btn_resendsms = 2131231021;
   /**
    * Several buttons are followed by a _pic field one above. btn_rotate is 2131230826 and r_pic
    * 2131230827, btn_reverse_horizontal 2131230828 and h_pic 2131230829, btn_reverse_vertical
    * 2131230830 and v_pic 2131230831. The same holds for btn_color 2131230836 and c_pic
    * 2131230837, and btn_special 2131230838 and s_pic 2131230839. img_crop, at 2131230825, opens
    * this stretch.
    */
   public static final int btn_reverse_horizontal = 2131230828;
   public static final int btn_reverse_vertical = 2131230830;
   public static final int btn_right = 2131231329;
   /**
    * The right-side extras interleave with group_ and prompt_ fields. btn_right_extra1 is
    * 2131231815, group_extra2 2131231816, btn_right_extra2 2131231817, prompt_right_extra2
    * 2131231818, group_extra3 2131231819, btn_right_extra3 2131231820 and prompt_right_extra3
    * 2131231821. btn_left_extra2 lies apart at 2131231808.
    */
   public static final int btn_right_extra1 = 2131231815;
   public static final int btn_right_extra2 = 2131231817;
   public static final int btn_right_extra3 = 2131231820;
   public static final int btn_rotate = 2131230826;
   public static final int btn_search = 2131231778;
   /**
    * btn_second_left 2131232021, btn_second_medium 2131232022, btn_second_medium2 2131232023,
    * btn_second_medium3 2131232024 and btn_second_right 2131232025 are consecutive. bottomGroup
    * follows at 2131232026.
    */
   public static final int btn_second_left = 2131232021;
   public static final int btn_second_medium = 2131232022;
   public static final int btn_second_medium2 = 2131232023;
   public static final int btn_second_medium3 = 2131232024;
   public static final int btn_second_right = 2131232025;
   public static final int btn_select = 2131230766;
   public static final int btn_selectcity = 2131231423;
   /**
    * btn_setpaper is 2131230903 and btn_setasunlocker 2131230904, with act_game_rendersurfaceview
    * directly after at 2131230905. Just below them lie local_picture_show 2131230902, surface_view
    * 2131230901 and layout_group 2131230900.
    */
   public static final int btn_setasunlocker = 2131230904;
   public static final int btn_setpaper = 2131230903;
   public static final int btn_setting = 2131231438;
   public static final int btn_setwallpaper = 2131231390;
   public static final int btn_share = 2131231773;
   public static final int btn_show_store = 2131231375;
   public static final int btn_showpiao = 2131231668;
   public static final int btn_showpiao_bg = 2131231766;
   public static final int btn_showpiao_countTxt = 2131231767;
   public static final int btn_sound = 2131231428;
   public static final int btn_special = 2131230838;
   public static final int btn_speedpay = 2131231326;
   public static final int btn_su = 2131231436;
   public static final int btn_top = 2131230821;
   public static final int btn_twovcode = 2131231492;
   /**
    * Each btn_update_ value is exactly one above the act_myinformation_ field before it. For
    * example, btn_update_address 2131230988 follows address 2131230987. btn_update_profess
    * (2131230985) likewise sits one above act_myinformation_job (2131230984), despite the
    * differing names.
    */
   public static final int btn_update_address = 2131230988;
   public static final int btn_update_birthday = 2131230991;
   public static final int btn_update_nickname = 2131230979;
   public static final int btn_update_profess = 2131230985;
   public static final int btn_update_secret = 2131230975;
   public static final int btn_update_sex = 2131230982;
   public static final int btn_update_sign = 2131230994;
   public static final int btn_user_login = 2131231191;
   public static final int btn_warn_wallpaper = 2131231612;
   public static final int btn_weather = 2131231493;
   public static final int btn_wifi = 2131231432;
   public static final int btn_wlan = 2131231777;
   public static final int btn_wxpay = 2131231038;
   public static final int btn_xykpay = 2131231058;
   public static final int btn_ydpay = 2131231042;
   public static final int btn_yxczkpay = 2131231062;
   public static final int btn_zan = 2131232002;
   public static final int btn_zfbpay = 2131231034;
   /**
    * buttomBtn 2131231372 and downbuttomBtn 2131231373 sit in a download run. That run starts with
    * progressbar_download 2131231363, txt_size 2131231364, group_btn 2131231365, btn_hide
    * 2131231366, layout_download 2131231367, pbar_download 2131231368, txt_percent 2131231369,
    * complete_txt 2131231370 and download_view 2131231371. It ends with btn_downCancel 2131231374
    * and btn_show_store 2131231375.
    */
   public static final int buttomBtn = 2131231372;
   public static final int buy_num = 2131231133;
   public static final int c_pic = 2131230837;
   public static final int cameraImg = 2131231385;
   public static final int cancel = 2131231135;
   public static final int catalog = 2131231268;
   public static final int category_bid_price_list = 2131231266;
   public static final int category_item_new_img = 2131231628;
   public static final int category_item_new_nameView = 2131231627;
   public static final int category_label_img = 2131231629;
   public static final int cb_agreet = 2131231213;
   public static final int cb_keep_password = 2131231188;
   public static final int change_effect_btn = 2131230889;
   public static final int change_lock_view = 2131231989;
   public static final int change_phone = 2131230754;
   public static final int change_size_btn = 2131230888;
   /**
    * charmTxt (2131231750) and charm_txt (2131231749) are separate constants. So are levelTxt
    * 2131231756 and level_txt 2131231755. The run is layout_charm 2131231748, charm_txt, charmTxt,
    * layout_start 2131231751, star_txt 2131231752, ratingBar 2131231753, layout_level 2131231754,
    * level_txt and levelTxt. It then continues with layout_coin 2131231757, coinTxt 2131231758 and
    * showpiaoTxt 2131231759.
    */
   public static final int charmTxt = 2131231750;
   public static final int charm_num = 2131231346;
   public static final int charm_txt = 2131231749;
   public static final int charm_view = 2131231345;
   public static final int charmbrand_desc = 2131231674;
   public static final int charmbrand_icon = 2131231672;
   public static final int charmbrand_title = 2131231673;
   /**
    * checkBox_share (2131230834), check_share (2131230854) and checkbox (2131231351) are three
    * unrelated values. Only the exact name gives the intended number.
    */
   public static final int checkBox_share = 2131230834;
   public static final int check_share = 2131230854;
   public static final int checkbox = 2131231351;
   public static final int checkbox_font_bold = 2131231459;
   public static final int checkbox_font_shadow = 2131231458;
   public static final int circleprogress = 2131230802;
   public static final int classifyAndSize = 2131231551;
   public static final int classify_btn = 2131231411;
   public static final int classify_txt = 2131231412;
   public static final int closeImg = 2131230898;
   public static final int cocoview = 2131231304;
   public static final int coinTxt = 2131231758;
   /**
    * coin_num (2131231340) sits in a counter run. coin_view is 2131231339, today_set_coin
    * 2131231341, today_set_rank 2131231342, today_get_coin 2131231343 and today_get_rank
    * 2131231344. charm_view is 2131231345 and charm_num 2131231346, then today_charm 2131231347,
    * total_rank 2131231348 and today_rank 2131231349.
    */
   public static final int coin_num = 2131231340;
   public static final int coin_view = 2131231339;
   public static final int comfir_txt = 2131231406;
   public static final int commentBtn = 2131231478;
   public static final int commentTxt = 2131231441;
   public static final int comment_input_container = 2131230774;
   /**
    * The two comment_item_ families differ in order. The other-user family runs
    * comment_otherlayout 2131231270, then username, floor, time, good, icon and content at
    * 2131231271 to 2131231276. The _mine family runs comment_mylayout 2131231277, then username,
    * floor, time and good at 2131231278 to 2131231281, but content_mine 2131231282 comes before
    * icon_mine 2131231283. So an offset taken from one family does not map onto the other.
    */
   public static final int comment_item_content = 2131231276;
   public static final int comment_item_content_mine = 2131231282;
   public static final int comment_item_floor = 2131231272;
   public static final int comment_item_floor_mine = 2131231279;
   public static final int comment_item_good = 2131231274;
   public static final int comment_item_good_mine = 2131231281;
   public static final int comment_item_icon = 2131231275;
   public static final int comment_item_icon_mine = 2131231283;
   public static final int comment_item_time = 2131231273;
   public static final int comment_item_time_mine = 2131231280;
   public static final int comment_item_username = 2131231271;
   public static final int comment_item_username_mine = 2131231278;
   public static final int comment_listView = 2131231543;
   public static final int comment_mylayout = 2131231277;
   public static final int comment_otherlayout = 2131231270;
   public static final int comment_wavylineUpper = 2131231077;
   public static final int commentid = 2131231477;
   public static final int complete_txt = 2131231370;
   public static final int confirm = 2131231134;
   public static final int confirmBtn = 2131230922;
   public static final int confirm_band = 2131230759;
   public static final int container_ding = 2131231977;
   public static final int container_headView = 2131231713;
   public static final int container_layout = 2131230931;
   public static final int content = 2131230832;
   /**
    * content1 to content4 are consecutive, at 2131230816 to 2131230819. The plain content field is
    * 2131230832, so it is not part of that sequence.
    */
   public static final int content1 = 2131230816;
   public static final int content2 = 2131230817;
   public static final int content3 = 2131230818;
   public static final int content4 = 2131230819;
   public static final int contentTxt = 2131231309;
   public static final int contentTxt2 = 2131231322;
   public static final int contentTxt3 = 2131231323;
   public static final int content_layout = 2131230793;
   public static final int content_txt = 2131231338;
   public static final int content_txt2 = 2131231409;
   public static final int content_txt3 = 2131231410;
   public static final int context = 2131231334;
   public static final int context_txt = 2131231622;
   public static final int copyright_owner_btn = 2131231586;
   public static final int copyright_owner_name = 2131231296;
   public static final int copyright_owner_other_desc = 2131231297;
   public static final int count = 2131231789;
   /**
    * day_rank 2131232037, week_rank 2131232038, month_rank 2131232039 and new_rank 2131232040 are
    * consecutive. In name order they are scattered across the class.
    */
   public static final int day_rank = 2131232037;
   /**
    * decode 2131230726, decode_failed 2131230727 and decode_succeeded 2131230728 are followed by
    * encode_failed 2131230729 and encode_succeeded 2131230730. These are ordinary int constants
    * like the rest; their meaning comes only from the code that compares against them.
    */
   public static final int decode = 2131230726;
   public static final int decode_failed = 2131230727;
   public static final int decode_succeeded = 2131230728;
   public static final int delete = 2131231288;
   public static final int delete2 = 2131231768;
   public static final int delete_comment_btn = 2131231979;
   public static final int delete_mylocalwp = 2131231533;
   public static final int delete_war = 2131230939;
   public static final int desc = 2131231546;
   public static final int desc_txt = 2131231253;
   public static final int detail_imageview = 2131231305;
   public static final int detail_listview = 2131230935;
   /**
    * The dialog_alpha_ fields run title 2131231379, divier 2131231380, content 2131231381, leftbtn
    * 2131231382 and rightbtn 2131231383. So content sits between the divider and the buttons, not
    * in its name position.
    */
   public static final int dialog_alpha_content = 2131231381;
   public static final int dialog_alpha_divier = 2131231380;
   public static final int dialog_alpha_leftbtn = 2131231382;
   public static final int dialog_alpha_rightbtn = 2131231383;
   public static final int dialog_alpha_title = 2131231379;
   /**
    * The dialog_comment_ fields run title 2131231352, firstLayout 2131231353, good 2131231354, bad
    * 2131231355 and secondLayout 2131231356. item1 to item4 follow at 2131231357 to 2131231360.
    */
   public static final int dialog_comment_bad = 2131231355;
   public static final int dialog_comment_firstLayout = 2131231353;
   public static final int dialog_comment_good = 2131231354;
   public static final int dialog_comment_item1 = 2131231357;
   public static final int dialog_comment_item2 = 2131231358;
   public static final int dialog_comment_item3 = 2131231359;
   public static final int dialog_comment_item4 = 2131231360;
   public static final int dialog_comment_secondLayout = 2131231356;
   public static final int dialog_comment_title = 2131231352;
   /**
    * dialog_loading_titleView is 2131231376, hintText 2131231377 and extraText 2131231378. So the
    * value order is the reverse of the order in which the names are declared.
    */
   public static final int dialog_loading_extraText = 2131231378;
   public static final int dialog_loading_hintText = 2131231377;
   public static final int dialog_loading_titleView = 2131231376;
   public static final int dialog_title_ico = 2131231320;
   public static final int dialog_title_txt = 2131231312;
   public static final int dialog_txt = 2131231350;
   public static final int divide_line = 2131231427;
   public static final int diy_author_btn = 2131231587;
   public static final int diyauthor_layout = 2131231298;
   public static final int diyowner_name = 2131231300;
   public static final int diyowner_other_desc = 2131231301;
   public static final int dotGroupButton = 2131231085;
   public static final int down_btn = 2131231240;
   public static final int downbuttomBtn = 2131231373;
   public static final int downloadLayout = 2131231472;
   public static final int download_btn = 2131231087;
   public static final int download_gridview = 2131231996;
   public static final int download_layout = 2131231984;
   public static final int download_number_gridview = 2131231697;
   public static final int download_number_gridview_loading = 2131231988;
   public static final int download_progress = 2131231244;
   public static final int download_real_layout = 2131230933;
   public static final int download_relation_container = 2131231987;
   public static final int download_view = 2131231371;
   public static final int download_wallpaper_apk = 2131231618;
   public static final int download_wallpaper_apk_layout = 2131231617;
   public static final int downloaded_txt = 2131231506;
   public static final int downloading_wavylineUnder = 2131230880;
   public static final int dozan_layout = 2131230932;
   public static final int dx_arrow = 2131231053;
   public static final int edit = 2131231324;
   /**
    * editText 2131230855, editText1 2131230856, editText2 2131230857 and editText3 2131230858 are
    * consecutive. edittext (2131230777) and etAccount (2131231152) are unrelated to this run.
    */
   public static final int editText = 2131230855;
   public static final int editText1 = 2131230856;
   public static final int editText2 = 2131230857;
   public static final int editText3 = 2131230858;
   public static final int edit_head = 2131231267;
   public static final int edit_pwd = 2131230758;
   public static final int edit_verify = 2131230755;
   public static final int edittext = 2131230777;
   /**
    * The edittext_ card fields belong to one run. edittext_cardnum is 2131231005, psdnum
    * 2131231006, vailtime 2131231007, cvv2 2131231008, phonenum 2131231009 and username
    * 2131231010. They are followed by txt_amount 2131231011, txt_cardamount 2131231012,
    * layout_cardtype 2131231013, txt_paytype 2131231014 and edittext_cardpsd 2131231015.
    * edittext_valcode comes later at 2131231020, with btn_resendsms at 2131231021.
    */
   public static final int edittext_cardnum = 2131231005;
   public static final int edittext_cardpsd = 2131231015;
   public static final int edittext_content = 2131231318;
   public static final int edittext_cvv2 = 2131231008;
   public static final int edittext_font = 2131231451;
   public static final int edittext_phonenum = 2131231009;
   public static final int edittext_psdnum = 2131231006;
   public static final int edittext_username = 2131231010;
   public static final int edittext_vailtime = 2131231007;
   public static final int edittext_valcode = 2131231020;
   public static final int emojis = 2131230778;
   public static final int encode_failed = 2131230729;
   public static final int encode_succeeded = 2131230730;
   public static final int etAccount = 2131231152;
   public static final int etInputAnser = 2131231178;
   public static final int etNewPassword = 2131231176;
   public static final int etNick_name = 2131231199;
   public static final int etPWPAnser = 2131231149;
   public static final int etPWProtAnser = 2131231144;
   public static final int first_guide_page = 2131231503;
   public static final int first_img_anima = 2131231504;
   public static final int font_background_list = 2131230883;
   public static final int fontdetail_layout = 2131231303;
   public static final int footerview_spaceline = 2131231656;
   public static final int frag_child_wallpaper = 2131231498;
   public static final int frag_comment = 2131230773;
   public static final int frag_diywallpaper = 2131230928;
   public static final int frag_download_unlocker = 2131230865;
   public static final int frag_essence = 2131230860;
   public static final int frag_exchange_reward = 2131230882;
   public static final int frag_mailbox = 2131230947;
   public static final int frag_picmaterial = 2131230862;
   public static final int frag_recom_game = 2131231086;
   public static final int frag_search_result = 2131231097;
   public static final int frag_search_template = 2131231560;
   public static final int frag_showhome = 2131231111;
   public static final int frag_systeminfo = 2131231136;
   public static final int frag_systemsession = 2131231137;
   public static final int frag_template = 2131230823;
   public static final int frag_user_menu_devide2 = 2131231601;
   /**
    * The frag_user_menu_ fields with a bare sibling run from menu_view 2131231155 to 2131231175.
    * mydiyrelease is 2131231156, mydiylocker 2131231157, mydiy 2131231158, then
    * frag_user_menu_diywallpaper 2131231159 and its text 2131231160. Next come mycollection
    * 2131231161, mycolle 2131231162 and frag_user_menu_tawallpaper 2131231163 with contant
    * 2131231164. The same shape repeats for mycomment, mypost and mylocker, ending with
    * frag_user_menu_mydiylocker_text at 2131231175.
    */
   public static final int frag_user_menu_diywallpaper = 2131231159;
   public static final int frag_user_menu_diywallpaper_text = 2131231160;
   public static final int frag_user_menu_id = 2131231738;
   public static final int frag_user_menu_idlayout = 2131231737;
   public static final int frag_user_menu_jobname = 2131231747;
   public static final int frag_user_menu_logout = 2131231604;
   public static final int frag_user_menu_mycomment = 2131231597;
   public static final int frag_user_menu_mycomment_text = 2131231598;
   public static final int frag_user_menu_mydiylocker = 2131231174;
   public static final int frag_user_menu_mydiylocker_text = 2131231175;
   /**
    * A second frag_user_menu_ run covers mydiywallpaper 2131231593, its text 2131231594,
    * mywallpaper 2131231595, its contant 2131231596, mycomment 2131231597, its text 2131231598,
    * myposts 2131231599 and its text 2131231600. It continues with devide2 2131231601, bind_group
    * 2131231602, bind_mobile_flag 2131231603, logout 2131231604 and set 2131231605.
    */
   public static final int frag_user_menu_mydiywallpaper = 2131231593;
   public static final int frag_user_menu_mydiywallpaper_text = 2131231594;
   public static final int frag_user_menu_myposts = 2131231599;
   public static final int frag_user_menu_myposts_text = 2131231600;
   public static final int frag_user_menu_mywallpaper = 2131231595;
   public static final int frag_user_menu_mywallpaper_contant = 2131231596;
   public static final int frag_user_menu_set = 2131231605;
   public static final int frag_user_menu_tacomment = 2131231167;
   public static final int frag_user_menu_tacomment_text = 2131231168;
   public static final int frag_user_menu_taposts = 2131231171;
   public static final int frag_user_menu_taposts_text = 2131231172;
   public static final int frag_user_menu_tawallpaper = 2131231163;
   public static final int frag_user_menu_tawallpaper_contant = 2131231164;
   public static final int frag_user_menu_usericon = 2131231735;
   public static final int frag_user_menu_username = 2131231736;
   public static final int frag_wallpaper = 2131230868;
   public static final int frag_wallpaper_local = 2131230930;
   public static final int frame_search = 2131231095;
   public static final int full_gallery = 2131230899;
   /**
    * The special gallery fields run layout_right_special 2131230890, gallery_right_special
    * 2131230891, layout_left_special 2131230892 and gallery_left_special 2131230893. Before them
    * come left_bg_btn 2131230885, left_font_btn 2131230886, bottom_btn 2131230887, change_size_btn
    * 2131230888 and change_effect_btn 2131230889.
    */
   public static final int gallery_left_special = 2131230893;
   public static final int gallery_right_special = 2131230891;
   public static final int gallery_special = 2131230850;
   public static final int gambling_btn = 2131231117;
   public static final int gambling_list = 2131231525;
   public static final int game_desc = 2131231682;
   public static final int game_icon = 2131231680;
   public static final int game_title = 2131231681;
   public static final int grab_history_view = 2131231701;
   public static final int grap_root_buy_layout = 2131231722;
   public static final int grap_root_layout = 2131231728;
   public static final int greenLine = 2131232017;
   public static final int gridview = 2131231487;
   public static final int gridview_combine = 2131231801;
   public static final int gridview_diywallpaper = 2131231511;
   public static final int gridview_label = 2131231542;
   public static final int gridview_wallpaper = 2131231500;
   public static final int group_author = 2131231442;
   public static final int group_bottomHalf = 2131231249;
   public static final int group_btn = 2131231365;
   public static final int group_classify = 2131232016;
   public static final int group_click = 2131231712;
   public static final int group_complete = 2131230872;
   public static final int group_content = 2131231695;
   public static final int group_counter = 2131231520;
   /**
    * The download list fields form one run. group_downloading is 2131230869, txt_tag 2131230870,
    * listview_downloading 2131230871, group_complete 2131230872, listview_complete 2131230873,
    * txt_title 2131230874, bar_downloading 2131230875 and txt_percentage 2131230876. After them
    * come btn_download 2131230877, img_download 2131230878, txt_download 2131230879 and
    * downloading_wavylineUnder 2131230880.
    */
   public static final int group_downloading = 2131230869;
   public static final int group_extra2 = 2131231816;
   public static final int group_extra3 = 2131231819;
   public static final int group_img = 2131231505;
   public static final int group_label = 2131231541;
   public static final int group_loaded = 2131231499;
   public static final int group_loading = 2131230809;
   public static final int group_more = 2131231805;
   public static final int group_networkError = 2131232031;
   public static final int group_noData = 2131232032;
   public static final int group_noData2 = 2131231538;
   public static final int group_pay = 2131230961;
   public static final int group_price = 2131231716;
   public static final int group_progress = 2131230895;
   public static final int group_right_icon = 2131231814;
   public static final int group_root = 2131230894;
   public static final int group_second_classify = 2131232020;
   public static final int group_switching = 2131231078;
   public static final int group_systemTxt = 2131231803;
   public static final int group_titlebar = 2131230967;
   public static final int group_topic = 2131231824;
   public static final int group_unlocker = 2131231719;
   public static final int group_user = 2131231711;
   public static final int group_wallpaper = 2131231290;
   public static final int guide_btn = 2131231123;
   public static final int guide_download_view = 2131231619;
   public static final int guide_my_download_view = 2131231620;
   public static final int guide_viewpager = 2131231658;
   public static final int h_pic = 2131230829;
   public static final int head = 2131230955;
   /**
    * The head_ fields run head_contentLayout 2131231689, head_arrowImageView 2131231690,
    * head_progressBar 2131231691, head_tipsTextView 2131231692 and head_lastUpdatedTextView
    * 2131231693. rankList_listview follows at 2131231694.
    */
   public static final int head_arrowImageView = 2131231690;
   public static final int head_contentLayout = 2131231689;
   public static final int head_lastUpdatedTextView = 2131231693;
   public static final int head_progressBar = 2131231691;
   public static final int head_tipsTextView = 2131231692;
   public static final int header = 2131231901;
   public static final int headview_btn = 2131231112;
   /**
    * The help fields pair a title with its content one above. help_answer_title is 2131230908 and
    * help_answer_content 2131230909, then the _second pair is 2131230910 and 2131230911. The
    * pattern continues through the _sixth pair, 2131230918 and 2131230919, so the sixth content is
    * the title of the first pair plus 11.
    */
   public static final int help_answer_content = 2131230909;
   public static final int help_answer_content_fifth = 2131230917;
   public static final int help_answer_content_fourth = 2131230915;
   public static final int help_answer_content_second = 2131230911;
   public static final int help_answer_content_sixth = 2131230919;
   public static final int help_answer_content_third = 2131230913;
   public static final int help_answer_title = 2131230908;
   public static final int help_answer_title_fifth = 2131230916;
   public static final int help_answer_title_fourth = 2131230914;
   public static final int help_answer_title_second = 2131230910;
   public static final int help_answer_title_sixth = 2131230918;
   public static final int help_answer_title_third = 2131230912;
   public static final int help_btn = 2131231124;
   public static final int hint_txt = 2131231413;
   public static final int history_list = 2131231408;
   public static final int hot_degree_layout = 2131231302;
   public static final int icon_prompt_more = 2131231807;
   public static final int id_tv_loadingmsg = 2131231287;
   public static final int id_txt = 2131231114;
   public static final int id_view = 2131231113;
   public static final int img_accessory = 2131231082;
   public static final int img_album = 2131231606;
   public static final int img_appIcon = 2131231313;
   public static final int img_attach = 2131231802;
   public static final int img_baidu = 2131231317;
   public static final int img_bank = 2131231782;
   /**
    * img_bg1 to img_bg3 are 2131231445 to 2131231447, directly followed by btn_cutbgtime
    * 2131231448 and btn_cutbgspecial 2131231449. layout_bgcontent, at 2131231444, sits just before
    * them.
    */
   public static final int img_bg1 = 2131231445;
   public static final int img_bg2 = 2131231446;
   public static final int img_bg3 = 2131231447;
   public static final int img_bgitem = 2131231650;
   public static final int img_blocker = 2131231739;
   public static final int img_bluetooth = 2131231431;
   public static final int img_buy_parentlayout = 2131231724;
   public static final int img_buy_wallpaper = 2131231725;
   public static final int img_camera = 2131230953;
   public static final int img_close = 2131231772;
   public static final int img_crop = 2131230825;
   public static final int img_currentlocker = 2131231247;
   public static final int img_default = 2131231307;
   public static final int img_download = 2131230878;
   public static final int img_dx = 2131231051;
   public static final int img_expression = 2131230945;
   public static final int img_gprs = 2131231435;
   public static final int img_head = 2131231512;
   public static final int img_icon = 2131231226;
   public static final int img_item = 2131231645;
   public static final int img_kj = 2131231055;
   public static final int img_ldys = 2131231031;
   public static final int img_logo = 2131231469;
   public static final int img_lt = 2131231047;
   public static final int img_materiar = 2131231536;
   public static final int img_name = 2131231621;
   /**
    * img_p1, img_p2 and img_p3 are 2131230957, 2131230958 and 2131230959. point (2131230956) comes
    * just before them and loadinglayout (2131230960) just after.
    */
   public static final int img_p1 = 2131230957;
   public static final int img_p2 = 2131230958;
   public static final int img_p3 = 2131230959;
   public static final int img_parentlayout = 2131231730;
   public static final int img_preview = 2131230787;
   public static final int img_profession = 2131232029;
   public static final int img_select = 2131231470;
   public static final int img_setting = 2131231439;
   public static final int img_sex = 2131232030;
   public static final int img_sex_other = 2131231515;
   public static final int img_show = 2131230835;
   public static final int img_sound = 2131231429;
   public static final int img_statu = 2131231245;
   public static final int img_su = 2131231437;
   public static final int img_type = 2131230746;
   public static final int img_unlocker = 2131231720;
   public static final int img_unlocker_flag = 2131231230;
   public static final int img_updatelocker = 2131231248;
   public static final int img_wallpaper = 2131231731;
   public static final int img_waveline = 2131231580;
   public static final int img_waveline2 = 2131231524;
   public static final int img_wifi = 2131231433;
   public static final int img_wx = 2131231039;
   public static final int img_xyk = 2131231059;
   public static final int img_yd = 2131231043;
   public static final int img_yxczk = 2131231063;
   public static final int img_zfb = 2131231035;
   public static final int include1 = 2131231139;
   public static final int info_txt = 2131231330;
   public static final int info_view = 2131231978;
   public static final int inner_layout_setting = 2131231630;
   public static final int input_content = 2131230920;
   public static final int input_num = 2131230921;
   public static final int input_view = 2131230936;
   public static final int intro_btn = 2131231000;
   public static final int introduce1 = 2131230923;
   public static final int introduction_btn = 2131231554;
   public static final int introduction_txt = 2131231553;
   public static final int isRead_txt = 2131231709;
   public static final int item = 2131230997;
   public static final int item_about = 2131231106;
   public static final int item_advice = 2131231571;
   public static final int item_album = 2131230806;
   public static final int item_arrow = 2131231997;
   public static final int item_bg = 2131230998;
   public static final int item_cache = 2131231104;
   public static final int item_camera = 2131230814;
   public static final int item_checkUpdate = 2131231107;
   public static final int item_checkWallpaper = 2131231100;
   public static final int item_checkversion = 2131231573;
   public static final int item_cleancache = 2131231572;
   public static final int item_earn = 2131231642;
   public static final int item_get = 2131231643;
   public static final int item_headview = 2131231638;
   public static final int item_help = 2131231564;
   public static final int item_ico = 2131231335;
   public static final int item_img = 2131231635;
   public static final int item_label = 2131230853;
   public static final int item_lockerTag = 2131231098;
   public static final int item_material = 2131230812;
   public static final int item_material_layout = 2131230811;
   public static final int item_meterial = 2131230807;
   public static final int item_miji = 2131231569;
   public static final int item_name = 2131230851;
   public static final int item_newversion = 2131231570;
   public static final int item_num = 2131230999;
   public static final int item_nw = 2131231099;
   public static final int item_otherTag = 2131231105;
   public static final int item_prompt = 2131231565;
   public static final int item_savemodel = 2131231567;
   public static final int item_share = 2131231563;
   public static final int item_showcoin = 2131231644;
   public static final int item_statement = 2131230852;
   public static final int item_suggestion = 2131231108;
   public static final int item_switchSamllPictureModel = 2131231102;
   public static final int item_switcher = 2131231649;
   public static final int item_switchlocker = 2131231101;
   public static final int item_swithshowdownloadcount = 2131231568;
   public static final int item_sysTag = 2131231103;
   public static final int item_timeAndIndex = 2131231636;
   public static final int item_title = 2131231646;
   public static final int item_txt = 2131231225;
   public static final int item_txtMain = 2131231647;
   public static final int item_txtVice = 2131231648;
   public static final int item_unlocker = 2131231566;
   public static final int item_username = 2131231639;
   public static final int item_winner = 2131231641;
   public static final int iv_like = 2131231981;
   public static final int keyboardLayout = 2131231079;
   public static final int kjzf_arrow = 2131231057;
   public static final int labelGroup_imgs = 2131231528;
   public static final int labelGroup_txt = 2131231529;
   public static final int labelTxt = 2131231653;
   public static final int label_container = 2131231696;
   public static final int labelname = 2131231652;
   public static final int launch_product_query = 2131230731;
   public static final int layout_aboutage = 2131231740;
   public static final int layout_attachment = 2131231081;
   public static final int layout_bg = 2131232027;
   public static final int layout_bgcontent = 2131231444;
   public static final int layout_bottom = 2131231126;
   public static final int layout_btn = 2131231530;
   public static final int layout_btn_layout = 2131232033;
   public static final int layout_button = 2131230804;
   public static final int layout_cardtype = 2131231013;
   public static final int layout_charm = 2131231748;
   public static final int layout_charmbrand = 2131231671;
   public static final int layout_click = 2131230840;
   public static final int layout_click2 = 2131230848;
   public static final int layout_coin = 2131231757;
   public static final int layout_color = 2131230841;
   public static final int layout_content = 2131231321;
   public static final int layout_copyrightowner_head = 2131231295;
   public static final int layout_diyowner_head = 2131231299;
   public static final int layout_download = 2131231367;
   public static final int layout_expression = 2131230943;
   public static final int layout_first = 2131231016;
   public static final int layout_font = 2131230795;
   public static final int layout_fontcontent = 2131231450;
   public static final int layout_forum = 2131231675;
   public static final int layout_game = 2131231679;
   public static final int layout_get = 2131231640;
   public static final int layout_group = 2131230900;
   public static final int layout_head = 2131231651;
   public static final int layout_head_belong = 2131231992;
   public static final int layout_head_belong_space = 2131231993;
   public static final int layout_headview = 2131231023;
   public static final int layout_hint1 = 2131230785;
   public static final int layout_include = 2131230813;
   public static final int layout_label = 2131231585;
   public static final int layout_left = 2131230950;
   public static final int layout_left_special = 2131230892;
   public static final int layout_level = 2131231754;
   public static final int layout_listcontent = 2131231325;
   public static final int layout_loading = 2131230771;
   public static final int layout_main = 2131230779;
   public static final int layout_mainid = 2131231489;
   public static final int layout_manage_wallpaper = 2131231610;
   public static final int layout_medium = 2131231976;
   public static final int layout_mydiylocker = 2131231592;
   public static final int layout_myinfo = 2131231662;
   public static final int layout_old = 2131231513;
   public static final int layout_profession = 2131231745;
   public static final int layout_right_special = 2131230890;
   public static final int layout_second = 2131231019;
   public static final int layout_secondmenu = 2131231110;
   public static final int layout_shoucoin = 2131230788;
   public static final int layout_showmoney = 2131231523;
   public static final int layout_showpiao = 2131231025;
   public static final int layout_sign = 2131231744;
   public static final int layout_special = 2131230849;
   public static final int layout_specialcontent = 2131231463;
   public static final int layout_speedpay = 2131231029;
   public static final int layout_start = 2131231751;
   public static final int layout_tips = 2131230815;
   public static final int layout_txt = 2131231361;
   public static final int layout_updateinfo = 2131231732;
   public static final int layout_user = 2131231022;
   public static final int layout_userinfor = 2131231637;
   public static final int layout_wallpaper = 2131230786;
   public static final int layout_zan = 2131230780;
   public static final int ldys_arrow = 2131231033;
   public static final int left = 2131230739;
   public static final int leftPanel = 2131230796;
   public static final int left_bg_btn = 2131230885;
   public static final int left_btn = 2131231548;
   public static final int left_content = 2131231687;
   public static final int left_font_btn = 2131230886;
   public static final int left_layout = 2131231227;
   public static final int levelTxt = 2131231756;
   public static final int level_txt = 2131231755;
   public static final int line_meterial = 2131230808;
   public static final int linearLayout1 = 2131231217;
   public static final int list = 2131230769;
   /**
    * listView (2131230782), list_view (2131231128) and listview (2131230765) are three distinct
    * constants. In ASCII order V sorts before the underscore and the underscore before v, which is
    * why they appear in that sequence. Their values have no matching order.
    */
   public static final int listView = 2131230782;
   public static final int list_view = 2131231128;
   public static final int listview = 2131230765;
   public static final int listview_attachment = 2131230744;
   public static final int listview_bid = 2131231537;
   public static final int listview_complete = 2131230873;
   public static final int listview_downloading = 2131230871;
   public static final int listview_template = 2131231509;
   public static final int listview_unlocker = 2131231578;
   public static final int listview_wallpaper = 2131231519;
   public static final int loaded_view = 2131231084;
   public static final int loadingImageView = 2131231286;
   public static final int loadingLayout = 2131230763;
   public static final int loading_layout = 2131230752;
   public static final int loading_progressbar = 2131232001;
   public static final int loading_txt = 2131231623;
   public static final int loading_view = 2131231589;
   public static final int loadinglayout = 2131230960;
   public static final int local_picture_show = 2131230902;
   public static final int lt_arrow = 2131231049;
   public static final int mailboxGroup = 2131231534;
   public static final int mailbox_check = 2131231710;
   public static final int mainLayout = 2131230760;
   public static final int main_content = 2131230866;
   public static final int main_img = 2131231659;
   public static final int main_layout = 2131230792;
   public static final int main_view = 2131231590;
   public static final int maindetail_copyright_owner_layout = 2131231613;
   public static final int maindetail_diy_owner_layout = 2131231614;
   /**
    * man is 2131231202 and women 2131231203, inside the registration run. woman, a separate field,
    * is 2131231337.
    */
   public static final int man = 2131231202;
   public static final int marqueelayout = 2131230761;
   public static final int menu_view = 2131231155;
   public static final int message = 2131231823;
   public static final int middle_img = 2131231813;
   public static final int month_rank = 2131232039;
   public static final int more_txt = 2131231790;
   public static final int mycolle = 2131231162;
   public static final int mycollection = 2131231161;
   public static final int mycom = 2131231166;
   public static final int mycomment = 2131231165;
   public static final int mydiy = 2131231158;
   public static final int mydiylocker = 2131231157;
   public static final int mydiyrelease = 2131231156;
   public static final int myinfo_icon = 2131231663;
   public static final int myinfo_title = 2131231664;
   public static final int mylocker = 2131231173;
   public static final int mypo = 2131231170;
   public static final int mypost = 2131231169;
   public static final int name_txt = 2131231545;
   public static final int nav_bid = 2131230996;
   public static final int nav_home = 2131230867;
   public static final int nav_mailsession = 2131230948;
   public static final int nav_material = 2131230861;
   public static final int nav_prize = 2131230881;
   public static final int nav_rank = 2131231497;
   public static final int nav_searchbyname = 2131231096;
   public static final int nav_unlocker = 2131230864;
   public static final int nav_wallpaper = 2131230929;
   public static final int navi_pointer = 2131231224;
   public static final int new_rank = 2131232040;
   public static final int next_btn = 2131231003;
   public static final int noDataTxt = 2131231535;
   public static final int no_data_txt = 2131231088;
   public static final int no_prompt_dialog = 2131231308;
   public static final int nofoundTxt = 2131231559;
   /**
    * none holds 2131230720, the smallest value here; the largest is txt_secondLow at 2131232046.
    * That span has 1327 numbers, the same as the count of fields in this class. So the span leaves
    * no unused number unless two fields share a value.
    */
   public static final int none = 2131230720;
   public static final int notifi_img = 2131231483;
   public static final int notifi_progressBar = 2131231485;
   public static final int notifi_progressTxt = 2131231486;
   public static final int notifi_title = 2131231484;
   public static final int num = 2131231404;
   public static final int number = 2131231507;
   public static final int number_txt = 2131231708;
   public static final int obtain_prompt = 2131231332;
   public static final int obtainer_name = 2131231729;
   public static final int onlineNumber = 2131231574;
   public static final int own_list = 2131231588;
   public static final int packlist = 2131231002;
   public static final int pager_session = 2131230949;
   public static final int panelContent = 2131230738;
   public static final int panelHandle = 2131230737;
   public static final int pay_btn = 2131231120;
   public static final int pb_download = 2131231284;
   /**
    * pbar1 2131230842 and sbar1 2131230843 pair off, as do pbar2 2131230844 and sbar2 2131230845,
    * and pbar3 2131230846 and sbar3 2131230847. In each pair the sbar value is the pbar value plus
    * one.
    */
   public static final int pbar1 = 2131230842;
   public static final int pbar2 = 2131230844;
   public static final int pbar3 = 2131230846;
   /**
    * The sound fields pair the same way, each pbar_ followed by its sbar_ at one above.
    * pbar_systemsound is 2131231393 and sbar_systemsound 2131231394. After them come callsound
    * 2131231395 and 2131231396, ringtonesound 2131231397 and 2131231398, musicsound 2131231399 and
    * 2131231400, and alarmsound 2131231401 and 2131231402.
    */
   public static final int pbar_alarmsound = 2131231401;
   public static final int pbar_callsound = 2131231395;
   public static final int pbar_download = 2131231368;
   public static final int pbar_download2 = 2131231416;
   /**
    * pbar_fontsize 2131231454 and sbar_fontsize 2131231455 are followed by pbar_fonttransparent
    * 2131231456 and sbar_fonttransparent 2131231457. Next come checkbox_font_shadow 2131231458 and
    * checkbox_font_bold 2131231459, so shadow sits numerically below bold.
    */
   public static final int pbar_fontsize = 2131231454;
   public static final int pbar_fonttransparent = 2131231456;
   public static final int pbar_musicsound = 2131231399;
   public static final int pbar_ringtonesound = 2131231397;
   public static final int pbar_systemsound = 2131231393;
   public static final int phone_number = 2131230750;
   public static final int photoImg = 2131231387;
   public static final int pic_author = 2131231236;
   public static final int pic_id = 2131231234;
   public static final int pic_info = 2131231231;
   public static final int pic_name = 2131231233;
   public static final int pic_size = 2131231235;
   public static final int picmaterial_btn = 2131231115;
   public static final int picmaterial_list = 2131231544;
   public static final int picmaterial_mainview = 2131231070;
   public static final int point = 2131230956;
   public static final int popup_btn = 2131231242;
   public static final int preview_imag = 2131231549;
   public static final int preview_img = 2131231228;
   public static final int preview_view = 2131231825;
   public static final int price = 2131231130;
   public static final int price_bg = 2131231131;
   public static final int price_num = 2131231625;
   public static final int price_txt = 2131231132;
   public static final int profession_txt = 2131231746;
   public static final int progress_bar_parent = 2131231912;
   public static final int progress_zan = 2131231654;
   public static final int progressbar_download = 2131231363;
   public static final int prompt_dialog = 2131231310;
   public static final int prompt_right_extra2 = 2131231818;
   public static final int prompt_right_extra3 = 2131231821;
   /**
    * The pull_to_ fields run pull_to_refresh_header 2131231791, then the load trio progress
    * 2131231792, image 2131231793 and text 2131231794. The refresh trio follows in the same order
    * at 2131231795 to 2131231797, and pull_to_refresh_updated_at is 2131231798.
    */
   public static final int pullToRefreshView = 2131231109;
   public static final int pull_to_load_image = 2131231793;
   public static final int pull_to_load_progress = 2131231792;
   public static final int pull_to_load_text = 2131231794;
   public static final int pull_to_refresh_header = 2131231791;
   public static final int pull_to_refresh_image = 2131231796;
   public static final int pull_to_refresh_progress = 2131231795;
   public static final int pull_to_refresh_text = 2131231797;
   public static final int pull_to_refresh_updated_at = 2131231798;
   public static final int quit = 2131230732;
   public static final int r_pic = 2131230827;
   public static final int radioBtn_unlocker = 2131231812;
   public static final int radioGroup = 2131231336;
   public static final int radiobtn_wallpaper = 2131231811;
   public static final int rank = 2131231787;
   public static final int rankList_listview = 2131231694;
   public static final int rank_color = 2131232028;
   public static final int rank_content_layout = 2131231083;
   public static final int rank_listview_wallpaper = 2131231501;
   public static final int ratingBar = 2131231753;
   public static final int recom_game_gridview = 2131231550;
   public static final int recomgame_btn = 2131231118;
   public static final int recommend_diy_id = 2131230944;
   public static final int reget_verify = 2131230756;
   public static final int relationList_frag = 2131230863;
   public static final int restart_preview = 2131230733;
   public static final int return_scan_result = 2131230734;
   public static final int rewad_img = 2131231547;
   public static final int reward_game_red_dot = 2131231119;
   public static final int right = 2131230740;
   public static final int rightPanel = 2131230797;
   public static final int right_btn = 2131231127;
   public static final int right_btn_layout = 2131231232;
   public static final int right_content = 2131231688;
   public static final int right_layout = 2131231994;
   /**
    * rootView (2131230859) and root_layoutview (2131231607) are unrelated constants despite the
    * similar names.
    */
   public static final int rootView = 2131230859;
   public static final int root_layoutview = 2131231607;
   public static final int s_pic = 2131230839;
   public static final int sbar1 = 2131230843;
   public static final int sbar2 = 2131230845;
   public static final int sbar3 = 2131230847;
   public static final int sbar_alarmsound = 2131231402;
   public static final int sbar_callsound = 2131231396;
   public static final int sbar_fontsize = 2131231455;
   public static final int sbar_fonttransparent = 2131231457;
   public static final int sbar_musicsound = 2131231400;
   public static final int sbar_ringtonesound = 2131231398;
   public static final int sbar_systemsound = 2131231394;
   public static final int scrollView = 2131231071;
   public static final int scrollView1 = 2131231154;
   public static final int scroll_layout = 2131231661;
   public static final int scrollview_container = 2131230772;
   public static final int searchGroup = 2131231558;
   public static final int search_book_contents_failed = 2131230735;
   public static final int search_book_contents_succeeded = 2131230736;
   public static final int search_loadinglayout = 2131231094;
   public static final int search_text = 2131231869;
   public static final int second_classify_group = 2131232036;
   public static final int section = 2131231867;
   public static final int security_level = 2131230749;
   public static final int send_error = 2131231707;
   public static final int send_txt = 2131230946;
   public static final int serverDes = 2131231214;
   public static final int set_btn = 2131231121;
   public static final int set_mylocalwp = 2131231531;
   public static final int set_unlocker = 2131231616;
   public static final int set_unlocker_layout = 2131231615;
   public static final int set_unlocker_view = 2131231243;
   public static final int set_wallpaper_btn_layout = 2131231985;
   public static final int set_wallpaper_view = 2131231239;
   public static final int setpaper_view = 2131231075;
   public static final int setting_dys_arrow = 2131231633;
   public static final int setting_item_desc = 2131231632;
   public static final int setting_item_icon = 2131231631;
   public static final int setting_logo_qqweibo = 2131231684;
   public static final int setting_logo_qzone = 2131231685;
   public static final int setting_logo_sina_weibo = 2131231683;
   public static final int setting_toggle = 2131231634;
   public static final int setting_txt_desc = 2131231561;
   public static final int setting_txt_version = 2131231562;
   public static final int shareBtn = 2131231474;
   public static final int shareText = 2131231475;
   public static final int share_btn = 2131231122;
   public static final int share_mylocalwp = 2131231532;
   public static final int share_root_frame = 2131231388;
   public static final int shareid = 2131231473;
   public static final int showImg = 2131230897;
   public static final int show_list = 2131231577;
   public static final int showpiaoTxt = 2131231759;
   public static final int showrank_gridview = 2131231576;
   public static final int showrank_listview = 2131231575;
   public static final int sideBar = 2131230770;
   public static final int slideBar = 2131231870;
   public static final int slidingpanellayout = 2131231686;
   public static final int sns_grid = 2131231389;
   public static final int sns_logo = 2131231391;
   public static final int sns_name = 2131231392;
   /**
    * specialimg1 to specialimg5 are consecutive, at 2131231464 to 2131231468.
    * layout_specialcontent sits just before them at 2131231463.
    */
   public static final int specialimg1 = 2131231464;
   public static final int specialimg2 = 2131231465;
   public static final int specialimg3 = 2131231466;
   public static final int specialimg4 = 2131231467;
   public static final int specialimg5 = 2131231468;
   public static final int star_txt = 2131231752;
   public static final int subject_detail_webview = 2131230906;
   public static final int submit_btn = 2131230751;
   public static final int surfaceLayout = 2131230800;
   public static final int surface_view = 2131230901;
   public static final int tab_indicator = 2131230822;
   public static final int templateTxt = 2131231508;
   /**
    * The textView fields do not follow their digits. textView1 is 2131231147, textView2
    * 2131231140, textView3 2131231143, textView4 2131231145, textView5 2131231150, textView6
    * 2131231220, and plain textView 2131231251.
    */
   public static final int textView = 2131231251;
   public static final int textView1 = 2131231147;
   public static final int textView2 = 2131231140;
   public static final int textView3 = 2131231143;
   public static final int textView4 = 2131231145;
   public static final int textView5 = 2131231150;
   public static final int textView6 = 2131231220;
   public static final int text_chooseJob = 2131231204;
   public static final int text_classify = 2131231142;
   public static final int text_jobWarning = 2131231205;
   public static final int textview_01 = 2131231196;
   public static final int textview_02 = 2131231198;
   public static final int ticketTxt = 2131230789;
   public static final int time_txt = 2131231624;
   public static final int title = 2131231269;
   public static final int title_layout = 2131231609;
   public static final int title_middle_group = 2131231809;
   public static final int title_middle_toggle = 2131231810;
   public static final int title_txt = 2131231252;
   public static final int title_view = 2131231414;
   public static final int titlebar_main_group = 2131230784;
   public static final int titlelayout = 2131230764;
   public static final int today_charm = 2131231347;
   public static final int today_get_coin = 2131231343;
   public static final int today_get_rank = 2131231344;
   public static final int today_rank = 2131231349;
   public static final int today_set_coin = 2131231341;
   public static final int today_set_rank = 2131231342;
   public static final int top = 2131230724;
   public static final int topView = 2131231591;
   public static final int top_layout = 2131231311;
   public static final int top_view = 2131230810;
   public static final int topicTxt = 2131231706;
   public static final int total_rank = 2131231348;
   public static final int triangle = 2131230721;
   public static final int turntable_btn = 2131231116;
   /**
    * tvAccount 2131231218 and tvPassword 2131231219 follow linearLayout1 2131231217. They are
    * followed by textView6 2131231220 and btnFinish 2131231221.
    */
   public static final int tvAccount = 2131231218;
   public static final int tvPWPAsk = 2131231148;
   public static final int tvPassword = 2131231219;
   public static final int tvQuestion = 2131231177;
   public static final int tvRefreshVC = 2131231212;
   public static final int tv_forget_password = 2131231189;
   public static final int txt_addition = 2131231784;
   public static final int txt_address = 2131231743;
   public static final int txt_air = 2131231421;
   public static final int txt_alldownload = 2131231995;
   public static final int txt_amount = 2131231011;
   public static final int txt_appName = 2131231314;
   public static final int txt_author = 2131231293;
   public static final int txt_bank = 2131231783;
   public static final int txt_blocker = 2131231257;
   public static final int txt_brief = 2131231256;
   public static final int txt_buy_introduce = 2131231723;
   public static final int txt_buy_title = 2131231726;
   public static final int txt_cardamount = 2131231012;
   public static final int txt_cityname = 2131231418;
   public static final int txt_constellation = 2131231742;
   public static final int txt_content = 2131230937;
   public static final int txt_counter_label = 2131231521;
   public static final int txt_currentPrice = 2131231717;
   public static final int txt_default = 2131231362;
   public static final int txt_des = 2131231721;
   public static final int txt_ding = 2131231982;
   public static final int txt_diyAuthor = 2131231250;
   public static final int txt_download = 2131230879;
   public static final int txt_dx = 2131231052;
   public static final int txt_editor = 2131231443;
   public static final int txt_empty = 2131232000;
   public static final int txt_extra = 2131231285;
   public static final int txt_floor = 2131231980;
   public static final int txt_hint = 2131231415;
   public static final int txt_hint2 = 2131230790;
   /**
    * The time fields hold the top of the value range, in the order hour, minute, second, with High
    * before Low. txt_hourHigh is 2131232041, txt_hourLow 2131232042, txt_minuteHigh 2131232043,
    * txt_minuteLow 2131232044, txt_secondHigh 2131232045 and txt_secondLow 2131232046.
    */
   public static final int txt_hourHigh = 2131232041;
   public static final int txt_hourLow = 2131232042;
   public static final int txt_id = 2131231024;
   public static final int txt_id2 = 2131231999;
   public static final int txt_input = 2131231331;
   public static final int txt_introduce = 2131231714;
   public static final int txt_kj = 2131231056;
   public static final int txt_ldys = 2131231032;
   public static final int txt_level = 2131231516;
   public static final int txt_levelname = 2131231517;
   public static final int txt_loading = 2131231129;
   public static final int txt_lt = 2131231048;
   public static final int txt_member = 2131231258;
   public static final int txt_minuteHigh = 2131232043;
   public static final int txt_minuteLow = 2131232044;
   public static final int txt_money = 2131231004;
   public static final int txt_more = 2131231028;
   public static final int txt_name = 2131230747;
   public static final int txt_newpost = 2131231254;
   public static final int txt_noData = 2131231539;
   public static final int txt_nocard = 2131231017;
   public static final int txt_nohistory = 2131231027;
   public static final int txt_old = 2131231514;
   public static final int txt_oldPrice = 2131231718;
   public static final int txt_paperid = 2131231583;
   public static final int txt_pay = 2131230963;
   public static final int txt_paystyle = 2131231781;
   public static final int txt_paytype = 2131231014;
   public static final int txt_percent = 2131231369;
   public static final int txt_percentage = 2131230876;
   public static final int txt_perfectinfo = 2131231733;
   public static final int txt_position = 2131231229;
   public static final int txt_post = 2131231255;
   public static final int txt_result = 2131231138;
   public static final int txt_reward = 2131231556;
   public static final int txt_rewardicon = 2131231785;
   public static final int txt_sale = 2131231799;
   public static final int txt_secondHigh = 2131232045;
   public static final int txt_secondLow = 2131232046;
   public static final int txt_select = 2131231471;
   public static final int txt_setpaper_count = 2131231076;
   public static final int txt_show_downcount = 2131231246;
   public static final int txt_showpiao = 2131231026;
   public static final int txt_sign = 2131231518;
   public static final int txt_simplewords = 2131231584;
   public static final int txt_size = 2131231364;
   public static final int txt_statu = 2131231066;
   public static final int txt_tag = 2131230870;
   public static final int txt_theme = 2131231800;
   public static final int txt_time = 2131231294;
   public static final int txt_tips = 2131230803;
   public static final int txt_title = 2131230874;
   public static final int txt_titlecontent = 2131231080;
   public static final int txt_titlename = 2131231579;
   public static final int txt_type = 2131231555;
   public static final int txt_updateinfo_icon = 2131231734;
   public static final int txt_userLabel = 2131231715;
   public static final int txt_usercount = 2131231074;
   public static final int txt_userid = 2131231067;
   public static final int txt_username = 2131230952;
   public static final int txt_version = 2131231125;
   public static final int txt_weather = 2131231419;
   public static final int txt_wind = 2131231420;
   public static final int txt_wx = 2131231040;
   public static final int txt_xyk = 2131231060;
   public static final int txt_yd = 2131231044;
   public static final int txt_yxczk = 2131231064;
   public static final int txt_zancount = 2131230781;
   public static final int txt_zfb = 2131231036;
   /**
    * The umeng_common_ fields lie between 2131231842 and 2131231849. icon_view is 2131231842,
    * notification_controller 2131231843, rich_notification_continue 2131231844,
    * rich_notification_cancel 2131231845, notification 2131231846, title 2131231847, progress_text
    * 2131231848 and progress_bar 2131231849.
    */
   public static final int umeng_common_icon_view = 2131231842;
   public static final int umeng_common_notification = 2131231846;
   public static final int umeng_common_notification_controller = 2131231843;
   public static final int umeng_common_progress_bar = 2131231849;
   public static final int umeng_common_progress_text = 2131231848;
   public static final int umeng_common_rich_notification_cancel = 2131231845;
   public static final int umeng_common_rich_notification_continue = 2131231844;
   public static final int umeng_common_title = 2131231847;
   /**
    * The umeng_socialize_ fields shown lie between umeng_socialize_switcher at 2131231828 and
    * umeng_socialize_divider at 2131231961. Their values are scattered through that range and do
    * not follow the order in which they are declared.
    */
   public static final int umeng_socialize_action_comment_im = 2131231852;
   public static final int umeng_socialize_action_comment_tv = 2131231853;
   public static final int umeng_socialize_action_like_tv = 2131231857;
   public static final int umeng_socialize_action_pv_im = 2131231865;
   public static final int umeng_socialize_action_pv_tv = 2131231866;
   public static final int umeng_socialize_action_share_im = 2131231860;
   public static final int umeng_socialize_action_share_tv = 2131231861;
   public static final int umeng_socialize_action_user_center_im = 2131231863;
   public static final int umeng_socialize_action_user_center_tv = 2131231864;
   public static final int umeng_socialize_alert_body = 2131231873;
   public static final int umeng_socialize_alert_button = 2131231875;
   public static final int umeng_socialize_alert_footer = 2131231874;
   public static final int umeng_socialize_avatar_imv = 2131231833;
   public static final int umeng_socialize_bind_cancel = 2131231882;
   public static final int umeng_socialize_bind_douban = 2131231880;
   public static final int umeng_socialize_bind_no_tip = 2131231881;
   public static final int umeng_socialize_bind_qzone = 2131231876;
   public static final int umeng_socialize_bind_renren = 2131231879;
   public static final int umeng_socialize_bind_sina = 2131231878;
   public static final int umeng_socialize_bind_tel = 2131231877;
   public static final int umeng_socialize_comment_avatar = 2131231885;
   public static final int umeng_socialize_comment_bt = 2131231851;
   public static final int umeng_socialize_comment_item = 2131231883;
   public static final int umeng_socialize_comment_item_content = 2131231887;
   public static final int umeng_socialize_comment_item_has_location = 2131231889;
   public static final int umeng_socialize_comment_item_name = 2131231886;
   public static final int umeng_socialize_comment_item_profile_gp = 2131231884;
   public static final int umeng_socialize_comment_item_time = 2131231888;
   public static final int umeng_socialize_comment_list = 2131231899;
   public static final int umeng_socialize_comment_list_progress = 2131231900;
   public static final int umeng_socialize_comment_more_root = 2131231893;
   public static final int umeng_socialize_comment_write = 2131231898;
   public static final int umeng_socialize_content = 2131231894;
   public static final int umeng_socialize_divider = 2131231961;
   public static final int umeng_socialize_first_area = 2131231904;
   public static final int umeng_socialize_first_area_title = 2131231903;
   public static final int umeng_socialize_follow = 2131231909;
   public static final int umeng_socialize_follow_check = 2131231910;
   public static final int umeng_socialize_follow_layout = 2131231927;
   public static final int umeng_socialize_full_alert_dialog_divider = 2131231907;
   public static final int umeng_socialize_full_alert_dialog_item_icon = 2131231835;
   public static final int umeng_socialize_full_alert_dialog_item_status = 2131231837;
   public static final int umeng_socialize_full_alert_dialog_item_text = 2131231836;
   public static final int umeng_socialize_funcation_area = 2131231850;
   public static final int umeng_socialize_ic = 2131231949;
   public static final int umeng_socialize_icon = 2131231958;
   public static final int umeng_socialize_info = 2131231892;
   public static final int umeng_socialize_like_bt = 2131231854;
   public static final int umeng_socialize_like_bt_progress = 2131231858;
   public static final int umeng_socialize_like_bt_show = 2131231855;
   public static final int umeng_socialize_like_icon = 2131231856;
   public static final int umeng_socialize_line_edit = 2131231897;
   public static final int umeng_socialize_line_serach = 2131231868;
   public static final int umeng_socialize_list_fds = 2131231830;
   public static final int umeng_socialize_list_fds_root = 2131231832;
   public static final int umeng_socialize_list_progress = 2131231831;
   public static final int umeng_socialize_list_recently_fds_root = 2131231829;
   public static final int umeng_socialize_load_error = 2131231947;
   public static final int umeng_socialize_location_ic = 2131231918;
   public static final int umeng_socialize_location_progressbar = 2131231919;
   public static final int umeng_socialize_loginAddr = 2131231954;
   public static final int umeng_socialize_loginButton = 2131231953;
   public static final int umeng_socialize_loginNm = 2131231951;
   public static final int umeng_socialize_login_switch = 2131231952;
   public static final int umeng_socialize_map = 2131231890;
   public static final int umeng_socialize_map_invisable = 2131231891;
   public static final int umeng_socialize_msg = 2131231959;
   public static final int umeng_socialize_pb = 2131231896;
   public static final int umeng_socialize_platforms_lv = 2131231840;
   public static final int umeng_socialize_platforms_lv_second = 2131231841;
   public static final int umeng_socialize_post_comment_bottom_area = 2131231914;
   public static final int umeng_socialize_post_comment_edittext = 2131231921;
   public static final int umeng_socialize_post_comment_fetch_img = 2131231915;
   public static final int umeng_socialize_post_comment_location = 2131231916;
   public static final int umeng_socialize_post_comment_previewImg = 2131231917;
   public static final int umeng_socialize_post_comment_titlebar = 2131231913;
   public static final int umeng_socialize_post_cws_ic = 2131231922;
   public static final int umeng_socialize_post_cws_selected = 2131231923;
   public static final int umeng_socialize_post_fetch_image = 2131231935;
   public static final int umeng_socialize_post_ws_area = 2131231920;
   public static final int umeng_socialize_progress = 2131231871;
   public static final int umeng_socialize_second_area = 2131231906;
   public static final int umeng_socialize_second_area_title = 2131231905;
   public static final int umeng_socialize_share_area = 2131231955;
   public static final int umeng_socialize_share_at = 2131231929;
   public static final int umeng_socialize_share_bottom_area = 2131231926;
   public static final int umeng_socialize_share_bt = 2131231859;
   public static final int umeng_socialize_share_config_area = 2131231957;
   public static final int umeng_socialize_share_edittext = 2131231933;
   public static final int umeng_socialize_share_info = 2131231839;
   public static final int umeng_socialize_share_location = 2131231928;
   public static final int umeng_socialize_share_previewImg = 2131231930;
   public static final int umeng_socialize_share_previewImg_progressbar = 2131231932;
   public static final int umeng_socialize_share_previewImg_remove = 2131231931;
   public static final int umeng_socialize_share_root = 2131231924;
   public static final int umeng_socialize_share_titlebar = 2131231925;
   public static final int umeng_socialize_share_tv = 2131231956;
   public static final int umeng_socialize_share_word_num = 2131231934;
   public static final int umeng_socialize_shareboard_image = 2131231936;
   public static final int umeng_socialize_shareboard_pltform_name = 2131231937;
   public static final int umeng_socialize_spinner_img = 2131231938;
   public static final int umeng_socialize_spinner_txt = 2131231939;
   public static final int umeng_socialize_switcher = 2131231828;
   public static final int umeng_socialize_text = 2131231895;
   public static final int umeng_socialize_text_view = 2131231834;
   public static final int umeng_socialize_tipinfo = 2131231872;
   public static final int umeng_socialize_title = 2131231838;
   public static final int umeng_socialize_title_bar_leftBt = 2131231940;
   public static final int umeng_socialize_title_bar_middleTv = 2131231941;
   public static final int umeng_socialize_title_bar_middle_tab = 2131231942;
   public static final int umeng_socialize_title_bar_rightBt = 2131231945;
   public static final int umeng_socialize_title_bar_rightBt_progress = 2131231946;
   public static final int umeng_socialize_title_middle_left = 2131231943;
   public static final int umeng_socialize_title_middle_right = 2131231944;
   public static final int umeng_socialize_title_tv = 2131231950;
   public static final int umeng_socialize_titlebar = 2131231908;
   public static final int umeng_socialize_toggle = 2131231960;
   public static final int umeng_socialize_ucenter_info = 2131231948;
   public static final int umeng_socialize_user_center_bt = 2131231862;
   /**
    * The umeng_update_ fields run wifi_indicator 2131231962, id_close 2131231963, content
    * 2131231964, id_check 2131231965, id_ok 2131231966, id_cancel 2131231967 and id_ignore
    * 2131231968.
    */
   public static final int umeng_update_content = 2131231964;
   public static final int umeng_update_id_cancel = 2131231967;
   public static final int umeng_update_id_check = 2131231965;
   public static final int umeng_update_id_close = 2131231963;
   public static final int umeng_update_id_ignore = 2131231968;
   public static final int umeng_update_id_ok = 2131231966;
   public static final int umeng_update_wifi_indicator = 2131231962;
   public static final int umeng_xp_ScrollView = 2131231902;
   public static final int underline = 2131230722;
   public static final int underline_indicator = 2131231222;
   public static final int unlocker_btn = 2131231655;
   public static final int unlocker_name = 2131231582;
   public static final int useCount = 2131231788;
   public static final int use_btn = 2131231001;
   public static final int use_count = 2131231237;
   public static final int use_name = 2131231417;
   public static final int use_txt = 2131231552;
   public static final int v_pic = 2131230831;
   public static final int verify_time = 2131230757;
   public static final int view = 2131231626;
   public static final int view_divide = 2131231741;
   /**
    * The view_downloadBtn_ fields run progressBar 2131231969, pause 2131231970, continue
    * 2131231971, install 2131231972, open 2131231973, stateImg 2131231974 and stateTxt 2131231975.
    * So pause comes numerically before continue, though it sorts after it by name.
    */
   public static final int view_downloadBtn_progressBar = 2131231969;
   public static final int view_downloadBtn_progressBar_continue = 2131231971;
   public static final int view_downloadBtn_progressBar_install = 2131231972;
   public static final int view_downloadBtn_progressBar_open = 2131231973;
   public static final int view_downloadBtn_progressBar_pause = 2131231970;
   public static final int view_downloadBtn_stateImg = 2131231974;
   public static final int view_downloadBtn_stateTxt = 2131231975;
   public static final int view_touch = 2131230799;
   public static final int viewfinder_view = 2131231826;
   public static final int viewpager = 2131230907;
   public static final int wallpaper_detail_pager = 2131231223;
   public static final int wallpaper_group = 2131230938;
   public static final int wallpaper_ico = 2131230941;
   public static final int wallpaper_name = 2131230942;
   public static final int wallpaper_view = 2131230940;
   /**
    * The wavyline series has no fixed stride. wavyline is 2131230971, wavyline2 2131230973,
    * wavyline3 2131230977, and wavyline4 to wavyline9 step by three from 2131230980 to 2131230995.
    * A value for wavylineN therefore cannot be computed from N.
    */
   public static final int wavyline = 2131230971;
   public static final int wavyline2 = 2131230973;
   public static final int wavyline3 = 2131230977;
   public static final int wavyline4 = 2131230980;
   public static final int wavyline5 = 2131230983;
   public static final int wavyline6 = 2131230986;
   public static final int wavyline7 = 2131230989;
   public static final int wavyline8 = 2131230992;
   public static final int wavyline9 = 2131230995;
   public static final int wavylineUnder = 2131231072;
   public static final int wavylineUpper = 2131231804;
   public static final int webView = 2131231911;
   public static final int webview_forum = 2131230896;
   public static final int webview_list = 2131231526;
   public static final int week_rank = 2131232038;
   /**
    * wheelView_year is 2131231424, wheelView_month 2131231425 and wheelView_date 2131231426. That
    * is the reverse of their declaration order, and divide_line follows at 2131231427.
    */
   public static final int wheelView_date = 2131231426;
   public static final int wheelView_month = 2131231425;
   public static final int wheelView_year = 2131231424;
   public static final int widget_bottom_loading = 2131232008;
   public static final int widget_head = 2131230951;
   public static final int widget_loading = 2131230824;
   public static final int widget_timeCounter = 2131231403;
   public static final int woman = 2131231337;
   public static final int women = 2131231203;
   public static final int works_zan_view = 2131231700;
   /**
    * wrapper_author 2131231990 and wrapper_belong 2131231991 open a run. It continues with
    * layout_head_belong 2131231992, layout_head_belong_space 2131231993, right_layout 2131231994,
    * txt_alldownload 2131231995, download_gridview 2131231996, item_arrow 2131231997,
    * wrapper_empty 2131231998, txt_id2 2131231999 and txt_empty 2131232000.
    */
   public static final int wrapper_author = 2131231990;
   public static final int wrapper_belong = 2131231991;
   public static final int wrapper_charm = 2131231669;
   public static final int wrapper_coin = 2131231665;
   public static final int wrapper_empty = 2131231998;
   public static final int wrapper_scroller = 2131231527;
   public static final int wrapper_showpiao = 2131231667;
   public static final int wx_arrow = 2131231041;
   public static final int xuanzhuan = 2131231153;
   public static final int xyk_arrow = 2131231061;
   public static final int yd_arrow = 2131231045;
   public static final int yxczk_arrow = 2131231065;
   /**
    * This is the last field in name order. By value, 2131231037, it ends the four-field row that
    * btn_zfbpay opens at 2131231034.
    */
   public static final int zfb_arrow = 2131231037;
}
