/*
 * Holds one JSON entry read or written through Gson, with each property bound to its JSON key by
 * @SerializedName.
 */
package com.velveza.libraryasustorlogin.login.kt.data

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep false, empty or zero.
 */
data class Item(
    @SerializedName("enabled")
    var enabled: Boolean = false,
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("lock_enable")
    var lockEnable: Boolean = false,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("package")
    var appPackage: String = "",
    @SerializedName("progress")
    var progress: Int = 0,
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("version")
    var version: String = ""
)
