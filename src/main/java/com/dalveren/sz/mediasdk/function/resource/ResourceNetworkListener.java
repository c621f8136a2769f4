/*
 * Shared singleton that, on a network-available notice, retries with argument 0L every non-null
 * request in ResourceHelper's list that is flagged waitingForNetwork.
 */
package com.dalveren.sz.mediasdk.function.resource;

import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;

public final class ResourceNetworkListener implements NetworkUtils.NetworkChangeListener {
    public static final ResourceNetworkListener INSTANCE = new ResourceNetworkListener();

    public ResourceNetworkListener() {
    }

    @Override
    public final void onNetworkAvailable() {
        // Availability is checked again here, so a notice that arrives after the network has
        // dropped retries nothing.
        if (NetworkUtils.isNetworkAvailable()) {
            // Retry every request that was waiting for the network
            for (ResourceRequest request : ResourceHelper.INSTANCE.getMRequestList()) {
                if (request != null && request.waitingForNetwork) {
                    ResourceHelper.INSTANCE.retryRequest(request, 0L);
                }
            }
        }
    }
}
