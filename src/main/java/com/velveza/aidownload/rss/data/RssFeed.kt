/*
 * Models one RSS feed read from JSON.
 */
package com.velveza.aidownload.rss.data

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each property from the JSON key in its SerializedName, so the hyphenated error-code
 * key still binds to errorCode.
 */
data class RssFeed(
    @SerializedName("error-code") val errorCode: Int,
    @SerializedName("id") val id: Long,
    @SerializedName("is_updating") val isUpdating: Boolean,
    @SerializedName("last_update") val lastUpdate: String,
    @SerializedName("title") val title: String,
    @SerializedName("update_interval") val updateInterval: Int,
    @SerializedName("url") val url: String
)
