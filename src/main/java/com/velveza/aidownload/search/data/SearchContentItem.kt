/*
 * Maps one search result record from JSON, each property bound to the JSON key named in its
 * annotation.
 */
package com.velveza.aidownload.search.data

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these by reflection, so a key absent from the JSON leaves its field unset despite
 * non-null types.
 */
data class SearchContentItem(

    @SerializedName("age") val age: Int,
    @SerializedName("category") val category: String,
    @SerializedName("date") val date: String,
    @SerializedName("hash") val hash: String,
    @SerializedName("link") val link: String,
    @SerializedName("peers") val peers: Int,
    @SerializedName("seeds") val seeds: Int,
    @SerializedName("site") val site: String,
    @SerializedName("size") val size: String,
    @SerializedName("title") val title: String,
    @SerializedName("torrent") val torrent: String
)
