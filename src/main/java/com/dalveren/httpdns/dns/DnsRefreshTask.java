/*
 * Runnable singleton that calls DomainPreloader.preloadDomains whenever it runs.
 */
package com.dalveren.httpdns.dns;

public final class DnsRefreshTask implements Runnable {
    public static final DnsRefreshTask INSTANCE = new DnsRefreshTask();

    @Override
    public final void run() {
        DomainPreloader.INSTANCE.preloadDomains();
    }
}
