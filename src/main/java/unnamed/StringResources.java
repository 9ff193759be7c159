/*
 * Holds int constants, one per name; the names are in ascending ASCII order and each value is
 * greater than the one declared above it, with gaps where no name is declared. Most fields are
 * initialized inline with a literal, which makes them constant variables that javac copies into
 * every class reading them, so changing such a value needs those readers recompiled. The rest are
 * declared blank and set in the static block, so reading one is a real field access that first
 * runs this class's initializer.
 */
package unnamed;

/**
 * Declared abstract so it cannot be instantiated directly; every member is static.
 */
public abstract class StringResources {

    /**
     * The 27 abc_ entries take consecutive values, 2131886100 for this one up to 2131886126 for
     * abc_toolbar_collapse_description, each one more than the entry before.
     */
    public static final int abc_action_bar_home_description = 2131886100;

    public static final int abc_action_bar_up_description = 2131886101;

    public static final int abc_action_menu_overflow_description = 2131886102;

    public static final int abc_action_mode_done = 2131886103;

    public static final int abc_activity_chooser_view_see_all = 2131886104;

    public static final int abc_activitychooserview_choose_application = 2131886105;

    public static final int abc_capital_off = 2131886106;

    public static final int abc_capital_on = 2131886107;

    public static final int abc_menu_alt_shortcut_label = 2131886108;

    public static final int abc_menu_ctrl_shortcut_label = 2131886109;

    public static final int abc_menu_delete_shortcut_label = 2131886110;

    public static final int abc_menu_enter_shortcut_label = 2131886111;

    public static final int abc_menu_function_shortcut_label = 2131886112;

    public static final int abc_menu_meta_shortcut_label = 2131886113;

    public static final int abc_menu_shift_shortcut_label = 2131886114;

    public static final int abc_menu_space_shortcut_label = 2131886115;

    public static final int abc_menu_sym_shortcut_label = 2131886116;

    public static final int abc_prepend_shortcut_label = 2131886117;

    public static final int abc_search_hint = 2131886118;

    public static final int abc_searchview_description_clear = 2131886119;

    public static final int abc_searchview_description_query = 2131886120;

    public static final int abc_searchview_description_search = 2131886121;

    public static final int abc_searchview_description_submit = 2131886122;

    public static final int abc_searchview_description_voice = 2131886123;

    public static final int abc_shareactionprovider_share_with = 2131886124;

    public static final int abc_shareactionprovider_share_with_application = 2131886125;

    public static final int abc_toolbar_collapse_description = 2131886126;

    /**
     * The next value after the abc_ run is 2131886163, 37 above 2131886126, so the numbers in
     * between belong to no field here.
     */
    public static final int app_name = 2131886163;

    public static final int appbar_scrolling_view_behavior = 2131886165;

    public static final int auth_failed = 2131886167;

    /**
     * bottom_sheet_behavior sorts before bottomsheet_action_collapse because '_' is below 's' in
     * ASCII, and its value 2131886169 is one less, keeping name order and value order aligned.
     */
    public static final int bottom_sheet_behavior = 2131886169;

    public static final int bottomsheet_action_collapse = 2131886170;

    public static final int bottomsheet_action_expand = 2131886171;

    public static final int bottomsheet_action_expand_halfway = 2131886172;

    public static final int bottomsheet_drag_handle_clicked = 2131886173;

    public static final int bottomsheet_drag_handle_content_description = 2131886174;

    public static final int button_continue = 2131886175;

    /**
     * The seven call_notification_ entries run from 2131886176 to 2131886182 with no gaps.
     */
    public static final int call_notification_answer_action = 2131886176;

    public static final int call_notification_answer_video_action = 2131886177;

    public static final int call_notification_decline_action = 2131886178;

    public static final int call_notification_hang_up_action = 2131886179;

    public static final int call_notification_incoming_text = 2131886180;

    public static final int call_notification_ongoing_text = 2131886181;

    public static final int call_notification_screening_text = 2131886182;

    /**
     * First of the blank finals; camera sits between call_notification_screening_text at
     * 2131886182 and character_counter_content_description at 2131886192, and receives 2131886183
     * in the static block.
     */
    public static final int camera;

    /**
     * The three character_counter_ entries take 2131886192 to 2131886194, nine above camera's
     * 2131886183.
     */
    public static final int character_counter_content_description = 2131886192;

    public static final int character_counter_overflowed_content_description = 2131886193;

    public static final int character_counter_pattern = 2131886194;

    /**
     * The six check_battery_optimizations_ entries are all blank and receive 2131886195 through
     * 2131886200 in the static block, directly after character_counter_pattern at 2131886194.
     */
    public static final int check_battery_optimizations_message;

    public static final int check_battery_optimizations_message_aifoto;

