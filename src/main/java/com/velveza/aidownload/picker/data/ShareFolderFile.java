/*
 * Models one file-browser entry decoded by Gson from JSON, with a mutable field per key and
 * getters and setters over them. The constructor seeds -1 and empty-string values that Gson keeps
 * for missing keys, and the derived getters test them: isDirectory and isFile read isDir,
 * getModifyTimeMessage reads modifyTimeSecond, and getParentPath cuts filePath. Identity rests on
 * filePathHex alone, which equals and hashCode share, so hashed collections treat two entries with
 * the same hex path as one. clone copies by a full Gson round trip rather than field by field.
 */
package com.velveza.aidownload.picker.data;

import android.content.Context;

import com.google.gson.Gson;
import com.velveza.aidownload.picker.utilities.ShareFolderDefine;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.text.format.Formatter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;

public final class ShareFolderFile {
    public static final int $stable = 8;

    /**
     * Compared by value in isRecycleBin against the ShareFolderDefine item-type constants; the
     * constructor sets -1 until JSON or setItemType replaces it.
     */
    @SerializedName("item_type")
    private int itemType;

    @SerializedName("access_time")
    private String accessTime;

    @SerializedName("access_time_second")
    private int accessTimeSecond;

    @SerializedName("alias")
    private String alias;

    @SerializedName("change_time")
    private String changeTime;

    @SerializedName("change_time_second")
    private int changeTimeSecond;

    @SerializedName("exist_subdir")
    private int existSubDir;

    @SerializedName("extension_type")
    private String extensionType;

    @SerializedName("file_path")
    private String filePath;

    /**
     * Sole key for equals and hashCode; no other field takes part when entries are compared.
     */
    @SerializedName("file_path_hex")
    private String filePathHex;

    @SerializedName("file_permission")
    private String filePermission;

    @SerializedName("file_size")
    private long fileSize;

    @SerializedName("file_system")
    private String fileSystem;

    @SerializedName("filename")
    private String filename;

    @SerializedName("filename_hex")
    private String filenameHex;

    @SerializedName("group")
    private String group;

    /**
     * An int flag rather than a boolean: 1 means directory, 0 means file, and the -1 default from
     * the constructor makes both isDirectory and isFile false.
     */
    @SerializedName("is_dir")
    private int isDir;

    @SerializedName("modify_time")
    private String modifyTime;

    @SerializedName("modify_time_second")
    private int modifyTimeSecond;

    @SerializedName("owner")
    private String owner;

    @SerializedName("share_folder_type")
    private String shareFolderType;

    @SerializedName("status")
    private int status;

    @SerializedName("is_under_cifs_drive")
    private boolean isUnderCifsDrive;

    /**
     * Bit mask read by ShareFolderPermissionTool, where bit i matches ASACL permission index i;
     * the constructor does not set it, so a missing key leaves 0 and any check with a non-empty
     * permission list fails.
     */
    @SerializedName("access_permission")
    private int accessPermission;

    @SerializedName("recycled")
    private boolean recycled;

    @SerializedName("enabled_acl")
    private boolean enabledAcl;

    /**
     * Every numeric field set here gets -1 to mean not supplied, and every string gets an empty
     * string; accessPermission and the three booleans keep Java's 0 and false. Gson can construct
     * through this no-argument constructor, so keys absent from the JSON keep these values.
     */
    public ShareFolderFile() {
        this.accessTime = "";
        this.accessTimeSecond = -1;
        this.alias = "";
        this.changeTime = "";
        this.changeTimeSecond = -1;
        this.existSubDir = -1;
        this.extensionType = "";
        this.filePath = "";
        this.filePathHex = "";
        this.filePermission = "";
        this.fileSize = -1L;
        this.fileSystem = "";
        this.filename = "";
        this.filenameHex = "";
        this.group = "";
        this.isDir = -1;
        this.itemType = -1;
        this.modifyTime = "";
        this.modifyTimeSecond = -1;
        this.owner = "";
        this.shareFolderType = "";
        this.status = -1;
    }

