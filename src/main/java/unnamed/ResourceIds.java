/*
 * Holds a flat table of named int values that callers read through static references; the class
 * has no methods and no instance state. Most fields are constants set at their declaration, and a
 * subset is declared blank final and filled in by the static block at the end. The two kinds
 * behave differently for callers: a constant is copied into each using class when that class
 * compiles and can serve as a switch case label, while a blank final is read from this class at
 * run time, after its initializer has run. Names appear in ASCII order and values rise strictly
 * along that order, so no two fields share a value.
 */
package unnamed;

/**
 * Declared abstract so it cannot be created with new, and every member is static, so callers reach
 * each value as ResourceIds.name and never need an object.
 */
public abstract class ResourceIds
{
    /**
     * Upper-case names sort before every lower-case one in ASCII, which is why this run opens the
     * class. Its values already show gaps that recur throughout: BOTTOM_START is 2131296258 but
     * NO_DEBUG jumps to 2131296262. Code must therefore never derive one value from another by
     * adding an offset.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    public static final int NO_DEBUG = 2131296262;
    public static final int SHOW_ALL = 2131296264;
    public static final int SHOW_PATH = 2131296265;
    public static final int SHOW_PROGRESS = 2131296266;
    public static final int TOP_END = 2131296268;
    public static final int TOP_START = 2131296269;
    /**
     * The names switch to lower case here, and the rising order carries on without a break: above
     * is 2131296270, directly after TOP_START at 2131296269.
     */
    public static final int above = 2131296270;
    public static final int accelerate = 2131296271;
    public static final int accessibility_action_clickable_span = 2131296272;
    /**
     * The 32 numbered fields _0 to _31 take the contiguous values 2131296273 to 2131296304, but
     * they are ordered by name as text, not by number. So _10 follows _1, and _2 sits after _19. A
     * value cannot be computed from the suffix: accessibility_custom_action_2 is 2131296285, not
     * 2131296273 + 2 = 2131296275, which is the value of _10. Code that maps an index to one of
     * these must name each field or use its own lookup table.
     */
    public static final int accessibility_custom_action_0 = 2131296273;
    public static final int accessibility_custom_action_1 = 2131296274;
    public static final int accessibility_custom_action_10 = 2131296275;
    public static final int accessibility_custom_action_11 = 2131296276;
    public static final int accessibility_custom_action_12 = 2131296277;
    public static final int accessibility_custom_action_13 = 2131296278;
    public static final int accessibility_custom_action_14 = 2131296279;
    public static final int accessibility_custom_action_15 = 2131296280;
    public static final int accessibility_custom_action_16 = 2131296281;
    public static final int accessibility_custom_action_17 = 2131296282;
    public static final int accessibility_custom_action_18 = 2131296283;
    public static final int accessibility_custom_action_19 = 2131296284;
    public static final int accessibility_custom_action_2 = 2131296285;
    public static final int accessibility_custom_action_20 = 2131296286;
    public static final int accessibility_custom_action_21 = 2131296287;
    public static final int accessibility_custom_action_22 = 2131296288;
    public static final int accessibility_custom_action_23 = 2131296289;
    public static final int accessibility_custom_action_24 = 2131296290;
    public static final int accessibility_custom_action_25 = 2131296291;
    public static final int accessibility_custom_action_26 = 2131296292;
    public static final int accessibility_custom_action_27 = 2131296293;
    public static final int accessibility_custom_action_28 = 2131296294;
    public static final int accessibility_custom_action_29 = 2131296295;
    public static final int accessibility_custom_action_3 = 2131296296;
    public static final int accessibility_custom_action_30 = 2131296297;
    public static final int accessibility_custom_action_31 = 2131296298;
    public static final int accessibility_custom_action_4 = 2131296299;
    public static final int accessibility_custom_action_5 = 2131296300;
    public static final int accessibility_custom_action_6 = 2131296301;
    public static final int accessibility_custom_action_7 = 2131296302;
    public static final int accessibility_custom_action_8 = 2131296303;
    public static final int accessibility_custom_action_9 = 2131296304;
    /**
     * In ASCII, D and U come before the underscore, so the camel-case names at 2131296306 to
     * 2131296308 sort ahead of action_bar at 2131296309. The value 2131296305, after _9 at
     * 2131296304, belongs to no field.
     */
    public static final int actionDown = 2131296306;
    public static final int actionDownUp = 2131296307;
    public static final int actionUp = 2131296308;
    public static final int action_bar = 2131296309;
    public static final int action_bar_activity_content = 2131296310;
    public static final int action_bar_container = 2131296311;
    public static final int action_bar_root = 2131296312;
    public static final int action_bar_spinner = 2131296313;
    public static final int action_bar_subtitle = 2131296314;
    public static final int action_bar_title = 2131296315;
    public static final int action_container = 2131296316;
    public static final int action_context_bar = 2131296317;
    public static final int action_divider = 2131296318;
    public static final int action_image = 2131296319;
    public static final int action_menu_divider = 2131296320;
    public static final int action_menu_presenter = 2131296321;
    public static final int action_mode_bar = 2131296322;
    public static final int action_mode_bar_stub = 2131296323;
    public static final int action_mode_close_button = 2131296324;
    public static final int action_text = 2131296325;
    public static final int actions = 2131296326;
    public static final int activity_chooser_view_content = 2131296327;
    public static final int add = 2131296328;
    /**
     * This is the first blank final: it has no initializer here and gets 2131296334 in the static
     * block. Java requires each such field to be assigned exactly once before that block finishes,
     * so dropping its assignment or adding a second one fails to compile. Because it is not a
     * constant expression, it cannot be a switch case label, unlike add just above.
     */
    public static final int advanced_detail_layout;
    public static final int advanced_layout;
    public static final int alertTitle = 2131296337;
    public static final int aligned = 2131296338;
    public static final int allStates = 2131296340;
    public static final int animateToEnd = 2131296344;
    public static final int animateToStart = 2131296345;
    public static final int antiClockwise = 2131296346;
    public static final int anticipate = 2131296347;
    public static final int arc = 2131296348;
    /**
     * This blank final's value, 2131296349, still falls between arc at 2131296348 and asConfigured
     * at 2131296350, so the name ordering holds across both kinds of field.
     */
    public static final int arrow_advanced;
    public static final int asConfigured = 2131296350;
    public static final int async = 2131296351;
    public static final int auto = 2131296353;
    public static final int autoComplete = 2131296354;
    public static final int autoCompleteToEnd = 2131296356;
    public static final int autoCompleteToStart = 2131296357;
    public static final int axisRelative = 2131296359;
    public static final int baseline = 2131296362;
    public static final int below = 2131296365;
    public static final int bestChoice = 2131296366;
    public static final int blocking = 2131296367;
    public static final int bottom = 2131296368;
    public static final int bounce = 2131296373;
    /**
     * Assigned 2131296380 in the static block, between bounce at 2131296373 and button at
     * 2131296381. A switch over these values cannot list this field as a case, so code matching it
     * has to compare against the field at run time.
     */
    public static final int btn_login;
    public static final int button = 2131296381;
    public static final int buttonPanel = 2131296382;
    public static final int callMeasure = 2131296385;
    public static final int cancel_button = 2131296387;
    public static final int carryVelocity = 2131296389;
    public static final int center = 2131296392;
    public static final int centerCrop = 2131296393;
    public static final int centerInside = 2131296394;
    public static final int chain = 2131296398;
    public static final int chain2 = 2131296399;
    public static final int checkbox = 2131296401;
    public static final int checked = 2131296402;
    public static final int chronometer = 2131296403;
    public static final int circle_center = 2131296404;
    public static final int clear_text = 2131296406;
    public static final int clockwise = 2131296409;
    public static final int closest = 2131296410;
    public static final int compress = 2131296413;
    public static final int confirm_button = 2131296414;
    public static final int constraint = 2131296415;
    public static final int container = 2131296418;
    public static final int content = 2131296419;
    public static final int contentPanel = 2131296420;
    public static final int contiguous = 2131296421;
    public static final int continuousVelocity = 2131296423;
    public static final int coordinator = 2131296424;
    public static final int cos = 2131296425;
    public static final int counterclockwise = 2131296427;
    public static final int cradle = 2131296428;
    public static final int currentState = 2131296430;
    public static final int custom = 2131296434;
    public static final int customPanel = 2131296435;
    public static final int custom_toolbar;
    public static final int cut = 2131296437;
    public static final int date_picker_actions = 2131296439;
    public static final int decelerate = 2131296440;
    public static final int decelerateAndComplete = 2131296441;
    public static final int decor_content_parent = 2131296442;
    public static final int default_activity_button = 2131296443;
    /**
     * Like the other blank finals, this field holds 0 only until the static block runs. That block
     * reads no other class, so initialization finishes before any caller's read returns, and
     * callers see 2131296446.
     */
    public static final int delete;
    public static final int deltaRelative = 2131296449;
    public static final int design_bottom_sheet = 2131296452;
    public static final int design_menu_item_action_area = 2131296453;
    public static final int design_menu_item_action_area_stub = 2131296454;
    public static final int design_menu_item_text = 2131296455;
    public static final int design_navigation_view = 2131296456;
    public static final int dialog_button = 2131296459;
    public static final int dialog_progress = 2131296460;
    /**
     * Receives 2131296461 in the static block, which makes dialog_progress at 2131296460 and
     * dialog_sd_auth_image at 2131296462 a contiguous run of three. Only the middle one is a
     * run-time value.
     */
    public static final int dialog_progress_message;
    public static final int dialog_sd_auth_image = 2131296462;
    public static final int dialog_title = 2131296463;
    public static final int disjoint = 2131296470;
    public static final int dragAnticlockwise = 2131296484;
    public static final int dragClockwise = 2131296485;
    public static final int dragDown = 2131296486;
    public static final int dragEnd = 2131296487;
    public static final int dragLeft = 2131296488;
    public static final int dragRight = 2131296489;
    public static final int dragStart = 2131296490;
    public static final int dragUp = 2131296491;
    public static final int dropdown_menu = 2131296492;
    public static final int easeIn = 2131296493;
    public static final int easeInOut = 2131296494;
    public static final int easeOut = 2131296495;
    public static final int east = 2131296496;
    public static final int edge = 2131296497;
    /**
     * From edit through edit_login_server, all seven fields are blank finals, assigned 2131296498
     * to 2131296503 and then 2131296508. The two fields after them, edit_query at 2131296512 and
     * edit_text_id at 2131296514, are inline constants again.
     */
    public static final int edit;
    /**
     * The five editText_ fields hold the consecutive values 2131296499 to 2131296503 in name
     * order: account, description, host, password, port. The textLayout_ group further down has no
     * description field, so the two groups do not line up one to one.
     */
    public static final int editText_account;
    public static final int editText_description;
    public static final int editText_host;
    public static final int editText_password;
    public static final int editText_port;
    public static final int edit_login_server;
    public static final int edit_query = 2131296512;
    public static final int edit_text_id = 2131296514;
    public static final int elastic = 2131296516;
    public static final int embed = 2131296517;
    public static final int end = 2131296521;
    public static final int endToStart = 2131296522;
    public static final int escape = 2131296528;
    public static final int expand_activities_button = 2131296530;
    public static final int expanded_menu = 2131296531;
    public static final int fade = 2131296533;
    public static final int fill = 2131296538;
    public static final int filled = 2131296541;
    public static final int fitCenter = 2131296546;
    public static final int fitEnd = 2131296547;
    public static final int fitStart = 2131296548;
    public static final int fitXY = 2131296550;
    public static final int fixed = 2131296551;
    public static final int flip = 2131296552;
    public static final int floating = 2131296553;
    public static final int forever = 2131296555;
    public static final int fragment_container_view_tag = 2131296557;
    public static final int frost = 2131296559;
    public static final int fullscreen_header = 2131296561;
    public static final int ghost_view = 2131296562;
    public static final int ghost_view_holder = 2131296563;
    public static final int glide_custom_view_target_tag = 2131296564;
    public static final int gone = 2131296565;
    public static final int group_divider = 2131296568;
    public static final int guideline = 2131296571;
    /**
     * Assigned 2131296573 in the static block, two above guideline at 2131296571. The value
     * 2131296572 belongs to no field.
     */
    public static final int guideline_50;
    public static final int header_title = 2131296578;
    public static final int hide_ime_id = 2131296580;
    public static final int home = 2131296584;
    public static final int honorRequest = 2131296586;
    public static final int horizontal = 2131296587;
    public static final int horizontal_only = 2131296588;
    public static final int icon = 2131296592;
    public static final int icon_group = 2131296593;
    public static final int ignore = 2131296596;
    public static final int ignoreRequest = 2131296597;
    public static final int image = 2131296598;
    /**
     * These three blank finals hold the consecutive values 2131296599 to 2131296601, between image
     * at 2131296598 and immediateStop at 2131296606.
     */
    public static final int imageView_nas_icon;
    public static final int imageView_selected;
    public static final int imageView_wow_icon;
    public static final int immediateStop = 2131296606;
    public static final int included = 2131296607;
    public static final int indeterminate = 2131296608;
    public static final int info = 2131296610;
    public static final int invisible = 2131296616;
    public static final int inward = 2131296617;
    public static final int italic = 2131296619;
    /**
     * Assigned 2131296620 in the static block, one below the inline constant that follows at
     * 2131296621.
     */
    public static final int item_edittext;
    public static final int item_touch_helper_previous_elevation = 2131296621;
    public static final int jumpToEnd = 2131296622;
    public static final int jumpToStart = 2131296623;
    public static final int labeled = 2131296624;
    public static final int layout = 2131296627;
    public static final int learn_more = 2131296638;
    public static final int left = 2131296640;
    public static final int leftToRight = 2131296641;
    public static final int legacy = 2131296642;
    public static final int line1 = 2131296644;
    public static final int line3 = 2131296645;
    public static final int linear = 2131296646;
    public static final int listMode = 2131296649;
    public static final int list_item = 2131296650;
    /**
     * login_toolbar and login_view are blank finals at 2131296651 and 2131296652, directly after
     * list_item at 2131296650.
     */
    public static final int login_toolbar;
    public static final int login_view;
    public static final int m3_side_sheet = 2131296655;
    public static final int manage_icon = 2131296657;
    public static final int marquee = 2131296658;
    public static final int masked = 2131296659;
    public static final int match_constraint = 2131296660;
    public static final int match_parent = 2131296661;
    /**
     * These twenty material_ fields take the contiguous values 2131296662 to 2131296681 in name
     * order, so a range check from the first to the last value covers exactly this group.
     */
    public static final int material_clock_display = 2131296662;
    public static final int material_clock_display_and_toggle = 2131296663;
    public static final int material_clock_face = 2131296664;
    public static final int material_clock_hand = 2131296665;
    public static final int material_clock_level = 2131296666;
    public static final int material_clock_period_am_button = 2131296667;
    public static final int material_clock_period_pm_button = 2131296668;
    public static final int material_clock_period_toggle = 2131296669;
    public static final int material_hour_text_input = 2131296670;
    public static final int material_hour_tv = 2131296671;
    public static final int material_label = 2131296672;
    public static final int material_minute_text_input = 2131296673;
    public static final int material_minute_tv = 2131296674;
    public static final int material_textinput_timepicker = 2131296675;
    public static final int material_timepicker_cancel_button = 2131296676;
    public static final int material_timepicker_container = 2131296677;
    public static final int material_timepicker_mode_button = 2131296678;
    public static final int material_timepicker_ok_button = 2131296679;
    public static final int material_timepicker_view = 2131296680;
    public static final int material_value_index = 2131296681;
    public static final int matrix = 2131296682;
    public static final int message = 2131296687;
    public static final int message_layout = 2131296688;
    public static final int middle = 2131296689;
    public static final int mini = 2131296690;
    public static final int month_grid = 2131296691;
    public static final int month_navigation_bar = 2131296692;
    public static final int month_navigation_fragment_toggle = 2131296693;
    public static final int month_navigation_next = 2131296694;
    public static final int month_navigation_previous = 2131296695;
    public static final int month_title = 2131296696;
    public static final int motion_base = 2131296697;
    /**
     * These 23 mtrl_ fields take the contiguous values 2131296698 to 2131296720 with no gaps,
     * ordered by their full names rather than by any grouping within the prefix.
     */
    public static final int mtrl_anchor_parent = 2131296698;
    public static final int mtrl_calendar_day_selector_frame = 2131296699;
    public static final int mtrl_calendar_days_of_week = 2131296700;
    public static final int mtrl_calendar_frame = 2131296701;
    public static final int mtrl_calendar_main_pane = 2131296702;
    public static final int mtrl_calendar_months = 2131296703;
    public static final int mtrl_calendar_selection_frame = 2131296704;
    public static final int mtrl_calendar_text_input_frame = 2131296705;
    public static final int mtrl_calendar_year_selector_frame = 2131296706;
    public static final int mtrl_card_checked_layer_id = 2131296707;
    public static final int mtrl_child_content_container = 2131296708;
    public static final int mtrl_internal_children_alpha_tag = 2131296709;
    public static final int mtrl_motion_snapshot_view = 2131296710;
    public static final int mtrl_picker_fullscreen = 2131296711;
    public static final int mtrl_picker_header = 2131296712;
    public static final int mtrl_picker_header_selection_text = 2131296713;
    public static final int mtrl_picker_header_title_and_selection = 2131296714;
    public static final int mtrl_picker_header_toggle = 2131296715;
    public static final int mtrl_picker_text_input_date = 2131296716;
    public static final int mtrl_picker_text_input_range_end = 2131296717;
    public static final int mtrl_picker_text_input_range_start = 2131296718;
    public static final int mtrl_picker_title_text = 2131296719;
    public static final int mtrl_view_tag_bottom_padding = 2131296720;
    public static final int multiply = 2131296721;
    /**
     * Six fields take 2131296731 to 2131296736, followed by navigation_header_container at
     * 2131296737. The jump from multiply at 2131296721 skips nine values that belong to no field.
     */
    public static final int navigation_bar_item_active_indicator_view = 2131296731;
    public static final int navigation_bar_item_icon_container = 2131296732;
    public static final int navigation_bar_item_icon_view = 2131296733;
    public static final int navigation_bar_item_labels_group = 2131296734;
    public static final int navigation_bar_item_large_label_view = 2131296735;
    public static final int navigation_bar_item_small_label_view = 2131296736;
    public static final int navigation_header_container = 2131296737;
    public static final int neverCompleteToEnd = 2131296739;
    public static final int neverCompleteToStart = 2131296740;
    public static final int noState = 2131296742;
    public static final int none = 2131296743;
    public static final int normal = 2131296744;
    public static final int north = 2131296745;
    public static final int notification_background = 2131296746;
    public static final int notification_main_column = 2131296747;
    public static final int notification_main_column_container = 2131296748;
    public static final int off = 2131296760;
    public static final int on = 2131296762;
    /**
     * These fourteen open_search_ fields take the contiguous values 2131296764 to 2131296777. The
     * single skipped value before them, 2131296763, falls after on at 2131296762.
     */
    public static final int open_search_bar_text_view = 2131296764;
    public static final int open_search_view_background = 2131296765;
    public static final int open_search_view_clear_button = 2131296766;
    public static final int open_search_view_content_container = 2131296767;
    public static final int open_search_view_divider = 2131296768;
    public static final int open_search_view_dummy_toolbar = 2131296769;
    public static final int open_search_view_edit_text = 2131296770;
    public static final int open_search_view_header_container = 2131296771;
    public static final int open_search_view_root = 2131296772;
    public static final int open_search_view_scrim = 2131296773;
    public static final int open_search_view_search_prefix = 2131296774;
    public static final int open_search_view_status_bar_spacer = 2131296775;
    public static final int open_search_view_toolbar = 2131296776;
    public static final int open_search_view_toolbar_container = 2131296777;
    public static final int outline = 2131296779;
    public static final int outward = 2131296780;
    public static final int overshoot = 2131296781;
    public static final int packed = 2131296782;
    public static final int parallax = 2131296784;
    public static final int parent = 2131296785;
    public static final int parentPanel = 2131296786;
    public static final int parentRelative = 2131296787;
    public static final int parent_matrix = 2131296788;
    public static final int password_toggle = 2131296792;
    public static final int path = 2131296793;
    public static final int pathRelative = 2131296794;
    public static final int percent = 2131296804;
    public static final int pin = 2131296805;
    public static final int position = 2131296808;
    public static final int postLayout = 2131296809;
    public static final int pressed = 2131296810;
    public static final int progress_circular = 2131296813;
    public static final int progress_horizontal = 2131296815;
    public static final int radio = 2131296822;
    public static final int rectangles = 2131296825;
    /**
     * recyclerView_serverList, recycler_view and refresh are blank finals at 2131296826 to
     * 2131296828, directly after rectangles at 2131296825. The capital V places
     * recyclerView_serverList ahead of recycler_view in ASCII order.
     */
    public static final int recyclerView_serverList;
    public static final int recycler_view;
    public static final int refresh;
    public static final int report_drawn = 2131296830;
    public static final int reverseSawtooth = 2131296832;
    public static final int right = 2131296833;
    public static final int rightToLeft = 2131296834;
    public static final int right_icon = 2131296835;
    public static final int right_side = 2131296836;
    public static final int rounded = 2131296837;
    public static final int row_index_key = 2131296838;
    public static final int save_non_transition_alpha = 2131296845;
    public static final int save_overlay_view = 2131296846;
    public static final int sawtooth = 2131296847;
    public static final int scale = 2131296848;
    public static final int screen = 2131296849;
    public static final int scroll = 2131296850;
    public static final int scrollIndicatorDown = 2131296851;
    public static final int scrollIndicatorUp = 2131296852;
    public static final int scrollView = 2131296853;
    public static final int scrollable = 2131296855;
    public static final int search_badge = 2131296858;
    public static final int search_bar = 2131296859;
    public static final int search_button = 2131296860;
    public static final int search_close_btn = 2131296861;
    public static final int search_edit_frame = 2131296863;
    public static final int search_go_btn = 2131296865;
    public static final int search_mag_icon = 2131296868;
    public static final int search_plate = 2131296869;
    public static final int search_src_text = 2131296870;
    public static final int search_voice_btn = 2131296871;
    /**
     * section_title and select are blank finals at 2131296875 and 2131296884. The inline
     * select_dialog_listview follows at 2131296888, so both kinds share this stretch of values.
     */
    public static final int section_title;
    public static final int select;
    public static final int select_dialog_listview = 2131296888;
    public static final int selected = 2131296889;
    public static final int selection_type = 2131296890;
    /**
     * sep_alt_subject and sep_issuer are assigned 2131296891 and 2131296894 in the static block.
     * The values between them belong to no field.
     */
    public static final int sep_alt_subject;
    public static final int sep_issuer;
    /**
     * These four serverList_ blank finals take the consecutive values 2131296897 to 2131296900 in
     * name order: description, layout, switch, title.
     */
    public static final int serverList_sync_description;
    public static final int serverList_sync_layout;
    public static final int serverList_sync_switch;
    public static final int serverList_sync_title;
    public static final int sharedValueSet = 2131296913;
    public static final int sharedValueUnset = 2131296914;
    public static final int shortcut = 2131296915;
    public static final int sin = 2131296919;
    public static final int skipped = 2131296930;
    public static final int slide = 2131296931;
    public static final int snackbar_action = 2131296933;
    public static final int snackbar_text = 2131296934;
    public static final int south = 2131296939;
    public static final int spacer = 2131296941;
    public static final int special_effects_controller_view_tag = 2131296942;
    public static final int spline = 2131296946;
    public static final int split_action_bar = 2131296947;
    public static final int spread = 2131296948;
    public static final int spread_inside = 2131296949;
    public static final int spring = 2131296950;
    public static final int square = 2131296951;
    public static final int src_atop = 2131296952;
    public static final int src_in = 2131296953;
    public static final int src_over = 2131296954;
    public static final int standard = 2131296955;
    public static final int start = 2131296956;
    public static final int startHorizontal = 2131296957;
    public static final int startToEnd = 2131296958;
    public static final int startVertical = 2131296959;
    public static final int staticLayout = 2131296960;
    public static final int staticPostLayout = 2131296961;
    public static final int stop = 2131296963;
    public static final int stretch = 2131296964;
    public static final int submenuarrow = 2131296965;
    public static final int submit_area = 2131296966;
    /**
     * Assigned 2131296979 in the static block, between submit_area at 2131296966 and tabMode at
     * 2131296984, so it is the only field in that span of values.
     */
    public static final int switch_https;
    public static final int tabMode = 2131296984;
    /**
     * These fifteen tag_ fields take the contiguous values 2131296986 to 2131297000. All are
     * inline constants, so any of them may appear as a switch case label.
     */
    public static final int tag_accessibility_actions = 2131296986;
    public static final int tag_accessibility_clickable_spans = 2131296987;
    public static final int tag_accessibility_heading = 2131296988;
    public static final int tag_accessibility_pane_title = 2131296989;
    public static final int tag_compat_insets_dispatch = 2131296990;
    public static final int tag_on_apply_window_listener = 2131296991;
    public static final int tag_on_receive_content_listener = 2131296992;
    public static final int tag_on_receive_content_mime_types = 2131296993;
    public static final int tag_screen_reader_focusable = 2131296994;
    public static final int tag_state_description = 2131296995;
    public static final int tag_system_bar_state_monitor = 2131296996;
    public static final int tag_transition_group = 2131296997;
    public static final int tag_unhandled_key_event_manager = 2131296998;
    public static final int tag_unhandled_key_listeners = 2131296999;
    public static final int tag_window_insets_animation_callback = 2131297000;
    public static final int text = 2131297015;
    public static final int text2 = 2131297016;
    /**
     * These four textLayout_ blank finals take 2131297018 to 2131297021, and the inline
     * textSpacerNoButtons follows directly at 2131297022.
     */
    public static final int textLayout_account;
    public static final int textLayout_host;
    public static final int textLayout_password;
    public static final int textLayout_port;
    public static final int textSpacerNoButtons = 2131297022;
    public static final int textSpacerNoTitle = 2131297023;
    /**
     * textView_description and textView_serverName are blank finals at 2131297026 and 2131297027.
     * text_alt_subject continues the run at 2131297028.
     */
    public static final int textView_description;
    public static final int textView_serverName;
    public static final int text_alt_subject;
    public static final int text_content = 2131297035;
    /**
     * This stretch mixes the two kinds field by field. text_content, the text_input_ icons, the
     * text_label_ fields and text_msg_title are constants. text_due_date, text_issue_by, the three
     * text_sub_ fields and text_title are filled in by the static block. A switch over this range
     * can only list the constants.
     */
    public static final int text_due_date;
    public static final int text_input_end_icon = 2131297039;
    public static final int text_input_error_icon = 2131297040;
    public static final int text_input_start_icon = 2131297041;
    public static final int text_issue_by;
    public static final int text_label_build_trust_connection = 2131297043;
    public static final int text_label_check_certificate = 2131297044;
    public static final int text_msg_title = 2131297047;
    public static final int text_sub_alt_subject;
    public static final int text_sub_due_date;
    public static final int text_sub_issue_by;
    public static final int text_title;
    public static final int text_trust_and_connect = 2131297052;
    public static final int textinput_counter = 2131297053;
    public static final int textinput_error = 2131297054;
    public static final int textinput_helper_text = 2131297055;
    public static final int textinput_placeholder = 2131297056;
    public static final int textinput_prefix_text = 2131297057;
    public static final int textinput_suffix_text = 2131297058;
    public static final int time = 2131297062;
    public static final int title = 2131297071;
    public static final int titleDividerNoCustom = 2131297072;
    public static final int title_template = 2131297092;
    /**
     * These four toolbar blank finals take the consecutive values 2131297096 to 2131297099. The
     * inline top follows at 2131297100.
     */
    public static final int toolbar;
    public static final int toolbar_logo;
    public static final int toolbar_settings;
    public static final int toolbar_title;
    public static final int top = 2131297100;
    public static final int topPanel = 2131297101;
    public static final int touch_outside = 2131297102;
    public static final int transition_clip = 2131297105;
    public static final int transition_current_scene = 2131297106;
    public static final int transition_image_transform = 2131297107;
    public static final int transition_layout_save = 2131297108;
    public static final int transition_pause_alpha = 2131297109;
    public static final int transition_position = 2131297110;
    public static final int transition_scene_layoutid_cache = 2131297111;
    public static final int transition_transform = 2131297112;
    public static final int triangle = 2131297113;
    public static final int unchecked = 2131297114;
    public static final int uniform = 2131297115;
    public static final int unlabeled = 2131297116;
    public static final int up = 2131297117;
    public static final int vertical = 2131297126;
    public static final int vertical_only = 2131297127;
    /**
     * These seven fields take the contiguous values 2131297129 to 2131297135, and visible and
     * visible_removing_fragment_view_tag continue the run to 2131297137.
     */
    public static final int view_offset_helper = 2131297129;
    public static final int view_transition = 2131297130;
    public static final int view_tree_disjoint_parent = 2131297131;
    public static final int view_tree_lifecycle_owner = 2131297132;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297133;
    public static final int view_tree_saved_state_registry_owner = 2131297134;
    public static final int view_tree_view_model_store_owner = 2131297135;
    public static final int visible = 2131297136;
    public static final int visible_removing_fragment_view_tag = 2131297137;
    public static final int west = 2131297140;
    public static final int with_icon = 2131297143;
    public static final int withinBounds = 2131297144;
    public static final int wrap = 2131297145;
    public static final int wrap_content = 2131297146;
    public static final int wrap_content_constrained = 2131297147;
    public static final int x_left = 2131297149;
    /**
     * This is the highest value in the class. The whole table spans 2131296257 to 2131297150, a
     * difference of 893, well inside the positive int range, so subtracting one value from another
     * cannot overflow.
     */
    public static final int x_right = 2131297150;

