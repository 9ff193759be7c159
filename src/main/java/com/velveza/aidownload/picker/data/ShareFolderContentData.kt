/*
 * Holds one page of a share folder listing decoded by Gson. The JSON "data" array fills fileList,
 * next to the start, limit and total paging values. T is erased at runtime, so decoding needs the
 * full parameterized type.
 */
package com.velveza.aidownload.picker.data

import com.google.gson.annotations.SerializedName

data class ShareFolderContentData<T>(

        @SerializedName(value = "all")
        val all: Int,

        @SerializedName(value = "data")
        val fileList: List<T>,

        @SerializedName(value = "haslargefiles")
        val hasLargeFiles: Boolean,

        @SerializedName(value = "limit")
        val limit: Int,

        @SerializedName(value = "start")
        val start: Int,

        @SerializedName(value = "success")
        val success: Boolean,

        @SerializedName(value = "total")
        val total: Int,
)
