package com.velveza.aidownload.task.detail.data

import com.google.gson.annotations.SerializedName

/**
 * Sizes, downloaded amount and percent are strings, so parse them before any arithmetic; every
 * field may be null, including fileWanted.
 */
data class TaskDetailFile(
    @field:SerializedNameAnnotation("file_downloaded")
    val fileDownloaded: String?,
    @field:SerializedNameAnnotation("file_id")
    val fileId: Int?,
    @field:SerializedNameAnnotation("file_isize")
    val fileISize: String?,
    @field:SerializedNameAnnotation("file_name")
    val fileName: String?,
    @field:SerializedNameAnnotation("file_percent")
    val filePercent: String?,
    @field:SerializedNameAnnotation("file_size")
    val fileSize: String?,
    @field:SerializedNameAnnotation("file_wanted")
    val fileWanted: Boolean?,
)
