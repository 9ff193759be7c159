/*
 * Describes one rejected entry by its error code and two names.
 */
package com.velveza.aidownload.add.data

import com.google.gson.annotations.SerializedName

/**
 * error is an Int code.
 */
data class ErrorFile(
    @SerializedName("error")
    val error: Int,
    @SerializedName("exist_name")
    val existName: String,
    @SerializedName("name")
    val name: String
)
