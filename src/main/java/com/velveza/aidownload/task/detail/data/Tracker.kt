package com.velveza.aidownload.task.detail.data

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedNameAnnotation key must match the wire name exactly; all counts and ids are
 * nullable Ints.
 */
data class Tracker(
    @field:SerializedNameAnnotation("peers")
    val peers: Int?,
    @field:SerializedNameAnnotation("seeds")
    val seeds: Int?,
    @field:SerializedNameAnnotation("tracker_id")
    val trackerId: Int?,
    @field:SerializedNameAnnotation("tracker_name")
    val trackerName: String?,
    @field:SerializedNameAnnotation("tracker_next_update")
    val trackerNextUpdate: Int?,
    @field:SerializedNameAnnotation("tracker_stats")
    val trackerStats: String?,
)
