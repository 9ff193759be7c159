/*
 * Gathers the shared constants for share-folder browsing: CIFS drive states, file-type strings,
 * item-type values, sort codes and keys, order words and entry-type strings, plus empty marker
 * annotations named after those groups. The private constructor and the INSTANCE field leave one
 * object that holds nothing beyond the static constants.
 */
package com.velveza.aidownload.picker.utilities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ShareFolderDefine {
    public static final int $stable = 0;
    public static final int CIFS_DRIVE_CHECKING = -1;
    public static final int CIFS_DRIVE_DISCONNECTED = 1;
    public static final int CIFS_DRIVE_SUSPENDED = 2;
    public static final int CIFS_DRIVE_WORKING = 0;
    public static final String FILE_SIZE = "filesize";
    public static final String FILE_TYPE = "filetype";
    public static final String FILE_TYPE_APK = "FILE_TYPE_APK";
    public static final String FILE_TYPE_AUDIO = "FILE_TYPE_AUDIO";
    public static final String FILE_TYPE_COMPRESS = "FILE_TYPE_COMPRESS";
    public static final String FILE_TYPE_DIRECTORY = "FILE_TYPE_DIRECTORY";
    public static final String FILE_TYPE_DOCUMENT = "FILE_TYPE_DOCUMENT";
    public static final String FILE_TYPE_HTML = "FILE_TYPE_HTML";
    public static final String FILE_TYPE_IMAGE = "FILE_TYPE_IMAGE";
    public static final String FILE_TYPE_OTHER = "FILE_TYPE_OTHER";
    public static final String FILE_TYPE_TEXT = "FILE_TYPE_TEXT";
    public static final String FILE_TYPE_VIDEO = "FILE_TYPE_VIDEO";
    /**
     * Item types are 0 or single powers of two, file-level values from 1 to 16 and share-level
     * values from 256 to 4096, so no two types share a bit; ShareFolderFile.isRecycleBin still
     * compares by equality.
     */
    public static final int ITEM_TYPE_FILE_FILE = 0;
    public static final int ITEM_TYPE_FILE_FOLDER = 1;
    public static final int ITEM_TYPE_FILE_FOLDER_CIFS = 16;
    public static final int ITEM_TYPE_FILE_RECYCLED_BIN = 8;
    public static final int ITEM_TYPE_FILE_RECYCLED_FILE = 2;
    public static final int ITEM_TYPE_FILE_RECYCLED_FOLDER = 4;
    public static final int ITEM_TYPE_SHARE_CDROM = 2048;
    public static final int ITEM_TYPE_SHARE_CIFS = 4096;
    public static final int ITEM_TYPE_SHARE_EXTERNAL = 512;
    public static final int ITEM_TYPE_SHARE_GENERAL = 256;
    public static final int ITEM_TYPE_SHARE_ISO = 1024;
    public static final String MODIFY_TIME = "mt";
    public static final String NAME = "name";
    /**
     * Sort codes pair up so that each descending code is its ascending code plus 4: name 0 and 4,
     * type 1 and 5, size 2 and 6, date 3 and 7. The value 4 therefore marks descending order and
     * the low two bits pick the key; for example 6 is 4 plus 2, size descending.
     */
    public static final int SORT_BY_DATE_ASC = 3;
    public static final int SORT_BY_DATE_DESC = 7;
    public static final int SORT_BY_NAME_ASC = 0;
    public static final int SORT_BY_NAME_DESC = 4;
    public static final int SORT_BY_SIZE_ASC = 2;
    public static final int SORT_BY_SIZE_DESC = 6;
    public static final int SORT_BY_TYPE_ASC = 1;
    public static final int SORT_BY_TYPE_DESC = 5;
    public static final String TYPE_EXTERNAL_SHARE = "external_share";
    public static final String TYPE_EZ_SYNC = "ezsync";
    public static final String TYPE_FAVORITE = "favorite";
    public static final String TYPE_INDEX = "index";
    public static final String TYPE_PERSONAL_CIFS = "personal_cifs";
    public static final String TYPE_SECTION = "section";
    public static final String TYPE_SHARE = "share";
    public static final String TYPE_SHARE_CIFS = "share_cifs";
    public static final String TYPE_TITLE = "title";
    public static final ShareFolderDefine INSTANCE = new ShareFolderDefine();
    public static final String ASC = "ASC";
    public static final String DESC = "DESC";

    /**
     * These annotations declare no members and no value lists, so they only label code and enforce
     * no range; RUNTIME retention keeps them readable by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface CifsWorkingState {
    }

    /**
     * Unlike the others, FileType is limited to methods and type uses.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.TYPE_USE})
    public @interface FileType {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ItemType {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface SortBy {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface SortOrder {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface SortRule {
    }

    /**
     * Private so that INSTANCE is the only object of this class.
     */
    private ShareFolderDefine() {
    }
}
