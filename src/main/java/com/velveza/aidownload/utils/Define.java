/*
 * Shared constants for the app: string keys and action names, torrent status labels, fragment and
 * result codes, preference names, font style names and file-explorer item-type flags. The class
 * has no state or methods, and callers read the fields directly. The int and String fields are
 * compile-time constants, so their values are copied into each caller when it is compiled, and
 * changing one needs those callers rebuilt. The two Long fields are not constants in that sense.
 */
package com.velveza.aidownload.utils;

public class Define {
    // Parameters
    public final static String ACTION = "action";
    public final static String EDIT_TEXT = "edittext";
    public final static String ID_LIST_IMAGE = "id_list_image";
    public final static String ID_LIST_TITLE = "id_list_title";
    public final static String ID_LIST_CONTENT = "id_list_content";
    public final static String AUTO_COMPLETE_TEXT = "auto_complete_text";
    /**
     * Same text as JSONDefine.POSITION, so either constant yields the same key.
     */
    public final static String POSITION = "position";
    public final static String TARGET_FOLDER = "target_folder";

    public final static String SETTING_PREF = "setting";
    /**
     * Status labels are matched as exact strings: Stop and Stopped, and Queue and Queued, are
     * separate values, so a check against one form never matches the other.
     */
    public final static String TORRENT_STATUS_STOP = "Stop";
    public final static String TORRENT_STATUS_DOWNLOADING = "Downloading";
    public final static String TORRENT_STATUS_ERROR = "Error";
    public final static String TORRENT_STATUS_FINISHED = "Finished";
    public final static String TORRENT_STATUS_SEEDING = "Seeding";
    public final static String TORRENT_STATUS_QUEUED = "Queued";
    public final static String TORRENT_STATUS_QUEUE = "Queue";
    public final static String TORRENT_STATUS_STOPPED = "Stopped";

    /**
     * Each action string is distinct from the rest, so any of them can serve as a unique tag in an
     * equality test or string switch.
     */
    public final static String ACTION_ACTIVE = "action_active";
    public final static String ACTION_INACTIVE = "action_inactive";
    public final static String ACTION_COMPLETE = "action_complete";
    public final static String ACTION_BASE = "action_base";
    public final static String ACTION_DOWNLOAD_DELETE = "action_download_delete";
    public final static String ACTION_DOWNLOAD_DELETE_COMPLETE= "action_download_delete_complete";
    public final static String ACTION_SETTING = "action_setting";
    public final static String ACTION_DOWNLOAD_INFO = "action_download_info";
    public final static String ACTION_DOWNLOAD_SWITCH = "action_download_switch";
    public final static String ACTION_DOWNLOAD_INFO_DETAIL_SET = "action_download_info_detail_set";
    public final static String ACTION_DOWNLOAD = "action_download";
    public final static String ACTION_SEARCH = "action_search";
    public final static String ACTION_SEARCH_NORMAL_SEARCH = "action_search_normal_search";
    public final static String ACTION_SEARCH_RESULT = "action_search_result";
    public final static String ACTION_SEARCH_RESULT_DETAIL_DIALOG = "action_search_result_detail_dialog";
    public final static String ACTION_SEARCH_RESULT_DETAIL = "action_search_result_detail";
    public final static String ACTION_UPLOAD_TORRENT= "action_upload_torrent";

    /**
     * Fragment IDs run 0 for search, 1 for download and 2 for complete (both declared further
     * down), 3 for setting and 4 for search content. FRAGMENT_BASE is -1, outside that range.
     */
    public final static int FRAGMENT_SEARCH = 0;
    public final static int FRAGMENT_SETTING = 3;
    public final static int FRAGMENT_SEARCH_CONTENT = 4;
    public final static String ACTION_SWITCH_TAB = "switchTab";
    public final static String CONTINUE_DOWNLOAD = "continue_download";
    public final static String START_DOWNLOAD_MISSION = "start_download_mission";

    public final static String SEARCH_LIST = "search_list";
    public final static String COMPLETE_LIST = "complete_list";
    public final static String ACTIVE_LIST = "active_list";
    public final static String SORT_LIST = "sort_list";
    public final static String LIST = "list";
    public final static String CURRENT_ID = "currentId";
    public final static String COMPLETE_TEXTS = "complete_texts";
    public final static String DOWNLOAD_TORRENT = "download_torrent";
    public final static String GET_PREF = "get_pref";

    public final static String TARGET_FOLDER_PATH = "target_folder_path";
    public final static String TARGET_FOLDER_SUB = "target_folder_sub";
    public final static String TARGET_FOLDER_PARENT = "target_folder_parent";
    public static final String TARGET_FOLDER_CHANGE = "target_folder_change";
    public static final String SORT_PREF = "sort_pref";
    public static final String SORT_PREF_SORT = "sort_pref_sort";
    public static final String SORT_PREF_ORDER = "sort_pref_order";
    public static final String MODIFY_MISSION = "modify_mission";
    public static final String IS_DELETE_ALL = "isDeleteAll";
    /**
     * This request code is one larger number, while the RESULT_CODE_ values below are 0, 1, 2 and
     * 4, so the two sets never share a value.
     */
    public static final int REQUEST_CODE_INSTRUCT = 9634;
    public static final String IS_FROM_INFORMATION = "isFromInformation";
    public static final String IS_DOWNLOAD = "isDownload";
    public static final String IS_DOWNLOAD_ALL = "isDownloadAll";


