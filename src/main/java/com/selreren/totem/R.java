package com.selreren.totem;

public final class R {
	private R() {
	}

	public static final class anim {
		private anim() {
		}

		public static final int alpha_in1 = 2130771981;
		public static final int anim_dialogx_anim_top_dismiss = 2130771983;
		public static final int anim_dialogx_anim_top_show = 2130771984;
		public static final int anim_dialogx_center_dismiss = 2130771985;
		public static final int anim_dialogx_center_show = 2130771986;
		public static final int anim_item_left_in = 2130771991;
		public static final int anim_item_scale_in = 2130771992;
		public static final int anim_translate_x_100p_0p_600ms = 2130771995;
		public static final int enter_right_to_left_anim = 2130772050;
		public static final int exit_left_to_right_anim = 2130772051;
		public static final int item_bottom_to_top_anim = 2130772053;
		public static final int item_bottom_to_top_anim_500ms = 2130772054;
		public static final int item_top_to_bottom_anim = 2130772055;
		public static final int language_item_anim = 2130772056;
		public static final int layout_animator_right_in = 2130772059;
		public static final int menu_cart_inter_anim = 2130772072;
		public static final int pop_in = 2130772085;
		public static final int pop_out = 2130772086;
	}

	public static final class attr {
		private attr() {
		}

		public static final int debug = 2130969027;
		public static final int horizontalSpacing = 2130969292;
		public static final int paddingBottom = 2130969714;
		public static final int paddingLeft = 2130969718;
		public static final int paddingRight = 2130969720;
		public static final int paddingTop = 2130969724;
		public static final int verticalSpacing = 2130970307;
	}

	public static final class color {
		private color() {
		}