    public static final int check_battery_optimizations_message_aimusic;

    public static final int check_battery_optimizations_neg;

    public static final int check_battery_optimizations_pos;

    public static final int check_battery_optimizations_title;

    public static final int clear_text_end_icon_content_description = 2131886201;

    /**
     * company_name and device_screen_brightness are blank, set to 2131886223 and 2131886243, while
     * their neighbours clear_text_end_icon_content_description and continue_now_app are inline
     * literals.
     */
    public static final int company_name;

    public static final int continue_now_app = 2131886228;

    public static final int device_screen_brightness;

    /**
     * error_a11y_label at 2131886248 sorts before error_icon_content_description at 2131886255
     * since 'a' precedes 'i'.
     */
    public static final int error_a11y_label = 2131886248;

    public static final int error_icon_content_description = 2131886255;

    /**
     * export_db_message, exposed_dropdown_menu_content_description and the two fab_transformation_
     * entries are consecutive, 2131886303 to 2131886306.
     */
    public static final int export_db_message = 2131886303;

    public static final int exposed_dropdown_menu_content_description = 2131886304;

    public static final int fab_transformation_scrim_behavior = 2131886305;

    public static final int fab_transformation_sheet_behavior = 2131886306;

    /**
     * files and folder, set to 2131886308 and 2131886317, fall between
     * fab_transformation_sheet_behavior at 2131886306 and gdpr_content; gdpr_content and
     * gdpr_title are blank too and take the consecutive values 2131886319 and 2131886320.
     */
    public static final int files;

    public static final int folder;

    public static final int gdpr_content;

    public static final int gdpr_title;

    /**
     * hide_bottom_view_on_scroll_behavior through learn_more are inline literals;
     * instruction_sd_authorization at 2131886346 and item_view_role_description at 2131886354 are
     * eight apart.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131886328;

    public static final int icon_content_description = 2131886338;

    public static final int instruction_sd_authorization = 2131886346;

    public static final int item_view_role_description = 2131886354;

    public static final int learn_more = 2131886355;

    /**
     * The m3_ entries occupy 2131886392 to 2131886407 without gaps: one badge suffix, four
     * m3_ref_typeface entries, then eleven m3_sys_motion_easing entries.
     */
    public static final int m3_exceed_max_badge_text_suffix = 2131886392;

    public static final int m3_ref_typeface_brand_medium = 2131886393;

    public static final int m3_ref_typeface_brand_regular = 2131886394;

    public static final int m3_ref_typeface_plain_medium = 2131886395;

    public static final int m3_ref_typeface_plain_regular = 2131886396;

    public static final int m3_sys_motion_easing_emphasized = 2131886397;

    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886398;

    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886399;

    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886400;

    public static final int m3_sys_motion_easing_legacy = 2131886401;

    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886402;

    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886403;

    public static final int m3_sys_motion_easing_linear = 2131886404;

    public static final int m3_sys_motion_easing_standard = 2131886405;

    public static final int m3_sys_motion_easing_standard_accelerate = 2131886406;

    public static final int m3_sys_motion_easing_standard_decelerate = 2131886407;

    /**
     * The 22 material_ entries run from 2131886467 to 2131886488; material_hour_24h_suffix sorts
     * ahead of material_hour_selection because '2' is below 's'.
     */
    public static final int material_clock_display_divider = 2131886467;

    public static final int material_clock_toggle_content_description = 2131886468;

    public static final int material_hour_24h_suffix = 2131886469;

    public static final int material_hour_selection = 2131886470;

    public static final int material_hour_suffix = 2131886471;

    public static final int material_minute_selection = 2131886472;

    public static final int material_minute_suffix = 2131886473;

    public static final int material_motion_easing_accelerated = 2131886474;

    public static final int material_motion_easing_decelerated = 2131886475;

    public static final int material_motion_easing_emphasized = 2131886476;

    public static final int material_motion_easing_linear = 2131886477;

    public static final int material_motion_easing_standard = 2131886478;

    public static final int material_slider_range_end = 2131886479;

    public static final int material_slider_range_start = 2131886480;

    public static final int material_slider_value = 2131886481;

    public static final int material_timepicker_am = 2131886482;

    public static final int material_timepicker_clock_mode_description = 2131886483;

    public static final int material_timepicker_hour = 2131886484;

    public static final int material_timepicker_minute = 2131886485;

    public static final int material_timepicker_pm = 2131886486;

    public static final int material_timepicker_select_time = 2131886487;

    public static final int material_timepicker_text_input_mode_description = 2131886488;

