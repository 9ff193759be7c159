/*
 * Answers whether an entry's accessPermission bit mask grants every permission in a list, each
 * given as an ASACL bit index from 0 to 12. The public overloads check one file or the
 * intersection of several files, and both hand an int mask to the private method that tests the
 * bits.
 */
package com.velveza.aidownload.picker.utilities;

import com.velveza.aidownload.picker.data.ShareFolderFile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;

import unnamed.NullChecks;

public final class ShareFolderPermissionTool {
    public static final int $stable = 0;
    public static final int ASACL_PERM_APPEND_DATA_OR_ADD_DIR = 2;
    public static final int ASACL_PERM_DELETE = 9;
    public static final int ASACL_PERM_DELETE_CHILD = 6;
    public static final int ASACL_PERM_EXECUTE_OR_TRAVERSE = 5;
    public static final int ASACL_PERM_READ_ATTRS = 7;
    public static final int ASACL_PERM_READ_DATA_OR_LIST_DIR = 0;
    public static final int ASACL_PERM_READ_EX_ATTRS = 3;
    public static final int ASACL_PERM_READ_PERM = 10;
    public static final int ASACL_PERM_TAKE_OWNERSHIP = 12;
    public static final int ASACL_PERM_WRITE_ATTRS = 8;
    public static final int ASACL_PERM_WRITE_DATA_OR_ADD_FILE = 1;
    public static final int ASACL_PERM_WRITE_EX_ATTRS = 4;
    public static final int ASACL_PERM_WRITE_PERM = 11;
    public static final ShareFolderPermissionTool INSTANCE = new ShareFolderPermissionTool();

    private ShareFolderPermissionTool() {
    }

    /**
     * Reads bit i as the character at 12 - i of the padded text; for example mask 5 gives
     * 0000000000101, so indexes 0 and 2 pass and index 1 fails. An empty target list leaves
     * granted true.
     */
    private final boolean checkPermission(int permission, List<Integer> targetPermissionList) {
        Object[] formatArgs = new Object[1];
        String binaryString = Integer.toBinaryString(permission);
        // The binary digits are printed as a decimal number padded to 13 places, one per permission bit.
        formatArgs[0] = Long.parseLong(binaryString);
        String paddedBits = String.format(Locale.ROOT, "%013d", formatArgs);
        boolean granted = true;
        for (Integer permissionIndex : targetPermissionList) {
            if (paddedBits.charAt(12 - permissionIndex.intValue()) != '1') {
                granted = false;
            }
        }
        return granted;
    }

    public final boolean checkPermission(ShareFolderFile file, List<Integer> targetPermissionList) {
        NullChecks.requireNonNullParam(file, "file");
        NullChecks.requireNonNullParam(targetPermissionList, "targetPermissionList");
        return checkPermission(file.getAccessPermission(), targetPermissionList);
    }

    public final boolean checkPermission(List<ShareFolderFile> fileList, List<Integer> targetPermissionList) {
        NullChecks.requireNonNullParam(fileList, "fileList");
        NullChecks.requireNonNullParam(targetPermissionList, "targetPermissionList");
        // 8191 is 2^13 - 1, all thirteen permission bits set, so ANDing each file's mask keeps
        // only the bits every file has. An empty file list leaves 8191 and grants any request for
        // indexes 0 to 12; for example masks 7 and 5 combine to 5.
        int combinedPermission = 8191;
        for (ShareFolderFile shareFolderFile : fileList) {
            combinedPermission &= shareFolderFile.getAccessPermission();
        }
        return checkPermission(combinedPermission, targetPermissionList);
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface AsaclPermission {
    }
}
