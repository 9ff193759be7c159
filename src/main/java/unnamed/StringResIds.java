/*
 * Maps names to int identifiers of string resources, both the app's own texts and those of the UI
 * libraries it bundles, in an abstract class that holds only static fields, so callers just read
 * its constants. Two forms are mixed: most fields carry their value in the declaration and are
 * compile-time constants, which javac copies into every class that reads them, so a changed value
 * reaches callers only after they are recompiled. The rest are blank finals given their value once
 * in the static initializer at the end; they are read through the class at run time, which runs
 * that initializer first, and they cannot serve as switch case labels. Every value shares the
 * upper half 0x7f12, so entries differ only in their low 16 bits.
 */
package unnamed;

/**
 * String resource IDs.
 */

public abstract class StringResIds
{
    /**
     * Upper-case and lower-case names share one table and casing means nothing to the code: each
     * is an int to pass wherever a string resource id is taken. These five carry values in the
     * declaration and so are inlined into callers, while the other upper-case names are assigned
     * in the static block.
     */
    public static final int NO_PRIVILEGE = 0x7f12000c;
    public static final int QUOTA_FULL = 0x7f12000e;
    public static final int QUOTA_LACK_ERROR = 0x7f12000f;
    public static final int SIGNOUT_SERVER = 0x7f120011;
    public static final int UNEXPECTED_ACTION = 0x7f120013;

    /**
     * Fields are not kept in value order: app_name's value is above the abc_ run that follows it,
     * so nothing may assume that neighbouring declarations hold neighbouring values.
     */
    public static final int app_name = 0x7f120053;
    /**
     * The abc_ entries run in steps of one from 0x7f120014 to 0x7f12002e, directly after
     * UNEXPECTED_ACTION at 0x7f120013, and account continues the run at 0x7f12002f.
     */
    public static final int abc_action_bar_home_description = 0x7f120014;
    public static final int abc_action_bar_up_description = 0x7f120015;
    public static final int abc_action_menu_overflow_description = 0x7f120016;
    public static final int abc_action_mode_done = 0x7f120017;
    public static final int abc_activity_chooser_view_see_all = 0x7f120018;
    public static final int abc_activitychooserview_choose_application = 0x7f120019;
    public static final int abc_capital_off = 0x7f12001a;
    public static final int abc_capital_on = 0x7f12001b;
    public static final int abc_menu_alt_shortcut_label = 0x7f12001c;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12001d;
    public static final int abc_menu_delete_shortcut_label = 0x7f12001e;
    public static final int abc_menu_enter_shortcut_label = 0x7f12001f;
    public static final int abc_menu_function_shortcut_label = 0x7f120020;
    public static final int abc_menu_meta_shortcut_label = 0x7f120021;
    public static final int abc_menu_shift_shortcut_label = 0x7f120022;
    public static final int abc_menu_space_shortcut_label = 0x7f120023;
    public static final int abc_menu_sym_shortcut_label = 0x7f120024;
    public static final int abc_prepend_shortcut_label = 0x7f120025;
    public static final int abc_search_hint = 0x7f120026;
    public static final int abc_searchview_description_clear = 0x7f120027;
    public static final int abc_searchview_description_query = 0x7f120028;
    public static final int abc_searchview_description_search = 0x7f120029;
    public static final int abc_searchview_description_submit = 0x7f12002a;
    public static final int abc_searchview_description_voice = 0x7f12002b;
    public static final int abc_shareactionprovider_share_with = 0x7f12002c;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12002d;
    public static final int abc_toolbar_collapse_description = 0x7f12002e;
    public static final int account = 0x7f12002f;
    public static final int advanced = 0x7f12004b;
    public static final int allow_automatically_share_login_info = 0x7f12004e;

    /**
     * This group's values, 0x7f120002 to 0x7f12000d, interleave with the upper-case constants at
     * the top and with those set in the static block; for example NETWORK_ERROR at 0x7f12000a lies
     * between LOGIN_PROGRESSING at 0x7f120009 and NO_PRIVILEGE at 0x7f12000c.
     */
    public static final int CONNECTION_REFUSED = 0x7f120005;
    public static final int CONNECTION_TIMEOUT = 0x7f120006;
    public static final int CANNOT_APPLY = 0x7f120003;
    public static final int AUTHEN_FAIL = 0x7f120002;
    public static final int LOGIN_PROGRESSING = 0x7f120009;
    public static final int PLEASE_CHECK_CLOUD = 0x7f12000d;

