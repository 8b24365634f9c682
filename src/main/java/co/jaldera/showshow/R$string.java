/*
 * Holds one public static final int per string resource, 515 in all, each naming an entry in the
 * app's packaged resource table. Callers pass these ints to Android lookups such as
 * Context.getString, Resources.getString or TextView.setText, which resolve them against that
 * table at run time. A number here must therefore match the table, or the lookup throws
 * Resources.NotFoundException or returns another entry's text. The class has no state and no
 * methods, so no call order matters. Fields are listed by name, not by value, so value order has
 * to be read from the numbers.
 */
package co.jaldera.showshow;

/** strings 
 **/
public final class R$string {
    /**
     * Every value in this class starts with 0x7f0e. In Android's resource ID layout the top byte
     * is the package and the next byte is the resource type, so only the low 16 bits differ from
     * field to field. Because 0x7f is below 0x80, each value is a positive int; for example
     * 0x7f0e0058 is 2,131,624,024 in decimal. These UM fields come first because uppercase U
     * (0x55) sorts before lowercase a (0x61). Their values fill 0x0050 to 0x005d with no gap, but
     * not in the order they are listed.
     */
    public static final int UMAppUpdate=0x7f0e0058;
    public static final int UMBreak_Network=0x7f0e0050;
    public static final int UMDialog_InstallAPK=0x7f0e005c;
    public static final int UMGprsCondition=0x7f0e0056;
    public static final int UMIgnore=0x7f0e005a;
    public static final int UMNewVersion=0x7f0e0052;
    public static final int UMNotNow=0x7f0e0059;
    public static final int UMTargetSize=0x7f0e0055;
    public static final int UMToast_IsUpdating=0x7f0e005b;
    public static final int UMUpdateCheck=0x7f0e005d;
    public static final int UMUpdateContent=0x7f0e0053;
    public static final int UMUpdateNow=0x7f0e0057;
    public static final int UMUpdateSize=0x7f0e0054;
    public static final int UMUpdateTitle=0x7f0e0051;
    /**
     * Each field is a static final int initialized with a constant, so the Java compiler copies
     * the value into every class that reads it. Changing a number here without recompiling those
     * readers leaves them holding the old value. The same rule lets these fields be used as case
     * labels in a switch. The nine act_advice_ values run without a gap from 0x00f9 (thanks2user)
     * to 0x0101 (msg). That run starts directly after the registration block, which ends at
     * 0x00f8.
     */
    public static final int act_advice_btn=0x7f0e00fd;
    public static final int act_advice_contact=0x7f0e00fb;
    public static final int act_advice_contact_hint=0x7f0e00fc;
    public static final int act_advice_leavemsg=0x7f0e00fa;
    public static final int act_advice_msg=0x7f0e0101;
    public static final int act_advice_nocontact=0x7f0e00fe;
    public static final int act_advice_nointernet=0x7f0e0100;
    public static final int act_advice_noleavemsg=0x7f0e00ff;
    public static final int act_advice_thanks2user=0x7f0e00f9;
    /**
     * The attachment-list IDs fill 0x00bb to 0x00bf. Their numeric order is btnConfirmName,
     * btnSelectName, btnDeleteName, hintPick, then error_pickTooMuchAttachments, which differs
     * from the name order shown here.
     */
    public static final int act_attachment_list_btnConfirmName=0x7f0e00bb;
    public static final int act_attachment_list_btnDeleteName=0x7f0e00bd;
    public static final int act_attachment_list_btnSelectName=0x7f0e00bc;
    public static final int act_attachment_list_error_pickTooMuchAttachments=0x7f0e00bf;
    public static final int act_attachment_list_hintPick=0x7f0e00be;
    /**
     * Three prefixes share one unbroken run from 0x0163 to 0x0170. The act_bindingphone_ fields
     * use 0x0163 to 0x0168, the act_change_bindingphone_ dialog fields use 0x0169 to 0x016c, and
     * the frg_user_menu_ fields use 0x016d to 0x0170. Renaming any of these fields breaks every
     * reference by name, even though the value stays the same.
     */
    public static final int act_bindingphone_fail=0x7f0e0163;
    public static final int act_bindingphone_number_error=0x7f0e0165;
    public static final int act_bindingphone_success=0x7f0e0164;
    public static final int act_bindingphone_verify_account=0x7f0e0167;
    public static final int act_bindingphone_verify_hit=0x7f0e0166;
    public static final int act_bindingphone_verify_phone_number=0x7f0e0168;
    public static final int act_change_bindingphone_dialog_bind_content=0x7f0e0169;
    public static final int act_change_bindingphone_dialog_mobile_bind_other_uuid_content=0x7f0e016c;
    public static final int act_change_bindingphone_dialog_uuid_bind_content=0x7f0e016a;
    public static final int act_change_bindingphone_dialog_uuid_bind_other_mobile_content=0x7f0e016b;
    public static final int act_confirm_gambling_title=0x7f0e01be;
    /**
     * Java identifiers are case-sensitive, so act_diyPIckPic_alubumBtnName and act_diyPickPic_*
     * are separate names and must be referenced exactly as spelled. The name order follows
     * character codes. In "act_diyPIckPic" versus "act_diyPicEdit", the capital I (0x49) is lower
     * than i (0x69), so that field sorts first. The whole diyPickPic group fills 0x0094 to 0x009b.
     */
    public static final int act_diyPIckPic_alubumBtnName=0x7f0e0097;
    public static final int act_diyPicEdit_publishBtnName=0x7f0e00a8;
    public static final int act_diyPickPic_cameraBtnName=0x7f0e0096;
    public static final int act_diyPickPic_hint=0x7f0e0095;
    public static final int act_diyPickPic_state_pickedPicFail=0x7f0e009a;
    public static final int act_diyPickPic_state_pickedPicFail_HeadSize=0x7f0e0099;
    public static final int act_diyPickPic_state_pickedPicFail_Size=0x7f0e0098;
    public static final int act_diyPickPic_state_pickedPicSuccess=0x7f0e009b;
    public static final int act_diyPickPic_title=0x7f0e0094;
    /**
     * The template picker and the preview and dialog strings after it form one run from 0x00a9 to
     * 0x00b7. The title is 0x00a9, the hint and three buttons are 0x00aa to 0x00ad, and the
     * preview capture states are 0x00ae to 0x00b0. By value the capture states go capturing
     * (0x00ae), captureSuccess (0x00af), captureFail (0x00b0). The dialog fields take 0x00b1 to
     * 0x00b7.
     */
    public static final int act_diyPickTemplate_btn_download=0x7f0e00ad;
    public static final int act_diyPickTemplate_btn_new=0x7f0e00ab;
    public static final int act_diyPickTemplate_btn_top=0x7f0e00ac;
    public static final int act_diyPickTemplate_hint=0x7f0e00aa;
    public static final int act_diyPickTemplate_title=0x7f0e00a9;
    public static final int act_diy_dialog_animation=0x7f0e00b3;
    public static final int act_diy_dialog_cancelBtn=0x7f0e00b6;
    public static final int act_diy_dialog_comfirmdownload=0x7f0e00b4;
    public static final int act_diy_dialog_comfirpreview=0x7f0e00b5;
    public static final int act_diy_dialog_confirmBtn=0x7f0e00b7;
    public static final int act_diy_dialog_titleTxt=0x7f0e00b1;
    public static final int act_diy_dialog_titleTxt2=0x7f0e00b2;
    public static final int act_diy_preview_state_captureFail=0x7f0e00b0;
    public static final int act_diy_preview_state_captureSuccess=0x7f0e00af;
    public static final int act_diy_preview_state_capturing=0x7f0e00ae;
    public static final int act_diypiccrop_reverse_horizontal=0x7f0e0132;
    public static final int act_diypiccrop_reverse_vertical=0x7f0e0133;
    public static final int act_diypiccrop_rotato=0x7f0e0131;
    public static final int act_diyspecific_color=0x7f0e0134;
    public static final int act_diyspecific_resotre=0x7f0e0136;
    public static final int act_diyspecific_special=0x7f0e0135;
    /**
     * The act_diywallpaper_ fields cover 0x009c to 0x00a7. Hints come first (step3, name, label,
     * statement at 0x009c to 0x009f), then the plain labels, then the five states from
     * noTitleOrContent (0x00a3) to hasPublished (0x00a7). The publish button just after sits at
     * 0x00a8.
     */
    public static final int act_diywallpaper_hint_label=0x7f0e009e;
    public static final int act_diywallpaper_hint_name=0x7f0e009d;
    public static final int act_diywallpaper_hint_statement=0x7f0e009f;
    public static final int act_diywallpaper_hint_step3=0x7f0e009c;
    public static final int act_diywallpaper_label=0x7f0e00a2;
    public static final int act_diywallpaper_name=0x7f0e00a0;
    public static final int act_diywallpaper_state_generateFile=0x7f0e00a6;
    public static final int act_diywallpaper_state_hasPublished=0x7f0e00a7;
    public static final int act_diywallpaper_state_noTitleOrContent=0x7f0e00a3;
    public static final int act_diywallpaper_state_titleHasSpecialChar=0x7f0e00a5;
    public static final int act_diywallpaper_state_uploadFail=0x7f0e00a4;
    public static final int act_diywallpaper_statement=0x7f0e00a1;
    /**
     * The download entries fall into two blocks. One runs from 0x008b to 0x0093 and includes the
     * dialog_pickSystemAttachment_ field at 0x008d, which lies between these act_download_ values.
     * The other block is the three sortType fields at 0x00b8 to 0x00ba. A prefix alone therefore
     * does not place a field in a single numeric range.
     */
    public static final int act_download_diyTemplate_label=0x7f0e008c;
    public static final int act_download_diywallpaper_sortType_all=0x7f0e00b8;
    public static final int act_download_diywallpaper_sortType_latest=0x7f0e00b9;
    public static final int act_download_diywallpaper_sortType_rank=0x7f0e00ba;
    public static final int act_download_relation_error_noData=0x7f0e0091;
    public static final int act_download_relation_title_Unlocker=0x7f0e0090;
    public static final int act_download_relation_title_WallPaper=0x7f0e008f;
    public static final int act_download_relation_title_picmaterial=0x7f0e008e;
    public static final int act_download_soft_userDownCountTemplate=0x7f0e008b;
    public static final int act_download_unlocker_item_currentTag=0x7f0e0092;
    public static final int act_download_unlocker_item_updateTag=0x7f0e0093;
    /**
     * By value, the four downloading states go downloading (0x0085), pause (0x0086), waiting
     * (0x0087), complete (0x0088). The title sits just before them at 0x0084, and the two tags
     * follow at 0x0089 and 0x008a.
     */
    public static final int act_downloading_state_complete=0x7f0e0088;
    public static final int act_downloading_state_downloading=0x7f0e0085;
    public static final int act_downloading_state_pause=0x7f0e0086;
    public static final int act_downloading_state_waiting=0x7f0e0087;
    public static final int act_downloading_tag_complete=0x7f0e008a;
    public static final int act_downloading_tag_downloadingTemplate=0x7f0e0089;
    public static final int act_downloading_title=0x7f0e0084;
    public static final int act_edithead_btn_cancel=0x7f0e0142;
    public static final int act_edithead_btn_confirm=0x7f0e0141;
    public static final int act_edithead_btn_rotate=0x7f0e0140;
    public static final int act_edithead_edit_success=0x7f0e0144;
    public static final int act_edithead_title=0x7f0e0143;
    public static final int act_font_background_subtitle=0x7f0e01b1;
    public static final int act_forum_collectPostState_fail=0x7f0e0083;
    /**
     * The forum title fields hold 0x0080 (titleMembersTemplate), 0x0081 (titleTemplate) and 0x0082
     * (titleSearchTemplate). The collect-post failure comes next at 0x0083, so these four directly
     * precede the downloading block.
     */
    public static final int act_forum_titleMembersTemplate=0x7f0e0080;
    public static final int act_forum_titleSearchTemplate=0x7f0e0082;
    public static final int act_forum_titleTemplate=0x7f0e0081;
    public static final int act_gambling_wallpaper_chooser_title=0x7f0e01bf;
    /**
     * Help titles and contents alternate in value. The first pair is title 0x01d0 and content
     * 0x01d1, the second pair is 0x01d2 and 0x01d3, and so on up to sixth at 0x01da and 0x01db.
     * Each content value is therefore its title's value plus one, and consecutive titles differ by
     * two. Name order does not follow this, because the plain, fifth, fourth, second, sixth and
     * third suffixes sort alphabetically.
     */
    public static final int act_help_content=0x7f0e01d1;
    public static final int act_help_content_fifth=0x7f0e01d9;
    public static final int act_help_content_fourth=0x7f0e01d7;
    public static final int act_help_content_second=0x7f0e01d3;
    public static final int act_help_content_sixth=0x7f0e01db;
    public static final int act_help_content_third=0x7f0e01d5;
    public static final int act_help_title=0x7f0e01d0;
    public static final int act_help_title_fifth=0x7f0e01d8;
    public static final int act_help_title_fourth=0x7f0e01d6;
    public static final int act_help_title_second=0x7f0e01d2;
    public static final int act_help_title_sixth=0x7f0e01da;
    public static final int act_help_title_third=0x7f0e01d4;
    public static final int act_input_font_hint=0x7f0e01b3;
    public static final int act_input_font_num=0x7f0e01b4;
    public static final int act_input_font_subtitle=0x7f0e01b2;
    public static final int act_introduction_txt=0x7f0e01b0;
    public static final int act_local_diywallpaper_title_mysource=0x7f0e00c6;
    public static final int act_local_unlocker_downBtnName=0x7f0e00c0;
    public static final int act_local_unlocker_title_mysource=0x7f0e00c5;
    public static final int act_local_wallpaper_can_not_delete=0x7f0e00c2;
    public static final int act_local_wallpaper_deleteWPTitle=0x7f0e00c3;
    public static final int act_local_wallpaper_deleteWPTitle2=0x7f0e00c4;
    public static final int act_local_wallpaper_title_mysource=0x7f0e00c1;
    public static final int act_mailbox_detail_titlebarTxt=0x7f0e013f;
    public static final int act_main_gambling_dailog_content=0x7f0e01c0;
    public static final int act_main_gambling_dailog_content2=0x7f0e01c1;
    public static final int act_main_gambling_showcoin=0x7f0e01bc;
    public static final int act_main_gambling_title=0x7f0e01bd;
    public static final int act_messagesend_sennull=0x7f0e0145;
    public static final int act_messagesend_sensuccess=0x7f0e0146;
    public static final int act_myinformation_lvdoutype=0x7f0e0104;
    public static final int act_myinformation_qqtype=0x7f0e0102;
    public static final int act_myinformation_sinatype=0x7f0e0103;
    public static final int act_pack_no_data=0x7f0e019e;
    public static final int act_pack_no_net=0x7f0e019f;
    /**
     * The payment-way fields and their _sub fields have no fixed offset between them. For example,
     * yidong is 0x017b and yidong_sub is 0x0186, a gap of 11, while weixin is 0x017c and
     * weixin_sub is 0x018a, a gap of 14. There are ten way fields (0x017a to 0x0183) and nine _sub
     * fields (0x0185 to 0x018d). No field is named act_pay_main_way_caifutong_sub, and btn_confirm
     * sits between the two sets at 0x0184.
     */
    public static final int act_pay_main_btn_confirm=0x7f0e0184;
    public static final int act_pay_main_user=0x7f0e0177;
    public static final int act_pay_main_way=0x7f0e0178;
    public static final int act_pay_main_way2=0x7f0e0179;
    public static final int act_pay_main_way_caifutong=0x7f0e0180;
    public static final int act_pay_main_way_dianxin=0x7f0e017e;
    public static final int act_pay_main_way_dianxin_sub=0x7f0e0188;
    public static final int act_pay_main_way_kuaijiezhifu=0x7f0e0181;
    public static final int act_pay_main_way_kuaijiezhifu_sub=0x7f0e018b;
    public static final int act_pay_main_way_ldys_sub=0x7f0e0185;
    public static final int act_pay_main_way_ldyx=0x7f0e017a;
    public static final int act_pay_main_way_liantong=0x7f0e017d;
    public static final int act_pay_main_way_liantong_sub=0x7f0e0187;
    public static final int act_pay_main_way_weixin=0x7f0e017c;
    public static final int act_pay_main_way_weixin_sub=0x7f0e018a;
    public static final int act_pay_main_way_xinyongka=0x7f0e0182;
    public static final int act_pay_main_way_xinyongka_sub=0x7f0e018c;
    public static final int act_pay_main_way_yidong=0x7f0e017b;
    public static final int act_pay_main_way_yidong_sub=0x7f0e0186;
    public static final int act_pay_main_way_youxichongzhi=0x7f0e0183;
    public static final int act_pay_main_way_youxichongzhi_sub=0x7f0e018d;
    public static final int act_pay_main_way_zhifubao=0x7f0e017f;
    public static final int act_pay_main_way_zhifubao_sub=0x7f0e0189;
    /**
     * act_searchName_noFoundSearch sorts before act_search_forumcontent because N (0x4E) is lower
     * than underscore (0x5F). Its value, 0x00db, is far from the 0x0111 to 0x0113 range of the
     * act_search_ fields.
     */
    public static final int act_searchName_noFoundSearch=0x7f0e00db;
    public static final int act_search_forumcontent=0x7f0e0113;
    public static final int act_search_forumname=0x7f0e0112;
    public static final int act_search_hint=0x7f0e0111;
    /**
     * The settings strings fill 0x00c7 to 0x00d9 without a gap. Within that range, title and
     * content pairs do not sit together. For example, locker_content is 0x00ca and locker_title is
     * 0x00cc, while wallpapaerstatubar_title is 0x00cb between them.
     */
    public static final int act_setting_checkWallpaperMain=0x7f0e00cd;
    public static final int act_setting_checkWallpaperVice=0x7f0e00ce;
    public static final int act_setting_lockGroupName=0x7f0e00cf;
    public static final int act_setting_locker_content=0x7f0e00ca;
    public static final int act_setting_locker_title=0x7f0e00cc;
    public static final int act_setting_otherGroupName=0x7f0e00d0;
    public static final int act_setting_otherItemAboutLabel=0x7f0e00d3;
    public static final int act_setting_otherItemAboutName=0x7f0e00d2;
    public static final int act_setting_otherItemCheckUpdateName=0x7f0e00d4;
    public static final int act_setting_otherItemSuggestionName=0x7f0e00d5;
    public static final int act_setting_smallpicmodel_content=0x7f0e00c8;
    public static final int act_setting_smallpicmodel_title=0x7f0e00c7;
    public static final int act_setting_state_checkUpdateFail=0x7f0e00d7;
    public static final int act_setting_state_checkingUpdate=0x7f0e00d6;
    public static final int act_setting_switch_isshowdownloadcount=0x7f0e00d1;
    public static final int act_setting_sysGroupName=0x7f0e00d8;
    public static final int act_setting_sysItemCacheName=0x7f0e00d9;
    public static final int act_setting_wallpapaerstatubar_content=0x7f0e00c9;
    public static final int act_setting_wallpapaerstatubar_title=0x7f0e00cb;
    public static final int act_showIndex_newpeople=0x7f0e0127;
    public static final int act_showIndex_online=0x7f0e0128;
    public static final int act_showIndex_onlinenumber=0x7f0e0129;
    public static final int act_showIndex_showDynamic=0x7f0e0126;
    /**
     * The nine act_store_ values run from 0x0195 (publish_intro) to 0x019d
     * (show_coin_buy_success). The act_pack_ fields continue at 0x019e and 0x019f, and
     * dialog_unlocker_ begins at 0x01a0.
     */
    public static final int act_store_coin_buy_success=0x7f0e019c;
    public static final int act_store_jaldera_intro=0x7f0e0196;
    public static final int act_store_no_goods=0x7f0e019b;
    public static final int act_store_obtain_intro=0x7f0e019a;
    public static final int act_store_possessed_dan_intro=0x7f0e0198;
    public static final int act_store_publish_intro=0x7f0e0195;
    public static final int act_store_rename_intro=0x7f0e0199;
    public static final int act_store_show_coin_buy_success=0x7f0e019d;
    public static final int act_store_time_potions_intro=0x7f0e0197;
    /**
     * The registration fields fill 0x00ee to 0x00f8. The advance fields take 0x00ee to 0x00f2, the
     * password text and hint take 0x00f3 and 0x00f4, security_code is 0x00f5, and the three
     * checkcode fields take 0x00f6 to 0x00f8.
     */
    public static final int act_user_register_jaldera_advance_jobView=0x7f0e00f0;
    public static final int act_user_register_jaldera_advance_jobViewWarning=0x7f0e00f1;
    public static final int act_user_register_jaldera_advance_nameTextView=0x7f0e00ee;
    public static final int act_user_register_jaldera_advance_sexTextView=0x7f0e00ef;
    public static final int act_user_register_jaldera_advance_warningTextView=0x7f0e00f2;
    public static final int act_user_register_jaldera_base_checkcodeCheckBox=0x7f0e00f7;
    public static final int act_user_register_jaldera_base_checkcodeService=0x7f0e00f8;
    public static final int act_user_register_jaldera_base_checkcodeTextView=0x7f0e00f6;
    public static final int act_user_register_jaldera_base_passwordHint=0x7f0e00f4;
    public static final int act_user_register_jaldera_base_passwordTextView=0x7f0e00f3;
    public static final int act_user_register_jaldera_security_code=0x7f0e00f5;
    /**
     * The media-recording strings take 0x0171 to 0x0176, directly after the user-menu run. The
     * three tips come first in the order start, pause, compelete (0x0171 to 0x0173), followed by
     * confirm, cancel and delete_content.
     */
    public static final int actdiymedia_btn_cancel=0x7f0e0175;
    public static final int actdiymedia_btn_confirm=0x7f0e0174;
    public static final int actdiymedia_tips_compelete_record=0x7f0e0173;
    public static final int actdiymedia_tips_pause_record=0x7f0e0172;
    public static final int actdiymedia_tips_start_record=0x7f0e0171;
    public static final int actdiymedia_txt_delete_content=0x7f0e0176;
    /**
     * The reply fields use 0x0114 to 0x0117 and the publish fields use 0x0118 to 0x011f. The reply
     * run lies just below the publish run even though the names place actpostreply_ later.
     */
    public static final int actpostpublish_contenthint=0x7f0e0119;
    public static final int actpostpublish_contentnull=0x7f0e011d;
    public static final int actpostpublish_error=0x7f0e011e;
    public static final int actpostpublish_success=0x7f0e011a;
    public static final int actpostpublish_success2=0x7f0e011b;
    public static final int actpostpublish_titlehint=0x7f0e0118;
    public static final int actpostpublish_titlenull=0x7f0e011c;
    public static final int actpostpublish_titletoolong=0x7f0e011f;
    public static final int actpostreply_replyerror=0x7f0e0116;
    public static final int actpostreply_replynull=0x7f0e0117;
    public static final int actpostreply_replysuccess=0x7f0e0114;
    public static final int actpostreply_replysuccess2=0x7f0e0115;
    /**
     * app_name holds 0x003c, well apart from the two app_name_paper fields at 0x005e and 0x005f.
     * The shared prefix does not mean these values are adjacent.
     */
    public static final int app_name=0x7f0e003c;
    public static final int app_name_paper=0x7f0e005e;
    public static final int app_name_paper_diy=0x7f0e005f;
    /**
     * The bottom_pay_ values run from 0x018e to 0x0194. By value the order is yd, lt, dx, zfb,
     * kjzf, xyk, and then success last at 0x0194.
     */
    public static final int bottom_pay_dx=0x7f0e0190;
    public static final int bottom_pay_kjzf=0x7f0e0192;
    public static final int bottom_pay_lt=0x7f0e018f;
    public static final int bottom_pay_success=0x7f0e0194;
    public static final int bottom_pay_xyk=0x7f0e0193;
    public static final int bottom_pay_yd=0x7f0e018e;
    public static final int bottom_pay_zfb=0x7f0e0191;
    public static final int channel_reward_txt=0x7f0e01c2;
    /**
     * This field's value, 0x003b, sits between the socialize block, which ends at 0x003a, and
     * app_name at 0x003c.
     */
    public static final int com_facebook_loading=0x7f0e003b;
    public static final int comment_content=0x7f0e0147;
    public static final int comment_content2=0x7f0e0148;
    public static final int comment_delete=0x7f0e014b;
    public static final int comment_delete2=0x7f0e014c;
    public static final int comment_delete3=0x7f0e014d;
    public static final int detail_hotdegree=0x7f0e01bb;
    public static final int detail_using=0x7f0e01fc;
    /**
     * dialog_ fields are spread from 0x0076 (loading_title) up to 0x0202. The prefix does not
     * match any single range of values.
     */
    public static final int dialog_appUpdate_checkuktitle=0x7f0e007f;
    public static final int dialog_appUpdate_checkwptitle=0x7f0e007e;
    public static final int dialog_basic_download_tips=0x7f0e0125;
    public static final int dialog_bid_price_errors=0x7f0e01b6;
    public static final int dialog_buy_wallpaper_success=0x7f0e01b5;
    public static final int dialog_cache_content=0x7f0e00eb;
    public static final int dialog_cache_state_cleanComplete=0x7f0e00ed;
    public static final int dialog_cache_state_cleaning=0x7f0e00ec;
    public static final int dialog_cache_title=0x7f0e00ea;
    public static final int dialog_comment_badComment=0x7f0e0079;
    public static final int dialog_comment_goodComment=0x7f0e0078;
    public static final int dialog_comment_item1=0x7f0e007a;
    public static final int dialog_comment_item2=0x7f0e007b;
    public static final int dialog_comment_item3=0x7f0e007c;
    public static final int dialog_comment_item4=0x7f0e007d;
    public static final int dialog_comment_title=0x7f0e0077;
    /**
     * These four fields use 0x010c to 0x010f in the order title, activate, wait, content.
     * dialog_diyLaw_content continues the run at 0x0110.
     */
    public static final int dialog_compelete_activate=0x7f0e010d;
    public static final int dialog_compelete_content=0x7f0e010f;
    public static final int dialog_compelete_title=0x7f0e010c;
    public static final int dialog_compelete_wait=0x7f0e010e;
    /**
     * The address and birthday picker strings use 0x0150 to 0x0156. The edit-select fields follow
     * at 0x015a to 0x015e and the wheel-select fields at 0x015f to 0x0162, and the last of these
     * is just below the bindingphone run at 0x0163.
     */
    public static final int dialog_default_select_address=0x7f0e0151;
    public static final int dialog_default_select_birthday=0x7f0e0152;
    public static final int dialog_default_select_fetchposition_fail=0x7f0e0156;
    public static final int dialog_default_select_fetchposition_start=0x7f0e0154;
    public static final int dialog_default_select_fetchposition_success=0x7f0e0155;
    public static final int dialog_default_select_init_address=0x7f0e0153;
    public static final int dialog_default_select_tips=0x7f0e0150;
    public static final int dialog_deleteMailbox_contentTxt=0x7f0e013a;
    public static final int dialog_deleteMailbox_contentTxt2=0x7f0e013b;
    public static final int dialog_deleteMailbox_contentTxt3=0x7f0e013c;
    public static final int dialog_delete_content=0x7f0e00e9;
    public static final int dialog_delete_title=0x7f0e00e8;
    public static final int dialog_diyLaw_content=0x7f0e0110;
    /**
     * dialog_download_confirmBtnName is 0x0202, the highest entry in the class, while the lowest
     * is 0x0000. The other dialog_download_ fields are grouped far lower, at 0x00dc to 0x00e5. By
     * value those go titleTemplate, sizeTemplate, percentageTemplate, the two errors, hideBtnName,
     * pauseBtnName, and then the three downBtn states.
     */
    public static final int dialog_download_confirmBtnName=0x7f0e0202;
    public static final int dialog_download_downBtn_state_downloading=0x7f0e00e3;
    public static final int dialog_download_downBtn_state_operating=0x7f0e00e4;
    public static final int dialog_download_downBtn_state_pause=0x7f0e00e5;
    public static final int dialog_download_error_interrupt=0x7f0e00df;
    public static final int dialog_download_error_network=0x7f0e00e0;
    public static final int dialog_download_hideBtnName=0x7f0e00e1;
    public static final int dialog_download_pauseBtnName=0x7f0e00e2;
    public static final int dialog_download_percentageTemplate=0x7f0e00de;
    public static final int dialog_download_sizeTemplate=0x7f0e00dd;
    public static final int dialog_download_titleTemplate=0x7f0e00dc;
    public static final int dialog_edit_select_content=0x7f0e015a;
    public static final int dialog_edit_select_defaultsign=0x7f0e015e;
    public static final int dialog_edit_select_error_illegal=0x7f0e015d;
    public static final int dialog_edit_select_error_null=0x7f0e015c;
    public static final int dialog_edit_select_error_toolong=0x7f0e015b;
    public static final int dialog_list_select_error_address=0x7f0e0159;
    public static final int dialog_list_select_title_city=0x7f0e0158;
    public static final int dialog_list_select_title_province=0x7f0e0157;
    public static final int dialog_loading_title=0x7f0e0076;
    public static final int dialog_pay_btnCancelName=0x7f0e0108;
    public static final int dialog_pay_btnConfirmName=0x7f0e0107;
    public static final int dialog_pay_content=0x7f0e0105;
    public static final int dialog_pay_content2=0x7f0e0106;
    public static final int dialog_pickSystemAttachment_btnParentName=0x7f0e008d;
    public static final int dialog_share2more_txt=0x7f0e01e2;
    /**
     * The unlocker dialog strings run from 0x01a0 to 0x01a6. The three content fields come first,
     * then copr_success, grab_copr, grab_copr_success and down_unlocker.
     */
    public static final int dialog_unlocker_content=0x7f0e01a0;
    public static final int dialog_unlocker_content2=0x7f0e01a1;
    public static final int dialog_unlocker_content3=0x7f0e01a2;
    public static final int dialog_unlocker_copr_success=0x7f0e01a3;
    public static final int dialog_unlocker_down_unlocker=0x7f0e01a6;
    public static final int dialog_unlocker_grab_copr=0x7f0e01a4;
    public static final int dialog_unlocker_grab_copr_success=0x7f0e01a5;
    public static final int dialog_uploadDiyWallpaper_cancelBtnName=0x7f0e0109;
    public static final int dialog_uploadDiyWallpaper_content1=0x7f0e010a;
    public static final int dialog_uploadDiyWallpaper_content2=0x7f0e010b;
    /**
     * By value, the possession results go success_to (0x01a7), success_me (0x01a8), fail_me
     * (0x01a9), fail_to (0x01aa). The time, public and rename results then follow at 0x01ab to
     * 0x01ad.
     */
    public static final int dialog_use_item_possed_fail_me=0x7f0e01a9;
    public static final int dialog_use_item_possed_fail_to=0x7f0e01aa;
    public static final int dialog_use_item_possed_success_me=0x7f0e01a8;
    public static final int dialog_use_item_possed_success_to=0x7f0e01a7;
    public static final int dialog_use_item_public_success=0x7f0e01ac;
    public static final int dialog_use_item_rename_success=0x7f0e01ad;
    public static final int dialog_use_item_time_success=0x7f0e01ab;
    public static final int dialog_version_brief=0x7f0e00e7;
    public static final int dialog_version_content=0x7f0e00e6;
    public static final int dialog_wheel_select_error_format=0x7f0e0160;
    public static final int dialog_wheel_select_error_illegal=0x7f0e015f;
    public static final int dialog_wheel_select_error_other=0x7f0e0161;
    public static final int dialog_wheel_select_success=0x7f0e0162;
    public static final int diy_combine_font=0x7f0e0149;
    public static final int diy_publish_success=0x7f0e01ae;
    public static final int diy_textview_searchTemplate=0x7f0e01eb;
    public static final int download_popstar=0x7f0e01fd;
    public static final int download_wp_dialog_title=0x7f0e014a;
    public static final int frag_download_picmaterial_usenum=0x7f0e01af;
    public static final int frag_mailbox_ltems_number=0x7f0e0137;
    public static final int frag_mailbox_ltems_systeminfo_topic=0x7f0e0138;
    public static final int frag_mailbox_ltems_systeminfo_wallpaperreply=0x7f0e0139;
    public static final int frag_name_search_labelName=0x7f0e00da;
    public static final int frag_ranklist_labelBg_day=0x7f0e012a;
    public static final int frag_ranklist_labelBg_total=0x7f0e012b;
    public static final int frag_topic_reply_title=0x7f0e013e;
    public static final int frag_wallpaper_reply_themeTxt=0x7f0e013d;
    public static final int frg_user_menu_bind=0x7f0e016e;
    public static final int frg_user_menu_logout=0x7f0e016f;
    public static final int frg_user_menu_set=0x7f0e0170;
    public static final int frg_user_menu_un_bind=0x7f0e016d;
    /**
     * The gc_dialog_download_ values run from 0x01dc (state_fetching) to 0x01e0 (networkError).
     * They are followed by i_know (0x01e1), dialog_share2more_txt (0x01e2) and the pickdiy_ block
     * (0x01e3 to 0x01e9).
     */
    public static final int gc_dialog_download_event_cancelTask=0x7f0e01de;
    public static final int gc_dialog_download_event_networkError=0x7f0e01e0;
    public static final int gc_dialog_download_event_noSDCard=0x7f0e01df;
    public static final int gc_dialog_download_format_remainTime=0x7f0e01dd;
    public static final int gc_dialog_download_state_fetching=0x7f0e01dc;
    public static final int hint_loading=0x7f0e01ff;
    public static final int hint_loading_fail=0x7f0e0200;
    public static final int hint_noxiupiao=0x7f0e01fe;
    public static final int hint_popstar_unlocker=0x7f0e0201;
    public static final int i_know=0x7f0e01e1;
    public static final int ldcocowallpaper_title=0x7f0e0121;
    public static final int ldwallpaper_choose=0x7f0e0123;
    public static final int ldwallpaper_choose_wallpaper_youself=0x7f0e0124;
    public static final int ldwallpaper_infor=0x7f0e0122;
    public static final int ldwallpaper_title=0x7f0e0120;
    public static final int login_textview_findPassword=0x7f0e01ea;
    public static final int mail_system=0x7f0e01f7;
    public static final int mail_user=0x7f0e01f8;
    /**
     * The more_txt_ fields fill 0x01ec to 0x01f6, from version up to checkversion. After them,
     * mail_, txt_, zan_count, detail_using, download_popstar and the hint_ fields continue without
     * a gap to 0x0201.
     */
    public static final int more_txt_advice=0x7f0e01f4;
    public static final int more_txt_checkversion=0x7f0e01f6;
    public static final int more_txt_cleancache=0x7f0e01f5;
    public static final int more_txt_desc=0x7f0e01ed;
    public static final int more_txt_help=0x7f0e01ee;
    public static final int more_txt_miji=0x7f0e01f2;
    public static final int more_txt_newversion=0x7f0e01f3;
    public static final int more_txt_prompt=0x7f0e01ef;
    public static final int more_txt_savemodel=0x7f0e01f1;
    public static final int more_txt_unlocker=0x7f0e01f0;
    public static final int more_txt_version=0x7f0e01ec;
    /**
     * notification_ values form two separate blocks. notification_cut, essence, gambling and
     * gamecenter take 0x01c3 to 0x01c6. The download, dialog and exit fields below take 0x0060 to
     * 0x0067, where no_waiting (0x0062) comes after with_waiting (0x0061) in value.
     */
    public static final int notification_cut=0x7f0e01c3;
    public static final int notification_dialog_state_downloading_content=0x7f0e0064;
    public static final int notification_dialog_state_downloading_title=0x7f0e0063;
    public static final int notification_download_state_complete_content=0x7f0e0066;
    public static final int notification_download_state_complete_title=0x7f0e0065;
    public static final int notification_download_state_downloading_content_no_waiting=0x7f0e0062;
    public static final int notification_download_state_downloading_content_with_waiting=0x7f0e0061;
    public static final int notification_download_state_downloading_title=0x7f0e0060;
    public static final int notification_essence=0x7f0e01c4;
    public static final int notification_exit_content=0x7f0e0067;
    public static final int notification_gambling=0x7f0e01c5;
    public static final int notification_gamecenter=0x7f0e01c6;
    public static final int obtain_prompt=0x7f0e01b7;
    public static final int obtain_prompt_fail=0x7f0e01ba;
    public static final int obtain_prompt_norune=0x7f0e01b9;
    public static final int obtain_success_prompt=0x7f0e01b8;
    public static final int pickdiy_item_charm=0x7f0e01e9;
    public static final int pickdiy_item_charmbrand=0x7f0e01e4;
    public static final int pickdiy_item_coin=0x7f0e01e7;
    public static final int pickdiy_item_form=0x7f0e01e5;
    public static final int pickdiy_item_game=0x7f0e01e6;
    public static final int pickdiy_item_myinfo=0x7f0e01e3;
    public static final int pickdiy_item_showpiao=0x7f0e01e8;
    /**
     * The pull_to_refresh_ fields hold the lowest entries in the class. pull is 0x0000, release
     * 0x0001, refreshing 0x0002 and tap 0x0003. The three footer variants are separate, at 0x003d
     * (release), 0x003e (pull) and 0x003f (refreshing).
     */
    public static final int pull_to_refresh_footer_pull_label=0x7f0e003e;
    public static final int pull_to_refresh_footer_refreshing_label=0x7f0e003f;
    public static final int pull_to_refresh_footer_release_label=0x7f0e003d;
    public static final int pull_to_refresh_pull_label=0x7f0e0000;
    public static final int pull_to_refresh_refreshing_label=0x7f0e0002;
    public static final int pull_to_refresh_release_label=0x7f0e0001;
    public static final int pull_to_refresh_tap_label=0x7f0e0003;
    /**
     * The rank periods go day (0x012c), week (0x012d), month (0x012e), total (0x012f), then rank
     * at 0x0130. The listing puts Month before Total before Week only because of name order.
     */
    public static final int ranklist_item_byDay=0x7f0e012c;
    public static final int ranklist_item_byMonth=0x7f0e012e;
    public static final int ranklist_item_byTotal=0x7f0e012f;
    public static final int ranklist_item_byWeek=0x7f0e012d;
    public static final int ranklist_item_rank=0x7f0e0130;
    public static final int setasunlocker=0x7f0e01c7;
    public static final int showall_by_list=0x7f0e014f;
    public static final int showall_by_view=0x7f0e014e;
    /**
     * The small-picture fields go id, size, author, usecount, from 0x01ca to 0x01cd. text_usecount
     * (0x01c8) and text_reward (0x01c9) sit just before them.
     */
    public static final int small_picture_text_author=0x7f0e01cc;
    public static final int small_picture_text_id=0x7f0e01ca;
    public static final int small_picture_text_size=0x7f0e01cb;
    public static final int small_picture_text_usecount=0x7f0e01cd;
    public static final int text=0x7f0e0040;
    public static final int text_reward=0x7f0e01c9;
    public static final int text_usecount=0x7f0e01c8;
    public static final int third_second_big_pic_model=0x7f0e01cf;
    /**
     * Each toast kind holds three values in the order start, complete, fail. For pic these are
     * 0x0069, 0x006a and 0x006b, for audio 0x006c to 0x006e, and for media 0x006f to 0x0071. The
     * names list complete, fail, start only because they sort that way. The wallpaper fail field,
     * at 0x0068, has no start or complete sibling.
     */
    public static final int toast_download_audio_state_complete_content=0x7f0e006d;
    public static final int toast_download_audio_state_fail_content=0x7f0e006e;
    public static final int toast_download_audio_state_start_content=0x7f0e006c;
    public static final int toast_download_media_state_complete_content=0x7f0e0070;
    public static final int toast_download_media_state_fail_content=0x7f0e0071;
    public static final int toast_download_media_state_start_content=0x7f0e006f;
    public static final int toast_download_pic_state_complete_content=0x7f0e006a;
    public static final int toast_download_pic_state_fail_content=0x7f0e006b;
    public static final int toast_download_pic_state_start_content=0x7f0e0069;
    public static final int toast_download_wallpaper_state_fail_content=0x7f0e0068;
    public static final int txt_unlocker=0x7f0e01fa;
    public static final int txt_wallpaper=0x7f0e01f9;
    /**
     * The umeng_common_ fields take 0x0041 to 0x004f. They begin right after the plain text field
     * at 0x0040 and end just below the UM block at 0x0050.
     */
    public static final int umeng_common_action_cancel=0x7f0e0045;
    public static final int umeng_common_action_continue=0x7f0e0044;
    public static final int umeng_common_action_info_exist=0x7f0e0041;
    public static final int umeng_common_action_pause=0x7f0e0043;
    public static final int umeng_common_download_failed=0x7f0e004b;
    public static final int umeng_common_download_finish=0x7f0e004c;
    public static final int umeng_common_download_notification_prefix=0x7f0e0046;
    public static final int umeng_common_icon=0x7f0e004f;
    public static final int umeng_common_info_interrupt=0x7f0e0042;
    public static final int umeng_common_network_break_alert=0x7f0e004a;
    public static final int umeng_common_patch_finish=0x7f0e004d;
    public static final int umeng_common_pause_notification_prefix=0x7f0e0047;
    public static final int umeng_common_start_download_notification=0x7f0e0048;
    public static final int umeng_common_start_patch_notification=0x7f0e0049;
    public static final int umeng_common_silent_download_finish=0x7f0e004e;
    public static final int umeng_example_home_btn_plus=0x7f0e0034;
    /**
     * The socialize fields fill 0x0004 to 0x003a. The one value in that range without the
     * umeng_socialize_ prefix is umeng_example_home_btn_plus, at 0x0034.
     */
    public static final int umeng_socialize_back=0x7f0e0007;
    public static final int umeng_socialize_cancel_btn_str=0x7f0e0037;
    public static final int umeng_socialize_comment=0x7f0e0005;
    public static final int umeng_socialize_comment_detail=0x7f0e0006;
    public static final int umeng_socialize_content_hint=0x7f0e0036;
    public static final int umeng_socialize_friends=0x7f0e0009;
    public static final int umeng_socialize_img_des=0x7f0e0039;
    public static final int umeng_socialize_login=0x7f0e0014;
    public static final int umeng_socialize_login_qq=0x7f0e0013;
    /**
     * These three values go sec (0x000d), min (0x000e), hor (0x000f), which is the reverse of the
     * order their names are listed in.
     */
    public static final int umeng_socialize_msg_hor=0x7f0e000f;
    public static final int umeng_socialize_msg_min=0x7f0e000e;
    public static final int umeng_socialize_msg_sec=0x7f0e000d;
    public static final int umeng_socialize_near_At=0x7f0e0008;
    public static final int umeng_socialize_network_break_alert=0x7f0e0004;
    public static final int umeng_socialize_send=0x7f0e000a;
    public static final int umeng_socialize_send_btn_str=0x7f0e0038;
    public static final int umeng_socialize_share=0x7f0e003a;
    public static final int umeng_socialize_share_content=0x7f0e0012;
    public static final int umeng_socialize_text_add_custom_platform=0x7f0e0033;
    public static final int umeng_socialize_text_authorize=0x7f0e0016;
    public static final int umeng_socialize_text_choose_account=0x7f0e0015;
    public static final int umeng_socialize_text_comment_hint=0x7f0e001a;
    public static final int umeng_socialize_text_douban_key=0x7f0e0030;
    public static final int umeng_socialize_text_friend_list=0x7f0e001b;
    public static final int umeng_socialize_text_loading_message=0x7f0e002a;
    public static final int umeng_socialize_text_login_fail=0x7f0e0019;
    public static final int umeng_socialize_text_qq_key=0x7f0e002d;
    public static final int umeng_socialize_text_qq_zone_key=0x7f0e002e;
    public static final int umeng_socialize_text_renren_key=0x7f0e002f;
    public static final int umeng_socialize_text_sina_key=0x7f0e002c;
    public static final int umeng_socialize_text_tencent_key=0x7f0e002b;
    public static final int umeng_socialize_text_tencent_no_connection=0x7f0e001d;
    public static final int umeng_socialize_text_tencent_no_install=0x7f0e0020;
    public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0e001e;
    public static final int umeng_socialize_text_tencent_version_no_match=0x7f0e001f;
    public static final int umeng_socialize_text_ucenter=0x7f0e0018;
    public static final int umeng_socialize_text_unauthorize=0x7f0e0017;
    public static final int umeng_socialize_text_visitor=0x7f0e001c;
    public static final int umeng_socialize_text_waitting=0x7f0e0021;
    public static final int umeng_socialize_text_waitting_message=0x7f0e0029;
    public static final int umeng_socialize_text_waitting_qq=0x7f0e0026;
    public static final int umeng_socialize_text_waitting_qzone=0x7f0e0027;
    public static final int umeng_socialize_text_waitting_redirect=0x7f0e0028;
    public static final int umeng_socialize_text_waitting_share=0x7f0e0035;
    public static final int umeng_socialize_text_waitting_weixin=0x7f0e0022;
    public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0e0023;
    public static final int umeng_socialize_text_waitting_yixin=0x7f0e0024;
    public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0e0025;
    public static final int umeng_socialize_text_weixin_circle_key=0x7f0e0032;
    public static final int umeng_socialize_text_weixin_key=0x7f0e0031;
    public static final int umeng_socialize_tip_blacklist=0x7f0e000b;
    public static final int umeng_socialize_tip_loginfailed=0x7f0e000c;
    public static final int umeng_socialize_ucenter_login_title_guide=0x7f0e0010;
    public static final int umeng_socialize_ucenter_login_title_platform=0x7f0e0011;
    /**
     * The widget_ values go noData (0x0072), noData2 (0x0073), noData3 (0x0074), networkerror
     * (0x0075). dialog_loading_title continues the run at 0x0076.
     */
    public static final int widget_networkerror_content=0x7f0e0075;
    public static final int widget_noData2_content=0x7f0e0073;
    public static final int widget_noData3_content=0x7f0e0074;
    public static final int widget_noData_content=0x7f0e0072;
    public static final int wifi_samll_pic_model=0x7f0e01ce;
    /**
     * zan_count is listed last only by name. Its value, 0x01fb, is below several entries such as
     * the hint_ fields (0x01fe to 0x0201) and dialog_download_confirmBtnName (0x0202).
     */
    public static final int zan_count=0x7f0e01fb;
}
