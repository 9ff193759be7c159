/*
 * Binds one JSON entry with the keys status, map_to, name, mnt_err, folder_name, service and
 * is_personal onto mutable fields through Gson's SerializedName mapping. Gson can build it through
 * the implicit no-argument constructor, so keys missing from the JSON keep the defaults: empty
 * strings for the text fields, 0 for the two ints and false for the flag.
 */
package com.velveza.aidownload.picker.data;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ShareFolderCifsFile {
    public static final int $stable = 8;

    @SerializedName("status")
    private int status;

    @SerializedName("map_to")
    private String mapTo = "";

    @SerializedName("name")
    private String name = "";

    /**
     * Left at 0 when mnt_err is absent from the JSON, the same as an explicit 0.
     */
    @SerializedName("mnt_err")
    private int mntErr;

    @SerializedName("folder_name")
    private String folderName = "";

    @SerializedName("service")
    private String service = "";

    @SerializedName("is_personal")
    private boolean isPersonal;

    public final String getFolderName() {
        return this.folderName;
    }

    public final String getMapTo() {
        return this.mapTo;
    }

    public final int getMntErr() {
        return this.mntErr;
    }

    public final String getName() {
        return this.name;
    }

    public final String getService() {
        return this.service;
    }

    public final int getStatus() {
        return this.status;
    }

    public final boolean isPersonal() {
        return this.isPersonal;
    }

    public final void setFolderName(String folderName) {
        // Kotlin's parameter check throws at once when given null, so a setter cannot clear a
        // string field; Gson's reflective writes do not pass through these setters.
        Intrinsics.checkNotNullParameter(folderName, "<set-?>");
        this.folderName = folderName;
    }

    public final void setMapTo(String mapTo) {
        Intrinsics.checkNotNullParameter(mapTo, "<set-?>");
        this.mapTo = mapTo;
    }

    public final void setMntErr(int mntErr) {
        this.mntErr = mntErr;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPersonal(boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    public final void setService(String service) {
        Intrinsics.checkNotNullParameter(service, "<set-?>");
        this.service = service;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
