/*
 * Holds the mount state of a CIFS share folder, decoded by Gson from the keys in each field's
 * SerializedName, such as mnt_err and mnttime.
 */
package com.velveza.aidownload.picker.data

import com.google.gson.annotations.SerializedName

data class ShareFolderCifsStateData(

        @SerializedName(value = "mnt_err")
        val mntErr: Int,

        @SerializedName(value = "mnttime")
        val mntTime: Long,

        @SerializedName(value = "status")
        val status: Int,

        @SerializedName(value = "success")
        val success: Boolean,
)
