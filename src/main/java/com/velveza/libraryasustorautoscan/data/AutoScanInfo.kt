package com.velveza.libraryasustorautoscan.data

import unnamed.SerializedNameAnnotation

/**
 * Every property has a default, so an instance can be built with no arguments and filled in
 * afterwards through the var setters. Ports and version are held as strings and need parsing
 * before any numeric use.
 */
data class AutoScanInfo (
        @SerializedNameAnnotation("isHttpsEnabled")
        var isHttpsEnabled: Boolean = false,

        @SerializedNameAnnotation("isHttpEnabled")
        var isHttpEnabled: Boolean = false,

        @SerializedNameAnnotation("isCanSuspend")
        var isCanSuspend: Boolean = false,

        @SerializedNameAnnotation("isCanWol")
        var isCanWol: Boolean = false,

        @SerializedNameAnnotation("version")
        var version: String = "",

        @SerializedNameAnnotation("serialNumber")
        var serialNumber: String = "",

        @SerializedNameAnnotation("port")
        var port: String = "",

        @SerializedNameAnnotation("httpsPort")
        var httpsPort: String = "",

        @SerializedNameAnnotation("httpPort")
        var httpPort: String = "",

        @SerializedNameAnnotation("model")
        var model: String = "",

        @SerializedNameAnnotation("netif")
        var netif: String = "",

        @SerializedNameAnnotation("hostId")
        var hostId: String = "",

        @SerializedNameAnnotation("serviceName")
        var serviceName: String = "",

        @SerializedNameAnnotation("host")
        var host: String = "",

        @SerializedNameAnnotation("serviceType")
        var serviceType: String = ""
)
