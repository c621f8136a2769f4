package com.dalveren.app.network.keymanagers;

import javax.net.ssl.X509TrustManager;

/**
 * Trust managers kept per domain, which plug-ins and SDKs add to and the client-certificate
 * interceptor asks.
 */
public interface DomainTrustRegistry {

    boolean containsDomain(String domain);

    void addTrustManager(String domain, X509TrustManager trustManager);
}
