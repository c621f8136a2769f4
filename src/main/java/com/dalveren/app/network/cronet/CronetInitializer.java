/*
 * Holds an event listener that, when notified, looks up the cronet service through the service
 * router and attaches the APM, performance-SDK and tracker metrics listeners to it.
 */
package com.dalveren.app.network.cronet;

import com.dalveren.app.network.cronet.event.ApmMetricsListener;
import com.dalveren.app.network.cronet.event.PerfSdkMetricsListener;
import com.dalveren.app.network.cronet.event.TrackerMetricsListener;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.cronet.service.CronetService;
import com.dalveren.sdk.event.Event;
import com.dalveren.sdk.event.EventListener;

/**
 * Registers the metrics listeners to the cronet service.
 */
public final class CronetInitializer {

    /**
     * Shared single instance that callers register with whatever event source triggers metrics
     * setup.
     */
    public static final EventListener listener = new CronetEventListener();

    private static final class CronetEventListener implements EventListener {
        private CronetEventListener() {
        }

        @Override
        public void onEvent(Event event) {
            // The service may be unavailable, in which case this event attaches nothing.
            CronetService cronetService = ServiceRouter.instance.resolveService(CronetService.class);
            if (cronetService != null) {
                // Every event creates three new listener instances and passes each to setListener,
                // so repeated events repeat the calls.
                cronetService.setListener(new ApmMetricsListener());
                cronetService.setListener(new PerfSdkMetricsListener());
                cronetService.setListener(new TrackerMetricsListener());
            }
        }
    }
}
