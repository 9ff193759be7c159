package com.velveza.aidownload.search.data

import unnamed.SerializedNameAnnotation

/**
 * The annotations map the snake_case JSON keys, such as last_query_position, to camelCase
 * properties.
 */
data class SearchIndexResponse (
    @SerializedNameAnnotation("change_count") val changeCount: Int,
    @SerializedNameAnnotation("items") val items: MutableList<SearchIndex>,
    @SerializedNameAnnotation("last_query_position") val lastQueryPosition: Int,
    @SerializedNameAnnotation("success") val success: Boolean,
)
