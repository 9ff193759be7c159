/*
 * Holds the JSON reply to adding a download task, mapped by Gson.
 */
package com.velveza.aidownload.utilities.data

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin nullability, so a missing exist_name can still leave existName null despite
 * its non-null type.
 */
data class AddTaskResponse(
        @SerializedName("duplicate")
        val duplicate: Boolean,

        @SerializedName("enable_top_queue")
        val enableTopQueue: Boolean,

        @SerializedName("error_code")
        val errorCode: Int,

        @SerializedName("exist_name")
        val existName: String,

        @SerializedName("id")
        val id: Int,

        @SerializedName("success")
        val success: Boolean
)
