package com.velveza.libraryasustorautoscan.data

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so an instance can be built with no arguments and filled in
 * afterwards through the var setters. Ports and version are held as strings and need parsing
 * before any numeric use.
 */
data class AutoScanInfo (
        @SerializedName("isHttpsEnabled")
        var isHttpsEnabled: Boolean = false,

        @SerializedName("isHttpEnabled")
        var isHttpEnabled: Boolean = false,

        @SerializedName("isCanSuspend")
        var isCanSuspend: Boolean = false,

        @SerializedName("isCanWol")
        var isCanWol: Boolean = false,

        @SerializedName("version")
        var version: String = "",

        @SerializedName("serialNumber")
        var serialNumber: String = "",

        @SerializedName("port")
        var port: String = "",

        @SerializedName("httpsPort")
        var httpsPort: String = "",

        @SerializedName("httpPort")
        var httpPort: String = "",

        @SerializedName("model")
        var model: String = "",

        @SerializedName("netif")
        var netif: String = "",

        @SerializedName("hostId")
        var hostId: String = "",

        @SerializedName("serviceName")
        var serviceName: String = "",

        @SerializedName("host")
        var host: String = "",

        @SerializedName("serviceType")
        var serviceType: String = ""
)
