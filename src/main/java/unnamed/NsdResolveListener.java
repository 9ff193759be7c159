/*
 * Resolves discovered network services for NsdServiceDiscovery one at a time. After either a
 * failure or a success it calls the owner's resolveNext. On success it first adds the service,
 * with its type rewritten.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class NsdResolveListener implements NsdManager.ResolveListener {
    public final NsdServiceDiscovery owner;

    public NsdResolveListener(NsdServiceDiscovery nsdServiceDiscovery) {
        this.owner = nsdServiceDiscovery;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo nsdServiceInfo, int i) {
        pe1.u(nsdServiceInfo, "serviceInfo");
        nsdServiceInfo.getServiceName();
        NsdServiceDiscovery.resolveNext(this.owner);
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo nsdServiceInfo) {
        pe1.u(nsdServiceInfo, "serviceInfo");
        String serviceType = nsdServiceInfo.getServiceType();
        pe1.t(serviceType, "getServiceType(...)");
        // Drops the first character of the type and appends a dot, so ".abc" becomes "abc.". An
        // empty type would throw StringIndexOutOfBoundsException here.
        String substring = serviceType.substring(1);
        pe1.t(substring, "substring(...)");
        nsdServiceInfo.setServiceType(substring.concat("."));
        NsdServiceDiscovery nsdServiceDiscovery = this.owner;
        nsdServiceDiscovery.addService(nsdServiceInfo);
        NsdServiceDiscovery.resolveNext(nsdServiceDiscovery);
    }
}
