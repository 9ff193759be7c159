package com.velveza.aidownload.add.data

import android.net.Uri
import unnamed.zc3

/**
 * The property is uri but its tag is "url"; both may be null.
 */
data class LocalTorrent(
    @zc3("url")
    val uri: Uri?,
    @zc3("fileName")
    val fileName: String?
)
