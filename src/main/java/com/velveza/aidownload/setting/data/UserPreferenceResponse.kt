package com.velveza.aidownload.setting.data

import unnamed.SerializedNameAnnotation

/**
 * Preference settings reply; each annotation fixes the wire key, so renaming a property keeps the
 * JSON name, except for enableEncryption. Every field is a nullable var, so readers must handle an
 * absent value instead of assuming a default. enableEncryption is an Int while the other enable
 * flags are Boolean, and success shares this object with the settings.
 */
data class UserPreferenceResponse(
    @SerializedNameAnnotation("default_dl_dir")
    var defaultDownloadDir: String?,

    @SerializedNameAnnotation("enable_apns")
    var enableApns:Boolean?,

    @SerializedNameAnnotation("enable_auto_remove")
    var enableAutoRemove:Boolean?,

    @SerializedNameAnnotation("enable_dht")
    var enableDht: Boolean?,

    // Not annotated, so it is serialized under its own name
    var enableEncryption:Int?,

    @SerializedNameAnnotation("enable_guide")
    var enableGuide:Boolean?,

    @SerializedNameAnnotation("enable_http_ftp_speed_limit")
    var enableHttpFtpSpeedLimit:Boolean?,

    @SerializedNameAnnotation("enable_max_dl_rate")
    var enableMaxDownloadRate: Boolean?,

    @SerializedNameAnnotation("enable_max_up_rate")
    var enableMaxUploadRate: Boolean?,

    @SerializedNameAnnotation("enable_share_ratio")
    var enableShareRatio: Boolean?,

    @SerializedNameAnnotation("enable_watch")
    var enableWatch: Boolean?,

    @SerializedNameAnnotation("http_ftp_speed_limit")
    var httpFtpSpeedLimit:Int?,

    @SerializedNameAnnotation("ignore_other_user")
    var ignoreOtherUser: Boolean?,

    @SerializedNameAnnotation("incomplete_dir")
    var incompleteDir: String?,

    @SerializedNameAnnotation("max_conn")
    var maximumConnections: Int?,

    @SerializedNameAnnotation("max_conn_per_peer")
    var maximumConnectionsPerPeer: Int?,

    @SerializedNameAnnotation("max_dl_number")
    var maxDownloadNumber:Int?,

    @SerializedNameAnnotation("max_dl_rate")
    var maxDownloadRate: Int?,

    @SerializedNameAnnotation("max_up_rate")
    var maxUploadRate: Int?,

    @SerializedNameAnnotation("port")
    var port: Int?,

    @SerializedNameAnnotation("share_ratio")
    var shareRatio: Int?,

    @SerializedNameAnnotation("success")
    var success: Boolean?,

    @SerializedNameAnnotation("watch_dir")
    var watchDir: String?,

    @SerializedNameAnnotation("watch_dir_error")
    var watchDirError: Boolean?,
)