    /**
     * Result codes take 0, 1, 2 (RESULT_CODE_ADD_RSS) and 4 (RESULT_CODE_UPLOAD_TORRENT); none of
     * them uses 3.
     */
    public final static int RESULT_CODE_CREATE_FOLDER = 0;
    public final static int RESULT_CODE_SORT_TYPE = 1;

    public final static String REFRESH = "refresh";
    public final static String LOAD_MORE = "load_more";
    public final static String CONTINUE = "continue";
    public final static String DELETE_MISSION = "delete_mission";
    public final static String TIME = "time";
    public final static int RESULT_CODE_ADD_RSS = 2;
    public final static int RESULT_CODE_UPLOAD_TORRENT = 4;
    public final static String NODE = "node";
    public final static String IS_VIEW_SHOWN = "isViewShown";

    public final static String DELETE_SEARCH = "delete_search";
    public final static String IS_ROOT = "isRoot";

    /**
     * Name of the SharedPreferences file in which FragmentRoot keeps one target folder per host
     * ID.
     */
    public final static String TARGET_FOLDER_PREF = "target_folder_pref";
    /**
     * Fallback that FragmentRoot.getTargetFolder returns when no folder has been stored for the
     * current host.
     */
    public final static String DEFAULT_FOLDER = "/Download";
    public final static String UPLOAD_TORRENT = "upload_torrent";
    public final static String UPLOAD_TORRENT_NAME = "upload_torrent_name";
    public static final String CHECK_ALL = "checkAll";
    public static final String USER_DEFAULT = "userDefault";

    // Default
    public final static int FRAGMENT_BASE = -1;

    //The following two variables determine the time of the spotlight effect
    public final static Long SPOTLIGHT_EFFECT_TIME_BEGIN = 500L;
    /**
     * Both spotlight times are boxed Long objects rather than long primitives, so they are not
     * compile-time constants and are unboxed wherever a long is needed.
     */
    public final static Long SPOTLIGHT_EFFECT_TIME_TARGET_SHAPE = 300L;

    /**
     * These two fill IDs 1 and 2 between FRAGMENT_SEARCH (0) and FRAGMENT_SETTING (3).
     */
    public final static int FRAGMENT_DOWNLOAD = 1;
    public final static int FRAGMENT_COMPLETE = 2;

    // MISC
    public static final String CHANNEL_ID = "aidownload_channel_id";
    /**
     * Display name paired with CHANNEL_ID, which VelvezaTool.sendNotification passes to every
     * notification builder it creates.
     */
    public static final String CHANNEL_NAME = "AiDownload";

    /*------------------ File Explorer ------------------*/
    public static final int M_ITEM_TYPE_FILE_FILE               = 0x0000;
    /**
     * FILE_FILE above is 0, and each value from here on is a distinct single bit. The low byte
     * holds file kinds (1, 2, 4, 8, 16) and bits 8 to 12 hold share kinds (256 to 4096), so flags
     * can be OR-ed together and tested with AND. The 0 for a plain file cannot be detected by AND
     * and needs an equality check.
     */
    public static final int M_ITEM_TYPE_FILE_FOLDER             = 0x0001;
    public static final int M_ITEM_TYPE_FILE_RECYCLED_FILE      = 0x0002;
    public static final int M_ITEM_TYPE_FILE_RECYCLED_FOLDER    = 0x0004;
    public static final int M_ITEM_TYPE_FILE_RECYCLED_BIN       = 0x0008;
    public static final int M_ITEM_TYPE_FILE_FOLDER_CIFS        = 0x0010;
    public static final int M_ITEM_TYPE_SHARE_GERNERAL          = 0x0100;
    public static final int M_ITEM_TYPE_SHARE_EXTERNAL          = 0x0200;
    public static final int M_ITEM_TYPE_SHARE_ISO               = 0x0400;
    public static final int M_ITEM_TYPE_SHARE_CDROM             = 0x0800;
    public static final int M_ITEM_TYPE_SHARE_CIFS              = 0x1000;

    /**
     * Font style names: each italic variant adds _italic to its base name, except plain italic,
     * which pairs with regular.
     */
    public static final String TYPE_FACE_THIN = "thin";
    public static final String TYPE_FACE_THIN_ITALIC = "thin_italic";

    public static final String TYPE_FACE_LIGHT = "light";
    public static final String TYPE_FACE_LIGHT_ITALIC = "light_italic";
    public static final String TYPE_FACE_BLACK = "black";
    public static final String TYPE_FACE_BLACK_ITALIC = "black_italic";
    public static final String TYPE_FACE_REGULAR = "regular";
    public static final String TYPE_FACE_ITALIC = "italic";
    public static final String TYPE_FACE_MEDIUM = "medium";
    public static final String TYPE_FACE_MEDIUM_ITALIC = "medium_italic";
    public static final String TYPE_FACE_BOLD = "bold";
    public static final String TYPE_FACE_BOLD_ITALIC = "bold_italic";


    public static final String KEY_IS_NEED_INTRO = "isNeedIntro";
}