    public static final int androidx_startup = 0x7f120050;
    public static final int button_continue = 0x7f12005f;
    public static final int hint_port = 0x7f1200fa;
    public static final int host_ip = 0x7f1200fe;
    public static final int host_ip_or_cloud_id = 0x7f1200ff;
    public static final int login = 0x7f120136;
    /**
     * manage is a blank final: it has no value here and gets one only in the static block. Java
     * requires exactly one assignment there, so deleting that line or adding a second one is a
     * compile error.
     */
    public static final int manage;
    public static final int password = 0x7f120202;
    public static final int server_name = 0x7f120226;
    public static final int sign_into_another_nas = 0x7f120258;
    public static final int instruction_sd_authorization = 0x7f12010a;
    public static final int shared_login_info = 0x7f120255;
    public static final int imported_login_info = 0x7f120105;

    public static final int permission_message = 0x7f12020e;
    public static final int permission_message2 = 0x7f12020f;

    public static final int select = 0x7f120223;
    public static final int description = 0x7f1200a1;

    public static final int confirm = 0x7f120090;
    public static final int confirm_delete = 0x7f120091;
    /**
     * Set to 0x7f12004f in the static block, which places it right after
     * allow_automatically_share_login_info at 0x7f12004e and allow at 0x7f12004d.
     */
    public static final int allow_share_login_info_message;

    public static final int edit;
    public static final int continue_now_app = 0x7f120094;
    /**
     * The two delete choices are blank finals set below to 0x7f12009f for this app and 0x7f12009e
     * for all apps, so their values run opposite to their declaration order; confirm_delete is the
     * inlined 0x7f120091.
     */
    public static final int delete_in_this_app;
    public static final int delete_in_all_app;
    public static final int new_version = 0x7f1201f6;
    public static final int confirmation;
    public static final int wake_on_lan;
    public static final int import_message = 0x7f120104;
    /**
     * These three are read at run time after the static block has run rather than inlined, so a
     * caller that switches on a resource id cannot use them as case labels, while it can use
     * inlined ones such as new_version.
     */
    public static final int ip_address_format_is_invalid;
    public static final int this_field_cannot_be_empty;
    public static final int NETWORK_ERROR;
    /**
     * The six check_battery_optimizations entries hold 0x7f120073 to 0x7f120078 but are declared
     * out of that order: title is the highest, the base message the lowest, and the two suffixed
     * message variants take 0x7f120074 and 0x7f120075, between the base message and the neg and
     * pos entries.
     */
    public static final int check_battery_optimizations_title = 0x7f120078;
    public static final int check_battery_optimizations_message = 0x7f120073;
    public static final int check_battery_optimizations_pos = 0x7f120077;
    public static final int check_battery_optimizations_neg = 0x7f120076;
    public static final int check_battery_optimizations_message_aimusic = 0x7f120075;
    public static final int check_battery_optimizations_message_aifoto = 0x7f120074;
    /**
     * new_version_explain_before is 0x7f1201f8 and new_version_explain_after 0x7f1201f7, one and
     * two above new_version at 0x7f1201f6, so before and after are reversed in value.
     */
    public static final int new_version_explain_before = 0x7f1201f8;
    public static final int new_version_explain_after = 0x7f1201f7;
    public static final int old_version_explain = 0x7f1201fd;
    public static final int app_exist_check;
    public static final int unknown_error;
    /**
     * yes and no are inlined constants, while ok and cancel further down are blank finals; both
     * kinds give the same int at run time and differ only in whether callers embed the number.
     */
    public static final int yes = 0x7f1202af;
    public static final int no = 0x7f1201f9;
    public static final int gdpr_title = 0x7f1200f0;
    public static final int gdpr_content = 0x7f1200ef;
    public static final int folder = 0x7f1200ed;
    public static final int title_two_step_verification;
    public static final int export_db_message = 0x7f1200df;
    public static final int camera = 0x7f120067;
    public static final int side_sheet_accessibility_pane_title = 0x7f120256;
    public static final int serverList;
    public static final int model = 0x7f12019f;
    public static final int port = 0x7f120213;
    public static final int account_error_message;
    public static final int switch_user;
    public static final int details = 0x7f1200a2;
    public static final int search_menu_title = 0x7f12021b;
    /**
     * The m3_sys_motion_easing run, 0x7f12013d to 0x7f120147, is split by four error entries
     * declared in its middle; those error names take values in other ranges, so the split changes
     * no value.
     */
    public static final int m3_sys_motion_easing_emphasized = 0x7f12013d;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f12013e;
    public static final int error_connection_not_secure;
    /**
     * Unlike its neighbours this error entry is inlined; its 0x7f1200b1 lies between
     * error_connection_not_secure (0x7f1200ab) and error_password_expired_proceed_in_adm
     * (0x7f1200b4) as set in the static block.
     */
    public static final int error_msg_connection_certificate_untrusted = 0x7f1200b1;
    public static final int error_password_expired_proceed_in_adm;
    public static final int error_two_step_authentication_failed;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f12013f;
    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f120140;
    public static final int m3_sys_motion_easing_legacy = 0x7f120141;
    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f120142;
    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f120143;
    public static final int m3_sys_motion_easing_linear = 0x7f120144;
    public static final int m3_sys_motion_easing_standard = 0x7f120145;
    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f120146;
    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f120147;
    public static final int files = 0x7f1200e4;
    /**
     * Three certificate labels get values in the static block (0x7f12006a, 0x7f12006b, 0x7f12006d)
     * while the fourth is inlined; the gaps at 0x7f12006c and 0x7f12006f are filled by two
     * certificate labels declared further down, and cancel (0x7f120068) and
     * certificate_dialog_action_continue (0x7f120069) sit just below the range.
     */
    public static final int certificate_label_issuer_name;
    public static final int certificate_label_due_date;
    public static final int certificate_label_subject_alter_name;
    public static final int certificate_label_trust_and_continue = 0x7f12006e;
    public static final int cloud_id_error_message;
    public static final int password_toggle_content_description = 0x7f120203;
    public static final int uninstall_old_app = 0x7f12029c;

