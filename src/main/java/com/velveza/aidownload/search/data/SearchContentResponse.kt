package com.velveza.aidownload.search.data

import unnamed.SerializedNameAnnotation

/**
 * items is declared non-null here, unlike in SearchCategoryResponse, whose list may be absent.
 */
data class SearchContentResponse(

    @SerializedNameAnnotation("finish") val finish: Boolean,
    @SerializedNameAnnotation("items") val items: MutableList<SearchContentItem>,
    @SerializedNameAnnotation("query") val query: String,
    @SerializedNameAnnotation("success") val success: Boolean,
    @SerializedNameAnnotation("total") val total: Int,
)
