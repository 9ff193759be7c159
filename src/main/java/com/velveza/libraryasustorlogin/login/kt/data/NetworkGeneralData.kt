package com.velveza.libraryasustorlogin.login.kt.data

import unnamed.SerializedNameAnnotation

/**
 * No property has a default, so direct construction must supply all twelve. IPv6Enable is kept as
 * a String, not a Boolean, and only "success" uses a lowercase key.
 */
data class NetworkGeneralData(
    @SerializedNameAnnotation("DefaultGateway")
    val defaultGateway: String,
    @SerializedNameAnnotation("Hostname")
    val hostname: String,
    @SerializedNameAnnotation("IPv6Enable")
    val ipv6Enable: String,
    @SerializedNameAnnotation("IPv6PrimaryDNS")
    val ipv6PrimaryDNS: String,
    @SerializedNameAnnotation("IPv6SecondaryDNS")
    val ipv6SecondaryDNS: String,
    @SerializedNameAnnotation("IfList")
    val ifList: List<If>,
    @SerializedNameAnnotation("LaggType")
    val laggType: Int,
    @SerializedNameAnnotation("LanNumber")
    val lanNumber: Int,
    @SerializedNameAnnotation("PrimaryDNS")
    val primaryDNS: String,
    @SerializedNameAnnotation("SecondaryDNS")
    val secondaryDNS: String,
    @SerializedNameAnnotation("WifiNumber")
    val wifiNumber: Int,
    @SerializedNameAnnotation("success")
    val success: Boolean
)
