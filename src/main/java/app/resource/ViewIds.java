/*
 * Holds a flat table of public static final int constants and nothing else: no methods, no
 * instance fields and no logic run at load time. Each field is a compile-time constant, so a class
 * that reads one by name gets the number copied into its own compiled code, and reading it does
 * not cause this class to be initialized. The values lie between ALT, 2131230720, and
 * xiaoci_url_et, 2131231559, and the pairs compared in the comments below all differ. That matters
 * wherever the constants are matched with == or used as switch case labels.
 */
package app.resource;

/**
 * Declared final, so no subclass can add or shadow constants. Every member is static, so callers
 * read ViewIds.name directly and never need an instance.
 */
public final class ViewIds {

    /**
     * Because this is a constant variable, any class that reads back_tv has 2131230791 written
     * into its own bytecode. If the number here is edited, classes that were not recompiled keep
     * comparing against the old value and silently stop matching.
     */
    public static final int back_tv = 2131230791;

    /**
     * right and left are separate values, 2131231353 and 2131231089, which are 264 apart. An ==
     * test against an incoming int can therefore match at most one of them.
     */
    public static final int right = 2131231353;
    /**
     * Adding two of these values overflows int. Even the smallest, 2131230720, doubled is
     * 4262461440, which is above Integer.MAX_VALUE, 2147483647. Differences, by contrast, stay
     * small: right minus left is 264.
     */
    public static final int left = 2131231089;

    /**
     * center is 2131230843. center_horizontal and center_vertical, declared further down, take the
     * next two numbers, 2131230844 and 2131230845. All three are distinct constants.
     */
    public static final int center = 2131230843;
    /**
     * top, 2131231503, and top_bar_ll, 2131231505, are separate values. The number between them,
     * 2131231504, belongs to topPanel.
     */
    public static final int top = 2131231503;
    public static final int bottom = 2131230820;

    /**
     * return_tv, 2131231352, is exactly one below right. The values are packed so tightly that an
     * off-by-one in arithmetic on them lands on another declared name rather than on an unused
     * number.
     */
    public static final int return_tv = 2131231352;

    /**
     * bill_no_tv, 2131230816, and bill_no_ll, 2131230815 (declared below), differ only in suffix
     * and by one. Which constant a caller passes decides which one matches.
     */
    public static final int bill_no_tv = 2131230816;

    /**
     * order_msg_tv, 2131231217, and plan_order_msg_tv, 2131231262, are unrelated values despite
     * sharing the msg_tv ending.
     */
    public static final int order_msg_tv = 2131231217;

    /**
     * order_gv, 2131231209, is directly followed by order_gv_shade_ll, 2131231210, and
     * order_item_ll, 2131231211, both declared elsewhere in this class.
     */
    public static final int order_gv = 2131231209;

    /**
     * main_make_ll, 2131231106, and main_make_log_ll, 2131231107, are adjacent. main_make_log_ll
     * is a separate constant, not an alias of main_make_ll.
     */
    public static final int main_make_ll = 2131231106;

    public static final int main_make_log_ll = 2131231107;

    public static final int order_gv_shade_ll = 2131231210;

    /**
     * order_type_take_out_tv, 2131231245, and order_type_store_tv, 2131231244, are neighbours.
     * order_to_the_store_tv, 2131231237, is a different value again, so the two store-named fields
     * never match each other.
     */
    public static final int order_type_take_out_tv = 2131231245;

    public static final int order_to_the_store_tv = 2131231237;

    public static final int order_single_show_ll = 2131231236;

    /**
     * product_count_ll, 2131231294, and product_count_tv, 2131231295, differ by one. Swapping the
     * _ll and _tv suffix in a caller changes which value is compared.
     */
    public static final int product_count_ll = 2131231294;

    public static final int materials_tv = 2131231125;

    public static final int edit_order_tv = 2131230932;

    public static final int finish_ll = 2131230959;

    /**
     * handover_qty_tv, 2131231006, sits one above handover_qty_ll, 2131231005, which is declared
     * further down.
     */
    public static final int handover_qty_tv = 2131231006;
    /**
     * batch_ll and batch_tv bracket a run of batch-named values: batch_count_ll 807,
     * batch_count_tv 808, batch_ll 809, batch_no_tv 810, batch_sp 811, batch_store_tv 812 and
     * batch_tv 813, each with the prefix 2131230. The seven numbers are consecutive even though
     * the fields are declared in several places.
     */
    public static final int batch_ll = 2131230809;
    public static final int batch_tv = 2131230813;

    public static final int order_product_ll = 2131231222;

    /**
     * These five, together with order_product_operate_type_iv, 2131231226 (declared below), fill
     * 2131231223 through 2131231228 in name order: change, chase, dengjiao, plain iv, jiaoqi,
     * quick. Each is distinct, so code can tell the variants apart with ==.
     */
    public static final int order_product_operate_type_change_iv = 2131231223;
    public static final int order_product_operate_type_jiaoqi_iv = 2131231227;
    public static final int order_product_operate_type_dengjiao_iv = 2131231225;
    public static final int order_product_operate_type_chase_iv = 2131231224;
    public static final int order_product_operate_type_quick_iv = 2131231228;

    /**
     * product_tab_tv, 2131231314, lies between product_rv, 2131231313, and product_tv, 2131231315.
     */
    public static final int product_tab_tv = 2131231314;

    public static final int keyboard_ll = 2131231080;

    public static final int menu_tv = 2131231141;

    public static final int material_list_ll = 2131231124;

    /**
     * discard_btn, 2131230920, is followed by discard_qty_ll, 2131230921, and discard_qty_tv,
     * 2131230922 (declared separately), so the three discard-named values are consecutive.
     */
    public static final int discard_btn = 2131230920;
    public static final int feed_btn = 2131230944;
    /**
     * create_picking_order_btn, 2131230883, and create_picking_panel_ll, 2131230884, are adjacent,
     * while create_btn, 2131230882, sits just below both.
     */
    public static final int create_picking_order_btn = 2131230883;

    public static final int main_name_tv = 2131231109;

    public static final int remark_tv = 2131231345;

    /**
     * order_rv, 2131231233, is distinct from order_rl, 2131231232, even though the names differ by
     * a single letter.
     */
    public static final int order_rv = 2131231233;

    public static final int work_sheet_rv = 2131231554;

    /**
     * ok_btn, 2131231186, and ok_tv, 2131231187, are separate constants. Code that checks one does
     * not react to the other.
     */
    public static final int ok_btn = 2131231186;

    public static final int rough_rv = 2131231363;

    public static final int number_tv = 2131231184;

    public static final int order_remark_tv = 2131231230;

    /**
     * input_num_et, 2131231028, is one above input_et, 2131231027 (declared below). The two names
     * are easy to confuse, but they never hold the same value.
     */
    public static final int input_num_et = 2131231028;
    public static final int discard_qty_tv = 2131230922;

    public static final int date_time_tv = 2131230898;

    public static final int process_rv = 2131231284;

    public static final int advice_qty_tv = 2131230777;

