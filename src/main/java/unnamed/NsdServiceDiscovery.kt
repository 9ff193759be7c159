/*
 * Discovers DNS-SD services for each type in mServiceTypes, driven by lifecycle events. ON_CREATE
 * fetches the Wi-Fi, connectivity and NSD system services and watches Wi-Fi networks. ON_START
 * begins discovery per type, and ON_STOP marks types as stopped. ON_DESTROY unregisters the
 * callback, releases the multicast lock and drops the managers. Services in resolveQueue are
 * resolved one at a time through resolveNext, and the shared resolving flag decides whether
 * ON_STOP or resolveNext stops discovery.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import com.velveza.aidownload.Global
import com.velveza.libraryasustorlogin.autoScan.AutoScanInfo
import com.google.gson.Gson

class NsdServiceDiscovery : LifecycleStateObserver {

    /**
     * Must be set before ON_CREATE, and mServiceTypes before ON_START or ON_STOP, since reading an
     * unset lateinit property throws.
     */
    lateinit var mApplication: Global
    lateinit var mServiceTypes: List<String>
    var wifiManager: WifiManager? = null
    var connectivityManager: ConnectivityManager? = null
    var nsdManager: NsdManager? = null
    var multicastLock: WifiManager.MulticastLock? = null
    /**
     * The head entry is the service being resolved, and resolveNext removes it when that resolve
     * ends.
     */
    val resolveQueue = ArrayList<NsdServiceInfo>()
    val servicesByType = HashMap<String, ArrayList<NsdServiceInfo>>()
    /**
     * Keeps each type's listener because stopServiceDiscovery must receive the same object that
     * started discovery.
     */
    val discoveryListeners = HashMap<String, NsdManager.DiscoveryListener>()
    val startedTypes = HashSet<String>()
    /**
     * Types whose discovery still has to be stopped once the running resolve ends.
     */
    val stoppedTypes = HashSet<String>()
    var resolving = false
    val networkCallback = NetworkStateCallback(0, this)
    val resolveListener = ServiceResolveListener(this)

    override fun onStateChanged(source: LifecycleHost, event: LifecycleEvent) {
        when (event) {
            LifecycleEvent.ON_CREATE -> {
                val app = mApplication
                wifiManager = app.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                connectivityManager = app.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                nsdManager = app.applicationContext.getSystemService(Context.NSD_SERVICE) as NsdManager
                
                // Only networks with Wi-Fi transport are reported to networkCallback.
                connectivityManager?.registerNetworkCallback(
                    NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
                    networkCallback)
            }
            
            LifecycleEvent.ON_START -> {
                val types = mServiceTypes
                for (serviceType in types) {
                    if (!startedTypes.contains(serviceType)) {
                        // A fresh listener is made per start because NsdManager rejects a listener
                        // that is already in use.
                        val newListener = ServiceDiscoveryListener(this)
                        discoveryListeners[serviceType] = newListener
                        nsdManager?.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, newListener)
                    }
                }
            }
            
            LifecycleEvent.ON_STOP -> {
                val types = mServiceTypes
                for (serviceType in types) {
                    if (startedTypes.contains(serviceType)) {
                        stoppedTypes.add(serviceType)
                        // With the queue emptied, the next resolveNext call finds nothing to
                        // resolve and goes straight to stopping the types in stoppedTypes.
                        resolveQueue.clear()
                        // While a resolve is running, stopping is left to resolveNext
                        if (!resolving) {
                            nsdManager?.stopServiceDiscovery(discoveryListeners[serviceType])
                        }
                    }
                }
            }
            
            LifecycleEvent.ON_DESTROY -> {
                try {
                    // unregisterNetworkCallback throws for a callback that is not registered, so
                    // the failure is only printed and cleanup continues.
                    connectivityManager?.unregisterNetworkCallback(networkCallback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                
                if (multicastLock != null && multicastLock?.isHeld == true) {
                    multicastLock?.release()
                }
                multicastLock = null
                wifiManager = null
                connectivityManager = null
                // With the managers null, later ?. calls on them do nothing.
                nsdManager = null
            }
            
            else -> {}
        }
    }

    fun servicesOfType(type: String): ArrayList<NsdServiceInfo> {
        // A missing type yields a new empty list that is not stored, so changes to it are not
        // kept.
        return servicesByType[type] ?: ArrayList()
    }

    fun addService(info: NsdServiceInfo) {
        val type = info.getServiceType()
        val existing = servicesByType[type]
        // A service already held under the same name is replaced, keeping one entry per service
        // name within a type.
        val serviceToRemove = existing?.find { it.getServiceName() == info.getServiceName() }
        if (serviceToRemove != null) {
            servicesByType[type]?.remove(serviceToRemove)
        }
        servicesByType[type]?.add(info)
        
        val scan: AutoScanInfo? = DisplayUtils.toAutoScanInfo(info)
        if (scan != null) {
            Gson().g(scan)
        }
    }

    companion object {
        var instance: NsdServiceDiscovery? = null

        // Drops the resolved entry and resolves the next one; when none is left, stops the pending discoveries
        @JvmStatic
        fun resolveNext(discovery: NsdServiceDiscovery) {
            val queue = discovery.resolveQueue
            if (queue.isNotEmpty()) {
                // The head is the service whose resolve just ended, so it is removed before the
                // next one is chosen.
                queue.removeFirst()
            }
            if (queue.isNotEmpty()) {
                val name = queue.first().getServiceName()
                discovery.nsdManager?.resolveService(
                    queue.first(),
                    discovery.resolveListener
                )
            } else {
                // With resolving false again, a later ON_STOP stops discovery directly.
                discovery.resolving = false
                for (serviceType in discovery.stoppedTypes) {
                    queue.clear()
                    // Each pending type is stopped with the listener it was started with.
                    discovery.nsdManager?.stopServiceDiscovery(discovery.discoveryListeners[serviceType])
                }
            }
        }
    }
}