    public static final int device_screen_brightness= 0x7f1200a3;
    public static final int appbar_scrolling_view_behavior = 0x7f120055;
    public static final int fab_transformation_scrim_behavior = 0x7f1200e1;
    public static final int fab_transformation_sheet_behavior = 0x7f1200e2;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1200f8;
    public static final int icon_content_description = 0x7f120102;
    public static final int learn_more = 0x7f120113;
    public static final int searchbar_scrolling_view_behavior = 0x7f12021c;
    public static final int searchview_navigation_content_description = 0x7f12021f;
    public static final int clear_text_end_icon_content_description = 0x7f120079;
    public static final int error_icon_content_description = 0x7f1200af;
    public static final int character_counter_content_description = 0x7f120070;
    public static final int character_counter_overflowed_content_description = 0x7f120071;
    public static final int character_counter_pattern = 0x7f120072;
    public static final int bottom_sheet_behavior = 0x7f120059;
    public static final int certificate_label_learn_establish_secure_connection = 0x7f12006c;
    public static final int certificate_label_view_certificate_details = 0x7f12006f;
    public static final int certificate_dialog_action_continue = 0x7f120069;
    public static final int illegal_certificate = 0x7f120103;
    /**
     * From LOADING through NOTE_DEVICE_PORT_CONFLICT the upper-case codes are blank finals,
     * whereas CONNECTION_REFUSED, QUOTA_FULL and the others above are inlined; comparing a
     * received id with either kind works the same, but only the inlined ones are constant
     * expressions.
     */
    public static final int LOADING;
    public static final int UNABLE_USE_AIMASTER_BY_USER_ACCOUNT;
    public static final int INCORRECT_PARAMETER;
    public static final int CONFIG_ERROR;
    public static final int SESSION_TIMEOUT;
    public static final int APP_PRIVILEGE_REQUIRED;
    public static final int ACCOUNT_PASSWORD_ERROR;
    public static final int NOTE_DEVICE_PORT_CONFLICT;
    /**
     * initialize at 0x7f120109 and instruction_sd_authorization at 0x7f12010a are adjacent in
     * value though declared far apart.
     */
    public static final int initialize = 0x7f120109;
    /**
     * allow through try_later are all blank finals; allow and deny are far apart in value
     * (0x7f12004d, 0x7f1200a0), as are ok and cancel (0x7f1201fc, 0x7f120068), so each must be
     * passed by name, never derived from its partner by arithmetic.
     */
    public static final int allow;
    public static final int deny;
    public static final int ok;
    public static final int cancel;
    public static final int uninitialized;
    public static final int try_later;

