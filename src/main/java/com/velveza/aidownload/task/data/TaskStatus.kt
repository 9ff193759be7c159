/*
 * Models a Gson-parsed task summary: counts of tasks by state, total upload and download speeds, a
 * success flag and the list of TaskFile entries.
 */
package com.velveza.aidownload.task.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep 0, false, empty strings or
 * null files.
 */
data class TaskStatus(
    @SerializedName("active")
    val active: Int = 0,
    @SerializedName("all")
    val all: Int = 0,
    @SerializedName("completed")
    val completed: Int = 0,
    @SerializedName("downloading")
    val downloading: Int = 0,
    @SerializedName("files")
    val files: List<TaskFile>? = null,
    @SerializedName("inactive")
    val inactive: Int = 0,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("total_download_speed")
    val totalDownloadSpeed: String = "",
    @SerializedName("total_upload_speed")
    val totalUploadSpeed: String = ""
)
