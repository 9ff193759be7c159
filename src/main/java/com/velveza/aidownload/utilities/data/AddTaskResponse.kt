package com.velveza.aidownload.utilities.data

import unnamed.SerializedNameAnnotation

/**
 * Every field is non-nullable and has no default, so each value must be supplied when one is
 * constructed.
 */
data class AddTaskResponse(
        @SerializedNameAnnotation("duplicate")
        val duplicate: Boolean,

        @SerializedNameAnnotation("enable_top_queue")
        val enableTopQueue: Boolean,

        @SerializedNameAnnotation("error_code")
        val errorCode: Int,

        @SerializedNameAnnotation("exist_name")
        val existName: String,

        @SerializedNameAnnotation("id")
        val id: Int,

        @SerializedNameAnnotation("success")
        val success: Boolean
)
