package com.velveza.aidownload.task.data

import unnamed.zc3

/**
 * No field has a default, so every value must be given when constructing. Percent, size, eta,
 * download and upload are kept as Strings and are never parsed here.
 */
data class TaskFile(
    @zc3("complete_time")
    val completeTime: Int,
    @zc3("download")
    val download: String,
    @zc3("download_dir")
    val downloadDir: String,
    @zc3("error")
    val error: Int,
    @zc3("eta")
    val eta: String,
    @zc3("id")
    val id: Int,
    @zc3("name")
    val name: String,
    @zc3("owner")
    val owner: String,
    @zc3("percent")
    val percent: String,
    @zc3("position")
    val position: Int,
    @zc3("queuePosition_active")
    val queuePositionActive: Int,
    @zc3("share_ratio")
    val shareRatio: Double,
    @zc3("size")
    val size: String,
    @zc3("status")
    val status: String,
    @zc3("type")
    val type: String,
    @zc3("upload")
    val upload: String
)
