/*
 * Wraps a Gson-parsed list of search entries with a success flag, a change count and the last
 * query position.
 */
package com.velveza.aidownload.search.data

import com.google.gson.annotations.SerializedName

data class SearchIndexResponse (
    @SerializedName("change_count") val changeCount: Int,
    @SerializedName("items") val items: MutableList<SearchIndex>,
    @SerializedName("last_query_position") val lastQueryPosition: Int,
    @SerializedName("success") val success: Boolean,
)
