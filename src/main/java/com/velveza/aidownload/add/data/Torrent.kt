package com.velveza.aidownload.add.data

import unnamed.zc3

/**
 * Unlike EnteredUrlTorrent, every field and file entry here is non-null.
 */
data class Torrent(
    @zc3("files")
    val files: List<DownloadFile>,
    @zc3("name")
    val name: String,
    @zc3("torrent")
    val torrent: String,
    @zc3("total_size")
    val totalSize: String
)
