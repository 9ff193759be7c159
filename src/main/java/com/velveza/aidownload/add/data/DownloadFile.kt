/*
 * Maps the server's JSON for one file inside a torrent to Kotlin fields.
 */
package com.velveza.aidownload.add.data

import com.google.gson.annotations.SerializedName

/**
 * fileISize falls back to -1.0 when it is not passed; fileSize is kept as text.
 */
data class DownloadFile(
    @SerializedName("file_id")
    val fileId: Int,
    @SerializedName("file_isize")
    val fileISize: Double = -1.0,
    @SerializedName("file_name")
    val fileName: String,
    @SerializedName("file_size")
    val fileSize: String
)
