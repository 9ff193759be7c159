/*
 * Maps the server's reply to uploaded torrent files, using the same shape as the reply for entered
 * URLs.
 */
package com.velveza.aidownload.add.data

import com.google.gson.annotations.SerializedName

/**
 * Rejected uploads are read from "error_file", not "error_url".
 */
data class UploadTorrentResponse(
    @SerializedName("error_file")
    val errorFile: List<ErrorFile>?,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("torrent_list")
    val torrentList: List<Torrent>?
)
