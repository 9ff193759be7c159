package com.velveza.aidownload.picker.data

import unnamed.SerializedNameAnnotation

/**
 * Server reply to a create-folder request; field names follow the JSON keys in the annotations.
 */
data class ShareFolderCreateFolderResultData(

        @SerializedNameAnnotation(value = "cls")
        val cls: Int,

        @SerializedNameAnnotation(value = "id")
        val id: String,

        @SerializedNameAnnotation(value = "success")
        val success: Boolean,

        @SerializedNameAnnotation(value = "text")
        val text: String,

        @SerializedNameAnnotation(value = "type")
        val type: Int,
)