    public static final int warehouse_ll = 2131231547;

    public static final int finish_work_tv = 2131230965;

    public static final int breakage_lv = 2131230821;

    /**
     * flow_in_btn, flow_in_production_tv, flow_in_tv and flow_in_type_ll hold 2131230966 to
     * 2131230969 in that order, spread across this block and the next.
     */
    public static final int flow_in_tv = 2131230968;

    public static final int max_value_tv = 2131231126;

    public static final int product_rv = 2131231313;

    public static final int product_qty_tv = 2131231310;

    public static final int flow_in_production_tv = 2131230967;

    public static final int flow_in_btn = 2131230966;

    public static final int title_tv = 2131231501;

    public static final int bom_name_tv = 2131230818;

    /**
     * Each of the five *_tv2 fields (main_name, plan_qty, processing_qty, reality_qty, remain_qty)
     * is exactly one above its *_tv sibling. For example, plan_qty_tv is 2131231264 and
     * plan_qty_tv2 is 2131231265.
     */
    public static final int plan_qty_tv = 2131231264;
    public static final int reality_qty_tv = 2131231337;
    public static final int remain_qty_tv = 2131231342;

    /**
     * feed_production_tab_ll 947, feed_qty_tv 948 and feed_tab_tv 949 (prefix 2131230) are
     * consecutive. feed_btn, 2131230944, is declared separately, a few numbers lower.
     */
    public static final int feed_tab_tv = 2131230949;
    public static final int feed_production_tab_ll = 2131230947;
    public static final int feed_qty_tv = 2131230948;

    public static final int batch_sp = 2131230811;

    public static final int root_ll = 2131231362;

    public static final int edit_materials_tv = 2131230931;

    public static final int product_change_detail_ll = 2131231292;
    /**
     * cancle_btn, 2131230835, and cancel_btn, 2131230834, are two different constants one apart. A
     * check against one spelling does not match the other.
     */
    public static final int cancle_btn = 2131230835;

    /**
     * portion_qty_tv, 2131231272, and portion_count_tv, 2131231268, are four apart. The numbers
     * between them belong to portion_ll and the two portion_page fields.
     */
    public static final int portion_qty_tv = 2131231272;

    public static final int portion_count_tv = 2131231268;

    public static final int unit_tv = 2131231523;

    public static final int unit_name_tv = 2131231521;

    public static final int ok_tv = 2131231187;

    public static final int current_portion_num_tv = 2131230887;

    /**
     * The menu_*_ll fields listed here occupy 2131231131 to 2131231137. The one number in that
     * range not used here, 2131231135, is menu_reservation_order_ll, which is distinct from
     * menu_reservation_ll at 2131231134.
     */
    public static final int menu_rough_ll = 2131231137;
    public static final int menu_picking_ll = 2131231131;
    public static final int menu_return_ll = 2131231136;
    public static final int menu_plan_ll = 2131231132;
    public static final int menu_reservation_ll = 2131231134;
    public static final int menu_process_ll = 2131231133;

    /**
     * unit_sp, 2131231522, is surrounded by unit_name_tv, 2131231521, and unit_tv, 2131231523.
     * unit_ll, 2131231520, completes that consecutive run.
     */
    public static final int unit_sp = 2131231522;

    public static final int plan_qty_tv2 = 2131231265;

    public static final int operate_ll = 2131231193;

    public static final int process_tv = 2131231285;

    /**
     * main_qty_tv, 2131231112, lies between main_product_tv, 2131231111, and main_sum_lv,
     * 2131231113.
     */
    public static final int main_qty_tv = 2131231112;

    public static final int product_part_finish_qty_tv = 2131231308;
    public static final int create_picking_panel_ll = 2131230884;

    public static final int make_log_type_tv = 2131231116;

    /**
     * make_log_rv, 2131231115, lies between make_log_ext_value_ll, 2131231114, and
     * make_log_type_tv, 2131231116.
     */
    public static final int make_log_rv = 2131231115;

    public static final int main_sum_lv = 2131231113;

    public static final int make_log_ext_value_ll = 2131231114;
    /**
     * processing_qty_tv, 2131231286, has a sibling processing_qty_tv2, 2131231287, declared
     * further down.
     */
    public static final int processing_qty_tv = 2131231286;
    public static final int search_et = 2131231392;
    public static final int scheduling_date_tv = 2131231381;
    public static final int select_date_tv = 2131231402;
    public static final int go_refresh_tv = 2131231001;

    public static final int sales_rv = 2131231367;

    /**
     * The seven t_* constants occupy 2131231459 to 2131231465: t_advice_qty_tv, t_batch_tv,
     * t_check_iv, t_date_time_tv, t_opera_tv, t_qty_tv and t_warehouse_tv, although they are
     * declared in scattered places.
     */
    public static final int t_date_time_tv = 2131231462;

    public static final int t_opera_tv = 2131231463;

    public static final int t_qty_tv = 2131231464;

    /**
     * cancel_btn, 2131230834, sits one below cancle_btn. Because both are constant expressions,
     * both can appear as case labels in the same switch, but a switch with two labels of equal
     * value would not compile.
     */
    public static final int cancel_btn = 2131230834;

    public static final int process_name_tv = 2131231283;

    public static final int start_date_tv = 2131231442;

    /**
     * end_date_tv, 2131230936, is one above the bare end, 2131230935, and one below end_time_ll,
     * 2131230937.
     */
    public static final int end_date_tv = 2131230936;

    public static final int go_process_handover_log_tv = 2131231000;

    public static final int t_check_iv = 2131231461;

    public static final int transfer_work_shop_ll = 2131231506;

    public static final int product_position_tv = 2131231309;

    public static final int product_name_tv = 2131231307;

    public static final int t_batch_tv = 2131231460;

    public static final int order_date_tv = 2131231206;

    /**
     * product_model_select_iv, 2131231304, and order_model_select_iv, 2131231216, differ.
     * product_model_iv, 2131231303, and order_model_iv, 2131231215, are each one below the
     * matching select_iv.
     */
    public static final int product_model_select_iv = 2131231304;
    public static final int order_model_select_iv = 2131231216;

    public static final int item_position_tv = 2131231062;

    public static final int warehouse_tv = 2131231548;

    /**
     * replace_product_rv, 2131231349, is one above replace_product_btn, 2131231348.
     */
    public static final int replace_product_rv = 2131231349;
    public static final int replace_product_btn = 2131231348;

    public static final int suofa_btn = 2131231457;

    public static final int main_content_ll = 2131231105;

    /**
     * progress_ll, 2131231326, falls between progress_horizontal, 2131231325, and progress_pb,
     * 2131231327, which are both declared in the block below.
     */
    public static final int progress_ll = 2131231326;

    public static final int account_iv = 2131230732;

    public static final int welcome_iv = 2131231550;

    /**
     * settingTopMenuFragment, 2131231417, breaks the lower-case naming pattern but is an int
     * constant like the rest. Its value lies between set_order_item_height_tv, 2131231416, and
     * setting_iv, 2131231418.
     */
    public static final int settingTopMenuFragment = 2131231417;

