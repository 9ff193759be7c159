package com.velveza.aidownload.task.data

import unnamed.zc3

/**
 * Every field has a default, so TaskStatus() is valid: success false, counts zero, files null
 * rather than empty.
 */
data class TaskStatus(
    @zc3("active")
    val active: Int = 0,
    @zc3("all")
    val all: Int = 0,
    @zc3("completed")
    val completed: Int = 0,
    @zc3("downloading")
    val downloading: Int = 0,
    @zc3("files")
    val files: List<TaskFile>? = null,
    @zc3("inactive")
    val inactive: Int = 0,
    @zc3("success")
    val success: Boolean = false,
    @zc3("total_download_speed")
    val totalDownloadSpeed: String = "",
    @zc3("total_upload_speed")
    val totalUploadSpeed: String = ""
)