		public static final int amostBlack = 2131099678;
		public static final int blackTextColor = 2131099691;
		public static final int blackx = 2131099692;
		public static final int colorAccent = 2131099712;
		public static final int colorPrimary = 2131099713;
		public static final int color_text_1st = 2131099714;
		public static final int color_text_2nd = 2131099715;
		public static final int color_text_3th = 2131099716;
		public static final int color_text_4th = 2131099717;
		public static final int color_text_title = 2131099718;
		public static final int dark_bg = 2131099740;
		public static final int dark_blue = 2131099741;
		public static final int dark_blue_deep = 2131099742;
		public static final int dark_blue_middle_deep = 2131099743;
		public static final int dark_button_bg_color = 2131099744;
		public static final int dark_button_color = 2131099745;
		public static final int dark_deep_purple = 2131099746;
		public static final int dark_grey = 2131099747;
		public static final int dark_light_grey = 2131099748;
		public static final int dark_second = 2131099749;
		public static final int dark_second_bg_color = 2131099750;
		public static final int dark_second_text_color = 2131099751;
		public static final int dark_seconde_text_color = 2131099752;
		public static final int gray_background = 2131100407;
		public static final int gray_textcolor = 2131100408;
		public static final int kitchenBlackTextColor = 2131100413;
		public static final int kitchenMainColor = 2131100414;
		public static final int kitchen_dishdoor_grey = 2131100415;
		public static final int like = 2131100416;
		public static final int main_textcolor = 2131101025;
		public static final int money_text = 2131101226;
		public static final int mtrl_textinput_default_box_stroke_color = 2131101277;
		public static final int sub_textcolor = 2131101686;
		public static final int text_input_box_stroke = 2131101695;
		public static final int themeColor = 2131101696;
		public static final int white = 2131101734;
		public static final int window_background = 2131101735;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int add = 2131230905;
		public static final int add_14 = 2131230906;
		public static final int add_count = 2131230907;
		public static final int adult_count = 2131230908;
		public static final int adult_fee = 2131230909;
		public static final int arrow_down = 2131230910;
		public static final int arrow_down_x = 2131230911;
		public static final int arrow_left = 2131230912;
		public static final int arrow_up_x = 2131230913;
		public static final int background_payemnt = 2131230917;
		public static final int background_total = 2131230918;
		public static final int bottom_corner_15 = 2131230919;
		public static final int card_icon = 2131230933;
		public static final int cart = 2131230934;
		public static final int cassa_icon = 2131230935;
		public static final int child_count = 2131230936;
		public static final int child_fee = 2131230937;
		public static final int clear = 2131230938;
		public static final int close_detail = 2131230939;
		public static final int corner_45 = 2131230990;
		public static final int del_remark = 2131230998;
		public static final int delete_cart = 2131230999;
		public static final int desktop_icon_tanstreet = 2131231005;
		public static final int desktop_icon_totem = 2131231006;
		public static final int detail_ingredient = 2131231007;
		public static final int dish_ingredient_tip_bg = 2131231016;
		public static final int dish_ingredient_tip_bgg = 2131231017;
		public static final int fit_line = 2131231150;
		public static final int ic_la = 2131231232;
		public static final int ic_la_21 = 2131231233;
		public static final int ic_len = 2131231234;
		public static final int ic_len_16 = 2131231235;
		public static final int ic_logo = 2131231237;
		public static final int ic_sushi = 2131231252;
		public static final int ic_sushi_21 = 2131231253;
		public static final int ic_xin = 2131231256;
		public static final int ic_xin_21 = 2131231257;
		public static final int input_table_no_bg = 2131231258;
		public static final int left_corner_30_white_bg = 2131231260;
		public static final int login_setting = 2131231262;
		public static final int menu_classify_bg = 2131231300;
		public static final int menu_classify_checked_false = 2131231301;
		public static final int menu_classify_checked_true = 2131231302;
		public static final int menu_count_bg = 2131231303;
		public static final int must_tag = 2131231345;
		public static final int order_finish = 2131231372;
		public static final int paying_bg = 2131231375;
		public static final int re_submit = 2131231393;
		public static final int reduce = 2131231395;
		public static final int reduce_14 = 2131231396;
		public static final int reduce_count = 2131231397;
		public static final int remark_edit = 2131231398;
		public static final int return_back = 2131231399;
		public static final int screen_protect_bg = 2131231400;
		public static final int seat_fee = 2131231402;
		public static final int setmeal_step_bg1 = 2131231404;
		public static final int setmeal_step_bg2 = 2131231405;
		public static final int setting = 2131231406;
		public static final int takeout = 2131231408;
		public static final int tanshi = 2131231409;
		public static final int tanshi_xv = 2131231410;
		public static final int totem_menu_bg_2 = 2131231416;
		public static final int totem_menu_bg_x = 2131231417;
		public static final int touch = 2131231418;
		public static final int waidai_small = 2131231446;
		public static final int waidai_xv = 2131231447;
		public static final int wait_time_bg = 2131231448;
		public static final int white_top_corner_30 = 2131231454;
		public static final int default_iamge = 2131231456;
		public static final int dish_big_logo = 2131231457;
		public static final int ic_placeholder = 2131231458;
	}

	public static final class font {
		private font() {
		}

		public static final int avenirnextcyr_bold = 2131296258;
		public static final int avenirnextcyr_demi = 2131296259;
		public static final int avenirnextcyr_medium = 2131296260;
		public static final int avenirnextcyr_regular = 2131296261;
		public static final int din_bold = 2131296262;
		public static final int hortademo = 2131296282;
		public static final int rimouski = 2131296289;
		public static final int roboto = 2131296290;
	}

	public static final class id {
		private id() {
		}

