/*
 * Verifies HTTPS hostnames for requests that may be addressed by raw IP. When DNS resolution is
 * enabled and the hostname is an IPv4 address listed in the server config's server IPs, the
 * certificate is checked against the configured server host instead. Every other case falls back
 * to the platform's default verifier for the hostname as given.
 */
package com.dalveren.httpdns.network;

import android.text.TextUtils;

import com.dalveren.filepreview.FilePreviewUtilsKt;
import com.dalveren.httpdns.DnsRuntime;
import com.dalveren.httpdns.entity.ServerConfigResponse;

import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HttpDnsHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        DnsRuntime runtime = DnsRuntime.INSTANCE;
        boolean validIP = false;
        // A missing server config or a null IP list leaves validIP false, so the raw hostname is
        // verified.
        if (DnsRuntime.configuration.enabled && FilePreviewUtilsKt.isValidIpv4(hostname)) {
            ServerConfigResponse serverConfigResponse = DnsRuntime.serverConfigManager.getServerConfig();
            if (serverConfigResponse != null) {
                List<String> serverIps = serverConfigResponse.getServer_ips();
                if (serverIps != null) {
                    Iterator<String> it = serverIps.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String it2 = it.next();
                            // An exact string match against one listed IP is enough; the loop
                            // stops at the first hit.
                            if (TextUtils.equals(it2, hostname)) {
                                validIP = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        if (validIP) {
            String serverHost = DnsRuntime.configuration.serverHost;
            // An empty server host skips the substitution, and the listed IP itself is verified
            // against the certificate.
            if (!TextUtils.isEmpty(serverHost)) {
                // A listed IP is accepted or rejected as if the request had been made to the
                // server host name.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(serverHost, session);
            }
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
