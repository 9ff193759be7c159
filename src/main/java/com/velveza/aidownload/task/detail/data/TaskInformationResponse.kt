/*
 * Models the JSON reply for one task's details: Gson maps each key onto a nullable property, and
 * the files and tracker arrays become lists of TaskDetailFile and Tracker objects. Speeds, amounts
 * and times arrive as strings, while the peer and seed counts and the creation date are Ints and
 * the share ratio is a Double.
 */
package com.velveza.aidownload.task.detail.data

import com.google.gson.annotations.SerializedName

/**
 * Most keys are snake_case, but torrentFile is matched exactly as written, so a key spelled
 * differently in the JSON leaves its property null.
 */
data class TaskInformationResponse(
    @field:SerializedName("create_date")
    val createDate: Int?,
    @field:SerializedName("download_dir")
    val downloadDir: String?,
    @field:SerializedName("download_speed")
    val downloadSpeed: String?,
    @field:SerializedName("downloaded")
    val downloaded: String?,
    @field:SerializedName("files")
    val files: List<TaskDetailFile>?,
    @field:SerializedName("name")
    val name: String?,
    @field:SerializedName("peers")
    val peers: Int?,
    @field:SerializedName("remaining_time")
    val remainingTime: String?,
    @field:SerializedName("seeds")
    val seeds: Int?,
    @field:SerializedName("share_ratio")
    val shareRatio: Double?,
    @field:SerializedName("success")
    val success: Boolean?,
    @field:SerializedName("time_elapsed")
    val timeElapsed: String?,
    @field:SerializedName("torrentFile")
    val torrentFile: String?,
    @field:SerializedName("torrent_path")
    val torrentPath: String?,
    @field:SerializedName("tracker")
    val tracker: List<Tracker>?,
    @field:SerializedName("upload_speed")
    val uploadSpeed: String?,
    @field:SerializedName("uploaded")
    val uploaded: String?,
)