    /**
     * local_server receives 0x7f120135 in the static block, one below login (0x7f120136) and two
     * below logout (0x7f120137).
     */
    public static final int local_server;

    /**
     * app_enable (0x7f120051) and app_exist_check (0x7f120052) sit between
     * allow_share_login_info_message and app_name (0x7f120053), with app_version_check next at
     * 0x7f120054.
     */
    public static final int app_enable;
    public static final int app_version_check = 0x7f120054;
    public static final int auth_failed = 0x7f120057;
    public static final int bottomsheet_action_collapse = 0x7f12005a;
    public static final int bottomsheet_action_expand = 0x7f12005b;
    public static final int bottomsheet_action_expand_halfway = 0x7f12005c;
    public static final int bottomsheet_drag_handle_clicked = 0x7f12005d;
    public static final int bottomsheet_drag_handle_content_description = 0x7f12005e;
    /**
     * The seven call_notification entries take 0x7f120060 to 0x7f120066 in steps of one, between
     * button_continue (0x7f12005f) and camera (0x7f120067).
     */
    public static final int call_notification_answer_action = 0x7f120060;
    public static final int call_notification_answer_video_action = 0x7f120061;
    public static final int call_notification_decline_action = 0x7f120062;
    public static final int call_notification_hang_up_action = 0x7f120063;
    public static final int call_notification_incoming_text = 0x7f120064;
    public static final int call_notification_ongoing_text = 0x7f120065;
    public static final int call_notification_screening_text = 0x7f120066;
    public static final int company_name = 0x7f12008f;
    public static final int error_a11y_label = 0x7f1200a8;
    public static final int exposed_dropdown_menu_content_description = 0x7f1200e0;
    public static final int item_view_role_description = 0x7f120112;
    public static final int logout = 0x7f120137;
    public static final int m3_exceed_max_badge_text_suffix = 0x7f120138;
    public static final int m3_ref_typeface_brand_medium = 0x7f120139;
    public static final int m3_ref_typeface_brand_regular = 0x7f12013a;
    public static final int m3_ref_typeface_plain_medium = 0x7f12013b;
    public static final int m3_ref_typeface_plain_regular = 0x7f12013c;
    /**
     * The material_ run goes from 0x7f120183 to 0x7f120198 without a gap; manage, assigned
     * 0x7f120182 in the static block, is the value right before it.
     */
    public static final int material_clock_display_divider = 0x7f120183;
    public static final int material_clock_toggle_content_description = 0x7f120184;
    public static final int material_hour_24h_suffix = 0x7f120185;
    public static final int material_hour_selection = 0x7f120186;
    public static final int material_hour_suffix = 0x7f120187;
    public static final int material_minute_selection = 0x7f120188;
    public static final int material_minute_suffix = 0x7f120189;
    public static final int material_motion_easing_accelerated = 0x7f12018a;
    public static final int material_motion_easing_decelerated = 0x7f12018b;
    public static final int material_motion_easing_emphasized = 0x7f12018c;
    public static final int material_motion_easing_linear = 0x7f12018d;
    public static final int material_motion_easing_standard = 0x7f12018e;
    public static final int material_slider_range_end = 0x7f12018f;
    public static final int material_slider_range_start = 0x7f120190;
    public static final int material_slider_value = 0x7f120191;
    public static final int material_timepicker_am = 0x7f120192;
    public static final int material_timepicker_clock_mode_description = 0x7f120193;
    public static final int material_timepicker_hour = 0x7f120194;
    public static final int material_timepicker_minute = 0x7f120195;
    public static final int material_timepicker_pm = 0x7f120196;
    public static final int material_timepicker_select_time = 0x7f120197;
    public static final int material_timepicker_text_input_mode_description = 0x7f120198;
    /**
     * The mtrl_ run starts at 0x7f1201a6, after model at 0x7f12019f, and ends at 0x7f1201e3; the
     * mtrl_picker entries alone take 0x7f1201b5 to 0x7f1201d9.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1201a6;
    public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1201a7;
    public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1201a8;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1201a9;
    public static final int mtrl_checkbox_button_icon_path_name = 0x7f1201aa;
    public static final int mtrl_checkbox_button_path_checked = 0x7f1201ab;
    public static final int mtrl_checkbox_button_path_group_name = 0x7f1201ac;
    public static final int mtrl_checkbox_button_path_name = 0x7f1201ad;
    public static final int mtrl_checkbox_button_path_unchecked = 0x7f1201ae;
    public static final int mtrl_checkbox_state_description_checked = 0x7f1201af;
    public static final int mtrl_checkbox_state_description_indeterminate = 0x7f1201b0;
    public static final int mtrl_checkbox_state_description_unchecked = 0x7f1201b1;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1201b2;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1201b3;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1201b4;
    public static final int mtrl_picker_a11y_next_month = 0x7f1201b5;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1201b6;
    public static final int mtrl_picker_announce_current_range_selection = 0x7f1201b7;
    public static final int mtrl_picker_announce_current_selection = 0x7f1201b8;
    public static final int mtrl_picker_announce_current_selection_none = 0x7f1201b9;
    public static final int mtrl_picker_cancel = 0x7f1201ba;
    public static final int mtrl_picker_confirm = 0x7f1201bb;
    public static final int mtrl_picker_date_header_selected = 0x7f1201bc;
    public static final int mtrl_picker_date_header_title = 0x7f1201bd;
    public static final int mtrl_picker_date_header_unselected = 0x7f1201be;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1201bf;
    public static final int mtrl_picker_end_date_description = 0x7f1201c0;
    public static final int mtrl_picker_invalid_format = 0x7f1201c1;
    public static final int mtrl_picker_invalid_format_example = 0x7f1201c2;
    public static final int mtrl_picker_invalid_format_use = 0x7f1201c3;
    public static final int mtrl_picker_invalid_range = 0x7f1201c4;
    public static final int mtrl_picker_navigate_to_current_year_description = 0x7f1201c5;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1201c6;
    public static final int mtrl_picker_out_of_range = 0x7f1201c7;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1201c8;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1201c9;
    public static final int mtrl_picker_range_header_selected = 0x7f1201ca;
    public static final int mtrl_picker_range_header_title = 0x7f1201cb;
    public static final int mtrl_picker_range_header_unselected = 0x7f1201cc;
    public static final int mtrl_picker_save = 0x7f1201cd;
    public static final int mtrl_picker_start_date_description = 0x7f1201ce;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1201cf;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1201d0;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1201d1;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1201d2;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1201d3;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1201d4;
    public static final int mtrl_picker_today_description = 0x7f1201d5;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1201d6;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1201d7;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1201d8;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1201d9;
    public static final int mtrl_switch_thumb_group_name = 0x7f1201da;
    public static final int mtrl_switch_thumb_path_checked = 0x7f1201db;
    public static final int mtrl_switch_thumb_path_morphing = 0x7f1201dc;
    public static final int mtrl_switch_thumb_path_name = 0x7f1201dd;
    public static final int mtrl_switch_thumb_path_pressed = 0x7f1201de;
    public static final int mtrl_switch_thumb_path_unchecked = 0x7f1201df;
    public static final int mtrl_switch_track_decoration_path = 0x7f1201e0;
    public static final int mtrl_switch_track_path = 0x7f1201e1;
    public static final int mtrl_timepicker_cancel = 0x7f1201e2;
    public static final int mtrl_timepicker_confirm = 0x7f1201e3;
    /**
     * The four path_password entries continue straight after password (0x7f120202) and
     * password_toggle_content_description (0x7f120203).
     */
    public static final int path_password_eye = 0x7f120204;
    public static final int path_password_eye_mask_strike_through = 0x7f120205;
    public static final int path_password_eye_mask_visible = 0x7f120206;
    public static final int path_password_strike_through = 0x7f120207;
    public static final int searchview_clear_text_content_description = 0x7f12021e;
    public static final int side_sheet_behavior = 0x7f120257;
    /**
     * The speed_unit entries span 0x7f12025a to 0x7f12026a; after speed_unit_byte each prefix
     * takes a bps value and then a byte value in that order.
     */
    public static final int speed_unit_byte = 0x7f12025a;
    public static final int speed_unit_exabps = 0x7f12025b;
    public static final int speed_unit_exabyte = 0x7f12025c;
    public static final int speed_unit_gigabps = 0x7f12025d;
    public static final int speed_unit_gigabyte = 0x7f12025e;
    public static final int speed_unit_kilobps = 0x7f12025f;
    public static final int speed_unit_kilobyte = 0x7f120260;
    public static final int speed_unit_megabps = 0x7f120261;
    public static final int speed_unit_megabyte = 0x7f120262;
    public static final int speed_unit_petabps = 0x7f120263;
    public static final int speed_unit_petabyte = 0x7f120264;
    public static final int speed_unit_terabps = 0x7f120265;
    public static final int speed_unit_terabyte = 0x7f120266;
    public static final int speed_unit_yottabps = 0x7f120267;
    public static final int speed_unit_yottabyte = 0x7f120268;
    public static final int speed_unit_zettabps = 0x7f120269;
    public static final int speed_unit_zettabyte = 0x7f12026a;
    public static final int status_bar_notification_info_overflow = 0x7f120271;
    /**
     * The unit_ entries take 0x7f12029d to 0x7f1202a6, right after uninstall_old_app (0x7f12029c);
     * unknown_error, assigned 0x7f1202a7 below, and wake_on_lan at 0x7f1202aa follow them.
     */
    public static final int unit_byte = 0x7f12029d;
    public static final int unit_bytes = 0x7f12029e;
    public static final int unit_exabyte = 0x7f12029f;
    public static final int unit_gigabyte = 0x7f1202a0;
    public static final int unit_kilobyte = 0x7f1202a1;
    public static final int unit_megabyte = 0x7f1202a2;
    public static final int unit_petabyte = 0x7f1202a3;
    public static final int unit_terabyte = 0x7f1202a4;
    public static final int unit_yottabyte = 0x7f1202a5;
    public static final int unit_zettabyte = 0x7f1202a6;