    /**
     * After material_timepicker_text_input_mode_description at 2131886488, the values 2131886489
     * to 2131886501 have no field here, so the mtrl_ run starts at 2131886502.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886502;

    public static final int mtrl_checkbox_button_icon_path_checked = 2131886503;

    public static final int mtrl_checkbox_button_icon_path_group_name = 2131886504;

    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131886505;

    public static final int mtrl_checkbox_button_icon_path_name = 2131886506;

    public static final int mtrl_checkbox_button_path_checked = 2131886507;

    public static final int mtrl_checkbox_button_path_group_name = 2131886508;

    public static final int mtrl_checkbox_button_path_name = 2131886509;

    public static final int mtrl_checkbox_button_path_unchecked = 2131886510;

    public static final int mtrl_checkbox_state_description_checked = 2131886511;

    public static final int mtrl_checkbox_state_description_indeterminate = 2131886512;

    public static final int mtrl_checkbox_state_description_unchecked = 2131886513;

    public static final int mtrl_chip_close_icon_content_description = 2131886514;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131886515;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131886516;

    /**
     * The 37 mtrl_picker_ entries are consecutive from 2131886517 to 2131886553.
     */
    public static final int mtrl_picker_a11y_next_month = 2131886517;

    public static final int mtrl_picker_a11y_prev_month = 2131886518;

    public static final int mtrl_picker_announce_current_range_selection = 2131886519;

    public static final int mtrl_picker_announce_current_selection = 2131886520;

    public static final int mtrl_picker_announce_current_selection_none = 2131886521;

    public static final int mtrl_picker_cancel = 2131886522;

    public static final int mtrl_picker_confirm = 2131886523;

    public static final int mtrl_picker_date_header_selected = 2131886524;

    public static final int mtrl_picker_date_header_title = 2131886525;

    public static final int mtrl_picker_date_header_unselected = 2131886526;

    public static final int mtrl_picker_day_of_week_column_header = 2131886527;

    public static final int mtrl_picker_end_date_description = 2131886528;

    public static final int mtrl_picker_invalid_format = 2131886529;

    public static final int mtrl_picker_invalid_format_example = 2131886530;

    public static final int mtrl_picker_invalid_format_use = 2131886531;

    public static final int mtrl_picker_invalid_range = 2131886532;

    public static final int mtrl_picker_navigate_to_current_year_description = 2131886533;

    public static final int mtrl_picker_navigate_to_year_description = 2131886534;

    public static final int mtrl_picker_out_of_range = 2131886535;

    public static final int mtrl_picker_range_header_only_end_selected = 2131886536;

    public static final int mtrl_picker_range_header_only_start_selected = 2131886537;

    public static final int mtrl_picker_range_header_selected = 2131886538;

    public static final int mtrl_picker_range_header_title = 2131886539;

    public static final int mtrl_picker_range_header_unselected = 2131886540;

    public static final int mtrl_picker_save = 2131886541;

    public static final int mtrl_picker_start_date_description = 2131886542;

    public static final int mtrl_picker_text_input_date_hint = 2131886543;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886544;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886545;

    public static final int mtrl_picker_text_input_day_abbr = 2131886546;

    public static final int mtrl_picker_text_input_month_abbr = 2131886547;

    public static final int mtrl_picker_text_input_year_abbr = 2131886548;

    public static final int mtrl_picker_today_description = 2131886549;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886550;

    public static final int mtrl_picker_toggle_to_day_selection = 2131886551;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886552;

    public static final int mtrl_picker_toggle_to_year_selection = 2131886553;

    /**
     * The eight mtrl_switch_ entries take 2131886554 to 2131886561, and the two mtrl_timepicker_
     * entries follow at 2131886562 and 2131886563.
     */
    public static final int mtrl_switch_thumb_group_name = 2131886554;

    public static final int mtrl_switch_thumb_path_checked = 2131886555;

    public static final int mtrl_switch_thumb_path_morphing = 2131886556;

    public static final int mtrl_switch_thumb_path_name = 2131886557;

    public static final int mtrl_switch_thumb_path_pressed = 2131886558;

    public static final int mtrl_switch_thumb_path_unchecked = 2131886559;

    public static final int mtrl_switch_track_decoration_path = 2131886560;

    public static final int mtrl_switch_track_path = 2131886561;

    public static final int mtrl_timepicker_cancel = 2131886562;

    public static final int mtrl_timepicker_confirm = 2131886563;

    /**
     * new_version, new_version_explain_after, new_version_explain_before and no are consecutive at
     * 2131886582 to 2131886585; ok then jumps to 2131886588.
     */
    public static final int new_version = 2131886582;

    public static final int new_version_explain_after = 2131886583;

    public static final int new_version_explain_before = 2131886584;

    public static final int no = 2131886585;

    public static final int ok = 2131886588;

    public static final int old_version_explain = 2131886589;

    /**
     * password_toggle_content_description and the four path_password_ entries cover 2131886595 to
     * 2131886599.
     */
    public static final int password_toggle_content_description = 2131886595;

