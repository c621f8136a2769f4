/*
 * Exposes one shared DnsResultListener instance that declares no members of its own.
 */
package com.dalveren.app.network.util;

import com.dalveren.httpdns.listener.DnsResultListener;

public final class HttpDnsListenerImpl implements DnsResultListener {
  public static final HttpDnsListenerImpl INSTANCE = new HttpDnsListenerImpl();
}
