package com.velveza.aidownload.add.data

import unnamed.zc3

/**
 * fileISize is -1.0 when the constructor omits it; fileSize stays text.
 */
data class DownloadFile(
    @zc3("file_id")
    val fileId: Int,
    @zc3("file_isize")
    val fileISize: Double = -1.0,
    @zc3("file_name")
    val fileName: String,
    @zc3("file_size")
    val fileSize: String
)
