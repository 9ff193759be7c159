package com.velveza.aidownload.rss.data

import unnamed.SerializedNameAnnotation

/**
 * Size comes twice from separate keys: size as a String and iSize as a Long.
 */
data class RssFeedContentItem(
    @SerializedNameAnnotation("age") val age: String,
    @SerializedNameAnnotation("feed_id") val feed_id: Long,
    @SerializedNameAnnotation("id") val id: Long,
    @SerializedNameAnnotation("isize") val iSize: Long,
    @SerializedNameAnnotation("link") val link: String,
    @SerializedNameAnnotation("size") val size: String,
    @SerializedNameAnnotation("title") val title: String,
    @SerializedNameAnnotation("url") val url: String
)
