/*
 * Wraps a JSON reply that lists RSS feeds with a success flag and a total.
 */
package com.velveza.aidownload.rss.data

import com.google.gson.annotations.SerializedName

data class RssFeedResponse(
    @SerializedName("items") val items: List<RssFeed>,
    @SerializedName("success") val success: Boolean,
    @SerializedName("total") val total: Int
)