    /**
     * Runs once, when the class is first initialized, which the JVM does before any other class
     * can read one of these blank finals. Each blank final declared above is assigned exactly once
     * here, as Java requires, and a new blank final needs a matching line here or compilation
     * fails. The assignments are listed in ascending value, but none reads another, so their order
     * does not affect any result.
     */
    static
    {
        ACCOUNT_PASSWORD_ERROR = 0x7f120000;
        APP_PRIVILEGE_REQUIRED = 0x7f120001;
        CONFIG_ERROR = 0x7f120004;
        INCORRECT_PARAMETER = 0x7f120007;
        LOADING = 0x7f120008;
        NETWORK_ERROR = 0x7f12000a;
        NOTE_DEVICE_PORT_CONFLICT = 0x7f12000b;
        SESSION_TIMEOUT = 0x7f120010;
        UNABLE_USE_AIMASTER_BY_USER_ACCOUNT = 0x7f120012;
        account_error_message = 0x7f120030;
        allow = 0x7f12004d;
        allow_share_login_info_message = 0x7f12004f;
        app_enable = 0x7f120051;
        app_exist_check = 0x7f120052;
        cancel = 0x7f120068;
        certificate_label_due_date = 0x7f12006a;
        certificate_label_issuer_name = 0x7f12006b;
        certificate_label_subject_alter_name = 0x7f12006d;
        cloud_id_error_message = 0x7f12007c;
        confirmation = 0x7f120093;
        delete_in_all_app = 0x7f12009e;
        delete_in_this_app = 0x7f12009f;
        deny = 0x7f1200a0;
        edit = 0x7f1200a6;
        error_connection_not_secure = 0x7f1200ab;
        error_password_expired_proceed_in_adm = 0x7f1200b4;
        error_two_step_authentication_failed = 0x7f1200d5;
        ip_address_format_is_invalid = 0x7f120111;
        local_server = 0x7f120135;
        manage = 0x7f120182;
        ok = 0x7f1201fc;
        serverList = 0x7f120225;
        switch_user = 0x7f120277;
        this_field_cannot_be_empty = 0x7f12028c;
        title_two_step_verification = 0x7f120296;
        try_later = 0x7f12029a;
        uninitialized = 0x7f12029b;
        unknown_error = 0x7f1202a7;
        wake_on_lan = 0x7f1202aa;
    }
}
