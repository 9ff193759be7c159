package com.velveza.aidownload.search.data

import unnamed.SerializedNameAnnotation

/**
 * size and date stay as raw strings. Anything that sorts or compares by them must parse them
 * first.
 */
data class SearchContentItem(

    @SerializedNameAnnotation("age") val age: Int,
    @SerializedNameAnnotation("category") val category: String,
    @SerializedNameAnnotation("date") val date: String,
    @SerializedNameAnnotation("hash") val hash: String,
    @SerializedNameAnnotation("link") val link: String,
    @SerializedNameAnnotation("peers") val peers: Int,
    @SerializedNameAnnotation("seeds") val seeds: Int,
    @SerializedNameAnnotation("site") val site: String,
    @SerializedNameAnnotation("size") val size: String,
    @SerializedNameAnnotation("title") val title: String,
    @SerializedNameAnnotation("torrent") val torrent: String
)