    // Assigned here rather than inline so these ids are not compile-time constants
    static
    {
        // The assignments follow the declaration order of the blank finals above, from
        // advanced_detail_layout to toolbar_title, which makes the ascending values easy to check
        // against the field list. No assignment reads another field, so their order within the
        // block does not change any result.
        advanced_detail_layout = 2131296334;
        advanced_layout = 2131296335;
        arrow_advanced = 2131296349;
        btn_login = 2131296380;
        custom_toolbar = 2131296436;
        delete = 2131296446;
        dialog_progress_message = 2131296461;
        edit = 2131296498;
        editText_account = 2131296499;
        editText_description = 2131296500;
        editText_host = 2131296501;
        editText_password = 2131296502;
        editText_port = 2131296503;
        // The jump from 2131296503 to 2131296508 matches the gap between editText_port and
        // edit_login_server in the declarations; the values between them belong to no field in
        // this class.
        edit_login_server = 2131296508;
        guideline_50 = 2131296573;
        imageView_nas_icon = 2131296599;
        imageView_selected = 2131296600;
        imageView_wow_icon = 2131296601;
        item_edittext = 2131296620;
        login_toolbar = 2131296651;
        login_view = 2131296652;
        recyclerView_serverList = 2131296826;
        recycler_view = 2131296827;
        refresh = 2131296828;
        section_title = 2131296875;
        select = 2131296884;
        sep_alt_subject = 2131296891;
        sep_issuer = 2131296894;
        serverList_sync_description = 2131296897;
        serverList_sync_layout = 2131296898;
        serverList_sync_switch = 2131296899;
        serverList_sync_title = 2131296900;
        // A new blank final must get its single assignment in this block. Its value must also
        // differ from every other field's value, or a value would no longer map back to exactly
        // one name.
        switch_https = 2131296979;
        textLayout_account = 2131297018;
        textLayout_host = 2131297019;
        textLayout_password = 2131297020;
        textLayout_port = 2131297021;
        textView_description = 2131297026;
        textView_serverName = 2131297027;
        text_alt_subject = 2131297028;
        text_due_date = 2131297036;
        text_issue_by = 2131297042;
        text_sub_alt_subject = 2131297048;
        text_sub_due_date = 2131297049;
        text_sub_issue_by = 2131297050;
        text_title = 2131297051;
        // The last four assignments, 2131297096 to 2131297099, are consecutive, and the block ends
        // after toolbar_title, so the whole class is initialized once that line runs.
        toolbar = 2131297096;
        toolbar_logo = 2131297097;
        toolbar_settings = 2131297098;
        toolbar_title = 2131297099;
    }
}
