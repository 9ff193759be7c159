package com.velveza.aidownload.rss.data

import unnamed.SerializedNameAnnotation

/**
 * total is read from the payload, not counted from items.
 */
data class RssFeedResponse(
    @SerializedNameAnnotation("items") val items: List<RssFeed>,
    @SerializedNameAnnotation("success") val success: Boolean,
    @SerializedNameAnnotation("total") val total: Int
)
