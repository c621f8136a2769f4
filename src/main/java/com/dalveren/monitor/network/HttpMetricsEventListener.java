/*
 * Collects per-call HTTP timing for OkHttp and submits it to the performance tracker. FACTORY
 * admits a call only when the skip check is false, the sampling rate hits and the full URL matches
 * the configured pattern; otherwise the call gets the no-op EventListener.NONE. Each admitted call
 * gets its own listener. Its callbacks stamp wall-clock times and response details onto the
 * currentMetrics object created in callStart. callEnd or callFailed then passes that object to
 * reportMetrics, which adds the network operator and submits it; canceled calls are not reported.
 */
package com.dalveren.monitor.network;

import com.dalveren.monitor.network.model.HttpMetric;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.TrackerFactory;
import com.dalveren.shopeetracker.config.ConfigManager;
import com.dalveren.shopeetracker.utils.HttpMetricUtils;
import com.dalveren.shopeetracker.utils.Logger;
import com.dalveren.shopeetracker.utils.NetworkUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpMetricsEventListener extends EventListener {
    /**
     * The three checks run in order, and the first one that fails returns the shared no-op
     * listener, so filtered calls carry no per-call state.
     */
    public static final Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            EventListener eventListener = EventListener.NONE;
            if (HttpMetricUtils.INSTANCE.shouldSkip()) {
                return eventListener;
            }

            if (!HttpMetricUtils.INSTANCE.isHitHttpSamplingRate()) {
                return eventListener;
            }

            // The match uses the full URL string, query included, while the recorded requestUrl
            // keeps only the host and path.
            if (!HttpMetricUtils.INSTANCE.isPatternMatch(call.request().url().toString())) {
                return eventListener;
            }

            return new HttpMetricsEventListener();
        }
    };

    /**
     * Created in callStart, which OkHttp fires before the other events, so the other callbacks
     * assume it is non-null. callEnd replaces it after each successful report.
     */
    public HttpMetric currentMetrics;

    /**
     * One id per listener, and FACTORY makes one listener per admitted call, so every metric from
     * that call carries the same id.
     */
    public final String requestId = UUID.randomUUID().toString();

    /**
     * A failure while reading the network operator is only logged, and the record is still
     * submitted without that field.
     */
    public final void reportMetrics(HttpMetric metrics) {
        try {
            metrics.networkOperator = NetworkUtils.getNetworkOperator(ShopeeTracker.getInstance().getContext());
        } catch (Exception e) {
            Logger.error(e);
        }

        TrackerFactory.getPerformance().submitResponseRecord(metrics);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // A canceled call ends here without a report, so its metrics are dropped.
        if (call.isCanceled()) {
            Logger.debug("TrackEventListener", "callEnd called  canceled = " + call.isCanceled());
            return;
        }
        currentMetrics.success = true;
        reportMetrics(currentMetrics);
        // After reporting, a fresh metric with the same host-plus-path and requestId replaces the
        // submitted one, so later writes on this listener go to the new object.
        currentMetrics = new HttpMetric();
        if (call.request() != null && call.request().url() != null) {
            currentMetrics.requestUrl = call.request().url().host() + call.request().url().encodedPath();
        }
        currentMetrics.requestId = requestId;
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        Logger.debug("TrackEventListener", "callFailed called exception = " + ioe.getMessage());
        if (call.isCanceled()) {
            Logger.debug("TrackEventListener", "callFailed called  canceled = " + call.isCanceled());
            return;
        }
        currentMetrics.success = false;
        reportMetrics(currentMetrics);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        currentMetrics = new HttpMetric();
        if (call.request() != null && call.request().url() != null) {
            currentMetrics.requestUrl = call.request().url().host() + call.request().url().encodedPath();
            currentMetrics.requestId = requestId;
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        currentMetrics.connectEndTime = System.currentTimeMillis();
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // OkHttp emits the DNS and connect events only for fresh connections, so a call served
        // from a pooled connection leaves these times unset.
        currentMetrics.connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        if (connection != null && connection.route() != null && connection.route().socketAddress() != null && connection.route().socketAddress().getAddress() != null) {
            // Fires for both new and pooled connections, so remoteIp is recorded even when the
            // connect timings are not. If any link in the chain is null, the field is left unset.
            currentMetrics.remoteIp = connection.route().socketAddress().getAddress().getHostAddress();
        }
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        currentMetrics.dnsEndTime = System.currentTimeMillis();
    }

    @Override
    public void dnsStart(Call call, String s) {
        super.dnsStart(call, s);
        currentMetrics.dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // Overwrites the time stamped at requestHeadersEnd, so requestEndTime is the end of the
        // body when one is sent and otherwise the end of the headers.
        currentMetrics.requestEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        currentMetrics.requestEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        currentMetrics.requestHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        // Replaces the time stamped at responseHeadersEnd, so once the body is read
        // responseEndTime marks its end; byteCount is the body size.
        currentMetrics.responseEndTime = System.currentTimeMillis();
        currentMetrics.responseBytes = byteCount;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        currentMetrics.responseEndTime = System.currentTimeMillis();
        currentMetrics.statusCode = response.code();

        // record the response headers listed in the config
        Set<String> headerKeys = ConfigManager.INSTANCE.getConfigInstance().getApmHttpHeaderKeys();
        if (headerKeys.isEmpty()) {
            return;
        }

        currentMetrics.responseHeaders = new HashMap<String, String>();
        for (String key : headerKeys) {
            // Each configured key gets an entry, and a header missing from the response is stored
            // with the empty-string default rather than skipped.
            currentMetrics.responseHeaders.put(key, response.header(key, ""));
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        currentMetrics.responseHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        currentMetrics.secureConnectionEndTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        currentMetrics.secureConnectionStartTime = System.currentTimeMillis();
    }
}
