package com.velveza.aidownload.utilities.data

import com.velveza.aidownload.add.data.DownloadFile
import unnamed.SerializedNameAnnotation

/**
 * Only success is non-null; every other field may be null, so callers must check them. totalSize
 * is text, not a number.
 */
data class AddTaskFromUrlResponse(
        @SerializedNameAnnotation("files")
        val files: List<DownloadFile>?,

        @SerializedNameAnnotation("name")
        val name: String?,

        @SerializedNameAnnotation("success")
        val success: Boolean,

        @SerializedNameAnnotation("torrent")
        val torrent: String?,

        @SerializedNameAnnotation("total_size")
        val totalSize: String?,

        @SerializedNameAnnotation("url")
        val url: String?,

        @SerializedNameAnnotation("title")
        val title: String?
)
