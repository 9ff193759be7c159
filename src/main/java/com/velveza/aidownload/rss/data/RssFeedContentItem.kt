/*
 * Models one RSS feed content item read from JSON.
 */
package com.velveza.aidownload.rss.data

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the isize key into the Long iSize and the size key into a String, so each comes from
 * its own JSON key.
 */
data class RssFeedContentItem(
    @SerializedName("age") val age: String,
    @SerializedName("feed_id") val feed_id: Long,
    @SerializedName("id") val id: Long,
    @SerializedName("isize") val iSize: Long,
    @SerializedName("link") val link: String,
    @SerializedName("size") val size: String,
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String
)
