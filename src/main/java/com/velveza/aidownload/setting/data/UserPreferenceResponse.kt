/*
 * Holds a user-preference payload that Gson reads from or writes to JSON, mapping snake_case keys
 * to Kotlin properties through the SerializedName annotations. Every property has a nullable type,
 * so a key that is absent or null is represented as null rather than a default value.
 */
package com.velveza.aidownload.setting.data

import com.google.gson.annotations.SerializedName

/**
 * Each enable flag sits beside the limit or directory it governs, such as enableMaxDownloadRate
 * with maxDownloadRate. The properties are var, so a parsed instance can be changed in place.
 * Being a data class, copy can produce a changed instance and equals compares all properties.
 */
data class UserPreferenceResponse(
    @SerializedName("default_dl_dir")
    var defaultDownloadDir: String?,

    @SerializedName("enable_apns")
    var enableApns:Boolean?,

    @SerializedName("enable_auto_remove")
    var enableAutoRemove:Boolean?,

    @SerializedName("enable_dht")
    var enableDht: Boolean?,

    // Not annotated, so it is serialized under its own name
    var enableEncryption:Int?,

    @SerializedName("enable_guide")
    var enableGuide:Boolean?,

    @SerializedName("enable_http_ftp_speed_limit")
    var enableHttpFtpSpeedLimit:Boolean?,

    @SerializedName("enable_max_dl_rate")
    var enableMaxDownloadRate: Boolean?,

    @SerializedName("enable_max_up_rate")
    var enableMaxUploadRate: Boolean?,

    @SerializedName("enable_share_ratio")
    var enableShareRatio: Boolean?,

    @SerializedName("enable_watch")
    var enableWatch: Boolean?,

    @SerializedName("http_ftp_speed_limit")
    var httpFtpSpeedLimit:Int?,

    @SerializedName("ignore_other_user")
    var ignoreOtherUser: Boolean?,

    @SerializedName("incomplete_dir")
    var incompleteDir: String?,

    @SerializedName("max_conn")
    var maximumConnections: Int?,

    @SerializedName("max_conn_per_peer")
    var maximumConnectionsPerPeer: Int?,

    @SerializedName("max_dl_number")
    var maxDownloadNumber:Int?,

    @SerializedName("max_dl_rate")
    var maxDownloadRate: Int?,

    @SerializedName("max_up_rate")
    var maxUploadRate: Int?,

    @SerializedName("port")
    var port: Int?,

    @SerializedName("share_ratio")
    var shareRatio: Int?,

    @SerializedName("success")
    var success: Boolean?,

    @SerializedName("watch_dir")
    var watchDir: String?,

    @SerializedName("watch_dir_error")
    var watchDirError: Boolean?,
)
