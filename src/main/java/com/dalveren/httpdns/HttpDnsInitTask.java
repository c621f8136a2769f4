/*
 * Runnable singleton that references DnsRuntime and calls its server config manager's
 * getServerConfig, discarding the result.
 */
package com.dalveren.httpdns;

public final class HttpDnsInitTask implements Runnable {
    public static final HttpDnsInitTask INSTANCE = new HttpDnsInitTask();

    @Override
    public final void run() {
        DnsRuntime runtime = DnsRuntime.INSTANCE;
        DnsRuntime.serverConfigManager.getServerConfig();
    }
}
