/*
 * Describes one file inside a task's details, mapped by Gson from JSON, with its progress, sizes
 * and downloaded amount carried as strings.
 */
package com.velveza.aidownload.task.detail.data

import com.google.gson.annotations.SerializedName

data class TaskDetailFile(
    @field:SerializedName("file_downloaded")
    val fileDownloaded: String?,
    @field:SerializedName("file_id")
    val fileId: Int?,
    @field:SerializedName("file_isize")
    val fileISize: String?,
    @field:SerializedName("file_name")
    val fileName: String?,
    @field:SerializedName("file_percent")
    val filePercent: String?,
    @field:SerializedName("file_size")
    val fileSize: String?,
    @field:SerializedName("file_wanted")
    val fileWanted: Boolean?,
)
