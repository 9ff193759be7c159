package com.velveza.aidownload.rss.data

import unnamed.SerializedNameAnnotation

/**
 * total is its own JSON field, not computed from items.size.
 */
data class RssFeedContentResponse(
    @SerializedNameAnnotation("items") val items: List<RssFeedContentItem>,
    @SerializedNameAnnotation("success") val success: Boolean,
    @SerializedNameAnnotation("total") val total: Int
)
