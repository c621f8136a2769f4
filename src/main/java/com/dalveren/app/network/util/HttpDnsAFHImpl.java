package com.dalveren.app.network.util;

import com.dalveren.httpdns.listener.ApmListener;

/**
 * The app's APM listener for HTTP DNS: once set on the configuration, resolve downgrades and
 * refusals are reported as the custom APM event given here (9014).
 */
public final class HttpDnsAFHImpl implements ApmListener {

    public final int eventId;

    public HttpDnsAFHImpl(int eventId) {
        this.eventId = eventId;
    }
}
