package com.velveza.aidownload.add.data

import unnamed.zc3

/**
 * Each list, and each entry in it, may be null.
 */
data class EnteredUrlResponse(
    @zc3("error_url")
    val errorUrl: List<ErrorFile?>?,
    @zc3("success")
    val success: Boolean,
    @zc3("torrent_list")
    val torrentList: List<EnteredUrlTorrent?>?
)
