/*
 * Describes one torrent that was parsed from an entered URL, along with its files and the source
 * url.
 */
package com.velveza.aidownload.add.data

import com.google.gson.annotations.SerializedName

/**
 * Every field and every file entry is nullable, unlike in Torrent.
 */
data class EnteredUrlTorrent(
    @SerializedName("files")
    val files: List<DownloadFile?>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("torrent")
    val torrent: String?,
    @SerializedName("total_size")
    val totalSize: String?,
    @SerializedName("url")
    val url: String?
)
