package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;

/**
 * The "endpoint_cron" part of the endpoint answer: when the data was pulled (seconds) and, in ms,
 * how long it lives, how often it is pulled again and how retries are spaced.
 */
public class EndPointData implements Serializable {
    public long pull_time;
    public long interval;
    public long ttl;
    public long network_switch_delay;
    public int max_retry_count;
    public int fail_retry_period;
}