		public static final int add = 2131427426;
		public static final int addAdult = 2131427427;
		public static final int addChild = 2131427428;
		public static final int addRemark = 2131427429;
		public static final int adultCount = 2131427433;
		public static final int allergenic = 2131427439;
		public static final int anim = 2131427447;
		public static final int appCompatImageView = 2131427453;
		public static final int appCompatImageView1 = 2131427454;
		public static final int appCompatTextView = 2131427455;
		public static final int appCompatTextView2 = 2131427456;
		public static final int back = 2131427473;
		public static final int bannerRv = 2131427474;
		public static final int cancel = 2131427502;
		public static final int card = 2131427507;
		public static final int cart = 2131427511;
		public static final int cartControl = 2131427512;
		public static final int cartCount = 2131427513;
		public static final int cartIcon = 2131427514;
		public static final int cartLayout = 2131427515;
		public static final int cassa = 2131427517;
		public static final int checkFlag = 2131427527;
		public static final int childCount = 2131427531;
		public static final int classifyRv = 2131427535;
		public static final int close = 2131427540;
		public static final int cn = 2131427542;
		public static final int code = 2131427543;
		public static final int confirm = 2131427550;
		public static final int constraintLayout = 2131427553;
		public static final int content = 2131427556;
		public static final int count = 2131427568;
		public static final int countControl = 2131427569;
		public static final int custom = 2131427573;
		public static final int de = 2131427580;
		public static final int delete = 2131427585;
		public static final int deleteRemark = 2131427586;
		public static final int deliveryWay = 2131427587;
		public static final int description = 2131427591;
		public static final int deviceNo = 2131427597;
		public static final int dishParent = 2131427606;
		public static final int dishRv = 2131427607;
		public static final int dishTag = 2131427608;
		public static final int dish_detail_profile_job_tag = 2131427609;
		public static final int divide = 2131427611;
		public static final int eatTypeIcon = 2131427651;
		public static final int en = 2131427658;
		public static final int es = 2131427669;
		public static final int exit = 2131427673;
		public static final int finish = 2131427735;
		public static final int fr = 2131427752;
		public static final int frameLayout = 2131427755;
		public static final int guideline6 = 2131427770;
		public static final int image = 2131427799;
		public static final int imageView11 = 2131427801;
		public static final int img = 2131427807;
		public static final int ingredient = 2131427812;
		public static final int input = 2131427814;
		public static final int inputIp = 2131427815;
		public static final int inputName = 2131427816;
		public static final int inputPassword = 2131427817;
		public static final int inputPort = 2131427818;
		public static final int inputTaxPrinterIp = 2131427819;
		public static final int it = 2131427827;
		public static final int item = 2131427829;
		public static final int itemLayout = 2131427830;
		public static final int itemRv = 2131427831;
		public static final int k0 = 2131427837;
		public static final int k1 = 2131427838;
		public static final int k2 = 2131427839;
		public static final int k3 = 2131427840;
		public static final int k4 = 2131427841;
		public static final int k5 = 2131427842;
		public static final int k6 = 2131427843;
		public static final int k7 = 2131427844;
		public static final int k8 = 2131427845;
		public static final int k9 = 2131427846;
		public static final int kclear = 2131427847;
		public static final int kdelete = 2131427848;
		public static final int language = 2131427852;
		public static final int linearLayout = 2131427866;
		public static final int linearLayout2 = 2131427867;
		public static final int linearLayout3 = 2131427868;
		public static final int login = 2131427886;
		public static final int logo = 2131427887;
		public static final int logo1 = 2131427888;
		public static final int menu_dish_job_tag = 2131427940;
		public static final int menu_sold_out = 2131427942;
		public static final int money = 2131427947;
		public static final int must = 2131427982;
		public static final int mustTag = 2131427983;
		public static final int name = 2131427984;
		public static final int nameInClassify = 2131427985;
		public static final int nameLayout = 2131427986;
		public static final int nameTip = 2131427987;
		public static final int nav_host_fragment = 2131427989;
		public static final int nested = 2131428004;
		public static final int newClassify = 2131428008;
		public static final int number = 2131428021;
		public static final int openOrderNo = 2131428028;
		public static final int openOrderNoState = 2131428029;
		public static final int openTakeoutNo = 2131428030;
		public static final int openTakeoutNoState = 2131428031;
		public static final int orderLayout = 2131428054;
		public static final int packageFee = 2131428061;
		public static final int parent = 2131428065;
		public static final int pay = 2131428073;
		public static final int pay_waiting_time_id = 2131428074;
		public static final int payemntIcon = 2131428075;
		public static final int price = 2131428119;
		public static final int psdTip = 2131428124;
		public static final int reduce = 2131428135;
		public static final int reduceAdult = 2131428136;
		public static final int reduceChild = 2131428137;
		public static final int remainCountInClassify = 2131428141;
		public static final int remark = 2131428142;
		public static final int remarkTip = 2131428143;
		public static final int returnBack = 2131428147;
		public static final int rv = 2131428162;
		public static final int screen_protect_view_id = 2131428171;
		public static final int selAll = 2131428188;
		public static final int selPayment = 2131428189;
		public static final int selTaxMethod = 2131428190;
		public static final int selectCount = 2131428191;
		public static final int setRecommand = 2131428196;
		public static final int setlanguage = 2131428197;
		public static final int setting = 2131428198;
		public static final int settingLayout = 2131428199;
		public static final int shapeableImageView = 2131428200;
		public static final int shopName = 2131428203;
		public static final int shopName2 = 2131428204;
		public static final int shopNameTip = 2131428205;
		public static final int stepOrder = 2131428255;
		public static final int stepRv = 2131428256;
		public static final int stick = 2131428257;
		public static final int subTitle = 2131428260;
		public static final int tableNo = 2131428269;
		public static final int taxIpTip = 2131428291;
		public static final int terminal = 2131428292;
		public static final int text = 2131428294;
		public static final int textNumber = 2131428297;
		public static final int textView = 2131428302;
		public static final int textView2 = 2131428304;
		public static final int tip = 2131428321;
		public static final int tip2 = 2131428322;
		public static final int tip3 = 2131428323;
		public static final int tipsss = 2131428324;
		public static final int title = 2131428325;
		public static final int totalMoney = 2131428339;
		public static final int totemCartFragment = 2131428341;
		public static final int totemHomeFragment = 2131428342;
		public static final int totemInputTableNoFragment = 2131428343;
		public static final int totemLoginFragment = 2131428344;
		public static final int totemMenuFragment = 2131428345;
		public static final int totemPayingFragment = 2131428346;
		public static final int totemSelectPaymentFragment = 2131428347;
		public static final int totemSettingFragment = 2131428348;
		public static final int totemSubmitFragment = 2131428349;
		public static final int tv_name = 2131428367;
		public static final int version = 2131428382;
		public static final int video = 2131428386;
		public static final int view = 2131428389;
		public static final int view2 = 2131428390;
		public static final int view3 = 2131428391;
		public static final int view4 = 2131428392;
		public static final int view5 = 2131428393;
		public static final int view51 = 2131428394;
		public static final int view6 = 2131428395;
		public static final int vp2 = 2131428407;
		public static final int waidai = 2131428408;
		public static final int waitTime = 2131428409;
		public static final int warn = 2131428410;
		public static final int xxt = 2131428431;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_screen_protect = 2131623978;
		public static final int activity_totem = 2131623980;
		public static final int adapter_allergenic_item = 2131623981;
		public static final int adapter_banner_item = 2131623982;
		public static final int adapter_cart_item = 2131623983;
		public static final int adapter_child_indicator_item = 2131623984;
		public static final int adapter_custom_dish_detail_item = 2131623985;
		public static final int adapter_custom_dish_detail_title = 2131623986;
		public static final int adapter_dish_detail_item_custom_made = 2131623987;
		public static final int adapter_dish_detail_profile_allergen_item = 2131623988;
		public static final int adapter_dish_detail_profile_cooking_method = 2131623989;
		public static final int adapter_dish_detail_profile_item = 2131623990;
		public static final int adapter_dish_detail_profile_remark = 2131623991;
		public static final int adapter_dish_detail_profile_title = 2131623992;
		public static final int adapter_dish_detail_step_sel = 2131623993;
		public static final int adapter_home_item = 2131623994;
		public static final int adapter_language_item = 2131623995;
		public static final int adapter_loading_placehold_view = 2131623996;
		public static final int adapter_menu_classify_item = 2131623997;
		public static final int adapter_menu_dish_item = 2131623998;
		public static final int adapter_menu_dish_title = 2131623999;
		public static final int adapter_screen_protect_item_image = 2131624000;
		public static final int adapter_screen_protect_item_video = 2131624001;
		public static final int adapter_set_meal_detail_no_dish = 2131624002;
		public static final int fragment_cart = 2131624070;
		public static final int fragment_home = 2131624071;
		public static final int fragment_input_table_no = 2131624072;
		public static final int fragment_login = 2131624073;
		public static final int fragment_menu = 2131624074;
		public static final int fragment_paying = 2131624075;
		public static final int fragment_sel_payment = 2131624076;
		public static final int fragment_setting = 2131624077;
		public static final int fragment_submit = 2131624078;
		public static final int menu_cart_confirm_view = 2131624119;
		public static final int view_add_remark = 2131624201;
		public static final int view_allergenic = 2131624202;
		public static final int view_cancel_order = 2131624203;
		public static final int view_change_language = 2131624204;
		public static final int view_classify_recommend = 2131624205;
		public static final int view_dish_detail2 = 2131624206;
		public static final int view_dish_detail_dish_info_big = 2131624207;
		public static final int view_dish_detail_dish_info_small = 2131624208;
		public static final int view_dish_detail_ingredient_tip = 2131624209;
		public static final int view_language = 2131624211;
		public static final int view_same_dish_tip = 2131624213;
		public static final int view_sel_people_count = 2131624214;
		public static final int view_setmeal_child_dish_selector = 2131624215;
	}

