package com.ixlanor.module_multi_part_download;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int alpha = 2130968628;

    public static final int font = 2130969227;

    public static final int fontProviderAuthority = 2130969229;

    public static final int fontProviderCerts = 2130969230;

    public static final int fontProviderFallbackQuery = 2130969231;

    public static final int fontProviderFetchStrategy = 2130969232;

    public static final int fontProviderFetchTimeout = 2130969233;

    public static final int fontProviderPackage = 2130969234;

    public static final int fontProviderQuery = 2130969235;

    public static final int fontProviderSystemFontFamily = 2130969236;

    public static final int fontStyle = 2130969237;

    public static final int fontVariationSettings = 2130969238;

    public static final int fontWeight = 2130969239;

    public static final int lStar = 2130969370;

    public static final int nestedScrollViewStyle = 2130969691;

    public static final int queryPatterns = 2130969792;

    public static final int shortcutMatchRequired = 2130969885;

    public static final int ttcIndex = 2130970269;
  }

  public static final class color {
    private color() {}

    public static final int androidx_core_ripple_material_light = 2131099679;

    public static final int androidx_core_secondary_text_default_material_light = 2131099680;

    public static final int call_notification_answer_color = 2131099706;

    public static final int call_notification_decline_color = 2131099707;

    public static final int notification_action_color_filter = 2131101283;

    public static final int notification_icon_bg_color = 2131101284;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 2131165272;

    public static final int compat_button_inset_vertical_material = 2131165273;

    public static final int compat_button_padding_horizontal_material = 2131165274;

    public static final int compat_button_padding_vertical_material = 2131165275;

    public static final int compat_control_corner_material = 2131165276;

    public static final int compat_notification_large_icon_max_height = 2131165277;

    public static final int compat_notification_large_icon_max_width = 2131165278;

    public static final int notification_action_icon_size = 2131166322;

    public static final int notification_action_text_size = 2131166323;

    public static final int notification_big_circle_margin = 2131166324;

    public static final int notification_content_margin_start = 2131166325;

    public static final int notification_large_icon_height = 2131166326;

    public static final int notification_large_icon_width = 2131166327;

    public static final int notification_main_column_padding_top = 2131166328;

    public static final int notification_media_narrow_margin = 2131166329;

    public static final int notification_right_icon_size = 2131166330;

    public static final int notification_right_side_padding_top = 2131166331;

    public static final int notification_small_icon_background_padding = 2131166332;

    public static final int notification_small_icon_size_as_large = 2131166333;

    public static final int notification_subtext_size = 2131166334;

    public static final int notification_top_pad = 2131166335;

    public static final int notification_top_pad_large_text = 2131166336;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_call_answer = 2131231168;

    public static final int ic_call_answer_low = 2131231169;

    public static final int ic_call_answer_video = 2131231170;

    public static final int ic_call_answer_video_low = 2131231171;

    public static final int ic_call_decline = 2131231172;

    public static final int ic_call_decline_low = 2131231173;

    public static final int notification_action_background = 2131231349;

    public static final int notification_bg = 2131231350;

    public static final int notification_bg_low = 2131231351;

    public static final int notification_bg_low_normal = 2131231352;

    public static final int notification_bg_low_pressed = 2131231353;

    public static final int notification_bg_normal = 2131231354;

    public static final int notification_bg_normal_pressed = 2131231355;

    public static final int notification_icon_background = 2131231356;

    public static final int notification_oversize_large_icon_bg = 2131231357;

    public static final int notification_template_icon_bg = 2131231358;

    public static final int notification_template_icon_low_bg = 2131231359;

    public static final int notification_tile_bg = 2131231360;

    public static final int notify_panel_notification_icon_bg = 2131231361;
  }

  public static final class id {
    private id() {}

    public static final int accessibility_action_clickable_span = 2131427368;

    public static final int accessibility_custom_action_0 = 2131427369;

    public static final int accessibility_custom_action_1 = 2131427370;

    public static final int accessibility_custom_action_10 = 2131427371;

    public static final int accessibility_custom_action_11 = 2131427372;

    public static final int accessibility_custom_action_12 = 2131427373;

    public static final int accessibility_custom_action_13 = 2131427374;

    public static final int accessibility_custom_action_14 = 2131427375;

    public static final int accessibility_custom_action_15 = 2131427376;

    public static final int accessibility_custom_action_16 = 2131427377;

    public static final int accessibility_custom_action_17 = 2131427378;

    public static final int accessibility_custom_action_18 = 2131427379;

    public static final int accessibility_custom_action_19 = 2131427380;

    public static final int accessibility_custom_action_2 = 2131427381;

    public static final int accessibility_custom_action_20 = 2131427382;

    public static final int accessibility_custom_action_21 = 2131427383;

    public static final int accessibility_custom_action_22 = 2131427384;

    public static final int accessibility_custom_action_23 = 2131427385;

    public static final int accessibility_custom_action_24 = 2131427386;

    public static final int accessibility_custom_action_25 = 2131427387;

    public static final int accessibility_custom_action_26 = 2131427388;

    public static final int accessibility_custom_action_27 = 2131427389;

    public static final int accessibility_custom_action_28 = 2131427390;

    public static final int accessibility_custom_action_29 = 2131427391;

    public static final int accessibility_custom_action_3 = 2131427392;

    public static final int accessibility_custom_action_30 = 2131427393;

    public static final int accessibility_custom_action_31 = 2131427394;

    public static final int accessibility_custom_action_4 = 2131427395;

    public static final int accessibility_custom_action_5 = 2131427396;

    public static final int accessibility_custom_action_6 = 2131427397;

    public static final int accessibility_custom_action_7 = 2131427398;

    public static final int accessibility_custom_action_8 = 2131427399;

    public static final int accessibility_custom_action_9 = 2131427400;

    public static final int action_container = 2131427413;

    public static final int action_divider = 2131427415;

    public static final int action_image = 2131427416;

    public static final int action_text = 2131427422;

    public static final int actions = 2131427423;

    public static final int async = 2131427461;

    public static final int blocking = 2131427482;

    public static final int chronometer = 2131427532;

    public static final int dataBinding = 2131427577;

    public static final int dialog_button = 2131427598;

    public static final int edit_text_id = 2131427654;

    public static final int forever = 2131427751;

    public static final int hide_ime_id = 2131427779;

    public static final int icon = 2131427791;

    public static final int icon_group = 2131427792;

    public static final int info = 2131427811;

    public static final int italic = 2131427828;

    public static final int line1 = 2131427863;

    public static final int line3 = 2131427864;

    public static final int normal = 2131428016;

    public static final int notification_background = 2131428018;

    public static final int notification_main_column = 2131428019;

    public static final int notification_main_column_container = 2131428020;

    public static final int onAttachStateChangeListener = 2131428024;

    public static final int onDateChanged = 2131428025;

    public static final int right_icon = 2131428156;

    public static final int right_side = 2131428157;

    public static final int tag_accessibility_actions = 2131428270;

    public static final int tag_accessibility_clickable_spans = 2131428271;

    public static final int tag_accessibility_heading = 2131428272;

    public static final int tag_accessibility_pane_title = 2131428273;

    public static final int tag_compat_insets_dispatch = 2131428274;

    public static final int tag_on_apply_window_listener = 2131428275;

    public static final int tag_on_receive_content_listener = 2131428276;

    public static final int tag_on_receive_content_mime_types = 2131428277;

    public static final int tag_screen_reader_focusable = 2131428278;

    public static final int tag_state_description = 2131428279;

    public static final int tag_system_bar_state_monitor = 2131428280;

    public static final int tag_transition_group = 2131428281;

    public static final int tag_unhandled_key_event_manager = 2131428282;

    public static final int tag_unhandled_key_listeners = 2131428283;

    public static final int tag_window_insets_animation_callback = 2131428284;

    public static final int text = 2131428294;

    public static final int text2 = 2131428295;

    public static final int textWatcher = 2131428305;

    public static final int time = 2131428319;

    public static final int title = 2131428325;

    public static final int view_tree_disjoint_parent = 2131428399;

    public static final int view_tree_lifecycle_owner = 2131428400;

    public static final int view_tree_view_model_store_owner = 2131428403;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 2131492943;
  }

  public static final class layout {
    private layout() {}

    public static final int custom_dialog = 2131624016;

    public static final int ime_base_split_test_activity = 2131624080;

    public static final int ime_secondary_split_test_activity = 2131624081;

    public static final int notification_action = 2131624153;

    public static final int notification_action_tombstone = 2131624154;

    public static final int notification_template_custom_big = 2131624161;

    public static final int notification_template_icon_group = 2131624162;

    public static final int notification_template_part_chronometer = 2131624166;

    public static final int notification_template_part_time = 2131624167;
  }

  public static final class string {
    private string() {}

    public static final int androidx_startup = 2132017186;

    public static final int call_notification_answer_action = 2132017216;

    public static final int call_notification_answer_video_action = 2132017217;

    public static final int call_notification_decline_action = 2132017218;

    public static final int call_notification_hang_up_action = 2132017219;

    public static final int call_notification_incoming_text = 2132017220;

    public static final int call_notification_ongoing_text = 2132017221;

    public static final int call_notification_screening_text = 2132017222;

    public static final int status_bar_notification_info_overflow = 2132017823;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 2132083316;

    public static final int TextAppearance_Compat_Notification_Info = 2132083317;

    public static final int TextAppearance_Compat_Notification_Line2 = 2132083319;

    public static final int TextAppearance_Compat_Notification_Time = 2132083322;

    public static final int TextAppearance_Compat_Notification_Title = 2132083324;

    public static final int Widget_Compat_NotificationActionContainer = 2132083799;

    public static final int Widget_Compat_NotificationActionText = 2132083800;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] Capability = {2130969792, 2130969885};

    public static final int Capability_queryPatterns = 0;

    public static final int Capability_shortcutMatchRequired = 1;

    public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968628, 2130969370};

    public static final int ColorStateListItem_alpha = 3;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_color = 0;

    public static final int ColorStateListItem_android_lStar = 2;

    public static final int ColorStateListItem_lStar = 4;

    public static final int[] FontFamily = {2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236};

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFallbackQuery = 2;

    public static final int FontFamily_fontProviderFetchStrategy = 3;

    public static final int FontFamily_fontProviderFetchTimeout = 4;

    public static final int FontFamily_fontProviderPackage = 5;

    public static final int FontFamily_fontProviderQuery = 6;

    public static final int FontFamily_fontProviderSystemFontFamily = 7;

    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969227, 2130969237, 2130969238, 2130969239, 2130970269};

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int GradientColor_android_centerColor = 7;

    public static final int GradientColor_android_centerX = 3;

    public static final int GradientColor_android_centerY = 4;

    public static final int GradientColor_android_endColor = 1;

    public static final int GradientColor_android_endX = 10;

    public static final int GradientColor_android_endY = 11;

    public static final int GradientColor_android_gradientRadius = 5;

    public static final int GradientColor_android_startColor = 0;

    public static final int GradientColor_android_startX = 8;

    public static final int GradientColor_android_startY = 9;

    public static final int GradientColor_android_tileMode = 6;

    public static final int GradientColor_android_type = 2;

    public static final int[] GradientColorItem = {16843173, 16844052};

    public static final int GradientColorItem_android_color = 0;

    public static final int GradientColorItem_android_offset = 1;
  }
}
