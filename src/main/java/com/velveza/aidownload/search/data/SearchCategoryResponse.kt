/*
 * Holds a Gson-parsed reply: a success flag and category names, possibly null.
 */
package com.velveza.aidownload.search.data

import com.google.gson.annotations.SerializedName

data class SearchCategoryResponse(

    @SerializedName("items") val items: MutableList<String>?,
    @SerializedName("success") val success: Boolean
)
