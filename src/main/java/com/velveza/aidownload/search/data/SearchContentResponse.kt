/*
 * Carries one batch of search results for a query, with the total count and finish and success
 * flags.
 */
package com.velveza.aidownload.search.data

import com.google.gson.annotations.SerializedName

data class SearchContentResponse(

    @SerializedName("finish") val finish: Boolean,
    @SerializedName("items") val items: MutableList<SearchContentItem>,
    @SerializedName("query") val query: String,
    @SerializedName("success") val success: Boolean,
    @SerializedName("total") val total: Int,
)
