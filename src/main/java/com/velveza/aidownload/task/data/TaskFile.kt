/*
 * Describes one task entry that Gson parses from JSON, with each @SerializedName mapping a JSON
 * key to a camelCase property. Values such as size, percent, eta, download and upload stay as the
 * raw strings the JSON supplies, not numbers.
 */
package com.velveza.aidownload.task.data

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so every value comes straight from its JSON key. queuePositionActive
 * reads the key queuePosition_active, whose mixed casing must match exactly.
 */
data class TaskFile(
    @SerializedName("complete_time")
    val completeTime: Int,
    @SerializedName("download")
    val download: String,
    @SerializedName("download_dir")
    val downloadDir: String,
    @SerializedName("error")
    val error: Int,
    @SerializedName("eta")
    val eta: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("owner")
    val owner: String,
    @SerializedName("percent")
    val percent: String,
    @SerializedName("position")
    val position: Int,
    @SerializedName("queuePosition_active")
    val queuePositionActive: Int,
    @SerializedName("share_ratio")
    val shareRatio: Double,
    @SerializedName("size")
    val size: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("upload")
    val upload: String
)
