/*
 * Pairs a local torrent's content Uri with its file name.
 */
package com.velveza.aidownload.add.data

import android.net.Uri
import com.google.gson.annotations.SerializedName

/**
 * The uri property is serialized under the JSON key "url".
 */
data class LocalTorrent(
    @SerializedName("url")
    val uri: Uri?,
    @SerializedName("fileName")
    val fileName: String?
)
