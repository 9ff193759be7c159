/*
 * NSD callback that, on each service update, first cancels everything pending on the resolver's
 * handler if one is set. It then passes itself to the service registry dispatcher and the updated
 * service info to the resolve callback, in that order.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;
import android.os.Handler;

public final class ServiceUpdateListener extends NsdCallback {
    public final ValueRef resolverState;
    public final CallbackDispatcher serviceRegistry;
    public final ResolveListener resolveCallback;

    public ServiceUpdateListener(ValueRef resolver, CallbackDispatcher serviceCallbacks, ResolveListener resolveCallback) {
        this.resolverState = resolver;
        this.serviceRegistry = serviceCallbacks;
        this.resolveCallback = resolveCallback;
    }

    public final void onServiceUpdated(NsdServiceInfo serviceInfo) {
        Checks.checkParameter(serviceInfo, "serviceInfo");
        serviceInfo.getServiceName();

        Handler handler = (Handler) this.resolverState.element;

        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }

        this.serviceRegistry.invoke(this);

        this.resolveCallback.invoke(serviceInfo);
    }
}
