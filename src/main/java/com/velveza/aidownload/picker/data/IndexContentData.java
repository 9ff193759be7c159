/*
 * Holds the three folder-list results that Gson binds from one JSON object under the keys
 * externalShareResult, shareResult and cifsResult, with plain getters and setters over them.
 */
package com.velveza.aidownload.picker.data;

import unnamed.FolderListResult;
import com.google.gson.annotations.SerializedName;

public final class IndexContentData {

    public static final int $stable = 8;

    /**
     * None of the three fields has an initializer, so each stays null when its key is absent from
     * the JSON or until its setter runs; callers must check for null.
     */
    @SerializedName("externalShareResult")
    private FolderListResult externalShareResult;

    @SerializedName("shareResult")
    private FolderListResult shareResult;

    @SerializedName("cifsResult")
    private FolderListResult cifsResult;

    public final FolderListResult getCifsResult() {
        return cifsResult;
    }

    public final FolderListResult getExternalShareResult() {
        return externalShareResult;
    }

    public final FolderListResult getShareResult() {
        return shareResult;
    }

    public final void setCifsResult(FolderListResult cifsResult) {
        this.cifsResult = cifsResult;
    }

    public final void setExternalShareResult(FolderListResult externalShareResult) {
        this.externalShareResult = externalShareResult;
    }

    public final void setShareResult(FolderListResult shareResult) {
        this.shareResult = shareResult;
    }
}
