package com.velveza.aidownload.task.detail.data

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key must match the wire name exactly; all counts and ids are
 * nullable Ints.
 */
data class Tracker(
    @field:SerializedName("peers")
    val peers: Int?,
    @field:SerializedName("seeds")
    val seeds: Int?,
    @field:SerializedName("tracker_id")
    val trackerId: Int?,
    @field:SerializedName("tracker_name")
    val trackerName: String?,
    @field:SerializedName("tracker_next_update")
    val trackerNextUpdate: Int?,
    @field:SerializedName("tracker_stats")
    val trackerStats: String?,
)
