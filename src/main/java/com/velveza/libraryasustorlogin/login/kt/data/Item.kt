package com.velveza.libraryasustorlogin.login.kt.data

import unnamed.SerializedNameAnnotation

/**
 * Each property defaults to false, empty or zero, so an Item can be built without arguments;
 * "package" is a Kotlin keyword, hence the appPackage name.
 */
data class Item(
    @SerializedNameAnnotation("enabled")
    var enabled: Boolean = false,
    @SerializedNameAnnotation("icon")
    var icon: String = "",
    @SerializedNameAnnotation("lock_enable")
    var lockEnable: Boolean = false,
    @SerializedNameAnnotation("name")
    var name: String = "",
    @SerializedNameAnnotation("package")
    var appPackage: String = "",
    @SerializedNameAnnotation("progress")
    var progress: Int = 0,
    @SerializedNameAnnotation("status")
    var status: Int = 0,
    @SerializedNameAnnotation("version")
    var version: String = ""
)
