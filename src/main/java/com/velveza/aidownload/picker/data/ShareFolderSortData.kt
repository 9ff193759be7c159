/*
 * Holds a sort setting that Gson maps to "direction" and "property". Both fields are mutable
 * strings marked with ShareFolderDefine's SortOrder and SortBy annotations.
 */
package com.velveza.aidownload.picker.data

import com.velveza.aidownload.picker.utilities.ShareFolderDefine
import com.google.gson.annotations.SerializedName

data class ShareFolderSortData(

        @ShareFolderDefine.SortOrder
        @SerializedName(value = "direction")
        var orderBy: String,

        @ShareFolderDefine.SortBy
        @SerializedName(value = "property")
        var sortBy: String,
)
