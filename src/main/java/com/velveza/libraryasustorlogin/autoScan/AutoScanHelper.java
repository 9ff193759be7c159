/*
 * Finds NAS services on the local network with DNS-SD, one discovery per service type, and keeps
 * the IPv4 ones it resolves in a list per type for callers to read and turn into AutoScanInfo.
 * Found services of every type share one queue, mDiscoveryList, which is resolved one item at a
 * time: onServiceFound starts the first resolve, and each resolve callback pops the head and
 * starts the next. Stopping a type while a resolve is running is deferred, and the stop is issued
 * once the queue drains. A WiFi network callback empties the cached lists when WiFi is lost.
 */
package com.velveza.libraryasustorlogin.autoScan;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import androidx.annotation.StringDef;

import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.utilities.UtilTool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AutoScanHelper {

    private static final String LOG_TAG = AutoScanHelper.class.getSimpleName();

    /**
     * Types end with a dot; resolved services are rewritten to this exact form before storage, so
     * these strings are the keys of mResolvedDeviceListMap.
     */
    public static final String SERVICE_TYPE = "_VELVEZA_ADM._tcp.";
    public static final String SERVICE_TYPE_AIFOTO = "_VELVEZA_PG._tcp.";
    public static final String SERVICE_TYPE_AIVIDEO = "_velveza-looksgood_http._tcp.";
    public static final String SERVICE_TYPE_AIMUSIC = "_VELVEZA_SOUNDSGOOD._tcp.";
    public static final String SERVICE_TYPE_AIDOWNLOAD = "_VELVEZA_DC._tcp.";
    public static final String SERVICE_TYPE_AISECURE = "_VELVEZA_NVR._tcp.";
    public static final String SERVICE_TYPE_INIT = "_VELVEZA_INIT._tcp.";

    /**
     * Source-retention string constraint: lint flags other strings passed to annotated parameters,
     * but nothing is checked at run time.
     */
    @StringDef(value = {SERVICE_TYPE, SERVICE_TYPE_AIFOTO, SERVICE_TYPE_AIVIDEO,
    SERVICE_TYPE_AIMUSIC, SERVICE_TYPE_AIDOWNLOAD, SERVICE_TYPE_AISECURE, SERVICE_TYPE_INIT})
    @Retention(RetentionPolicy.SOURCE)
    @interface VelvezaServiceType{}

    private static AutoScanHelper mInstance = null;

    /**
     * True from the first resolveService call until the queue empties; it keeps a second resolve
     * from starting and makes stops wait.
     */
    private boolean isResolving = false;
    /**
     * Taken from the latest startDiscoverNas call and used for every resolve and stop, whatever
     * type they belong to.
     */
    private NsdManager mNsdManager;
    private ConnectivityManager mConnManager;

    private final NsdManager.ResolveListener mResolveListener = new NsdManager.ResolveListener() {
        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            // The failed head is still popped and the queue moves on, so one bad service does not
            // stall the rest.
            LogTool.e(LOG_TAG, serviceInfo.getServiceName() + " resolve failed and skip this service.");
            resolvedNextItem();
        }

        @Override
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            // Skipped services still go through resolvedNextItem, so the queue advances either
            // way.
            if (UtilTool.isIpv6(serviceInfo.getHost().getHostAddress())) {
                LogTool.e(LOG_TAG, serviceInfo.getServiceName() + " is Ipv6, skip this service.");
            } else {
                LogTool.e(LOG_TAG, serviceInfo.toString());
                // Normalize the service type to the form used as map key.
                String serviceType = serviceInfo.getServiceType().substring(1) + ".";
                // Written back so convertToAutoScanInfo later copies the key form into
                // AutoScanInfo.
                serviceInfo.setServiceType(serviceType);
                // Null once the type's discovery has stopped or never started, in which case the
                // resolved service is dropped.
                ArrayList<NsdServiceInfo> arrayList = mResolvedDeviceListMap.get(serviceType);
                if (arrayList != null) {
                    arrayList.add(serviceInfo);
                }
            }
            resolvedNextItem();
        }
    };

    private final ConnectivityManager.NetworkCallback mNetworkCallback
            = new ConnectivityManager.NetworkCallback() {

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LogTool.e(LOG_TAG, "WiFi has connected.");
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogTool.e(LOG_TAG, "WiFi has disconnected.");
            // Side effect: clear cached NAS device lists,
            // since WiFi has been disconnected.
            for (String key : mResolvedDeviceListMap.keySet()) {
                // Lists are emptied but their keys stay, so getResolvedDeviceList still returns an
                // empty list, not null, for types still being discovered.
                ArrayList<NsdServiceInfo> arrayList = mResolvedDeviceListMap.get(key);
                if (arrayList != null) {
                    arrayList.clear();
                }
            }
        }
    };

    // Stored in order to stop discovery service.
    private HashMap<String, NsdManager.DiscoveryListener> mDiscoveryListenerMap = new HashMap<>();

    // Found services waiting to be resolved, one at a time.
    private ArrayList<NsdServiceInfo> mDiscoveryList = new ArrayList<>();

    // user queries the NsdServiceInfo by service type.
    private HashMap<String, ArrayList<NsdServiceInfo>> mResolvedDeviceListMap =  new HashMap<>();

    // Those query service names are exploring.
    private Set<String> mDiscoveringServiceTypeSet = new HashSet<>();

    // Those query service names are waiting for stop exploring.
    private Set<String> mWaitStoppingServiceSet = new HashSet<>();

    private AutoScanHelper() {}

    /**
     * Created lazily on the first call; every later caller gets the same instance, so the queue,
     * maps and sets are shared by all users.
     */
    public static AutoScanHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AutoScanHelper();
        }
        return mInstance;
    }

    /**
     * Returns null for a type whose discovery has not started or has stopped; otherwise the live
     * list, which later resolves keep adding to.
     */
    public ArrayList<NsdServiceInfo> getResolvedDeviceList(@VelvezaServiceType String type) {

        return mResolvedDeviceListMap.get(type);
    }

    /**
     * Only the first call for a type starts discovery; repeats while its listener is held or it is
     * running just log.
     */
    public void startDiscoverNas(NsdManager nsdManager, @VelvezaServiceType String serviceType) {

        // The type joins the set only in onDiscoveryStarted, and its listener is kept from this call
        // until the start fails or discovery stops. A failed start leaves it out, so a later call
        // can retry.
        if (!mDiscoveringServiceTypeSet.contains(serviceType)
                && !mDiscoveryListenerMap.containsKey(serviceType)) {
            // Replaces the manager used by all types, not only this one.
            mNsdManager = nsdManager;
            NsdManager.DiscoveryListener discoveryListener = getDiscoveryListener();
            // Stored before discoverServices so a stop or failure callback for this type finds its
            // listener.
            mDiscoveryListenerMap.put(serviceType, discoveryListener);
            mNsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        } else {
            LogTool.e(LOG_TAG, serviceType +"  has begun to explore.");
        }
    }

    /**
     * Only a type whose discovery has started can be stopped; it is marked waiting first so
     * onServiceFound ignores its further results.
     */
    public void stopDiscoverNas(@VelvezaServiceType String serviceType) {

        if (mDiscoveringServiceTypeSet.contains(serviceType)) {
            mWaitStoppingServiceSet.add(serviceType);
            stopServiceDiscovery(serviceType);
        } else {
            LogTool.e(LOG_TAG, serviceType + " has stopped to explore.");
        }
    }

    /**
     * Missing TXT keys read as empty strings, so their flags become false and their text fields
     * empty; any exception while building returns null rather than a partial object.
     */
    public AutoScanInfo convertToAutoScanInfo(NsdServiceInfo serviceInfo) {

        if (serviceInfo == null) {
            return null;
        }

        try {
            String isHttpsEnable = parseAttributes(serviceInfo, "httpsenabled");
            String isHttpEnable = parseAttributes(serviceInfo, "httpenabled");
            String isWOL = parseAttributes(serviceInfo, "wol");
            String version = parseAttributes(serviceInfo, "version");
            String httpsPort = parseAttributes(serviceInfo, "httpsport");
            String httpPort = parseAttributes(serviceInfo, "httpport");
            String hostId = parseAttributes(serviceInfo, "hostid");
            String serialnumber = parseAttributes(serviceInfo, "serialnumber");
            String netif = parseAttributes(serviceInfo, "netif");
            String model = parseAttributes(serviceInfo, "model");

            AutoScanInfo autoScanInfo = new AutoScanInfo();
            autoScanInfo.setHost(serviceInfo.getHost().getHostAddress());
            autoScanInfo.setServiceName(serviceInfo.getServiceName());
            autoScanInfo.setPort(String.valueOf(serviceInfo.getPort()));

            autoScanInfo.setHttpPort(httpPort);
            // Match is case-insensitive: "yes" or "YES" enables it, while any other value or an
            // empty string does not.
            autoScanInfo.setHttpsEnabled(isHttpsEnable.equalsIgnoreCase("Yes"));
            autoScanInfo.setHttpEnabled(isHttpEnable.equalsIgnoreCase("Yes"));
            autoScanInfo.setCanWol(isWOL.equalsIgnoreCase("Yes"));
            autoScanInfo.setHttpsPort(httpsPort);
            autoScanInfo.setVersion(version);
            autoScanInfo.setHostId(hostId);
            autoScanInfo.setSerialNumber(serialnumber);
            autoScanInfo.setNetif(netif);
            autoScanInfo.setModel(model);
            autoScanInfo.setServiceType(serviceInfo.getServiceType());

            return autoScanInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes the TXT record value as UTF-8; an absent key yields an empty string instead of null.
     */
    private String parseAttributes(NsdServiceInfo serviceInfo, String key) {
        String rtn = "";
        byte[] value = serviceInfo.getAttributes().get(key);
        if (value != null) {
            rtn = new String(value, StandardCharsets.UTF_8);
        }
        return rtn;
    }

    /**
     * A new listener per call, so each type has its own listener to pass to stopServiceDiscovery.
     */
    private NsdManager.DiscoveryListener getDiscoveryListener() {
        return new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(final String serviceType, final int errorCode) {
                LogTool.e(LOG_TAG, "onStartDiscoveryFailed, service type:" + serviceType + ", error code: " + errorCode);
                // Dropping the listener lets a later startDiscoverNas for this type try again.
                mDiscoveryListenerMap.remove(serviceType);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                LogTool.e(LOG_TAG, "onStopDiscoveryFailed, service type:" + serviceType + ", error code: " + errorCode);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                LogTool.e(LOG_TAG, "onDiscoveryStarted, service type: " + serviceType);
                // A fresh empty list per start, replacing any earlier one for this type.
                mResolvedDeviceListMap.put(serviceType, new ArrayList<NsdServiceInfo>());
                mDiscoveringServiceTypeSet.add(serviceType);
            }

            @Override
            public void onDiscoveryStopped(final String serviceType) {
                LogTool.e(LOG_TAG, "onDiscoveryStopped:, service type: " + serviceType);
                // Clears every trace of the type, so getResolvedDeviceList returns null for it
                // afterwards and it can be started again.
                mDiscoveryListenerMap.remove(serviceType);
                mResolvedDeviceListMap.remove(serviceType);
                mDiscoveringServiceTypeSet.remove(serviceType);
                mWaitStoppingServiceSet.remove(serviceType);
            }

            @Override
            public void onServiceFound(NsdServiceInfo nsdServiceInfo) {

                // Ignore services whose discovery is waiting to be stopped.
                if (mWaitStoppingServiceSet.contains(nsdServiceInfo.getServiceType())) {
                    return;
                }
                // adding a service to a list.
                mDiscoveryList.add(nsdServiceInfo);

                // If service resolving is not running, start trigger it.
                if (!isResolving) {
                    LogTool.e(LOG_TAG, "start to resolve service " + nsdServiceInfo.getServiceName());
                    // Set before resolveService so further found services only queue up behind
                    // this one.
                    isResolving = true;
                    mNsdManager.resolveService(mDiscoveryList.get(0), mResolveListener);
                }
            }

            @Override
            public void onServiceLost(final NsdServiceInfo nsdServiceInfo) {
                removeLostService(nsdServiceInfo);
            }
        };
    }

    /**
     * Drops every queued copy of the lost service matched by name and type; null names or types
     * compare as the text "null".
     */
    private void removeLostService(NsdServiceInfo lost) {
        // The head is in flight while resolving and is popped when its resolve ends.
        for (int i = mDiscoveryList.size() - 1; i >= (isResolving ? 1 : 0); i--) {
            NsdServiceInfo item = mDiscoveryList.get(i);
            if (String.valueOf(item.getServiceName()).equals(String.valueOf(lost.getServiceName()))
                    && String.valueOf(item.getServiceType()).equals(String.valueOf(lost.getServiceType()))) {
                mDiscoveryList.remove(i);
            }
        }
    }

    /**
     * Called after every resolve outcome; pops the finished head, then resolves the new head or,
     * if none is left, ends resolving and issues the deferred stops.
     */
    private void resolvedNextItem() {

        // remove the first item to resolved service.
        if (mDiscoveryList.size() > 0) {
            mDiscoveryList.remove(0);
        }

        // check the discovery list.
        if (mDiscoveryList.size() == 0) {
            // discover finish, set isResolving to false, when the next time a new service was found,
            // trigger resolving.
            LogTool.e(LOG_TAG, "resolve finish.");
            isResolving = false;
            // Null means stop every type in mWaitStoppingServiceSet, the stops held back while
            // resolving.
            stopServiceDiscovery(null);

        } else {
            // resolve the next queued service
            LogTool.e(LOG_TAG, "start to resolve "  + mDiscoveryList.get(0).getServiceName());
            mNsdManager.resolveService(mDiscoveryList.get(0), mResolveListener);
        }
    }

    /**
     * With a type, stops that type; with null, stops all types waiting to stop. While resolving it
     * stops nothing and only trims the queue, leaving resolvedNextItem to call back with null when
     * the queue is empty.
     */
    private void stopServiceDiscovery(String serviceType) {

        if (isResolving) {
            // Keep the head, which is in flight, so it is the one popped when its resolve ends.
            if (serviceType != null && !mDiscoveryList.isEmpty()) {
                // Trims queued services of every type, not just the stopping one; a queue of four
                // keeps only index 0.
                mDiscoveryList.subList(1, mDiscoveryList.size()).clear();
            }
        } else {
            if (serviceType != null) {
                // The queue is cleared for all types before this one is stopped.
                mDiscoveryList.clear();
                mNsdManager.stopServiceDiscovery(mDiscoveryListenerMap.get(serviceType));
            } else {
                // Each waiting type's listener is stopped; onDiscoveryStopped later removes the
                // type from the set.
                Iterator<String> iterator = mWaitStoppingServiceSet.iterator();
                while (iterator.hasNext()) {
                    String item = iterator.next();
                    mDiscoveryList.clear();
                    mNsdManager.stopServiceDiscovery(mDiscoveryListenerMap.get(item));
                }
            }
        }
    }

    /**
     * Null is ignored; the stored manager is reused by unregisterNetworkCallback.
     */
    public void registerNetworkCallback(ConnectivityManager connectivityManager) {

        if (connectivityManager == null) {
            return;
        }

        mConnManager = connectivityManager;

        // Only WiFi networks are watched, so onLost fires when a WiFi network goes away.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        mConnManager.registerNetworkCallback(request, mNetworkCallback);
    }

    /**
     * Failures from unregistering are printed and swallowed rather than passed to the caller.
     */
    public void unregisterNetworkCallback() {
        if (mConnManager != null) {
            try {
                mConnManager.unregisterNetworkCallback(mNetworkCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
