package com.selreren.base;

public final class R {
  private R() {}

  public static final class anim {
    public static final int anim_update_view_enter=0x7f01001f;

    public static final int anim_update_view_exit=0x7f010020;

    private anim() {}
  }

  public static final class color {
    public static final int blue_grey_bg_selector=0x7f06002d;

    public static final int gree_white_textcolor_selector=0x7f0602f9;

    public static final int spt_theme_color=0x7f0607f4;

    private color() {}
  }

  public static final class drawable {
    public static final int bottom_white_corner_10=0x7f0800c8;

    public static final int default_dish=0x7f080115;

    public static final int download_cancel=0x7f08012a;

    public static final int download_progress_drawable=0x7f08012b;

    public static final int download_x=0x7f08012c;

    public static final int force_update_bg=0x7f0801af;

    public static final int ic_add_no_bg_20=0x7f0801bb;

    public static final int ic_chrome=0x7f0801c7;

    public static final int ic_flag_ca=0x7f0801f6;

    public static final int ic_flag_cn=0x7f0801f7;

    public static final int ic_flag_de=0x7f0801f8;

    public static final int ic_flag_es=0x7f0801f9;

    public static final int ic_flag_fr=0x7f0801fa;

    public static final int ic_flag_it=0x7f0801fb;

    public static final int ic_flag_pt=0x7f0801fc;

    public static final int ic_flag_uk=0x7f0801fd;

    public static final int ic_pmorder_logo_white=0x7f080211;

    public static final int ic_remove_no_bg_20=0x7f080212;

    public static final int keyboard_forbidden=0x7f08021b;

    public static final int must_input=0x7f08026f;

    public static final int must_sel_bg=0x7f080270;

    public static final int new_version_available=0x7f080273;

    public static final int no_dish=0x7f080274;

    public static final int only_stroke_10=0x7f080282;

    public static final int only_stroke_100=0x7f080283;

    public static final int only_stroke_10_w2=0x7f080284;

    public static final int only_stroke_20=0x7f080285;

    public static final int only_stroke_25=0x7f080286;

    public static final int only_stroke_5=0x7f080287;

    public static final int only_stroke_c4_w_1_translucent=0x7f080288;

    public static final int only_stroke_c5_w_0d5=0x7f080289;

    public static final int only_stroke_c5_w_1=0x7f08028a;

    public static final int only_stroke_w_0d5=0x7f08028b;

    public static final int out_of_stock=0x7f08028d;

    public static final int out_of_stock_drawable=0x7f08028e;

    public static final int redownload=0x7f0802a2;

    public static final int shutiao=0x7f0802af;

    public static final int top_white_corner_10=0x7f0802b7;

    public static final int version_find=0x7f0802d1;

    public static final int white_corner_10=0x7f0802d9;

    public static final int white_corner_15=0x7f0802da;

    public static final int white_corner_25=0x7f0802db;

    public static final int white_corner_40=0x7f0802dc;

    public static final int white_corner_50=0x7f0802dd;

    private drawable() {}
  }

  public static final class font {
    public static final int avenir_black=0x7f090000;

    public static final int avenir_medium=0x7f090001;

    public static final int din_medium=0x7f090007;

    public static final int fenyuan=0x7f090008;

    public static final int futura_heavy=0x7f090009;

    public static final int futura_medium=0x7f09000a;

    public static final int harmonyos_sans_bold=0x7f090017;

    public static final int harmonyos_sans_medium=0x7f090018;

    public static final int harmonyos_sans_regular=0x7f090019;

    public static final int jellee=0x7f09001e;

    public static final int number=0x7f090020;

    public static final int sf_pro_bold=0x7f090024;

    public static final int titilliumweb_bold=0x7f090025;

    public static final int univiaprobold=0x7f090026;

    public static final int villeroy=0x7f090027;

    private font() {}
  }

  public static final class id {
    public static final int cancel=0x7f0b00ae;

    public static final int desc=0x7f0b0106;

    public static final int exact_height_tag_id=0x7f0b0158;

    public static final int ignoreThisUpdate=0x7f0b01d5;

    public static final int imageView=0x7f0b01d8;

    public static final int install=0x7f0b01ed;

    public static final int installByBrowser=0x7f0b01ee;

    public static final int kitchen_single_height_cache=0x7f0b0209;

    public static final int kitchen_single_width_cache=0x7f0b020a;

    public static final int lottie=0x7f0b0231;

    public static final int parent=0x7f0b02e1;

    public static final int progress=0x7f0b0318;

    public static final int redownload=0x7f0b0326;

