package com.velveza.aidownload.add.data

import unnamed.zc3

/**
 * Nullable counterpart of Torrent: every field and file entry may be null.
 */
data class EnteredUrlTorrent(
    @zc3("files")
    val files: List<DownloadFile?>?,
    @zc3("name")
    val name: String?,
    @zc3("torrent")
    val torrent: String?,
    @zc3("total_size")
    val totalSize: String?,
    @zc3("url")
    val url: String?
)
