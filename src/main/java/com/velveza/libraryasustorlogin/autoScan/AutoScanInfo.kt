package com.velveza.libraryasustorlogin.autoScan

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so an instance can be built with no arguments and filled in
 * afterwards through the var setters. Ports and version are held as strings and need parsing
 * before any numeric use. It travels in intents (the server list hands the chosen NAS back).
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
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBooleanArray(booleanArrayOf(isHttpsEnabled, isHttpEnabled, isCanSuspend, isCanWol))
        dest.writeStringArray(arrayOf(version, serialNumber, port, httpsPort, httpPort, model, netif, hostId,
                serviceName, host, serviceType))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoScanInfo> {
            override fun createFromParcel(source: Parcel): AutoScanInfo {
                val flags = source.createBooleanArray()!!
                val texts = source.createStringArray()!!
                return AutoScanInfo(flags[0], flags[1], flags[2], flags[3], texts[0], texts[1], texts[2], texts[3],
                        texts[4], texts[5], texts[6], texts[7], texts[8], texts[9], texts[10])
            }

            override fun newArray(size: Int): Array<AutoScanInfo?> = arrayOfNulls(size)
        }
    }
}
