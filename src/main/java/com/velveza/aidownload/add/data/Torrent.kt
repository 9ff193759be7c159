/*
 * Describes a torrent that was parsed from an uploaded file, with its file list and total size.
 */
package com.velveza.aidownload.add.data

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null, and totalSize is a String.
 */
data class Torrent(
    @SerializedName("files")
    val files: List<DownloadFile>,
    @SerializedName("name")
    val name: String,
    @SerializedName("torrent")
    val torrent: String,
    @SerializedName("total_size")
    val totalSize: String
)
