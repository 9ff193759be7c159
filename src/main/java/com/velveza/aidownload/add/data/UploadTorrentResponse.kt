package com.velveza.aidownload.add.data

import unnamed.zc3

/**
 * Either list may be null, but entries within a list never are.
 */
data class UploadTorrentResponse(
    @zc3("error_file")
    val errorFile: List<ErrorFile>?,
    @zc3("success")
    val success: Boolean,
    @zc3("torrent_list")
    val torrentList: List<Torrent>?
)