    public static final int text=0x7f0b03c6;

    public static final int title=0x7f0b03e5;

    public static final int version=0x7f0b041e;

    private id() {}
  }

  public static final class layout {
    public static final int cat_popup_item=0x7f0e0046;

    public static final int view_force_update=0x7f0e0112;

    public static final int view_printer_item=0x7f0e0114;

    private layout() {}
  }

  public static final class raw {
    public static final int big_tip=0x7f130000;

    public static final int close=0x7f130004;

    public static final int dis_selection=0x7f130005;

    public static final int dish_loading=0x7f130006;

    public static final int keyboard=0x7f130017;

    public static final int onclick=0x7f130019;

    public static final int operate_success=0x7f13001a;

    public static final int pop=0x7f13001d;

    public static final int recording=0x7f13001e;

    public static final int ring=0x7f13001f;

    public static final int selection=0x7f130020;

    public static final int splash_lottie=0x7f130021;

    public static final int stop_recording=0x7f130022;

    public static final int takephoto=0x7f130023;

    public static final int ydly=0x7f130024;

    public static final int yy=0x7f130025;

    public static final int zw=0x7f130026;

    private raw() {}
  }

  public static final class string {
    public static final int because_no_tax_printer=0x7f14002d;

    public static final int business_time=0x7f14003f;

    public static final int cancel_download=0x7f140048;

    public static final int checking_waiting=0x7f140059;

    public static final int day_primary_success=0x7f140098;

    public static final int dont_use_printer=0x7f1400b6;

    public static final int download_and_install=0x7f1400b7;

    public static final int download_by_browser=0x7f1400b8;

    public static final int download_error_p=0x7f1400b9;

    public static final int download_fail_or_cancel=0x7f1400ba;

    public static final int download_is_cancel=0x7f1400bb;

    public static final int downloading_has_p=0x7f1400bc;

    public static final int find_new_v_auto_download_p=0x7f14012b;

    public static final int first_set_tax_printer_brand=0x7f14012d;

    public static final int has_download=0x7f140134;

    public static final int has_new_version_can_use_p=0x7f140135;

    public static final int have_new_version=0x7f140137;

    public static final int ignore_this_update=0x7f14013b;

    public static final int install=0x7f140143;

    public static final int installing=0x7f140144;

    public static final int little_ticket_printer_setting=0x7f140148;

    public static final int meal_ticket_m=0x7f1401bc;

    public static final int msg_send_fail_p=0x7f1401be;

    public static final int msg_send_success=0x7f1401bf;

    public static final int new_version_is_ready=0x7f14020d;

    public static final int new_version_to_update=0x7f14020e;

    public static final int no_usable_payment=0x7f140211;

    public static final int open_money_box_fail=0x7f14021f;

    public static final int open_money_box_success=0x7f140220;

    public static final int plz_set_tax_printer_ip=0x7f14025f;

    public static final int plz_wait_install=0x7f140260;

    public static final int print_day_primary_fail=0x7f140261;

    public static final int printer_fail_reason_p=0x7f140263;

    public static final int printer_not_set_tax_print_or_unsupport=0x7f140264;

    public static final int printer_status_error_p=0x7f140266;

    public static final int printer_tax_print_success=0x7f140267;

    public static final int qrcode_download=0x7f140268;

    public static final int re_download=0x7f14026d;

    public static final int retry=0x7f140272;

    public static final int select_dish_num=0x7f140284;

    public static final int select_dish_num_all=0x7f140285;

    public static final int select_dish_num_price_over_0=0x7f140286;

    public static final int start_downloading=0x7f14029e;

    public static final int take_card_m=0x7f1402a6;

    public static final int tax_print_error_reason_p=0x7f1402aa;

    public static final int trival_ticket_m=0x7f1402b7;

    public static final int uncollected_payment_m=0x7f1402c0;

    public static final int unpaid=0x7f1402c1;

    public static final int unpaid_m=0x7f1402c2;

    public static final int unset_usable_payment=0x7f1402c4;

    public static final int update_info=0x7f1402c5;

    public static final int update_info_m=0x7f1402c6;

    public static final int update_note=0x7f1402c7;

    public static final int use_cash_m=0x7f1402c8;

    public static final int whtas_new=0x7f1402d0;

    public static final int your_software_need_udpate=0x7f1402d5;

    private string() {}
  }

  public static final class style {
    public static final int DialogAnimation=0x7f150132;

    public static final int ForceUpdateView=0x7f150156;

    private style() {}
  }

  public static final class xml {
    public static final int network=0x7f180009;

    private xml() {}
  }
}