	public static final class navigation {
		private navigation() {
		}

		public static final int main = 2131820544;
	}

	public static final class raw {
		private raw() {
		}

		public static final int card = 2131951618;
		public static final int cash = 2131951619;
		public static final int selreren = 2131951644;
	}

	public static final class string {
		private string() {
		}

		public static final int add_remark = 2132017179;
		public static final int add_to_cart = 2132017180;
		public static final int added_to_cart = 2132017181;
		public static final int adult = 2132017182;
		public static final int allergen_tip = 2132017183;
		public static final int allergenic = 2132017184;
		public static final int allergenic_selected_p = 2132017185;
		public static final int at_least_sel_p = 2132017189;
		public static final int auto_make_take_no = 2132017190;
		public static final int back_to_home = 2132017195;
		public static final int because_menu_limit_dish_will_rise_p = 2132017196;
		public static final int because_timeout_operate_order_cancel = 2132017198;
		public static final int before_p_free_after_need_money_p = 2132017199;
		public static final int cancel = 2132017223;
		public static final int cancel_order = 2132017225;
		public static final int cant_auto_sel = 2132017226;
		public static final int cant_get_menu = 2132017227;
		public static final int cant_get_terminal = 2132017228;
		public static final int cant_order = 2132017229;
		public static final int card_pay = 2132017230;
		public static final int cart_count_ready_reduce = 2132017231;
		public static final int cart_no_product = 2132017232;
		public static final int cash_and_pos = 2132017233;
		public static final int cassa_pay = 2132017234;
		public static final int change_language = 2132017235;
		public static final int check_your_dish = 2132017239;
		public static final int check_your_package = 2132017240;
		public static final int children = 2132017242;
		public static final int clear = 2132017243;
		public static final int close = 2132017245;
		public static final int closed = 2132017248;
		public static final int confirm = 2132017267;
		public static final int continue_pay = 2132017268;
		public static final int count_out_of_limit = 2132017299;
		public static final int create_trade_fail = 2132017300;
		public static final int current_dish_limit = 2132017301;
		public static final int custom_dish_min_price = 2132017302;
		public static final int custom_made = 2132017303;
		public static final int depend_display = 2132017307;
		public static final int device_no_p = 2132017309;
		public static final int dish_include_allergenic = 2132017329;
		public static final int dish_miss = 2132017330;
		public static final int dish_price_is_up = 2132017331;
		public static final int dont_need_thx = 2132017332;
		public static final int dont_sel_printer = 2132017333;
		public static final int downloading_wait = 2132017341;
		public static final int eat_count = 2132017388;
		public static final int exchange_pay_method = 2132017391;
		public static final int find_new_v_auto_download_p = 2132017451;
		public static final int finish = 2132017452;
		public static final int fit_line = 2132017454;
		public static final int forgive_order = 2132017455;
		public static final int from_here_to_you = 2132017456;
		public static final int get_pay_result_fail = 2132017457;
		public static final int get_pay_setting_fail = 2132017458;
		public static final int has_ordered_same_dish = 2132017462;
		public static final int if_return_back_tohome = 2132017466;
		public static final int include_allergenic = 2132017469;
		public static final int input_ip = 2132017471;
		public static final int input_port = 2132017472;
		public static final int input_table_no = 2132017473;
		public static final int input_your_table_no = 2132017474;
		public static final int invalid_product = 2132017477;
		public static final int left_payment_time = 2132017479;
		public static final int loading = 2132017481;
		public static final int login = 2132017482;
		public static final int login_first_time = 2132017483;
		public static final int make_way_tip = 2132017559;
		public static final int menu = 2132017597;
		public static final int must_not_enought = 2132017667;
		public static final int must_sel_tag = 2132017668;
		public static final int my_order = 2132017669;
		public static final int need_allergen = 2132017675;
		public static final int new_has_download_p = 2132017676;
		public static final int next_step = 2132017679;
		public static final int no_more = 2132017680;
		public static final int no_usable_payment = 2132017681;
		public static final int no_usable_pos_device = 2132017682;
		public static final int now_get_pay_result = 2132017684;
		public static final int now_price = 2132017685;
		public static final int now_submit_order = 2132017686;
		public static final int only_card = 2132017690;
		public static final int only_cash = 2132017691;
		public static final int only_customer_login_in = 2132017692;
		public static final int only_pos = 2132017693;
		public static final int open = 2132017694;
		public static final int open_order_no = 2132017697;
		public static final int open_takeout_no = 2132017698;
		public static final int opened = 2132017699;
		public static final int order_now = 2132017700;
		public static final int order_submit_failed = 2132017701;
		public static final int password = 2132017702;
		public static final int pay_attention = 2132017708;
		public static final int pay_fail = 2132017709;
		public static final int pay_fail_connect_waiter = 2132017710;
		public static final int pay_failed = 2132017711;
		public static final int pay_in_card = 2132017712;
		public static final int pay_in_cash = 2132017713;
		public static final int pay_success = 2132017714;
		public static final int plz_input_account_password = 2132017751;
		public static final int plz_input_ip_or_port = 2132017752;
		public static final int plz_input_tax_ip = 2132017753;
		public static final int plz_input_tax_port = 2132017754;
		public static final int plz_make_dish_then_check = 2132017755;
		public static final int plz_sel_allergenic = 2132017756;
		public static final int plz_sel_people_count = 2132017757;
		public static final int plz_sel_terminal = 2132017758;
		public static final int print_success = 2132017762;
		public static final int printer_setting = 2132017765;
		public static final int raw_material = 2132017771;
		public static final int re_check_pay_state = 2132017772;
		public static final int re_select_payment = 2132017774;
		public static final int re_submit_order = 2132017775;
		public static final int recommend_classify = 2132017776;
		public static final int remarks_tip = 2132017777;
		public static final int return_back = 2132017779;
		public static final int sale_out = 2132017784;
		public static final int same_dish_tips = 2132017785;
		public static final int save_ip_and_retry = 2132017787;
		public static final int sel_eat_way = 2132017792;
		public static final int sel_payment = 2132017793;
		public static final int select_add_raw_material_tip = 2132017794;
		public static final int select_all = 2132017795;
		public static final int select_reduce_raw_material_tip = 2132017799;
		public static final int set_recommend_classify = 2132017801;
		public static final int set_success = 2132017802;
		public static final int stock_out = 2132017824;
		public static final int submit_order_fail = 2132017825;
		public static final int sure_cancel = 2132017826;
		public static final int sure_pay = 2132017827;
		public static final int tanshi = 2132017831;
		public static final int taste_like_tip = 2132017832;
		public static final int tax_method = 2132017833;
		public static final int tax_printer_setting = 2132017835;
		public static final int this_classify_no_dish = 2132017837;
		public static final int this_dish_out_of_stock = 2132017838;
		public static final int ticket_print_fail = 2132017839;
		public static final int timeout_op_order = 2132017840;
		public static final int to_loot_this = 2132017841;
		public static final int toast_meal_add = 2132017842;
		public static final int toast_up_change_dish = 2132017843;
		public static final int total_amount = 2132017846;
		public static final int unselect_printer = 2132017859;
		public static final int use_tax_printer = 2132017865;
		public static final int use_tax_system_error = 2132017866;
		public static final int use_tax_systm = 2132017867;
		public static final int user_name = 2132017868;
		public static final int user_operate_timeout = 2132017869;
		public static final int waidai = 2132017870;
		public static final int where_you_wanna_pay = 2132017871;
		public static final int you_cant_sel_pos = 2132017873;
		public static final int you_dont_orde_recommend_p = 2132017874;
		public static final int you_sure_exit = 2132017875;
		public static final int your_order = 2132017876;
	}

