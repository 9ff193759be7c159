/*
 * Adapts ConnectivityManager callbacks to one of three receivers chosen by the kind code. Kind 0
 * takes a multicast lock on an NsdServiceDiscovery when a network appears, and on loss releases it
 * and empties its service lists. Kind 1 tracks link addresses on a LoginSessionManager and
 * restarts its relay when they change. Other kinds report LAN availability to a LanConnectionState
 * on the main thread, but only kind 2 reports its loss. The target is cast in each branch, so kind
 * and target type must match or a ClassCastException follows.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal class NetworkCallbackAdapter(private val kind: Int, private val target: Any) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when (this.kind) {
            0 -> {
                super.onAvailable(network)
                val binder = target as NsdServiceDiscovery
                binder.multicastLock = binder.wifiManager?.createMulticastLock("VelvezaMulticastLock")
                // With reference counting, each acquire has to be balanced by a release before the
                // lock is actually freed.
                binder.multicastLock?.setReferenceCounted(true)
                binder.multicastLock?.acquire()
            }

            1 -> {
                val svc = target as LoginSessionManager
                svc.context?.let { ctx ->
                    try {
                        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        // The transport type is queried, but the result is not used
                        val caps = cm.getNetworkCapabilities(network)
                        if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            cm.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        }

                        val linkAddrs = cm.getLinkProperties(network)?.linkAddresses
                        // The first callback only records the addresses; later ones restart the
                        // relay only when the list differs from the stored one.
                        if (svc.relayList == null) svc.relayList = linkAddrs
                        else if (linkAddrs != svc.relayList) {
                            svc.relayList = linkAddrs
                            svc.startRelay(svc.context)
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            else -> {
                // Posted to the main handler so the LAN callback runs on the main thread, not on
                // the connectivity callback thread.
                val runnable = Runnable { (target as LanConnectionState).onLanConnectionCallback(true) }
                MainPoster.mainHandler().post(runnable)
            }
        }
    }

    override fun onLost(network: Network) {
        when (this.kind) {
            0 -> {
                super.onLost(network)
                val binder = target as NsdServiceDiscovery
                // Released only when held, and any exception from release is caught and printed,
                // so a failed release does not stop the service lists from being cleared.
                binder.multicastLock?.let { if (it.isHeld) {
                    try {
                        it.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } }
                }
                // The lists are emptied in place, so the type keys stay in the map.
                for (key in binder.servicesByType.keys) {
                    val list = (binder.servicesByType)[key]
                    list?.clear()
                }
            }
            // Kind 1 and any kind other than 0 and 2 fall through to the default handling.
            2 -> {
                val runnable = Runnable { (target as LanConnectionState).onLanConnectionCallback(false) }
                MainPoster.mainHandler().post(runnable)
            }
            else -> return super.onLost(network)
        }
    }

}
