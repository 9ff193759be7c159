package com.velveza.aidownload.picker.data

import unnamed.SerializedNameAnnotation

/**
 * Mount state of a CIFS share folder; each annotation names the JSON key the field is read from.
 */
data class ShareFolderCifsStateData(

        @SerializedNameAnnotation(value = "mnt_err")
        val mntErr: Int,

        @SerializedNameAnnotation(value = "mnttime")
        val mntTime: Long,

        @SerializedNameAnnotation(value = "status")
        val status: Int,

        @SerializedNameAnnotation(value = "success")
        val success: Boolean,
)
