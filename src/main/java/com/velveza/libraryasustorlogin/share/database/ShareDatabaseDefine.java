/*
 * Shared constants for the login data: URI pieces, table and column names, sync-setting values,
 * broadcast actions, preference keys and a per-app show-flag string. The two static methods
 * convert between a fixed set of package names and a slot position inside that comma-separated
 * show-flag string. They are mirror images for indexes 0 to 7. Index 8 is a catch-all that has no
 * way back to a package name.
 */
package com.velveza.libraryasustorlogin.share.database;

import androidx.annotation.StringDef;

public class ShareDatabaseDefine {

    /**
     * Neither piece is a full URI by itself. PROVIDER_URI starts with a dot, so it only makes an
     * authority when joined after another name segment.
     */
    public static final String CONTENT_URI = "content://";
    public static final String PROVIDER_URI = ".login.provider";

    //Table
    public static final String TABLE_NAME_LOGIN = "login";
    public static final String TABLE_NAME_SYNC_SETTING = "sync";

    //Column
    public static final String SERIAL = "serial";
    /**
     * The string values, not the Java names, are the keys written and read, so changing a value
     * changes the column key wherever the constant is used.
     */
    public static final String LAN_PORT = "lanPort";
    public static final String PORT_HTTP = "portHttp";
    public static final String PORT_HTTPS = "portHttps";
    public static final String WAN_IP = "wanIp";
    public static final String DDNS = "ddns";
    public static final String HOST_ID = "hostId";
    public static final String CLOUD_ID = "cloudId";
    public static final String VERSION = "version";
    public static final String ACCOUNT = "account";
    public static final String SERVER_NAME = "serverName";
    public static final String HOST = "host";
    public static final String PORT = "port";
    public static final String IS_USE_HTTPS = "isUseHttps";
    public static final String IDENTIFY_MESSAGE = "identifyMessage";
    public static final String IDENTIFY_PASSPORT = "identifyPassport";
    public static final String STATUS = "status";
    public static final String IS_FROM_LOCAL = "isFromLocal";
    public static final String CAN_HOT_PLUG = "canHotPlug";
    public static final String CAN_SUSPEND = "canSuspend";
    public static final String HAS_LAST_STATE = "hasLastState";
    public static final String CHASSIS = "chassis";
    public static final String HAS_LCM = "hasLcm";
    public static final String HAS_OT_BACKUP = "hasOtBackup";
    public static final String HAS_MY_ARCHIVE = "hasMyArchive";
    public static final String ENABLE_WOW = "enableWow";
    public static final String WOW_DEVICES = "wowDevices";
    public static final String SATA_BAY = "sataBay";
    public static final String SATA_PORT = "sataPort";
    public static final String WOW_USER_NAME = "wowUserName";
    public static final String WOW_PWD = "wowPwd";
    public static final String IP_ARRAY = "ipArray";
    public static final String MAC_ARRAY = "macArray";
    public static final String IS_LOCAL = "isLocal";
    public static final String MODEL = "model";
    public static final String PASSWORD = "password";
    /**
     * The value is all lowercase, unlike its camelCase neighbours. It must stay exactly "osbit" to
     * match existing keys.
     */
    public static final String OS_BIT = "osbit";
    public static final String IS_ADMIN_GROUP = "isAdminGroup";
    public static final String PLATFORM = "platform";
    public static final String PASSPORT = "passport";
    public static final String DESCRIPTION = "description";
    public static final String SHOW_FLAG = "showFlag";
    public static final String IS_ADMINISTRATORS = "isAdministrators";
    public static final String SYNC_SETTING = "syncSetting";

    //Sync Setting
    public static final String SYNC_SETTING_NO_DEFINE = "noDefine";
    /**
     * The ServerListActivity below listens for BROADCAST_ACTION_MERGE_DONE.
     */
    public static final String SYNC_SETTING_ENABLE = "enable";
    public static final String SYNC_SETTING_DISABLE = "disable";
    @StringDef({SYNC_SETTING_NO_DEFINE, SYNC_SETTING_ENABLE, SYNC_SETTING_DISABLE})
    public @interface SyncSetting {
    }

    //BroadcastReceiver Action
    public static final String BROADCAST_ACTION_SYNC_CHANGED = "BROADCAST_ACTION_SYNC_CHANGED";
    public static final String BROADCAST_ACTION_MERGE_DONE = "BROADCAST_ACTION_MERGE_DONE";

    //Preference
    public static final String PREF_NAME_MERGED_SETTING = "PREF_NAME_MERGED_SETTING";
    /**
     * PREF_NAME_MERGED_SETTING is a preference file name and PREF_KEY_MERGED is a key inside it.
     */
    public static final String PREF_KEY_MERGED = "PREF_KEY_MERGED";

    //ShowFlag
    public static final String DEFAULT_SHOW_FLAG = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    /**
     * DEFAULT_SHOW_FLAG holds sixteen "0" entries joined by this divider. The index from
     * getFlagIndex picks one entry: index 2 is the third "0". getFlagIndex only yields 0 to 8, so
     * slots 9 to 15 are never addressed through it.
     */
    public static final String DEFINE_SHOW_FLAG_DIVIDE = ",";
    /**
     * These are the values of a single slot: "0" means not held and "1" means held. "2" is
     * deprecated and should not be written.
     */
    public static final String FLAG_STATUS_NO_HELD = "0";
    public static final String FLAG_STATUS_HOLD = "1";
    @Deprecated
    public static final String FLAG_STATUS_HIDE = "2";

    /**
     * Maps eight known package names to slots 0 to 7, for example "as.arc.aicontrol" gives 1. Any
     * other name falls into the shared slot 8. A switch on a String throws NullPointerException
     * when packageName is null.
     */
    public static int getFlagIndex(String packageName) {
        switch (packageName) {
            case "com.velveza.aidata.plus":
                return 0;
            case "as.arc.aicontrol":
                return 1;
            case "com.velveza.aifoto.plus":
                return 2;
            case "com.velveza.aivideo":
                return 3;
            case "com.velveza.airemote":
                return 4;
            case "com.velveza.aidownload":
                return 5;
            case "com.velveza.aimusics":
                return 6;
            case "com.velveza.aisecure.plus":
                return 7;
            default:
                return 8;
        }
    }

    /**
     * The inverse of getFlagIndex, but only for 0 to 7. The shared slot 8 and any other index
     * return null. So getPackageNameByFlagIndex(getFlagIndex(name)) gives back name only for the
     * eight listed packages.
     */
    public static String getPackageNameByFlagIndex(int index) {
        switch (index) {
            case 0:
                return  "com.velveza.aidata.plus";
            case 1:
                return  "as.arc.aicontrol";
            case 2:
                return  "com.velveza.aifoto.plus";
            case 3:
                return  "com.velveza.aivideo";
            case 4:
                return  "com.velveza.airemote";
            case 5:
                return  "com.velveza.aidownload";
            case 6:
                return  "com.velveza.aimusics";
            case 7:
                return  "com.velveza.aisecure.plus";
        }
        return null;
    }
}