    public static final int path_password_eye = 2131886596;

    public static final int path_password_eye_mask_strike_through = 2131886597;

    public static final int path_password_eye_mask_visible = 2131886598;

    public static final int path_password_strike_through = 2131886599;

    /**
     * permission_message and permission_message2 are blank and set to 2131886606 and 2131886607 in
     * the static block.
     */
    public static final int permission_message;

    public static final int permission_message2;

    /**
     * search_menu_title and searchbar_scrolling_view_behavior are adjacent at 2131886619 and
     * 2131886620; the searchview_ pair starts at 2131886622, leaving no field for 2131886621.
     */
    public static final int search_menu_title = 2131886619;

    public static final int searchbar_scrolling_view_behavior = 2131886620;

    public static final int searchview_clear_text_content_description = 2131886622;

    public static final int searchview_navigation_content_description = 2131886623;

    /**
     * The two side_sheet_ entries sit at 2131886678 and 2131886679.
     */
    public static final int side_sheet_accessibility_pane_title = 2131886678;

    public static final int side_sheet_behavior = 2131886679;

    /**
     * The speed_unit_ names alternate between blank byte-suffixed entries, which get the even
     * values 2131886682 to 2131886698 in the static block, and inline bps-suffixed entries with
     * the odd values 2131886683 to 2131886697; for example gigabps is 2131886685 and gigabyte
     * 2131886686.
     */
    public static final int speed_unit_byte;

    public static final int speed_unit_exabps = 2131886683;

    public static final int speed_unit_exabyte;

    public static final int speed_unit_gigabps = 2131886685;

    public static final int speed_unit_gigabyte;

    public static final int speed_unit_kilobps = 2131886687;

    public static final int speed_unit_kilobyte;

    public static final int speed_unit_megabps = 2131886689;

    public static final int speed_unit_megabyte;

    public static final int speed_unit_petabps = 2131886691;

    public static final int speed_unit_petabyte;

    public static final int speed_unit_terabps = 2131886693;

    public static final int speed_unit_terabyte;

    public static final int speed_unit_yottabps = 2131886695;

    public static final int speed_unit_yottabyte;

    public static final int speed_unit_zettabps = 2131886697;

    public static final int speed_unit_zettabyte;

    /**
     * status_bar_notification_info_overflow at 2131886705 and uninstall_old_app at 2131886748 are
     * inline literals separated by 43 values.
     */
    public static final int status_bar_notification_info_overflow = 2131886705;

    public static final int uninstall_old_app = 2131886748;

    /**
     * All ten unit_ entries are blank; the static block gives them 2131886749 to 2131886758 in
     * declaration order, with unit_byte and unit_bytes adjacent.
     */
    public static final int unit_byte;

    public static final int unit_bytes;

    public static final int unit_exabyte;

    public static final int unit_gigabyte;

    public static final int unit_kilobyte;

    public static final int unit_megabyte;

    public static final int unit_petabyte;

    public static final int unit_terabyte;

    public static final int unit_yottabyte;

    public static final int unit_zettabyte;

    /**
     * yes, at 2131886767, is the last and highest value, nine above unit_zettabyte.
     */
    public static final int yes = 2131886767;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // Runs once during class initialization and assigns each blank final exactly once; leaving
        // one out would not compile, since a blank static final must be definitely assigned here.
        camera = 2131886183;
        check_battery_optimizations_message = 2131886195;
        check_battery_optimizations_message_aifoto = 2131886196;
        check_battery_optimizations_message_aimusic = 2131886197;
        check_battery_optimizations_neg = 2131886198;
        check_battery_optimizations_pos = 2131886199;
        check_battery_optimizations_title = 2131886200;
        company_name = 2131886223;
        device_screen_brightness = 2131886243;
        files = 2131886308;
        folder = 2131886317;
        gdpr_content = 2131886319;
        gdpr_title = 2131886320;
        permission_message = 2131886606;
        permission_message2 = 2131886607;
        speed_unit_byte = 2131886682;
        speed_unit_exabyte = 2131886684;
        speed_unit_gigabyte = 2131886686;
        speed_unit_kilobyte = 2131886688;
        speed_unit_megabyte = 2131886690;
        speed_unit_petabyte = 2131886692;
        speed_unit_terabyte = 2131886694;
        speed_unit_yottabyte = 2131886696;
        speed_unit_zettabyte = 2131886698;
        unit_byte = 2131886749;
        unit_bytes = 2131886750;
        unit_exabyte = 2131886751;
        unit_gigabyte = 2131886752;
        unit_kilobyte = 2131886753;
        unit_megabyte = 2131886754;
        unit_petabyte = 2131886755;
        unit_terabyte = 2131886756;
        unit_yottabyte = 2131886757;
        unit_zettabyte = 2131886758;
    }
}
