/*
 * Holds one nullable title resource id and message pair that Gson maps by the given JSON keys.
 */
package com.velveza.aidownload.task.detail.data

import com.google.gson.annotations.SerializedName

data class InformationItem(
    @field:SerializedName("titleResourceId")
    val titleResourceId: Int?,
    @field:SerializedName("message")
    val message: String?,
)