    /**
     * Serializes this entry with Gson and parses the text back into a new instance, so each
     * serialized field is copied into a separate object. Gson leaves null fields out of the JSON
     * by default, so a string field that held null comes back as the constructor's empty string.
     * The check only confirms that parsing produced a non-null result.
     */
    public ShareFolderFile clone() {
        String json = new Gson().toJson(this);
        Object fromJson = new Gson().fromJson(json, TypeToken.get(ShareFolderFile.class).getType());
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (ShareFolderFile) fromJson;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also returns false for null, before the identity shortcut below.
        if (!(obj instanceof ShareFolderFile)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Intrinsics.areEqual treats two null values as equal, so this comparison does not throw
        // if Gson stored a JSON null in filePathHex.
        return Intrinsics.areEqual(this.filePathHex, ((ShareFolderFile) obj).filePathHex);
    }

    public final int getAccessPermission() {
        return this.accessPermission;
    }

    public final String getAccessTime() {
        return this.accessTime;
    }

    public final int getAccessTimeSecond() {
        return this.accessTimeSecond;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final String getChangeTime() {
        return this.changeTime;
    }

    public final int getChangeTimeSecond() {
        return this.changeTimeSecond;
    }

    public String getDisplayName() {
        return this.filename;
    }

    public final boolean getEnabledAcl() {
        return this.enabledAcl;
    }

    public final int getExistSubDir() {
        return this.existSubDir;
    }

    public final String getExtensionType() {
        return this.extensionType;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getFilePathHex() {
        return this.filePathHex;
    }

    public final String getFilePermission() {
        return this.filePermission;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    public final String getFileSystem() {
        return this.fileSystem;
    }

    public final String getFilename() {
        return this.filename;
    }

    public final String getFilenameHex() {
        return this.filenameHex;
    }

    public final String getGroup() {
        return this.group;
    }

    public final int getItemType() {
        return this.itemType;
    }

    public final String getModifyTime() {
        return this.modifyTime;
    }

    /**
     * Falls back to the raw modifyTime text when the epoch seconds are 0 or negative, which
     * includes the -1 default. Otherwise it formats that instant as a date followed by a time; for
     * example 90061 seconds in UTC with a US locale gives Jan 2, 1970 01:01:01.
     */
    public final String getModifyTimeMessage() {
        String timeText;
        if (this.modifyTimeSecond <= 0) {
            return this.modifyTime;
        }
        long millisPerSecond = 1000;
        // Widening to long before multiplying keeps values above about 2.1 million seconds from
        // overflowing int arithmetic.
        long dateMillis = ((long) this.modifyTimeSecond) * millisPerSecond;
        // The date style is DateFormat.MEDIUM in the device locale, while the time below uses a
        // fixed 24-hour pattern. Both use the default time zone. For example, 86400 s in UTC with
        // a US locale gives "Jan 2, 1970 00:00:00".
        String dateText = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(dateMillis < 0 ? 0L : dateMillis));
        long timeMillis = ((long) this.modifyTimeSecond) * millisPerSecond;
        if (timeMillis <= 0) {
            timeText = "00:00:00";
        } else {
            timeText = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(timeMillis));
        }
        return dateText + " " + timeText;
    }

    public final int getModifyTimeSecond() {
        return this.modifyTimeSecond;
    }

    public final String getOwner() {
        return this.owner;
    }

    /**
     * Cuts filePath at its last slash: /share/docs/a.txt gives /share/docs, /top gives an empty
     * string because the slash sits at index 0, and a path with no slash gives /.
     */
    public final String getParentPath() {
        if (this.filePath.contains("/")) {
            String path = this.filePath;
            String parentPath = path.substring(0, path.lastIndexOf("/"));
            Intrinsics.checkNotNullExpressionValue(parentPath, "substring(...)");
            return parentPath;
        }
        return "/";
    }

    public final boolean getRecycled() {
        return this.recycled;
    }

    public final String getShareFolderType() {
        return this.shareFolderType;
    }

    /**
     * Passes the raw byte count to Android's Formatter, which picks the unit and number format for
     * the context's locale; the -1 default is passed through unchanged.
     */
    public final String getSizeMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return Formatter.formatFileSize(context, this.fileSize);
    }

    public final int getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals, which also uses only filePathHex; changing one without
        // the other breaks hashed sets and maps.
        return this.filePathHex.hashCode();
    }

