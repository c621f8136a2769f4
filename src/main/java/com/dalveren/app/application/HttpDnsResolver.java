/*
 * Maps a host to an address for the network layer: the IP from an HttpDNS lookup when one is
 * found, otherwise the plain domain name. reportFailure only acts on UseIp results, so failures on
 * a domain-name address leave HttpDNS untouched.
 */
package com.dalveren.app.application;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.arch.network.factory.DnsConfigStore;
import com.dalveren.arch.network.factory.ResolvedAddress;
import com.dalveren.httpdns.HttpDNS;

public class HttpDnsResolver implements DnsConfigStore {

    public HttpDnsResolver(ApplicationComponent component) {
    }

    @Override
    public ResolvedAddress resolve(String host) {
        String ip = AppKitTools.resolveHttpDnsIp(host);
        if (ip == null) {
            return new ResolvedAddress.UseDomainName(host);
        } else {
            // UseIp carries the host along with the IP, so the original name stays available to
            // callers that need it.
            return new ResolvedAddress.UseIp(ip, host);
        }
    }

    @Override
    public void reportFailure(String host, ResolvedAddress address) {
        if (address instanceof ResolvedAddress.UseIp) {
            // Stop resolving this host through HttpDNS
            HttpDNS.getInstance().disableHost(host);
        }
    }
}