	public static final class style {
		private style() {
		}

		public static final int AppTheme = 2132082699;
		public static final int AppTheme_AdAttribution = 2132082700;
		public static final int BottomSheetDialog = 2132082989;
		public static final int Cut = 2132082993;
		public static final int GreenCheckBox = 2132083032;
		public static final int MyCheckBox = 2132083078;
		public static final int MyEditText = 2132083079;
		public static final int MyEditText2 = 2132083080;
		public static final int My_Tooltip = 2132083081;
		public static final int NewGuideTheme = 2132083082;
		public static final int PopupMenu = 2132083105;
		public static final int RoundedStyle2 = 2132083106;
		public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 2132083631;
		public static final int ThemeOverlay_Material3_MaterialCalendar = 2132083633;
		public static final int ThemeOverlay_ShapeCornerSize_Medium = 2132083724;
		public static final int Widget_Material3_Chip_Filter = 2132083858;
		public static final int anmiation_bottom_top_top_bottom = 2132084201;
		public static final int bottomSheetStyleWrapper = 2132084202;
		public static final int circle_vague_dialog_style = 2132084203;
		public static final int collapsedTitleTextAppearance = 2132084204;
		public static final int dialogx_anim_center = 2132084208;
		public static final int dialogx_anim_from_top_exit_top = 2132084209;
		public static final int dr_RoundedStyle_0dp = 2132084231;
		public static final int expandedTitleTextAppearance = 2132084257;
		public static final int filledBox = 2132084258;
		public static final int new_kitchen_setting = 2132084260;
		public static final int outlineBox = 2132084261;
		public static final int outlineBox1 = 2132084262;
		public static final int roundedCornerImageStyle = 2132084265;
		public static final int same_dish_anmiation = 2132084266;
		public static final int setting_dish_anmiation = 2132084267;
		public static final int titleStyle = 2132084268;
		public static final int top_left_corner_10 = 2132084269;
		public static final int top_right_corner_10 = 2132084270;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] LineWrapLayout = {2130969027, 2130969292, 2130969714, 2130969718, 2130969720, 2130969724, 2130970307};
		public static final int LineWrapLayout_debug = 0;
		public static final int LineWrapLayout_horizontalSpacing = 1;
		public static final int LineWrapLayout_paddingBottom = 2;
		public static final int LineWrapLayout_paddingLeft = 3;
		public static final int LineWrapLayout_paddingRight = 4;
		public static final int LineWrapLayout_paddingTop = 5;
		public static final int LineWrapLayout_verticalSpacing = 6;
	}

	public static final class xml {
		private xml() {
		}

		public static final int backup_rules = 2132279296;
		public static final int data_extraction_rules = 2132279297;
		public static final int file_paths = 2132279298;
		public static final int operate_view = 2132279308;
		public static final int remote_config_defaults = 2132279310;
	}
}
