package com.renravel.adslib;

public final class R {
    public static final class anim {
        public static final int grow_from_bottom=0x7f040000;
        public static final int grow_from_bottomleft_to_topright=0x7f040001;
        public static final int grow_from_bottomright_to_topleft=0x7f040002;
        public static final int grow_from_top=0x7f040003;
        public static final int grow_from_topleft_to_bottomright=0x7f040004;
        public static final int grow_from_topright_to_bottomleft=0x7f040005;
        public static final int rail=0x7f040006;
        public static final int shrink_from_bottom=0x7f040007;
        public static final int shrink_from_bottomleft_to_topright=0x7f040008;
        public static final int shrink_from_bottomright_to_topleft=0x7f040009;
        public static final int shrink_from_top=0x7f04000a;
        public static final int shrink_from_topleft_to_bottomright=0x7f04000b;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000c;
        public static final int slide_in_right=0x7f04000d;
        public static final int slide_out_left=0x7f04000e;
    }
    public static final class array {
        public static final int photoUploadChoices=0x7f080000;
    }
    public static final class attr {
        public static final int animationDuration=0x7f010007;
        public static final int spacing=0x7f010008;
        public static final int unselectedAlpha=0x7f010009;
        public static final int logoPosition=0x7f01000a;
        public static final int zGalleryStyle=0x7f01000e;
        public static final int text=0x7f010000;
        public static final int textSize=0x7f010001;
        public static final int textColor=0x7f010002;
        public static final int maxLines=0x7f010003;
        public static final int typeface=0x7f010004;
        public static final int textStyle=0x7f010005;
        public static final int lineSpacingMultiplier=0x7f010006;
        public static final int vertInfiniteGalleryStyle=0x7f01000b;
        public static final int galleryStyle=0x7f01000c;
        public static final int textViewMultilineEllipseStyle=0x7f01000d;
    }
    public static final class color {
        public static final int black=0x7f0a0000;
        public static final int red=0x7f0a0001;
        public static final int gray_dark=0x7f0a0002;
        public static final int gray_light=0x7f0a0003;
        public static final int gray=0x7f0a0004;
        public static final int green=0x7f0a0005;
        public static final int orange=0x7f0a0006;
        public static final int white=0x7f0a0007;
        public static final int transparent=0x7f0a0008;
        public static final int gray_bg=0x7f0a0009;
    }
    public static final class drawable {
        public static final int about_sn=0x7f020000;
        public static final int about_renravel=0x7f020001;
        public static final int aboutzumobi_bg=0x7f020002;
        public static final int background=0x7f020003;
        public static final int background_customize=0x7f020004;
        public static final int background_home=0x7f020005;
        public static final int brandblast_arrow_left_disabled=0x7f020006;
        public static final int brandblast_arrow_left_press=0x7f020007;
        public static final int brandblast_arrow_left_rest=0x7f020008;
        public static final int brandblast_arrow_right_disabled=0x7f020009;
        public static final int brandblast_arrow_right_press=0x7f02000a;
        public static final int brandblast_arrow_right_rest=0x7f02000b;
        public static final int brandblast_center=0x7f02000c;
        public static final int brandblast_fill=0x7f02000d;
        public static final int brandblast_left_states=0x7f02000e;
        public static final int brandblast_right_states=0x7f02000f;
        public static final int brandblast_x_press=0x7f020010;
        public static final int brandblast_x_rest=0x7f020011;
        public static final int brandblast_x_states=0x7f020012;
        public static final int brandblast_z_press=0x7f020013;
        public static final int brandblast_z_rest=0x7f020014;
        public static final int brandblast_z_states=0x7f020015;
        public static final int btn_clear=0x7f020016;
        public static final int btn_contact_us=0x7f020017;
        public static final int btn_customize=0x7f020018;
        public static final int btn_customize_about_sn=0x7f020019;
        public static final int btn_customize_about_zn=0x7f02001a;
        public static final int btn_customize_clear=0x7f02001b;
        public static final int btn_customize_conference=0x7f02001c;
        public static final int btn_customize_favorites=0x7f02001d;
        public static final int btn_customize_feedback=0x7f02001e;
        public static final int btn_customize_general_notif=0x7f02001f;
        public static final int btn_customize_list_item=0x7f020020;
        public static final int btn_customize_manage_faves=0x7f020021;
        public static final int btn_customize_manage_faves_dark=0x7f020022;
        public static final int btn_customize_notifications=0x7f020023;
        public static final int btn_favoritesbox=0x7f020024;
        public static final int btn_favoritesbox_full=0x7f020025;
        public static final int btn_favoritesboxleft=0x7f020026;
        public static final int btn_favoritesboxright=0x7f020027;
        public static final int btn_getmorenotifs=0x7f020028;
        public static final int btn_menu_polls=0x7f020029;
        public static final int btn_menu_scores=0x7f02002a;
        public static final int btn_menu_standings=0x7f02002b;
        public static final int btn_menu_twitter=0x7f02002c;
        public static final int btn_newsbox=0x7f02002d;
        public static final int btn_set_quiet_times=0x7f02002e;
        public static final int checkbox_customize_manage_favorites=0x7f02002f;
        public static final int clearbutton_press=0x7f020030;
        public static final int clearbutton_rest=0x7f020031;
        public static final int close_btn_press=0x7f020032;
        public static final int close_btn_rest=0x7f020033;
        public static final int conferencebutton_press=0x7f020034;
        public static final int conferencebutton_rest=0x7f020035;
        public static final int contactus_button_press=0x7f020036;
        public static final int contactus_button_rest=0x7f020037;
        public static final int customize_clear_button_rest=0x7f020038;
        public static final int customize_clear_button_tap=0x7f020039;
        public static final int customize_conference_rest=0x7f02003a;
        public static final int customize_conference_tap=0x7f02003b;
        public static final int customize_delete_selected=0x7f02003c;
        public static final int customize_delete_unselected=0x7f02003d;
        public static final int customize_favs_dark_rest=0x7f02003e;
        public static final int customize_favs_dark_tap=0x7f02003f;
        public static final int customize_favs_light_rest=0x7f020040;
        public static final int customize_favs_light_tap=0x7f020041;
        public static final int customize_generalnotif_rest=0x7f020042;
        public static final int customize_generalnotif_tap=0x7f020043;
        public static final int customize_generalnotif_unselected_rest=0x7f020044;
        public static final int customize_generalnotif_unselected_tap=0x7f020045;
        public static final int customize_press=0x7f020046;
        public static final int customize_rest=0x7f020047;
        public static final int customize_selected_rest=0x7f020048;
        public static final int customize_selected_tap=0x7f020049;
        public static final int customize_unselected_rest=0x7f02004a;
        public static final int customize_unselected_tap=0x7f02004b;
        public static final int darkrow_delete_selected_press=0x7f02004c;
        public static final int darkrow_delete_selected_rest=0x7f02004d;
        public static final int darkrow_delete_unselected_press=0x7f02004e;
        public static final int darkrow_delete_unselected_rest=0x7f02004f;
        public static final int down_arrow=0x7f020050;
        public static final int downarrow=0x7f020051;
        public static final int enablenotifs_off_press=0x7f020052;
        public static final int enablenotifs_off_rest=0x7f020053;
        public static final int enablenotifs_on_press=0x7f020054;
        public static final int enablenotifs_on_rest=0x7f020055;
        public static final int favoritesbox_full_press=0x7f020056;
        public static final int favoritesbox_full_rest=0x7f020057;
        public static final int favoritesbox_next_disabled=0x7f020058;
        public static final int favoritesbox_next_press=0x7f020059;
        public static final int favoritesbox_next_rest=0x7f02005a;
        public static final int favoritesbox_press=0x7f02005b;
        public static final int favoritesbox_previous_disabled=0x7f02005c;
        public static final int favoritesbox_previous_press=0x7f02005d;
        public static final int favoritesbox_previous_rest=0x7f02005e;
        public static final int favoritesbox_rest=0x7f02005f;
        public static final int favoritesbox_tap=0x7f020060;
        public static final int font_bigger=0x7f020061;
        public static final int font_smaller=0x7f020062;
        public static final int generalnotifs_selected_press=0x7f020063;
        public static final int generalnotifs_selected_rest=0x7f020064;
        public static final int generalnotifs_unselected_press=0x7f020065;
        public static final int generalnotifs_unselected_rest=0x7f020066;
        public static final int getmorenotifs_press=0x7f020067;
        public static final int getmorenotifs_rest=0x7f020068;
        public static final int ic_menu_back=0x7f020069;
        public static final int ic_menu_forward=0x7f02006a;
        public static final int ic_menu_refresh=0x7f02006b;
        public static final int icon=0x7f02006c;
        public static final int lightrow_delete_selected_press=0x7f02006d;
        public static final int lightrow_delete_selected_rest=0x7f02006e;
        public static final int lightrow_delete_unselected_press=0x7f02006f;
        public static final int lightrow_delete_unselected_rest=0x7f020070;
        public static final int loading=0x7f020071;
        public static final int loading_bottom=0x7f020072;
        public static final int loading_logo=0x7f020073;
        public static final int loading_top=0x7f020074;
        public static final int loading_top_stretcher=0x7f020075;
        public static final int logo_afa_large=0x7f020076;
        public static final int logo_afa_medium=0x7f020077;
        public static final int logo_akr_large=0x7f020078;
        public static final int logo_akr_medium=0x7f020079;
        public static final int logo_ala_large=0x7f02007a;
        public static final int logo_ala_medium=0x7f02007b;
        public static final int logo_ariz_large=0x7f02007c;
        public static final int logo_ariz_medium=0x7f02007d;
        public static final int logo_ark_large=0x7f02007e;
        public static final int logo_ark_medium=0x7f02007f;
        public static final int logo_army_large=0x7f020080;
        public static final int logo_army_medium=0x7f020081;
        public static final int logo_arst_large=0x7f020082;
        public static final int logo_arst_medium=0x7f020083;
        public static final int logo_asu_large=0x7f020084;
        public static final int logo_asu_medium=0x7f020085;
        public static final int logo_aub_large=0x7f020086;
        public static final int logo_aub_medium=0x7f020087;
        public static final int logo_ball_large=0x7f020088;
        public static final int logo_ball_medium=0x7f020089;
        public static final int logo_bay_large=0x7f02008a;
        public static final int logo_bay_medium=0x7f02008b;
        public static final int logo_bc_large=0x7f02008c;
        public static final int logo_bc_medium=0x7f02008d;
        public static final int logo_bgsu_large=0x7f02008e;
        public static final int logo_bgsu_medium=0x7f02008f;
        public static final int logo_bsu_large=0x7f020090;
        public static final int logo_bsu_medium=0x7f020091;
        public static final int logo_buff_large=0x7f020092;
        public static final int logo_buff_medium=0x7f020093;
        public static final int logo_byu_large=0x7f020094;
        public static final int logo_byu_medium=0x7f020095;
        public static final int logo_cal_large=0x7f020096;
        public static final int logo_cal_medium=0x7f020097;
        public static final int logo_cin_large=0x7f020098;
        public static final int logo_cin_medium=0x7f020099;
        public static final int logo_clem_large=0x7f02009a;
        public static final int logo_clem_medium=0x7f02009b;
        public static final int logo_cmu=0x7f02009c;
        public static final int logo_cmu_large=0x7f02009d;
        public static final int logo_cmu_medium=0x7f02009e;
        public static final int logo_col_large=0x7f02009f;
        public static final int logo_col_medium=0x7f0200a0;
        public static final int logo_colo_large=0x7f0200a1;
        public static final int logo_colo_medium=0x7f0200a2;
        public static final int logo_conn_large=0x7f0200a3;
        public static final int logo_conn_medium=0x7f0200a4;
        public static final int logo_csu_large=0x7f0200a5;
        public static final int logo_csu_medium=0x7f0200a6;
        public static final int logo_duke_large=0x7f0200a7;
        public static final int logo_duke_medium=0x7f0200a8;
        public static final int logo_ecu_large=0x7f0200a9;
        public static final int logo_ecu_medium=0x7f0200aa;
        public static final int logo_emu_large=0x7f0200ab;
        public static final int logo_emu_medium=0x7f0200ac;
        public static final int logo_fau_large=0x7f0200ad;
        public static final int logo_fau_medium=0x7f0200ae;
        public static final int logo_fiu_large=0x7f0200af;
        public static final int logo_fiu_medium=0x7f0200b0;
        public static final int logo_fla_large=0x7f0200b1;
        public static final int logo_fla_medium=0x7f0200b2;
        public static final int logo_fres_large=0x7f0200b3;
        public static final int logo_fres_medium=0x7f0200b4;
        public static final int logo_fsu_large=0x7f0200b5;
        public static final int logo_fsu_medium=0x7f0200b6;
        public static final int logo_gt_large=0x7f0200b7;
        public static final int logo_gt_medium=0x7f0200b8;
        public static final int logo_haw_large=0x7f0200b9;
        public static final int logo_haw_medium=0x7f0200ba;
        public static final int logo_hou_large=0x7f0200bb;
        public static final int logo_hou_medium=0x7f0200bc;
        public static final int logo_idho_large=0x7f0200bd;
        public static final int logo_idho_medium=0x7f0200be;
        public static final int logo_ill_large=0x7f0200bf;
        public static final int logo_ill_medium=0x7f0200c0;
        public static final int logo_ind_large=0x7f0200c1;
        public static final int logo_ind_medium=0x7f0200c2;
        public static final int logo_iowa_large=0x7f0200c3;
        public static final int logo_iowa_medium=0x7f0200c4;
        public static final int logo_isu_large=0x7f0200c5;
        public static final int logo_isu_medium=0x7f0200c6;
        public static final int logo_kent_large=0x7f0200c7;
        public static final int logo_kent_medium=0x7f0200c8;
        public static final int logo_ksu_large=0x7f0200c9;
        public static final int logo_ksu_medium=0x7f0200ca;
        public static final int logo_ku_large=0x7f0200cb;
        public static final int logo_ku_medium=0x7f0200cc;
        public static final int logo_lou_large=0x7f0200cd;
        public static final int logo_lou_medium=0x7f0200ce;
        public static final int logo_lsu_large=0x7f0200cf;
        public static final int logo_lsu_medium=0x7f0200d0;
        public static final int logo_lt_large=0x7f0200d1;
        public static final int logo_lt_medium=0x7f0200d2;
        public static final int logo_m_oh_large=0x7f0200d3;
        public static final int logo_m_oh_medium=0x7f0200d4;
        public static final int logo_md_large=0x7f0200d5;
        public static final int logo_md_medium=0x7f0200d6;
        public static final int logo_mem_large=0x7f0200d7;
        public static final int logo_mem_medium=0x7f0200d8;
        public static final int logo_mia_large=0x7f0200d9;
        public static final int logo_mia_medium=0x7f0200da;
        public static final int logo_mich_large=0x7f0200db;
        public static final int logo_mich_medium=0x7f0200dc;
        public static final int logo_minn_large=0x7f0200dd;
        public static final int logo_minn_medium=0x7f0200de;
        public static final int logo_miss_large=0x7f0200df;
        public static final int logo_miss_medium=0x7f0200e0;
        public static final int logo_mizz_large=0x7f0200e1;
        public static final int logo_mizz_medium=0x7f0200e2;
        public static final int logo_mrsh_large=0x7f0200e3;
        public static final int logo_mrsh_medium=0x7f0200e4;
        public static final int logo_msst_large=0x7f0200e5;
        public static final int logo_msst_medium=0x7f0200e6;
        public static final int logo_msu_large=0x7f0200e7;
        public static final int logo_msu_medium=0x7f0200e8;
        public static final int logo_mtu_large=0x7f0200e9;
        public static final int logo_mtu_medium=0x7f0200ea;
        public static final int logo_navy_large=0x7f0200eb;
        public static final int logo_navy_medium=0x7f0200ec;
        public static final int logo_ncst_large=0x7f0200ed;
        public static final int logo_ncst_medium=0x7f0200ee;
        public static final int logo_nd_large=0x7f0200ef;
        public static final int logo_nd_medium=0x7f0200f0;
        public static final int logo_neb_large=0x7f0200f1;
        public static final int logo_neb_medium=0x7f0200f2;
        public static final int logo_nev_large=0x7f0200f3;
        public static final int logo_nev_medium=0x7f0200f4;
        public static final int logo_niu_large=0x7f0200f5;
        public static final int logo_niu_medium=0x7f0200f6;
        public static final int logo_nmst_large=0x7f0200f7;
        public static final int logo_nmst_medium=0x7f0200f8;
        public static final int logo_nmsu_large=0x7f0200f9;
        public static final int logo_nmsu_medium=0x7f0200fa;
        public static final int logo_notavailable_large=0x7f0200fb;
        public static final int logo_notavailable_medium=0x7f0200fc;
        public static final int logo_nw_large=0x7f0200fd;
        public static final int logo_nw_medium=0x7f0200fe;
        public static final int logo_ohio_large=0x7f0200ff;
        public static final int logo_ohio_medium=0x7f020100;
        public static final int logo_okla_large=0x7f020101;
        public static final int logo_okla_medium=0x7f020102;
        public static final int logo_okst_large=0x7f020103;
        public static final int logo_okst_medium=0x7f020104;
        public static final int logo_ore_large=0x7f020105;
        public static final int logo_ore_medium=0x7f020106;
        public static final int logo_orst_large=0x7f020107;
        public static final int logo_orst_medium=0x7f020108;
        public static final int logo_osu_large=0x7f020109;
        public static final int logo_osu_medium=0x7f02010a;
        public static final int logo_pitt_large=0x7f02010b;
        public static final int logo_pitt_medium=0x7f02010c;
        public static final int logo_psu_large=0x7f02010d;
        public static final int logo_psu_medium=0x7f02010e;
        public static final int logo_pur_large=0x7f02010f;
        public static final int logo_pur_medium=0x7f020110;
        public static final int logo_rice_large=0x7f020111;
        public static final int logo_rice_medium=0x7f020112;
        public static final int logo_rutg_large=0x7f020113;
        public static final int logo_rutg_medium=0x7f020114;
        public static final int logo_scar_large=0x7f020115;
        public static final int logo_scar_medium=0x7f020116;
        public static final int logo_sdsu_large=0x7f020117;
        public static final int logo_sdsu_medium=0x7f020118;
        public static final int logo_sjsu_large=0x7f020119;
        public static final int logo_sjsu_medium=0x7f02011a;
        public static final int logo_smu_large=0x7f02011b;
        public static final int logo_smu_medium=0x7f02011c;
        public static final int logo_snlogo_large=0x7f02011d;
        public static final int logo_snlogo_medium=0x7f02011e;
        public static final int logo_stan_large=0x7f02011f;
        public static final int logo_stan_medium=0x7f020120;
        public static final int logo_syr_large=0x7f020121;
        public static final int logo_syr_medium=0x7f020122;
        public static final int logo_ta_m_large=0x7f020123;
        public static final int logo_ta_m_medium=0x7f020124;
        public static final int logo_tcu_large=0x7f020125;
        public static final int logo_tcu_medium=0x7f020126;
        public static final int logo_tem_large=0x7f020127;
        public static final int logo_tem_medium=0x7f020128;
        public static final int logo_tenn_large=0x7f020129;
        public static final int logo_tenn_medium=0x7f02012a;
        public static final int logo_tex_large=0x7f02012b;
        public static final int logo_tex_medium=0x7f02012c;
        public static final int logo_tlsa_large=0x7f02012d;
        public static final int logo_tlsa_medium=0x7f02012e;
        public static final int logo_tol_large=0x7f02012f;
        public static final int logo_tol_medium=0x7f020130;
        public static final int logo_troy_large=0x7f020131;
        public static final int logo_troy_medium=0x7f020132;
        public static final int logo_ttu_large=0x7f020133;
        public static final int logo_ttu_medium=0x7f020134;
        public static final int logo_tuln_large=0x7f020135;
        public static final int logo_tuln_medium=0x7f020136;
        public static final int logo_uab_large=0x7f020137;
        public static final int logo_uab_medium=0x7f020138;
        public static final int logo_ucf_large=0x7f020139;
        public static final int logo_ucf_medium=0x7f02013a;
        public static final int logo_ucla_large=0x7f02013b;
        public static final int logo_ucla_medium=0x7f02013c;
        public static final int logo_uga_large=0x7f02013d;
        public static final int logo_uga_medium=0x7f02013e;
        public static final int logo_uk_large=0x7f02013f;
        public static final int logo_uk_medium=0x7f020140;
        public static final int logo_ull_large=0x7f020141;
        public static final int logo_ull_medium=0x7f020142;
        public static final int logo_ulm_large=0x7f020143;
        public static final int logo_ulm_medium=0x7f020144;
        public static final int logo_unc_large=0x7f020145;
        public static final int logo_unc_medium=0x7f020146;
        public static final int logo_unlv_large=0x7f020147;
        public static final int logo_unlv_medium=0x7f020148;
        public static final int logo_unm_large=0x7f020149;
        public static final int logo_unm_medium=0x7f02014a;
        public static final int logo_unt_large=0x7f02014b;
        public static final int logo_unt_medium=0x7f02014c;
        public static final int logo_usc_large=0x7f02014d;
        public static final int logo_usc_medium=0x7f02014e;
        public static final int logo_usf_large=0x7f02014f;
        public static final int logo_usf_medium=0x7f020150;
        public static final int logo_usm_large=0x7f020151;
        public static final int logo_usm_medium=0x7f020152;
        public static final int logo_usu_large=0x7f020153;
        public static final int logo_usu_medium=0x7f020154;
        public static final int logo_utah_large=0x7f020155;
        public static final int logo_utah_medium=0x7f020156;
        public static final int logo_utep_large=0x7f020157;
        public static final int logo_utep_medium=0x7f020158;
        public static final int logo_uva_large=0x7f020159;
        public static final int logo_uva_medium=0x7f02015a;
        public static final int logo_van_large=0x7f02015b;
        public static final int logo_van_medium=0x7f02015c;
        public static final int logo_vt_large=0x7f02015d;
        public static final int logo_vt_medium=0x7f02015e;
        public static final int logo_wake_large=0x7f02015f;
        public static final int logo_wake_medium=0x7f020160;
        public static final int logo_wash_large=0x7f020161;
        public static final int logo_wash_medium=0x7f020162;
        public static final int logo_wis_large=0x7f020163;
        public static final int logo_wis_medium=0x7f020164;
        public static final int logo_wku_large=0x7f020165;
        public static final int logo_wku_medium=0x7f020166;
        public static final int logo_wmu_large=0x7f020167;
        public static final int logo_wmu_medium=0x7f020168;
        public static final int logo_wsu_large=0x7f020169;
        public static final int logo_wsu_medium=0x7f02016a;
        public static final int logo_wvu_large=0x7f02016b;
        public static final int logo_wvu_medium=0x7f02016c;
        public static final int logo_wyo_large=0x7f02016d;
        public static final int logo_wyo_medium=0x7f02016e;
        public static final int news_divider=0x7f02016f;
        public static final int news_no_photo=0x7f020170;
        public static final int newsbox_press=0x7f020171;
        public static final int newsbox_rest=0x7f020172;
        public static final int newsdivider=0x7f020173;
        public static final int next_arrow=0x7f020174;
        public static final int not_available=0x7f020175;
        public static final int offline_ad_placeholder=0x7f020176;
        public static final int polls_press=0x7f020177;
        public static final int polls_rest=0x7f020178;
        public static final int pre_loading=0x7f020179;
        public static final int prev_arrow=0x7f02017a;
        public static final int progress_bar=0x7f02017b;
        public static final int schoolbutton_selected_press=0x7f02017c;
        public static final int schoolbutton_selected_rest=0x7f02017d;
        public static final int schoolbutton_unselected_press=0x7f02017e;
        public static final int schoolbutton_unselected_rest=0x7f02017f;
        public static final int scores_press=0x7f020180;
        public static final int scores_rest=0x7f020181;
        public static final int setquiettimes_press=0x7f020182;
        public static final int setquiettimes_rest=0x7f020183;
        public static final int settings_about_partner_press=0x7f020184;
        public static final int settings_about_partner_rest=0x7f020185;
        public static final int settings_about_renravel_press=0x7f020186;
        public static final int settings_about_renravel_rest=0x7f020187;
        public static final int settings_about_renravel_tap=0x7f020188;
        public static final int settings_favorites_press=0x7f020189;
        public static final int settings_favorites_rest=0x7f02018a;
        public static final int settings_menu=0x7f02018b;
        public static final int settings_notifications_press=0x7f02018c;
        public static final int settings_notifications_rest=0x7f02018d;
        public static final int settings_send_feedback_press=0x7f02018e;
        public static final int settings_send_feedback_rest=0x7f02018f;
        public static final int share=0x7f020190;
        public static final int sn_sportingnews_logo=0x7f020191;
        public static final int sn_zumobinetwork_logo=0x7f020192;
        public static final int snlogo=0x7f020193;
        public static final int sponsorshiparea=0x7f020194;
        public static final int standings_press=0x7f020195;
        public static final int standings_rest=0x7f020196;
        public static final int tgbtn_enable_notification=0x7f020197;
        public static final int thumbnail_default=0x7f020198;
        public static final int twitter_press=0x7f020199;
        public static final int twitter_rest=0x7f02019a;
        public static final int video_cancel_button_press=0x7f02019b;
        public static final int video_cancel_button_pressed=0x7f02019c;
        public static final int video_cancel_button_rest=0x7f02019d;
        public static final int zgallery_button=0x7f02019e;
        public static final int zgallery_clear_bg=0x7f02019f;
        public static final int zgallery_clear_logo_left_press=0x7f0201a0;
        public static final int zgallery_clear_logo_left_rest=0x7f0201a1;
        public static final int zgallery_clear_logo_right_press=0x7f0201a2;
        public static final int zgallery_clear_logo_right_rest=0x7f0201a3;
        public static final int zgallery_opaque_bg_center=0x7f0201a4;
        public static final int zgallery_opaque_bg_left=0x7f0201a5;
        public static final int zgallery_opaque_bg_right=0x7f0201a6;
    }
    public static final class id {
        public static final int about_header=0x7f09000b;
        public static final int about_logo=0x7f09000e;
        public static final int about_text=0x7f09000f;
        public static final int addLeagueNotificationsButton=0x7f090033;
        public static final int addLeagueNotificationsLayout=0x7f090032;
        public static final int addLeagueNotificationsText=0x7f090034;
        public static final int addteamrow_icon=0x7f090015;
        public static final int addteamrow_teamname=0x7f090016;
        public static final int bannerAd=0x7f090091;
        public static final int bbChromeLayout=0x7f090018;
        public static final int bb_chrome_layout=0x7f09001b;
        public static final int bb_powered_by=0x7f090020;
        public static final int body=0x7f09000d;
        public static final int brandblastProgress=0x7f09001a;
        public static final int btn_customize_app=0x7f090058;
        public static final int btn_manage_about_sn=0x7f09002b;
        public static final int btn_manage_about_zn=0x7f09002c;
        public static final int btn_manage_faves=0x7f090029;
        public static final int btn_manage_notify=0x7f09002a;
        public static final int btn_manage_send_fb=0x7f09002d;
        public static final int cancelButton=0x7f09007a;
        public static final int cell_line_one=0x7f090086;
        public static final int cell_line_three=0x7f090088;
        public static final int cell_line_two=0x7f090087;
        public static final int cell_thumbnail=0x7f090084;
        public static final int clearResultsButton=0x7f090030;
        public static final int clear_text=0x7f090031;
        public static final int conferenceNameButton=0x7f090021;
        public static final int conferenceNameText=0x7f090022;
        public static final int confirmDeleteLayout=0x7f090078;
        public static final int contact_us_image=0x7f090010;
        public static final int contentFlipper=0x7f090025;
        public static final int contentItemAd=0x7f090026;
        public static final int contentItemDetailView=0x7f090027;
        public static final int customize_header=0x7f090028;
        public static final int deleteButton=0x7f090079;
        public static final int detailHeader=0x7f090024;
        public static final int detailTitle=0x7f090023;
        public static final int dividerImage=0x7f090060;
        public static final int favoriteTeamNameText=0x7f090039;
        public static final int favoriteTeamRecordText=0x7f09003a;
        public static final int favoritesAdLayout=0x7f090049;
        public static final int favoritesButton=0x7f09004d;
        public static final int favoritesButtonFull=0x7f090052;
        public static final int favoritesButtonFullAddText=0x7f090053;
        public static final int favoritesButtonFullLoading=0x7f090057;
        public static final int favoritesContainer=0x7f09004a;
        public static final int favoritesContainerBox=0x7f09004b;
        public static final int favoritesContainerFullAdd=0x7f090051;
        public static final int favoritesLeftButton=0x7f09004c;
        public static final int favoritesList=0x7f090036;
        public static final int favoritesRightButton=0x7f090050;
        public static final int favoritesView=0x7f09004e;
        public static final int gameDateText=0x7f09003f;
        public static final int gameProgress=0x7f09003e;
        public static final int get_more_notifs=0x7f090075;
        public static final int headerText=0x7f09000c;
        public static final int height_shim=0x7f090081;
        public static final int homeOrAwayText=0x7f09003b;
        public static final int icon=0x7f090011;
        public static final int imageAd=0x7f090044;
        public static final int interstitialZButton=0x7f090068;
        public static final int launchAd=0x7f09006d;
        public static final int layout=0x7f090013;
        public static final int list_item_border=0x7f090082;
        public static final int list_item_frame=0x7f090083;
        public static final int loadingLogo=0x7f090069;
        public static final int loadingProgress=0x7f09006c;
        public static final int loadingProgressAdCont=0x7f09006a;
        public static final int loadingText=0x7f09006b;
        public static final int loading_text=0x7f09004f;
        public static final int loseText=0x7f090041;
        public static final int manage_faves_text=0x7f090076;
        public static final int manageteamrow_checkbox=0x7f09007b;
        public static final int manageteamrow_icon=0x7f09007c;
        public static final int manageteamrow_teamname=0x7f09007d;
        public static final int menu_next=0x7f090094;
        public static final int menu_prev=0x7f090092;
        public static final int menu_share=0x7f090093;
        public static final int ncaab_logo=0x7f090043;
        public static final int newsButton=0x7f09005a;
        public static final int newsItem1Date=0x7f09005f;
        public static final int newsItem1Image=0x7f09005c;
        public static final int newsItem1Text=0x7f09005e;
        public static final int newsItem1VideoText=0x7f09005d;
        public static final int newsItem2Date=0x7f090064;
        public static final int newsItem2Image=0x7f090061;
        public static final int newsItem2Text=0x7f090063;
        public static final int newsItem2VideoText=0x7f090062;
        public static final int newsLayout=0x7f090059;
        public static final int newsText=0x7f09005b;
        public static final int noResultsFoundText=0x7f090035;
        public static final int notifications=0x7f090072;
        public static final int notify_quiet_time=0x7f090074;
        public static final int notify_toggle=0x7f090073;
        public static final int opponentAbbreviation=0x7f09003d;
        public static final int opponentRanking=0x7f09003c;
        public static final int pollsButton=0x7f090047;
        public static final int quietEnabled=0x7f09007e;
        public static final int quietEnd=0x7f090080;
        public static final int quietStart=0x7f09007f;
        public static final int scoreText=0x7f090042;
        public static final int scoresButton=0x7f090048;
        public static final int searchLayout=0x7f09002e;
        public static final int searchTeamField=0x7f09002f;
        public static final int separator=0x7f090077;
        public static final int standingsButton=0x7f090045;
        public static final int teamLogoImage=0x7f090038;
        public static final int teamRanking=0x7f090037;
        public static final int team_button=0x7f090014;
        public static final int text1=0x7f090012;
        public static final int twitterButton=0x7f090046;
        public static final int txt_home_faves_default=0x7f090055;
        public static final int txt_home_faves_default2=0x7f090056;
        public static final int txt_home_faves_headline=0x7f090054;
        public static final int userAgentWebView=0x7f090071;
        public static final int videoProgress=0x7f09008c;
        public static final int web_header=0x7f09008e;
        public static final int web_header_text=0x7f09008f;
        public static final int web_layout=0x7f09008d;
        public static final int winText=0x7f090040;
        public static final int zgallCenter=0x7f09006f;
        public static final int zgallLeft=0x7f09006e;
        public static final int zgallRight=0x7f090070;
        public static final int zgallery=0x7f090065;
        public static final int zoomListDisclosure=0x7f090089;
        public static final int zoomListItemText=0x7f090085;
        public static final int renravel_web_view=0x7f090090;
        public static final int bb_back_button=0x7f09001d;
        public static final int bb_close_button=0x7f09001c;
        public static final int bb_forward_button=0x7f09001e;
        public static final int bb_z_button=0x7f09001f;
        public static final int loading_layout=0x7f090019;
        public static final int interstitialCloseBtn=0x7f090066;
        public static final int interstitialLogo=0x7f090067;
        public static final int videoPlayer=0x7f09008a;
        public static final int videoSpinnerLayout=0x7f09008b;
        public static final int brandblastwebview=0x7f090017;
        public static final int management_type_favorites=0x7f090009;
        public static final int management_type_notifications=0x7f09000a;
        public static final int bold=0x7f090004;
        public static final int center=0x7f090007;
        public static final int italic=0x7f090005;
        public static final int left=0x7f090006;
        public static final int monospace=0x7f090003;
        public static final int normal=0x7f090000;
        public static final int right=0x7f090008;
        public static final int sans=0x7f090001;
        public static final int serif=0x7f090002;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_list_item=0x7f030001;
        public static final int addteam_row=0x7f030002;
        public static final int brandblast=0x7f030003;
        public static final int conference_row=0x7f030004;
        public static final int contentitemdetail=0x7f030005;
        public static final int customize=0x7f030006;
        public static final int favorites=0x7f030007;
        public static final int game_layout=0x7f030008;
        public static final int home=0x7f030009;
        public static final int interstitial_toolbar=0x7f03000a;
        public static final int loading=0x7f03000b;
        public static final int manage_favorites=0x7f03000c;
        public static final int manage_team_row=0x7f03000d;
        public static final int manage_team_row_dark=0x7f03000e;
        public static final int quiet_time=0x7f03000f;
        public static final int standard_table_view_cell=0x7f030010;
        public static final int tap_to_add_faves=0x7f030011;
        public static final int video=0x7f030012;
        public static final int web_layout=0x7f030013;
    }
    public static final class menu {
        public static final int news_article=0x7f0b0000;
    }
    public static final class raw {
        public static final int config=0x7f050000;
        public static final int parsedconfig=0x7f050001;
    }
    public static final class string {
        public static final int about_sportingnews=0x7f06001c;
        public static final int about_renravel=0x7f06001d;
        public static final int addFavorites=0x7f060013;
        public static final int addFavorites2=0x7f060014;
        public static final int addFavoritesHeadline=0x7f060012;
        public static final int add_league_notifications=0x7f060019;
        public static final int add_notification_message=0x7f06000e;
        public static final int add_notifications=0x7f060021;
        public static final int add_notifications_header=0x7f060029;
        public static final int add_teams_header=0x7f060020;
        public static final int all_league_notif=0x7f060010;
        public static final int app_name=0x7f060001;
        public static final int cancel=0x7f060003;
        public static final int cancel_text=0x7f060028;
        public static final int clear_results=0x7f06001b;
        public static final int couldntPlayAudio=0x7f060004;
        public static final int customize_header=0x7f060015;
        public static final int customize_menu=0x7f060030;
        public static final int delete_text=0x7f060027;
        public static final int enabled=0x7f060046;
        public static final int end_time=0x7f060047;
        public static final int favorites_header=0x7f06001f;
        public static final int first_time_message=0x7f06000b;
        public static final int hello=0x7f060000;
        public static final int home_menu=0x7f06002c;
        public static final int ignore=0x7f060040;
        public static final int leaders_header=0x7f060038;
        public static final int loading=0x7f060049;
        public static final int lose=0x7f060025;
        public static final int manage_favorites=0x7f060017;
        public static final int manage_favorites_header=0x7f060016;
        public static final int manage_notifications=0x7f060018;
        public static final int more_menu=0x7f060031;
        public static final int news=0x7f060006;
        public static final int news_article_next=0x7f06003e;
        public static final int news_article_prev=0x7f06003d;
        public static final int news_article_share=0x7f06003f;
        public static final int news_articles=0x7f060007;
        public static final int news_conference=0x7f060009;
        public static final int news_header=0x7f06003a;
        public static final int news_menu=0x7f06002d;
        public static final int news_videos=0x7f060008;
        public static final int no_connection_msg=0x7f060005;
        public static final int no_game_scheduled=0x7f060043;
        public static final int no_game_scheduled2=0x7f060044;
        public static final int no_news=0x7f06000a;
        public static final int no_results_found=0x7f06001a;
        public static final int no_thanks=0x7f060011;
        public static final int not_now=0x7f06000c;
        public static final int notifications_header=0x7f06002a;
        public static final int ok=0x7f06000d;
        public static final int polls_menu=0x7f060032;
        public static final int quiet_time=0x7f060045;
        public static final int read_article=0x7f060041;
        public static final int remove_notification_message=0x7f06000f;
        public static final int scores_header=0x7f06003c;
        public static final int scores_menu=0x7f06002e;
        public static final int searchStringText=0x7f060026;
        public static final int season_complete=0x7f060034;
        public static final int send_feedback=0x7f06001e;
        public static final int share_title_article=0x7f060023;
        public static final int share_title_video=0x7f060022;
        public static final int share_with=0x7f060042;
        public static final int standings_header=0x7f060039;
        public static final int standings_menu=0x7f060033;
        public static final int start_time=0x7f060048;
        public static final int stats_header=0x7f060036;
        public static final int team_header=0x7f06003b;
        public static final int teams_header=0x7f060035;
        public static final int twitter_header=0x7f060037;
        public static final int twitter_menu=0x7f06002f;
        public static final int upload_photo=0x7f060002;
        public static final int video=0x7f06002b;
        public static final int win=0x7f060024;
    }
    public static final class style {
        public static final int Animations=0x7f070001;
        public static final int Animations_PopDownMenu=0x7f070002;
        public static final int Animations_PopDownMenu_Center=0x7f070005;
        public static final int Animations_PopDownMenu_Left=0x7f070003;
        public static final int Animations_PopDownMenu_Right=0x7f070004;
        public static final int Animations_PopUpMenu=0x7f070006;
        public static final int Animations_PopUpMenu_Center=0x7f070009;
        public static final int Animations_PopUpMenu_Left=0x7f070007;
        public static final int Animations_PopUpMenu_Right=0x7f070008;
        public static final int Theme_NoBackground=0x7f07000a;
        public static final int noTitleBar=0x7f070000;
    }
    public static final class styleable {
        /** Attributes that can be used with a AbsSpinner.
         */
        public static final int[] AbsSpinner = {

        };
        /** Gallery attributes
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Gallery_animationDuration com.renravel.adslib:animationDuration}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_spacing com.renravel.adslib:spacing}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_unselectedAlpha com.renravel.adslib:unselectedAlpha}</code></td><td></td></tr>
           </table>
           @see #Gallery_animationDuration
           @see #Gallery_spacing
           @see #Gallery_unselectedAlpha
         */
        public static final int[] Gallery = {
            0x7f010007, 0x7f010008, 0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#animationDuration}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.renravel.adslib:animationDuration
        */
        public static final int Gallery_animationDuration = 0;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#spacing}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.renravel.adslib:spacing
        */
        public static final int Gallery_spacing = 1;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#unselectedAlpha}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.renravel.adslib:unselectedAlpha
        */
        public static final int Gallery_unselectedAlpha = 2;
        /** ZGallery attributes
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ZGallery_logoPosition com.renravel.adslib:logoPosition}</code></td><td></td></tr>
           </table>
           @see #ZGallery_logoPosition
         */
        public static final int[] ZGallery = {
            0x7f01000a
        };
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#logoPosition}
          attribute's value can be found in the {@link #ZGallery} array.
          @attr name com.renravel.adslib:logoPosition
        */
        public static final int ZGallery_logoPosition = 0;
        /** Theme attributes
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Theme_galleryStyle com.renravel.adslib:galleryStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #Theme_textViewMultilineEllipseStyle com.renravel.adslib:textViewMultilineEllipseStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #Theme_vertInfiniteGalleryStyle com.renravel.adslib:vertInfiniteGalleryStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #Theme_zGalleryStyle com.renravel.adslib:zGalleryStyle}</code></td><td></td></tr>
           </table>
           @see #Theme_galleryStyle
           @see #Theme_textViewMultilineEllipseStyle
           @see #Theme_vertInfiniteGalleryStyle
           @see #Theme_zGalleryStyle
         */
        public static final int[] Theme = {
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#galleryStyle}
          attribute's value can be found in the {@link #Theme} array.
          @attr name com.renravel.adslib:galleryStyle
        */
        public static final int Theme_galleryStyle = 1;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#textViewMultilineEllipseStyle}
          attribute's value can be found in the {@link #Theme} array.
          @attr name com.renravel.adslib:textViewMultilineEllipseStyle
        */
        public static final int Theme_textViewMultilineEllipseStyle = 2;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#vertInfiniteGalleryStyle}
          attribute's value can be found in the {@link #Theme} array.
          @attr name com.renravel.adslib:vertInfiniteGalleryStyle
        */
        public static final int Theme_vertInfiniteGalleryStyle = 0;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#zGalleryStyle}
          attribute's value can be found in the {@link #Theme} array.
          @attr name com.renravel.adslib:zGalleryStyle
        */
        public static final int Theme_zGalleryStyle = 3;
        /** VertInfiniteGallery attributes
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #VertInfiniteGallery_animationDuration com.renravel.adslib:animationDuration}</code></td><td></td></tr>
           <tr><td><code>{@link #VertInfiniteGallery_spacing com.renravel.adslib:spacing}</code></td><td></td></tr>
           <tr><td><code>{@link #VertInfiniteGallery_unselectedAlpha com.renravel.adslib:unselectedAlpha}</code></td><td></td></tr>
           </table>
           @see #VertInfiniteGallery_animationDuration
           @see #VertInfiniteGallery_spacing
           @see #VertInfiniteGallery_unselectedAlpha
         */
        public static final int[] VertInfiniteGallery = {
            0x7f010007, 0x7f010008, 0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#animationDuration}
          attribute's value can be found in the {@link #VertInfiniteGallery} array.
          @attr name com.renravel.adslib:animationDuration
        */
        public static final int VertInfiniteGallery_animationDuration = 0;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#spacing}
          attribute's value can be found in the {@link #VertInfiniteGallery} array.
          @attr name com.renravel.adslib:spacing
        */
        public static final int VertInfiniteGallery_spacing = 1;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#unselectedAlpha}
          attribute's value can be found in the {@link #VertInfiniteGallery} array.
          @attr name com.renravel.adslib:unselectedAlpha
        */
        public static final int VertInfiniteGallery_unselectedAlpha = 2;
        /** TextViewMultilineEllipse attributes
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TextViewMultilineEllipse_lineSpacingMultiplier com.renravel.adslib:lineSpacingMultiplier}</code></td><td></td></tr>
           <tr><td><code>{@link #TextViewMultilineEllipse_maxLines com.renravel.adslib:maxLines}</code></td><td></td></tr>
           <tr><td><code>{@link #TextViewMultilineEllipse_text com.renravel.adslib:text}</code></td><td></td></tr>
           <tr><td><code>{@link #TextViewMultilineEllipse_textColor com.renravel.adslib:textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #TextViewMultilineEllipse_textSize com.renravel.adslib:textSize}</code></td><td></td></tr>
           <tr><td><code>{@link #TextViewMultilineEllipse_textStyle com.renravel.adslib:textStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #TextViewMultilineEllipse_typeface com.renravel.adslib:typeface}</code></td><td></td></tr>
           </table>
           @see #TextViewMultilineEllipse_lineSpacingMultiplier
           @see #TextViewMultilineEllipse_maxLines
           @see #TextViewMultilineEllipse_text
           @see #TextViewMultilineEllipse_textColor
           @see #TextViewMultilineEllipse_textSize
           @see #TextViewMultilineEllipse_textStyle
           @see #TextViewMultilineEllipse_typeface
         */
        public static final int[] TextViewMultilineEllipse = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#lineSpacingMultiplier}
          attribute's value can be found in the {@link #TextViewMultilineEllipse} array.
          @attr name com.renravel.adslib:lineSpacingMultiplier
        */
        public static final int TextViewMultilineEllipse_lineSpacingMultiplier = 6;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#maxLines}
          attribute's value can be found in the {@link #TextViewMultilineEllipse} array.
          @attr name com.renravel.adslib:maxLines
        */
        public static final int TextViewMultilineEllipse_maxLines = 3;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#text}
          attribute's value can be found in the {@link #TextViewMultilineEllipse} array.
          @attr name com.renravel.adslib:text
        */
        public static final int TextViewMultilineEllipse_text = 0;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#textColor}
          attribute's value can be found in the {@link #TextViewMultilineEllipse} array.
          @attr name com.renravel.adslib:textColor
        */
        public static final int TextViewMultilineEllipse_textColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#textSize}
          attribute's value can be found in the {@link #TextViewMultilineEllipse} array.
          @attr name com.renravel.adslib:textSize
        */
        public static final int TextViewMultilineEllipse_textSize = 1;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#textStyle}
          attribute's value can be found in the {@link #TextViewMultilineEllipse} array.
          @attr name com.renravel.adslib:textStyle
        */
        public static final int TextViewMultilineEllipse_textStyle = 5;
        /**
          <p>This symbol is the offset where the {@link com.renravel.adslib.R.attr#typeface}
          attribute's value can be found in the {@link #TextViewMultilineEllipse} array.
          @attr name com.renravel.adslib:typeface
        */
        public static final int TextViewMultilineEllipse_typeface = 4;
    };
}