    public static final int async = 2131230785;

    public static final int call_pop_rl = 2131230829;

    /**
     * text2, 2131231481, is one above text, 2131231480. Note that text2 is not part of the tv2
     * sibling pattern above.
     */
    public static final int text2 = 2131231481;

    public static final int top_bar_ll = 2131231505;

    public static final int order_item_ll = 2131231211;

    public static final int select_ads_kds_sp = 2131231400;

    /**
     * fun_plan_tv, 2131230979, fills the gap between fun_plan_tag_tv, 2131230978, and
     * fun_reservation_order_ll, 2131230980, in the fun_* run below.
     */
    public static final int fun_plan_tv = 2131230979;

    public static final int product_merge_part_finish_iv = 2131231301;

    public static final int scale_process_tv = 2131231375;

    public static final int reason_rv = 2131231339;

    /**
     * tv_ip_tv, 2131231513, follows tv_ip_ll, 2131231512, and precedes tv_run_type_iv, 2131231514.
     */
    public static final int tv_ip_tv = 2131231513;
    public static final int lately_order_product_lv = 2131231088;
    public static final int go_picking_tv = 2131230997;
    public static final int t_advice_qty_tv = 2131231459;
    public static final int t_warehouse_tv = 2131231465;
    public static final int product_ll = 2131231297;
    public static final int order_count_tv = 2131231203;
    public static final int order_category_tv = 2131231201;

    /**
     * diff_qty_tv, 2131230914, sits between diff_portion_tv, 2131230913, and diff_value_tv,
     * 2131230915.
     */
    public static final int diff_qty_tv = 2131230914;

    public static final int select_warn_tone_tv = 2131231409;

    public static final int setting_tv = 2131231420;

    public static final int order_type_tv = 2131231246;

    /**
     * select_warn_tone_for_order_change_tv, 2131231408, is one below select_warn_tone_tv,
     * 2131231409. Despite the shared prefix, the two never coincide.
     */
    public static final int select_warn_tone_for_order_change_tv = 2131231408;

    public static final int flow_in_type_ll = 2131230969;

    public static final int msg_hint_tv = 2131231152;

    public static final int product_name_ll = 2131231306;

    /**
     * batch_count_tv, 2131230808, is one above batch_count_ll, 2131230807, which is declared in
     * the block below.
     */
    public static final int batch_count_tv = 2131230808;

    /**
     * horizontal, 2131231012, sits between homeAsUp, 2131231011, and icon, 2131231013. It is not
     * the same value as center_horizontal or fill_horizontal.
     */
    public static final int horizontal = 2131231012;

    public static final int product_max_merge_ll = 2131231299;

    public static final int product_max_merge_sp = 2131231300;

    public static final int scale_port_sp = 2131231374;

    public static final int product_list_ll = 2131231296;

    public static final int ware_house_rv = 2131231545;

    public static final int warehouse_desc_tv = 2131231546;

    public static final int product_remark_tv = 2131231311;

    public static final int order_category_ll = 2131231200;

    public static final int product_type_ll = 2131231317;

    public static final int finish_count_tv = 2131230956;

    public static final int area_name_tv = 2131230784;

    public static final int advice_quantity_tv = 2131230778;

    /**
     * job_number_ll, 2131231066, lies between job_number_et, 2131231065, and job_number_tv,
     * 2131231067. jon_number_et, 2131231068, is a separate constant.
     */
    public static final int job_number_ll = 2131231066;
    public static final int opera_ll = 2131231190;
    public static final int create_btn = 2131230882;

    /**
     * num_del 176, num_dot 177 and num_ok 178 (prefix 2131231) follow num_9 at 175. num_0 is at
     * 166, and num_1 to num_9 take 167 to 175, so num_k minus num_0 equals k. For example, num_7
     * minus num_0 is 2131231173 minus 2131231166, which is 7.
     */
    public static final int num_ok = 2131231178;
    public static final int num_dot = 2131231177;
    public static final int num_0 = 2131231166;
    public static final int num_del = 2131231176;

