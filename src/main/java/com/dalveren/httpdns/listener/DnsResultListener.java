package com.dalveren.httpdns.listener;

/**
 * Set on the configuration by the app to hear of resolve results.
 */
public interface DnsResultListener {
}
