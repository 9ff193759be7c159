/*
 * Holds a JSON reply parsed by Gson, binding each property to its capitalized JSON key through
 * @SerializedName, except success, which is lower-case.
 */
package com.velveza.libraryasustorlogin.login.kt.data

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-argument constructor; Gson then creates the object
 * without running a constructor, and keys missing from the JSON leave even non-null fields null.
 */
data class NetworkGeneralData(
    @SerializedName("DefaultGateway")
    val defaultGateway: String,
    @SerializedName("Hostname")
    val hostname: String,
    @SerializedName("IPv6Enable")
    val ipv6Enable: String,
    @SerializedName("IPv6PrimaryDNS")
    val ipv6PrimaryDNS: String,
    @SerializedName("IPv6SecondaryDNS")
    val ipv6SecondaryDNS: String,
    @SerializedName("IfList")
    val ifList: List<If>,
    @SerializedName("LaggType")
    val laggType: Int,
    @SerializedName("LanNumber")
    val lanNumber: Int,
    @SerializedName("PrimaryDNS")
    val primaryDNS: String,
    @SerializedName("SecondaryDNS")
    val secondaryDNS: String,
    @SerializedName("WifiNumber")
    val wifiNumber: Int,
    @SerializedName("success")
    val success: Boolean
)