    /**
     * From here to the end, each line's value is higher than the one before, starting at ALT =
     * 2131230720; ALT through SYM take 2131230720 to 2131230728. Fields declared above fill the
     * numbers this run skips. For example, account_iv, 2131230732, fits between account_et_line,
     * 2131230731, and account_job_number_tv, 2131230733.
     */
    public static final int ALT = 2131230720;
    public static final int CTRL = 2131230721;
    public static final int FUNCTION = 2131230722;
    public static final int LinearLayout1 = 2131230723;
    public static final int LinearLayout2 = 2131230724;
    public static final int META = 2131230725;
    public static final int RelativeLayout1 = 2131230726;
    public static final int SHIFT = 2131230727;
    public static final int SYM = 2131230728;
    public static final int about_setting_tv = 2131230729;
    public static final int account_et = 2131230730;
    public static final int account_et_line = 2131230731;
    public static final int account_job_number_tv = 2131230733;
    public static final int account_tab_tv = 2131230734;
    /**
     * The action_bar fields and the action_* fields after them take 2131230735 to 2131230752 one
     * after another, with no gap.
     */
    public static final int action_bar = 2131230735;
    public static final int action_bar_activity_content = 2131230736;
    public static final int action_bar_container = 2131230737;
    public static final int action_bar_root = 2131230738;
    public static final int action_bar_spinner = 2131230739;
    public static final int action_bar_subtitle = 2131230740;
    public static final int action_bar_title = 2131230741;
    public static final int action_container = 2131230742;
    public static final int action_context_bar = 2131230743;
    public static final int action_divider = 2131230744;
    public static final int action_image = 2131230745;
    public static final int action_menu_divider = 2131230746;
    public static final int action_menu_presenter = 2131230747;
    public static final int action_mode_bar = 2131230748;
    public static final int action_mode_bar_stub = 2131230749;
    public static final int action_mode_close_button = 2131230750;
    public static final int action_text = 2131230751;
    public static final int actions = 2131230752;
    public static final int activity_chooser_view_content = 2131230753;
    public static final int activity_demo = 2131230754;
    public static final int activity_mark = 2131230755;
    public static final int ad_downloaded_ll = 2131230756;
    public static final int ad_play_test_vv = 2131230757;
    public static final int ad_play_vv = 2131230758;
    public static final int ad_setting_tv = 2131230759;
    public static final int adapter_lately_order_ll = 2131230760;
    /**
     * add, 2131230761, heads a run of add_* fields, from add_area_name_ll at 762 up to
     * add_tv_ip_tv at 771.
     */
    public static final int add = 2131230761;
    public static final int add_area_name_ll = 2131230762;
    public static final int add_area_name_tv = 2131230763;
    public static final int add_batch_btn = 2131230764;
    public static final int add_breakage_tv = 2131230765;
    public static final int add_btn = 2131230766;
    public static final int add_product_name_tv = 2131230767;
    public static final int add_share_kds_ip_tv = 2131230768;
    public static final int add_taste_tv = 2131230769;
    public static final int add_tv = 2131230770;
    public static final int add_tv_ip_tv = 2131230771;
    public static final int ads_ip_et = 2131230772;
    public static final int ads_kds_setting_tv = 2131230773;
    public static final int ads_ll = 2131230774;
    public static final int ads_run_type_iv = 2131230775;
    public static final int ads_run_type_ll = 2131230776;
    /**
     * alertTitle, 2131230779, comes just after advice_quantity_tv, 2131230778, which is declared
     * above. The camel-case names here sit among the others in value order.
     */
    public static final int alertTitle = 2131230779;
    public static final int all = 2131230780;
    public static final int always = 2131230781;
    public static final int alwaysScroll = 2131230782;
    public static final int area_name_et = 2131230783;
    public static final int audit_time_tv = 2131230786;
    public static final int auto_fit = 2131230787;
    public static final int average_time_dir = 2131230788;
    public static final int average_time_ll = 2131230789;
    public static final int average_time_str_tv = 2131230790;
    public static final int bake_amount_tv = 2131230792;
    public static final int bake_customer_tel_tv = 2131230793;
    public static final int bake_get_store_li = 2131230794;
    public static final int bake_get_store_tv = 2131230795;
    public static final int bake_order_get_time_tv = 2131230796;
    public static final int bake_order_operate_tv = 2131230797;
    public static final int bake_order_store_tv = 2131230798;
    public static final int bake_product_tv = 2131230799;
    public static final int bake_remark_tv = 2131230800;
    public static final int bake_search_key_word_selected_tv = 2131230801;
    public static final int bake_search_key_word_un_select_tv = 2131230802;
    public static final int bake_sn_order_no_tv = 2131230803;
    public static final int barcode_tv = 2131230804;
    public static final int barrier = 2131230805;
    public static final int base_qty_tv = 2131230806;
    public static final int batch_count_ll = 2131230807;
    public static final int batch_no_tv = 2131230810;
    public static final int batch_store_tv = 2131230812;
    public static final int beginning = 2131230814;
    public static final int bill_no_ll = 2131230815;
    public static final int blocking = 2131230817;
    public static final int bom_tv = 2131230819;
    public static final int buttonPanel = 2131230822;
    public static final int by_time_et = 2131230823;
    public static final int call_ll = 2131230824;
    public static final int call_msg_et = 2131230825;
    public static final int call_msg_tv = 2131230826;
    public static final int call_number_sp = 2131230827;
    public static final int call_number_tv = 2131230828;
    public static final int call_setting_tv = 2131230830;
    public static final int call_test_ib = 2131230831;
    public static final int call_tv = 2131230832;
    public static final int calling_iv = 2131230833;
    /**
     * The four cashier account and password fields take 2131230836 to 2131230839. cashier_tab_tv
     * and cashier_tv follow at 840 and 841.
     */
    public static final int cashier_account_et = 2131230836;
    public static final int cashier_account_ll = 2131230837;
    public static final int cashier_password_et = 2131230838;
    public static final int cashier_password_ll = 2131230839;
    public static final int cashier_tab_tv = 2131230840;
    public static final int cashier_tv = 2131230841;
    public static final int category_tv = 2131230842;
    /**
     * center_horizontal and center_vertical continue directly from center at 2131230843.
     */
    public static final int center_horizontal = 2131230844;
    public static final int center_vertical = 2131230845;
    public static final int chains = 2131230846;
    public static final int change_model_ll = 2131230847;
    public static final int change_model_tv = 2131230848;
    public static final int check_iv = 2131230849;
    public static final int checkbox = 2131230850;
    public static final int chronometer = 2131230851;
    public static final int clear_iv = 2131230852;
    public static final int clear_tv = 2131230853;
    public static final int client_no_del_iv = 2131230854;
    public static final int client_no_et = 2131230855;
    public static final int client_no_tv = 2131230856;
    public static final int clip_horizontal = 2131230857;
    public static final int clip_vertical = 2131230858;
    public static final int close_iv = 2131230859;
    public static final int close_sum_ll = 2131230860;
    public static final int code_tv = 2131230861;
    /**
     * collapseActionView, 2131230862, and columnWidth, 2131230863, are plain int constants like
     * the rest of the class.
     */
    public static final int collapseActionView = 2131230862;
    public static final int columnWidth = 2131230863;
    public static final int combo_child_product_name_ll = 2131230864;
    public static final int combo_name_tv = 2131230865;
    public static final int combo_qty_tv = 2131230866;
    public static final int commit_btn = 2131230867;
    public static final int company_tv = 2131230868;
    public static final int complete_btn = 2131230869;
    public static final int complete_date_tv = 2131230870;
    public static final int content = 2131230871;
    public static final int contentPanel = 2131230872;
    public static final int cooking_ll = 2131230873;
    public static final int cooking_time_tv = 2131230874;
    public static final int count_cook_time_ll = 2131230875;
    public static final int count_iv = 2131230876;
    public static final int count_ll = 2131230877;
    public static final int count_qty_sp = 2131230878;
    public static final int count_str_tv = 2131230879;
    public static final int count_time_product_lv = 2131230880;
    public static final int count_tv = 2131230881;
    public static final int ctg_lv = 2131230885;
    public static final int current_item_tv = 2131230886;
    public static final int current_tag_iv = 2131230888;
    public static final int current_tag_line = 2131230889;
    public static final int custom = 2131230890;
    public static final int customPanel = 2131230891;
    public static final int data_rv = 2131230892;
    public static final int date_clear_tv = 2131230893;
    public static final int date_ll = 2131230894;
    public static final int date_periods_sp = 2131230895;
    public static final int date_str_tv = 2131230896;
    public static final int date_time_rv = 2131230897;
    public static final int date_tv = 2131230899;
    public static final int datetime_tv = 2131230900;
    public static final int debug_ip_et = 2131230901;
    public static final int decor_content_parent = 2131230902;
    public static final int default_activity_button = 2131230903;
    public static final int del_area_name_iv = 2131230904;
    public static final int del_iv = 2131230905;
    public static final int del_ll = 2131230906;
    public static final int del_tv = 2131230907;
    public static final int deploy_setting_tv = 2131230908;
    /**
     * dervice_ip_et, 2131230909, and dervice_ip_str_tv, 2131230910, are used by these exact names.
     * They differ from device_label_ip_et, 2131230912.
     */
    public static final int dervice_ip_et = 2131230909;
    public static final int dervice_ip_str_tv = 2131230910;
    public static final int desc_tv = 2131230911;
    public static final int device_label_ip_et = 2131230912;
    public static final int diff_portion_tv = 2131230913;
    public static final int diff_value_tv = 2131230915;
    public static final int dimensions = 2131230916;
    public static final int direct = 2131230917;
    public static final int disableHome = 2131230918;
    public static final int disabled = 2131230919;
    public static final int discard_qty_ll = 2131230921;
    public static final int dish_menu_iv = 2131230923;
    public static final int dish_menu_ll = 2131230924;
    public static final int dish_menu_load_url_tv = 2131230925;
    public static final int dish_menu_tv = 2131230926;
    public static final int dish_menu_vv = 2131230927;
    public static final int down_pb = 2131230928;
    public static final int download_dish_menu_btn = 2131230929;
    public static final int dropdown_arrow_iv = 2131230930;
    public static final int edit_query = 2131230933;
    public static final int elema_str_tv = 2131230934;
    /**
     * end, 2131230935, is the value just below end_date_tv, which is declared above.
     */
    public static final int end = 2131230935;
    public static final int end_time_ll = 2131230937;
    public static final int end_time_tv = 2131230938;
    public static final int expand_activities_button = 2131230939;
    public static final int expanded_menu = 2131230940;
    public static final int expiry_date_ll = 2131230941;
    public static final int expiry_date_tv = 2131230942;
    public static final int extend_main_rl = 2131230943;
    public static final int feed_date_tv = 2131230945;
    public static final int feed_production_open_camera_iv = 2131230946;
    public static final int feed_time_tv = 2131230950;
    public static final int feeding_quantity_tv = 2131230951;
    public static final int fill = 2131230952;
    public static final int fill_horizontal = 2131230953;
    public static final int fill_vertical = 2131230954;
    public static final int finish_btn = 2131230955;
    public static final int finish_date_tv = 2131230957;
    public static final int finish_iv = 2131230958;
    public static final int finish_order_show_material_iv = 2131230960;
    public static final int finish_tag_tv = 2131230961;
    public static final int finish_time_tv = 2131230962;
    public static final int finish_tv = 2131230963;
    public static final int finish_work_state_tv = 2131230964;
    /**
     * The fun_* fields run from fun_check_ll, 2131230971, to fun_return_tv, 2131230985. Only
     * fun_plan_tv, at 979, is declared outside this run.
     */
    public static final int forever = 2131230970;
    public static final int fun_check_ll = 2131230971;
    public static final int fun_check_tag_tv = 2131230972;
    public static final int fun_check_tv = 2131230973;
    public static final int fun_picking_ll = 2131230974;
    public static final int fun_picking_tag_tv = 2131230975;
    public static final int fun_picking_tv = 2131230976;
    public static final int fun_plan_ll = 2131230977;
    public static final int fun_plan_tag_tv = 2131230978;
    public static final int fun_reservation_order_ll = 2131230980;
    public static final int fun_reservation_order_tag_tv = 2131230981;
    public static final int fun_reservation_order_tv = 2131230982;
    public static final int fun_return_ll = 2131230983;
    public static final int fun_return_tag_tv = 2131230984;
    public static final int fun_return_tv = 2131230985;
    public static final int general_settings_tv = 2131230986;
    public static final int get_batching_data_tv = 2131230987;
    public static final int get_batching_last_date_tv = 2131230988;
    public static final int get_portion_tv = 2131230989;
    public static final int get_store_address_et = 2131230990;
    public static final int get_store_name_et = 2131230991;
    public static final int get_token = 2131230992;
    public static final int get_tv = 2131230993;
    public static final int go_discard_log_tv = 2131230994;
    public static final int go_make_log_ll = 2131230995;
    public static final int go_make_log_tv = 2131230996;
    public static final int go_plan_method_tv = 2131230998;
    public static final int go_pop_setting_iv = 2131230999;
    /**
     * gone, 2131231002, follows go_refresh_tv, 2131231001, and go_process_handover_log_tv,
     * 2131231000, which are both declared above.
     */
    public static final int gone = 2131231002;
    public static final int group_divider = 2131231003;
    public static final int groups = 2131231004;
    public static final int handover_qty_ll = 2131231005;
    public static final int history_product_gv = 2131231007;
    public static final int history_tv = 2131231008;
    public static final int hit_tv = 2131231009;
    public static final int home = 2131231010;
    public static final int homeAsUp = 2131231011;
    public static final int icon = 2131231013;
    public static final int icon_group = 2131231014;
    public static final int ifRoom = 2131231015;
    public static final int image = 2131231016;
    public static final int imageView1 = 2131231017;
    public static final int image_small_rv = 2131231018;
    public static final int img_iv = 2131231019;
    public static final int info = 2131231020;
    public static final int info_long_tv = 2131231021;
    public static final int info_sw = 2131231022;
    public static final int info_tv = 2131231023;
    public static final int ing_ll = 2131231024;
    public static final int ing_tag_tv = 2131231025;
    public static final int ing_tv = 2131231026;
    public static final int input_et = 2131231027;
    public static final int invisible = 2131231029;
    public static final int ip_address_ll = 2131231030;
    public static final int ip_address_tv = 2131231031;
    public static final int ip_pop_tv = 2131231032;
    /**
     * In each is_* pair that has both an _iv and an _ll, the _iv is one below the _ll. For
     * example, is_timeout_alarm_iv is 2131231051 and is_timeout_alarm_ll is 2131231052.
     */
    public static final int is_batch_in_food_combine_model_iv = 2131231033;
    public static final int is_batch_in_food_combine_model_ll = 2131231034;
    public static final int is_call_in_food_model_iv = 2131231035;
    public static final int is_call_in_food_model_ll = 2131231036;
    public static final int is_call_when_search_order_iv = 2131231037;
    public static final int is_chase_product_front_iv = 2131231038;
    public static final int is_chase_product_front_ll = 2131231039;
    public static final int is_combine_in_food_model_iv = 2131231040;
    public static final int is_combine_in_food_model_ll = 2131231041;
    public static final int is_count_cook_time_iv = 2131231042;
    public static final int is_count_cook_time_ll = 2131231043;
    public static final int is_finish_iv = 2131231044;
    /**
     * is_playvoice_ll, 2131231045, stands alone between is_finish_iv, 2131231044, and
     * is_show_video_iv, 2131231046.
     */
    public static final int is_playvoice_ll = 2131231045;
    public static final int is_show_video_iv = 2131231046;
    public static final int is_start_in_boot_iv = 2131231047;
    public static final int is_start_in_boot_ll = 2131231048;
    public static final int is_the_same_food_show_together_iv = 2131231049;
    public static final int is_the_same_food_show_together_ll = 2131231050;
    public static final int is_timeout_alarm_iv = 2131231051;
    public static final int is_timeout_alarm_ll = 2131231052;
    public static final int is_tv_number_scroll_iv = 2131231053;
    public static final int is_wait_get_number_iv = 2131231054;
    public static final int italic = 2131231055;
    public static final int item_finish_count_ll = 2131231056;
    public static final int item_finish_count_tv = 2131231057;
    public static final int item_finish_time_tv = 2131231058;
    public static final int item_finish_tv = 2131231059;
    public static final int item_lv = 2131231060;
    public static final int item_number_name_tv = 2131231061;
    public static final int item_shade_ll = 2131231063;
    public static final int item_touch_helper_previous_elevation = 2131231064;
    /**
     * job_number_et, 2131231065, and jon_number_et, 2131231068, are separate constants. Code
     * matching one does not match the other.
     */
    public static final int job_number_et = 2131231065;
    public static final int job_number_tv = 2131231067;
    public static final int jon_number_et = 2131231068;
    public static final int kds_local_name_et = 2131231069;
    public static final int kds_run_type_iv = 2131231070;
    public static final int kds_run_type_ll = 2131231071;
    public static final int kds_share_help_info_tv = 2131231072;
    public static final int kds_share_ip_del_iv = 2131231073;
    public static final int kds_share_ip_et = 2131231074;
    public static final int kds_share_ip_ll = 2131231075;
    public static final int kds_share_ip_tv = 2131231076;
    public static final int kds_share_name_tv = 2131231077;
    public static final int kds_share_setting_tv = 2131231078;
    public static final int key_word_rv = 2131231079;
    public static final int lately_bar_iv = 2131231081;
    public static final int lately_bar_ll = 2131231082;
    public static final int lately_item_hv = 2131231083;
    public static final int lately_item_ll = 2131231084;
    public static final int lately_item_operate_ll = 2131231085;
    public static final int lately_ll = 2131231086;
    public static final int lately_order_item_ll = 2131231087;
    /**
     * left_menu_ll, 2131231090, comes right after left, 2131231089, which is declared near the
     * top.
     */
    public static final int left_menu_ll = 2131231090;
    public static final int left_operate_tv = 2131231091;
    public static final int left_process_name_tv = 2131231092;
    public static final int line1 = 2131231093;
    public static final int line3 = 2131231094;
    public static final int listMode = 2131231095;
    public static final int list_item = 2131231096;
    public static final int load_str = 2131231097;
    public static final int local_ip_address_tv = 2131231098;
    public static final int local_ip_str_tv = 2131231099;
    public static final int log_qty_tv = 2131231100;
    public static final int login_account_et = 2131231101;
    public static final int login_account_tv = 2131231102;
    public static final int login_btn = 2131231103;
    public static final int logout_btn = 2131231104;
    public static final int main_material_name_tv = 2131231108;
    public static final int main_name_tv2 = 2131231110;
    public static final int main_product_tv = 2131231111;
    /**
     * mamual_call_tv, 2131231117, and manual_call_tv, 2131231120, are different values. The
     * manual_call_iv and manual_call_ll fields lie between them.
     */
    public static final int mamual_call_tv = 2131231117;
    public static final int manual_call_iv = 2131231118;
    public static final int manual_call_ll = 2131231119;
    public static final int manual_call_tv = 2131231120;
    public static final int manual_portion_feed_rv = 2131231121;
    public static final int manual_portion_feed_tv = 2131231122;
    public static final int manual_tv = 2131231123;
    public static final int meituan_str_tv = 2131231127;
    public static final int menjin_url_et = 2131231128;
    public static final int menu_hand_over_ll = 2131231129;
    public static final int menu_operate_ll = 2131231130;
    public static final int menu_reservation_order_ll = 2131231135;
    public static final int menu_run_type_iv = 2131231138;
    public static final int menu_run_type_ll = 2131231139;
    public static final int menu_setting_ll = 2131231140;
    public static final int menu_work_sheet_ll = 2131231142;
    public static final int message = 2131231143;
    public static final int message_et = 2131231144;
    public static final int message_lv = 2131231145;
    public static final int message_text_tv = 2131231146;
    public static final int message_tv = 2131231147;
    public static final int message_type_tv = 2131231148;
    public static final int middle = 2131231149;
    public static final int min_value_tv = 2131231150;
    public static final int more_tv = 2131231151;
    public static final int mul_qty_tv = 2131231153;
    public static final int multiply = 2131231154;
    public static final int name_number_prefix_et = 2131231155;
    public static final int name_tv = 2131231156;
    public static final int never = 2131231157;
    public static final int no_tv = 2131231158;
    public static final int none = 2131231159;
    public static final int normal = 2131231160;
    public static final int notification_background = 2131231161;
    public static final int notification_for_tv_sp = 2131231162;
    public static final int notification_main_column = 2131231163;
    public static final int notification_main_column_container = 2131231164;
    public static final int null_step_ll = 2131231165;
    /**
     * num_1 through num_9 climb by one each, from 2131231167 to 2131231175, continuing from num_0
     * above.
     */
    public static final int num_1 = 2131231167;
    public static final int num_2 = 2131231168;
    public static final int num_3 = 2131231169;
    public static final int num_4 = 2131231170;
    public static final int num_5 = 2131231171;
    public static final int num_6 = 2131231172;
    public static final int num_7 = 2131231173;
    public static final int num_8 = 2131231174;
    public static final int num_9 = 2131231175;
    /**
     * num_scale, 2131231179, and num_scale_ll, 2131231180, come after num_ok, 2131231178, so they
     * sit just outside the keypad run.
     */
    public static final int num_scale = 2131231179;
    public static final int num_scale_ll = 2131231180;
    public static final int number_name_rv = 2131231181;
    public static final int number_name_tv = 2131231182;
    public static final int number_search_et = 2131231183;
    public static final int offset_periods_sp = 2131231185;
    public static final int open_door = 2131231188;
    public static final int open_url_et = 2131231189;
    public static final int opera_model_change_ll = 2131231191;
    public static final int opera_tv = 2131231192;
    public static final int operater_desc_tv = 2131231194;
    public static final int operation_item_product_name_tv = 2131231195;
    public static final int operation_item_tv = 2131231196;
    public static final int operation_lv = 2131231197;
    public static final int operation_model_tv = 2131231198;
    public static final int order_call_tv = 2131231199;
    public static final int order_count_ll = 2131231202;
    /**
     * order_date_ll 1204, order_date_time_tv 1205 and order_date_tv 1206 (prefix 2131231) are
     * three consecutive but distinct values.
     */
    public static final int order_date_ll = 2131231204;
    public static final int order_date_time_tv = 2131231205;
    public static final int order_finish_tv = 2131231207;
    public static final int order_group_rv = 2131231208;
    public static final int order_item_size_tv = 2131231212;
    public static final int order_kds_name_tv = 2131231213;
    public static final int order_main_ll = 2131231214;
    public static final int order_model_iv = 2131231215;
    public static final int order_no_ll = 2131231218;
    public static final int order_no_tv = 2131231219;
    public static final int order_position_tv = 2131231220;
    public static final int order_product_item_ll = 2131231221;
    public static final int order_product_operate_type_iv = 2131231226;
    public static final int order_remark_ll = 2131231229;
    public static final int order_reservation_tv = 2131231231;
    public static final int order_rl = 2131231232;
    public static final int order_search_ll = 2131231234;
    public static final int order_single_show_iv = 2131231235;
    public static final int order_type_all_tv = 2131231238;
    public static final int order_type_and_source_tv = 2131231239;
    public static final int order_type_bar_iv = 2131231240;
    public static final int order_type_bar_ll = 2131231241;
    public static final int order_type_ll = 2131231242;
    public static final int order_type_select_tv = 2131231243;
    public static final int order_type_store_tv = 2131231244;
    public static final int order_warn_ll = 2131231247;
    public static final int order_warn_tv = 2131231248;
    public static final int origin_tv = 2131231249;
    /**
     * packed, 2131231250, sits between origin_tv, 2131231249, and paper_qty_tv, 2131231251.
     */
    public static final int packed = 2131231250;
    public static final int paper_qty_tv = 2131231251;
    public static final int parent = 2131231252;
    public static final int parentPanel = 2131231253;
    public static final int password_et = 2131231254;
    public static final int password_et_line = 2131231255;
    public static final int password_ll = 2131231256;
    public static final int percent = 2131231257;
    public static final int photo_iv = 2131231258;
    public static final int photo_sv = 2131231259;
    public static final int pickup_address_tv = 2131231260;
    public static final int plan_method_rv = 2131231261;
    public static final int plan_order_msg_tv = 2131231262;
    public static final int plan_product_rv = 2131231263;
    public static final int play_test_tv = 2131231266;
    public static final int pop_commit_tv = 2131231267;
    public static final int portion_ll = 2131231269;
    public static final int portion_page_left_ll = 2131231270;
    public static final int portion_page_right_ll = 2131231271;
    public static final int position_tv = 2131231273;
    /**
     * The three valririo_* fields take 2131231274 to 2131231276, between position_tv, 2131231273,
     * and prepare_gv, 2131231277.
     */
    public static final int valririo_account_logout_tv = 2131231274;
    public static final int valririo_account_tv = 2131231275;
    public static final int valririo_iv = 2131231276;
    public static final int prepare_gv = 2131231277;
    public static final int prepare_ll = 2131231278;
    public static final int prepare_lv = 2131231279;
    public static final int prepare_number_tv = 2131231280;
    public static final int print_text_plus_iv = 2131231281;
    public static final int print_text_plus_ll = 2131231282;
    /**
     * processing_qty_tv2, 2131231287, is one above processing_qty_tv, which is declared near the
     * top.
     */
    public static final int processing_qty_tv2 = 2131231287;
    public static final int processing_work_state_tv = 2131231288;
    public static final int processing_work_tv = 2131231289;
    public static final int produce_date_ll = 2131231290;
    public static final int produce_date_tv = 2131231291;
    public static final int product_cook_time_tv = 2131231293;
    public static final int product_count_tv = 2131231295;
    public static final int product_lv = 2131231298;
    public static final int product_merge_part_finish_ll = 2131231302;
    public static final int product_model_iv = 2131231303;
    public static final int product_name_et = 2131231305;
    public static final int product_rl = 2131231312;
    public static final int product_tv = 2131231315;
    public static final int product_type_cui_tv = 2131231316;
    public static final int product_type_zhui_tv = 2131231318;
    public static final int production_and_complete_btn = 2131231319;
    public static final int production_btn = 2131231320;
    public static final int production_portion_tv = 2131231321;
    /**
     * progressBar 1322, progressBar1 1323, progress_circular 1324 and progress_horizontal 1325
     * (prefix 2131231) are consecutive. progress_ll, declared above, takes 1326.
     */
    public static final int progressBar = 2131231322;
    public static final int progressBar1 = 2131231323;
    public static final int progress_circular = 2131231324;
    public static final int progress_horizontal = 2131231325;
    public static final int progress_pb = 2131231327;
    public static final int progress_tv = 2131231328;
    public static final int qty_desc_tv = 2131231329;
    public static final int qty_edit_tv = 2131231330;
    public static final int qty_et = 2131231331;
    public static final int qty_ll = 2131231332;
    public static final int qty_tv = 2131231333;
    public static final int radio = 2131231334;
    public static final int rated_portion_tv = 2131231335;
    public static final int re_print_tv = 2131231336;
    /**
     * reality_qty_tv2, 2131231338, and remain_qty_tv2, 2131231343, are each one above
     * reality_qty_tv and remain_qty_tv.
     */
    public static final int reality_qty_tv2 = 2131231338;
    public static final int reason_tv = 2131231340;
    public static final int recall_tv = 2131231341;
    public static final int remain_qty_tv2 = 2131231343;
    public static final int remark_et = 2131231344;
    public static final int remember_job_number_tv = 2131231346;
    public static final int remove_ad_tv = 2131231347;
    public static final int request_free_trial_iv = 2131231350;
    public static final int result_tv = 2131231351;
    public static final int right_icon = 2131231354;
    public static final int right_operate_tv = 2131231355;
    public static final int right_side = 2131231356;
    public static final int ring_name_tv = 2131231357;
    public static final int ring_save_tv = 2131231358;
    public static final int ring_select_iv = 2131231359;
    public static final int ring_select_ll = 2131231360;
    public static final int ring_select_lv = 2131231361;
    public static final int run_type_desc_tv = 2131231364;
    public static final int run_type_select_ll = 2131231365;
    public static final int run_type_str_tv = 2131231366;
    public static final int sales_statistics_iv = 2131231368;
    public static final int save_btn = 2131231369;
    public static final int save_by_img_tv = 2131231370;
    public static final int scale_btn = 2131231371;
    public static final int scale_log_ll = 2131231372;
    public static final int scale_log_tv = 2131231373;
    public static final int scale_settings_tv = 2131231376;
    public static final int scale_type_sp = 2131231377;
    public static final int scale_value_et = 2131231378;
    /**
     * scale_value_kg_to_jin_cb, 2131231379, lies between scale_value_et, 2131231378, and
     * scale_value_tv, 2131231380.
     */
    public static final int scale_value_kg_to_jin_cb = 2131231379;
    public static final int scale_value_tv = 2131231380;
    /**
     * screen, 2131231382, follows scheduling_date_tv, 2131231381, which is declared above.
     */
    public static final int screen = 2131231382;
    public static final int scrollIndicatorDown = 2131231383;
    public static final int scrollIndicatorUp = 2131231384;
    public static final int scrollView = 2131231385;
    public static final int search_badge = 2131231386;
    public static final int search_bar = 2131231387;
    public static final int search_btn = 2131231388;
    public static final int search_button = 2131231389;
    public static final int search_close_btn = 2131231390;
    public static final int search_edit_frame = 2131231391;
    public static final int search_go_btn = 2131231393;
    public static final int search_iv = 2131231394;
    public static final int search_ll = 2131231395;
    public static final int search_mag_icon = 2131231396;
    public static final int search_plate = 2131231397;
    public static final int search_src_text = 2131231398;
    public static final int search_voice_btn = 2131231399;
    /**
     * select_batch_btn, 2131231401, is one above select_ads_kds_sp, 2131231400 (declared above),
     * and one below select_device_type_sp, 2131231403 after select_date_tv at 1402.
     */
    public static final int select_batch_btn = 2131231401;
    public static final int select_device_type_sp = 2131231403;
    public static final int select_dialog_listview = 2131231404;
    public static final int select_product_btn = 2131231405;
    public static final int select_speaker_sp = 2131231406;
    public static final int select_tv_number_text_size_sp = 2131231407;
    public static final int send_date_time_tv = 2131231410;
    public static final int send_to_tv_tv = 2131231411;
    public static final int send_user_name_tv = 2131231412;
    public static final int set_client_no_tv = 2131231413;
    public static final int set_order_item_height_lv = 2131231414;
    public static final int set_order_item_height_sb = 2131231415;
    public static final int set_order_item_height_tv = 2131231416;
    public static final int setting_iv = 2131231418;
    public static final int setting_menu_ll = 2131231419;
    public static final int shade_ll = 2131231421;
    public static final int shortcut = 2131231422;
    public static final int showCustom = 2131231423;
    public static final int showHome = 2131231424;
    public static final int showTitle = 2131231425;
    public static final int show_more_ll = 2131231426;
    public static final int show_more_tv = 2131231427;
    public static final int show_sum_ll = 2131231428;
    public static final int size_tv = 2131231429;
    public static final int spacer = 2131231430;
    public static final int spacingWidth = 2131231431;
    public static final int spacingWidthUniform = 2131231432;
    public static final int split_action_bar = 2131231433;
    public static final int spread = 2131231434;
    public static final int spread_inside = 2131231435;
    public static final int src_atop = 2131231436;
    public static final int src_in = 2131231437;
    public static final int src_over = 2131231438;
    public static final int standard = 2131231439;
    public static final int standard_value_tv = 2131231440;
    public static final int start = 2131231441;
    public static final int start_time_tv = 2131231443;
    public static final int state_tv = 2131231444;
    public static final int step_lv = 2131231445;
    public static final int step_tv = 2131231446;
    public static final int stock_tv = 2131231447;
    public static final int store_qty_tv = 2131231448;
    public static final int sub_qty_tv = 2131231449;
    public static final int submenuarrow = 2131231450;
    public static final int submit_area = 2131231451;
    public static final int sugar_tv = 2131231452;
    public static final int sugar_value_tv = 2131231453;
    public static final int sum_ll = 2131231454;
    public static final int sum_task_product_lv = 2131231455;
    public static final int sum_task_product_tv = 2131231456;
    public static final int switch_account_tv = 2131231458;
    /**
     * tabMode, 2131231466, comes right after t_warehouse_tv, 2131231465, the top of the t_* run.
     */
    public static final int tabMode = 2131231466;
    public static final int tag_transition_group = 2131231467;
    public static final int tag_tv = 2131231468;
    public static final int tag_unhandled_key_event_manager = 2131231469;
    public static final int tag_unhandled_key_listeners = 2131231470;
    /**
     * tangdu_version_sp, 2131231471, sits between tag_unhandled_key_listeners, 2131231470, and
     * taste_color_item_ll, 2131231472.
     */
    public static final int tangdu_version_sp = 2131231471;
    public static final int taste_color_item_ll = 2131231472;
    public static final int taste_color_ll = 2131231473;
    public static final int taste_color_sp = 2131231474;
    public static final int taste_name_et = 2131231475;
    public static final int taste_tv = 2131231476;
    public static final int template_ll = 2131231477;
    public static final int template_str_tv = 2131231478;
    public static final int template_tv = 2131231479;
    public static final int text = 2131231480;
    public static final int textSpacerNoButtons = 2131231482;
    public static final int textSpacerNoTitle = 2131231483;
    public static final int textView = 2131231484;
    public static final int textView1 = 2131231485;
    public static final int textView2 = 2131231486;
    public static final int textView3 = 2131231487;
    public static final int textView5 = 2131231488;
    public static final int text_dish_show_size_ll = 2131231489;
    public static final int text_dish_show_size_sp = 2131231490;
    public static final int time = 2131231491;
    public static final int time_out_et_ll = 2131231492;
    public static final int time_periods_sp = 2131231493;
    public static final int time_tv = 2131231494;
    public static final int timeout_et = 2131231495;
    public static final int tip_str_tv = 2131231496;
    /**
     * title, 2131231497, and title_tv, 2131231501, are different values. titleDividerNoCustom,
     * title_dvd0 and title_template lie between them.
     */
    public static final int title = 2131231497;
    public static final int titleDividerNoCustom = 2131231498;
    public static final int title_dvd0 = 2131231499;
    public static final int title_template = 2131231500;
    public static final int tools_name_tv = 2131231502;
    public static final int topPanel = 2131231504;
    public static final int transfer_work_shop_tv = 2131231507;
    public static final int tv_connect_type_help_tv = 2131231508;
    public static final int tv_ip_del_iv = 2131231509;
    public static final int tv_ip_et = 2131231510;
    public static final int tv_ip_list_ll = 2131231511;
    public static final int tv_ip_ll = 2131231512;
    public static final int tv_run_type_iv = 2131231514;
    public static final int tv_run_type_ll = 2131231515;
    public static final int ui_show_size_sp = 2131231516;
    public static final int undo_tv = 2131231517;
    public static final int uniform = 2131231518;
    public static final int unique_uid_tv = 2131231519;
    public static final int unit_ll = 2131231520;
    /**
     * up, 2131231524, follows unit_tv, 2131231523, which is declared above, and precedes
     * up_log_tv, 2131231525.
     */
    public static final int up = 2131231524;
    public static final int up_log_tv = 2131231525;
    public static final int url_et = 2131231526;
    public static final int useLogo = 2131231527;
    public static final int use_desc_tv = 2131231528;
    public static final int version_tv = 2131231529;
    public static final int vertical = 2131231530;
    /**
     * The wait_* fields take 2131231531 to 2131231544 one after another, ending with waittime_tv,
     * whose name has no underscore.
     */
    public static final int wait_fire_iv = 2131231531;
    public static final int wait_get_gv = 2131231532;
    public static final int wait_get_lv = 2131231533;
    public static final int wait_get_number_gv = 2131231534;
    public static final int wait_get_number_ll = 2131231535;
    public static final int wait_get_number_lv = 2131231536;
    public static final int wait_get_number_tv = 2131231537;
    public static final int wait_ll = 2131231538;
    public static final int wait_tag_tv = 2131231539;
    public static final int wait_time_tv = 2131231540;
    public static final int wait_tv = 2131231541;
    public static final int wait_work_state_tv = 2131231542;
    public static final int wait_work_tv = 2131231543;
    public static final int waittime_tv = 2131231544;
    public static final int web_str_tv = 2131231549;
    public static final int withText = 2131231551;
    public static final int word_produce_gv = 2131231552;
    public static final int work_sheet_ll = 2131231553;
    /**
     * wrap, 2131231555, and wrap_content, 2131231556, are two distinct constants. work_sheet_rv,
     * 2131231554, declared above, sits just below them.
     */
    public static final int wrap = 2131231555;
    public static final int wrap_content = 2131231556;
    public static final int wx_meal_notice_ll = 2131231557;
    public static final int wx_meal_notice_sp = 2131231558;
    /**
     * xiaoci_url_et, 2131231559, is the highest value in the class, which sets the upper end of
     * the range given at the top.
     */
    public static final int xiaoci_url_et = 2131231559;

}
