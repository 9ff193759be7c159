package com.velveza.aidownload.task.detail.data

import com.google.gson.annotations.SerializedName

/**
 * Speeds, amounts and times are strings and need parsing before comparison. The files and tracker
 * lists may be null as well as empty, and success is nullable, so a null success must not be read
 * as false.
 */
data class TaskInformationResponse(
    @field:SerializedNameAnnotation("create_date")
    val createDate: Int?,
    @field:SerializedNameAnnotation("download_dir")
    val downloadDir: String?,
    @field:SerializedNameAnnotation("download_speed")
    val downloadSpeed: String?,
    @field:SerializedNameAnnotation("downloaded")
    val downloaded: String?,
    @field:SerializedNameAnnotation("files")
    val files: List<TaskDetailFile>?,
    @field:SerializedNameAnnotation("name")
    val name: String?,
    @field:SerializedNameAnnotation("peers")
    val peers: Int?,
    @field:SerializedNameAnnotation("remaining_time")
    val remainingTime: String?,
    @field:SerializedNameAnnotation("seeds")
    val seeds: Int?,
    @field:SerializedNameAnnotation("share_ratio")
    val shareRatio: Double?,
    @field:SerializedNameAnnotation("success")
    val success: Boolean?,
    @field:SerializedNameAnnotation("time_elapsed")
    val timeElapsed: String?,
    @field:SerializedNameAnnotation("torrentFile")
    val torrentFile: String?,
    @field:SerializedNameAnnotation("torrent_path")
    val torrentPath: String?,
    @field:SerializedNameAnnotation("tracker")
    val tracker: List<Tracker>?,
    @field:SerializedNameAnnotation("upload_speed")
    val uploadSpeed: String?,
    @field:SerializedNameAnnotation("uploaded")
    val uploaded: String?,
)
