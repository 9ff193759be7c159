package com.velveza.aidownload.search.data

import unnamed.SerializedNameAnnotation

/**
 * items is nullable while success is not, so callers must handle a missing list.
 */
data class SearchCategoryResponse(

    @SerializedNameAnnotation("items") val items: MutableList<String>?,
    @SerializedNameAnnotation("success") val success: Boolean
)
