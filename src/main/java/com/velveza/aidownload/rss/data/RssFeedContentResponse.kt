/*
 * Wraps a JSON reply that lists feed content items with a success flag and a total.
 */
package com.velveza.aidownload.rss.data

import com.google.gson.annotations.SerializedName

data class RssFeedContentResponse(
    @SerializedName("items") val items: List<RssFeedContentItem>,
    @SerializedName("success") val success: Boolean,
    @SerializedName("total") val total: Int
)
