/*
 * Maps the server's reply to entered URLs as a success flag, the URLs it rejected and the torrents
 * it parsed.
 */
package com.velveza.aidownload.add.data

import com.google.gson.annotations.SerializedName

/**
 * Both lists and their entries are nullable.
 */
data class EnteredUrlResponse(
    @SerializedName("error_url")
    val errorUrl: List<ErrorFile?>?,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("torrent_list")
    val torrentList: List<EnteredUrlTorrent?>?
)