    /**
     * Returns the raw flag, including the -1 default, while isDirectory and isFile below reduce it
     * to booleans.
     */
    public final int isDir() {
        return this.isDir;
    }

    public final boolean isDirectory() {
        return this.isDir == 1;
    }

    public final boolean isFile() {
        return this.isDir == 0;
    }

    /**
     * Tests for exact equality with ITEM_TYPE_FILE_RECYCLED_BIN (8), not for the bit, so an item
     * type that combines 8 with another value returns false.
     */
    public final boolean isRecycleBin() {
        return this.itemType == ShareFolderDefine.ITEM_TYPE_FILE_RECYCLED_BIN;
    }

    public final boolean isUnderCifsDrive() {
        return this.isUnderCifsDrive;
    }

    public final void setAccessPermission(int accessPermission) {
        this.accessPermission = accessPermission;
    }

    public final void setAccessTime(String accessTime) {
        Intrinsics.checkNotNullParameter(accessTime, "<set-?>");
        this.accessTime = accessTime;
    }

    public final void setAccessTimeSecond(int accessTimeSecond) {
        this.accessTimeSecond = accessTimeSecond;
    }

    public final void setAlias(String alias) {
        Intrinsics.checkNotNullParameter(alias, "<set-?>");
        this.alias = alias;
    }

    public final void setChangeTime(String changeTime) {
        Intrinsics.checkNotNullParameter(changeTime, "<set-?>");
        this.changeTime = changeTime;
    }

    public final void setChangeTimeSecond(int changeTimeSecond) {
        this.changeTimeSecond = changeTimeSecond;
    }

    public final void setDir(int isDir) {
        this.isDir = isDir;
    }

    public final void setEnabledAcl(boolean enabledAcl) {
        this.enabledAcl = enabledAcl;
    }

    public final void setExistSubDir(int existSubDir) {
        this.existSubDir = existSubDir;
    }

    public final void setExtensionType(String extensionType) {
        Intrinsics.checkNotNullParameter(extensionType, "<set-?>");
        this.extensionType = extensionType;
    }

    public final void setFilePath(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "<set-?>");
        this.filePath = filePath;
    }

    /**
     * Changes this entry's identity; an entry already stored in a HashSet or as a HashMap key will
     * not be found under its new hash.
     */
    public final void setFilePathHex(String filePathHex) {
        Intrinsics.checkNotNullParameter(filePathHex, "<set-?>");
        this.filePathHex = filePathHex;
    }

    public final void setFilePermission(String filePermission) {
        Intrinsics.checkNotNullParameter(filePermission, "<set-?>");
        this.filePermission = filePermission;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setFileSystem(String fileSystem) {
        Intrinsics.checkNotNullParameter(fileSystem, "<set-?>");
        this.fileSystem = fileSystem;
    }

    public final void setFilename(String filename) {
        Intrinsics.checkNotNullParameter(filename, "<set-?>");
        this.filename = filename;
    }

    public final void setFilenameHex(String filenameHex) {
        Intrinsics.checkNotNullParameter(filenameHex, "<set-?>");
        this.filenameHex = filenameHex;
    }

    public final void setGroup(String group) {
        Intrinsics.checkNotNullParameter(group, "<set-?>");
        this.group = group;
    }

    public final void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public final void setModifyTime(String modifyTime) {
        Intrinsics.checkNotNullParameter(modifyTime, "<set-?>");
        this.modifyTime = modifyTime;
    }

    public final void setModifyTimeSecond(int modifyTimeSecond) {
        this.modifyTimeSecond = modifyTimeSecond;
    }

    public final void setOwner(String owner) {
        Intrinsics.checkNotNullParameter(owner, "<set-?>");
        this.owner = owner;
    }

    public final void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public final void setShareFolderType(String shareFolderType) {
        Intrinsics.checkNotNullParameter(shareFolderType, "<set-?>");
        this.shareFolderType = shareFolderType;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUnderCifsDrive(boolean isUnderCifsDrive) {
        this.isUnderCifsDrive = isUnderCifsDrive;
    }
}
