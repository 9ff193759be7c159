package com.velveza.aidownload.search.data

import unnamed.SerializedNameAnnotation

/**
 * Every field has a default, so a no-argument instance exists. Only total is read-only.
 */
data class SearchIndex (
    @SerializedNameAnnotation("finish") var finish: Int = 0,
    @SerializedNameAnnotation("owner") var owner: String = "",
    @SerializedNameAnnotation("query") var query: String = "",
    @SerializedNameAnnotation("search_id") var searchId: Long = 0,
    @SerializedNameAnnotation("total") val total: Int = 0,
)
