package com.velveza.aidownload.rss.data

import unnamed.SerializedNameAnnotation

/**
 * Properties read the JSON keys in their annotations, so "error-code", not a legal Kotlin name,
 * maps to errorCode; lastUpdate stays text.
 */
data class RssFeed(
    @SerializedNameAnnotation("error-code") val errorCode: Int,
    @SerializedNameAnnotation("id") val id: Long,
    @SerializedNameAnnotation("is_updating") val isUpdating: Boolean,
    @SerializedNameAnnotation("last_update") val lastUpdate: String,
    @SerializedNameAnnotation("title") val title: String,
    @SerializedNameAnnotation("update_interval") val updateInterval: Int,
    @SerializedNameAnnotation("url") val url: String
)
