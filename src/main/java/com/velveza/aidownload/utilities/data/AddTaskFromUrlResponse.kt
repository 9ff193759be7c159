/*
 * Holds the JSON reply to adding a download task from a URL, which Gson maps through each
 * SerializedName key.
 */
package com.velveza.aidownload.utilities.data

import com.velveza.aidownload.add.data.DownloadFile
import com.google.gson.annotations.SerializedName

/**
 * Every field except success may be null when its key is absent, and total_size stays text until
 * it is parsed.
 */
data class AddTaskFromUrlResponse(
        @SerializedName("files")
        val files: List<DownloadFile>?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("success")
        val success: Boolean,

        @SerializedName("torrent")
        val torrent: String?,

        @SerializedName("total_size")
        val totalSize: String?,

        @SerializedName("url")
        val url: String?,

        @SerializedName("title")
        val title: String?
)
