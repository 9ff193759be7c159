/*
 * Holds one search entry; every field has a default, and all except total can be reassigned.
 */
package com.velveza.aidownload.search.data

import com.google.gson.annotations.SerializedName

data class SearchIndex (
    @SerializedName("finish") var finish: Int = 0,
    @SerializedName("owner") var owner: String = "",
    @SerializedName("query") var query: String = "",
    @SerializedName("search_id") var searchId: Long = 0,
    @SerializedName("total") val total: Int = 0,
)
