/*
 * Reports a failed create-folder call: the error code and message pass to ApiFailure, and the
 * result data that came back is kept for callers to read.
 */
package com.velveza.aidownload.picker.utilities;

import com.velveza.aidownload.picker.data.ShareFolderCreateFolderResultData;

import unnamed.ApiFailure;
import unnamed.NullChecks;

public final class ShareFolderCreateFolderFail extends ApiFailure {
    public static final int $stable = 8;
    private final ShareFolderCreateFolderResultData file;

    public ShareFolderCreateFolderFail(ShareFolderCreateFolderResultData file, int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
        // Runs after super because Java requires the superclass call to come first.
        NullChecks.requireNonNullParam(file, "file");
        this.file = file;
    }

    public final ShareFolderCreateFolderResultData getFile() {
        return this.file;
    }
}
