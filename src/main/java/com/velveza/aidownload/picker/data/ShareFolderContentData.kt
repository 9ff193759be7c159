package com.velveza.aidownload.picker.data

import unnamed.SerializedNameAnnotation

/**
 * One page of a share folder listing; start and limit give the requested window, fileList the
 * entries.
 */
data class ShareFolderContentData<T>(

        @SerializedNameAnnotation(value = "all")
        val all: Int,

        @SerializedNameAnnotation(value = "data")
        val fileList: List<T>,

        @SerializedNameAnnotation(value = "haslargefiles")
        val hasLargeFiles: Boolean,

        @SerializedNameAnnotation(value = "limit")
        val limit: Int,

        @SerializedNameAnnotation(value = "start")
        val start: Int,

        @SerializedNameAnnotation(value = "success")
        val success: Boolean,

        @SerializedNameAnnotation(value = "total")
        val total: Int,
)
