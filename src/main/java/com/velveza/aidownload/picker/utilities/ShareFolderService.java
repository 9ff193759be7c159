/*
 * Declares HTTP POST calls to the file-explorer and CIFS-drive endpoints, each argument sent as a
 * form field under the key named in its FormField annotation. Each method takes a Continuation
 * last and returns Object, the Kotlin coroutine calling form, so Kotlin callers use them as
 * suspend functions that resolve to HttpResult<ApiPayload>. Every call sends act and sid fields,
 * and the ACT_ constants hold values for act. The string constants supply the paths, keys and
 * action values, and the nested Companion repeats them.
 */
package com.velveza.aidownload.picker.utilities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.coroutines.Continuation;

import unnamed.ApiPayload;
import unnamed.FormField;
import unnamed.HttpResult;
import unnamed.PostRequest;

public interface ShareFolderService {

    public static final String CIFS = "cifs";
    public static final String CIFS_DRIVE_CGI = "portal/apis/accessControl/cifsdrive.cgi";
    public static final String DIRWAY = "dirway";
    public static final String EXTERNAL_SHARE = "external_share";
    public static final String FILTER = "filter";
    public static final String LIMIT = "limit";
    public static final String MF = "mf";
    public static final String NAME = "name";
    public static final String NODE = "node";
    public static final String SHARE_FOLDER_CGI = "portal/apis/fileExplorer/fileExplorer.cgi";
    public static final String SHOWHOME = "showhome";
    public static final String SHOWRECYCLEBIN = "showrecyclebin";
    /**
     * The sortWay argument is posted under exactly this key, as written.
     */
    public static final String SORTWAY = "sortwat";
    public static final String START = "start";
    public static final String VIRTUAL_SHARE = "virtual_share";
    /**
     * Holds the single Companion instance; the interface itself keeps no state.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    /**
     * Annotations here resolve ACT, SID and the other keys to the interface's own fields, not to
     * the Companion copies, so a key change must be made at interface level to reach the request.
     */
    @PostRequest(SHARE_FOLDER_CGI)
    Object createFolder(@FormField(ACT) String act, @FormField(SID) String sid, @FormField(DEST_PATH) String destPath, @FormField(DEST_FOLDER) String destFolder, Continuation<? super HttpResult<ApiPayload>> continuation);

    /**
     * The only call aimed at CIFS_DRIVE_CGI; it sends name as a form field besides act and sid.
     */
    @PostRequest(CIFS_DRIVE_CGI)
    Object getCifsState(@FormField(ACT) String act, @FormField(SID) String sid, @FormField(NAME) String name, Continuation<? super HttpResult<ApiPayload>> continuation);

    /**
     * Shares SHARE_FOLDER_CGI with createFolder and getShareFolderList; only the form fields
     * differ.
     */
    @PostRequest(SHARE_FOLDER_CGI)
    Object getFileList(@FormField(ACT) String act, @FormField(SID) String sid, @FormField(PATH) String path, @FormField(FILTER) String filter, @FormField(START) Integer start, @FormField(LIMIT) Integer limit, @FormField(SORTWAY) String sortWay, @FormField(DIRWAY) String dirWay, @FormField(SORT) String sort, Continuation<? super HttpResult<ApiPayload>> continuation);

    @PostRequest(SHARE_FOLDER_CGI)
    Object getShareFolderList(@FormField(ACT) String act, @FormField(SID) String sid, @FormField(NODE) String node, @FormField(PATH) String path, @FormField(SHOWRECYCLEBIN) Boolean showRecycleBin, @FormField(SHOWHOME) Boolean showHome, Continuation<? super HttpResult<ApiPayload>> continuation);

    public static final String ACT = "act";
    public static final String ACT_CREATEDIR = "createdir";
    public static final String ACT_FILE_LIST = "file_list";
    public static final String ACT_GET_STAT = "get_stat";
    public static final String DEST_FOLDER = "dest_folder";
    public static final String DEST_PATH = "dest_path";
    public static final String PATH = "path";
    public static final String SHARE = "share";
    public static final String SID = "sid";
    public static final String SORT = "sort";

    /**
     * Repeats the interface constants with identical values; nothing ties the two sets together,
     * so an edit to one must be mirrored in the other to keep them equal.
     */
    public static final class Companion {

        static final Companion $$INSTANCE = new Companion();

        public static final String ACT = "act";
        public static final String DEST_FOLDER = "dest_folder";
        public static final String DEST_PATH = "dest_path";
        public static final String NAME = "name";
        public static final String NODE = "node";
        public static final String SHOWHOME = "showhome";
        public static final String SHOWRECYCLEBIN = "showrecyclebin";
        public static final String SID = "sid";

        public static final String ACT_CREATEDIR = "createdir";
        public static final String ACT_FILE_LIST = "file_list";
        public static final String ACT_GET_STAT = "get_stat";

        public static final String PATH = "path";
        public static final String FILTER = "filter";

        public static final String START = "start";

        public static final String LIMIT = "limit";

        public static final String SORTWAY = "sortwat";

        public static final String DIRWAY = "dirway";

        public static final String SORT = "sort";

        public static final String CIFS = "cifs";

        public static final String EXTERNAL_SHARE = "external_share";

        public static final String MF = "mf";

        public static final String SHARE = "share";

        public static final String VIRTUAL_SHARE = "virtual_share";

        /**
         * Private so that $$INSTANCE is the only Companion.
         */
        private Companion() {
        }

        /**
         * SOURCE retention means this annotation is not kept past compilation, so it serves only
         * source-level checks and reflection cannot see it.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ShareNodeType {

        }

        public static final String SHARE_FOLDER_CGI = "portal/apis/fileExplorer/fileExplorer.cgi";
        public static final String CIFS_DRIVE_CGI = "portal/apis/accessControl/cifsdrive.cgi";
    }
}
