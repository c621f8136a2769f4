/*
 * Picks server URLs from a ServerConfig. refreshConnectionUrls walks the config's server groups
 * and round-robins through the "connection" group, writing the chosen URL and the current time
 * back into the config. The file and image-search getters read the config, optionally through the
 * HTTP DNS resolver. All four methods are synchronized on the instance, so a rotation and a read
 * never interleave.
 */
package com.dalveren.app.manager;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.viewmodel.ServerData;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.arch.network.factory.DnsConfigStore;
import com.dalveren.arch.network.factory.ServerConfig;
import com.dalveren.arch.network.factory.UrlIpResolver;
import com.dalveren.arch.network.store.ShopeeNetworkDataStore;
import com.dalveren.arch.network.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerUrlManager {
    public final String appVersion;
    public final TimeUtil context;
    public final String deviceId;
    public final ServerConfig serverConfig;
    public final String baseUrl;
    /**
     * Round-robin cursor: it is reduced modulo the group size before use and then advanced, so it
     * stays in range if the group shrinks.
     */
    public int connectionIndex = 0;
    public final int retryLimit;
    public int retryCount = 0;
    public int failureCount = 0;
    public final String locale;
    public final DnsConfigStore dnsProvider;
    public final ShopeeNetworkDataStore featureFlags;

    public ServerUrlManager(ServerConfig serverConfig, TimeUtil timeUtil, int retryLimit, String baseUrl, String appVersion, String deviceId, String locale, DnsConfigStore dnsProvider, ShopeeNetworkDataStore featureFlags) {
        this.serverConfig = serverConfig;
        this.context = timeUtil;
        this.retryLimit = retryLimit;
        this.baseUrl = baseUrl;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.locale = locale;
        this.dnsProvider = dnsProvider;
        this.featureFlags = featureFlags;
    }

    public synchronized void refreshConnectionUrls() {
        for (ServerData serverData : this.serverConfig.getServerData()) {
            List<ServerData.ServerInfo> selectServers = selectServers(serverData.getServers());
            if ("connection".equals(serverData.getKey())) {
                ArrayList arrayList = (ArrayList) selectServers;
                // An empty group leaves the URL, the last-used time and the cursor as they were.
                if (!arrayList.isEmpty()) {
                    // With three servers and cursor 4: 4 % 3 = 1, so server 1 is chosen and the
                    // cursor becomes 2, and the next call picks server 2.
                    int i = this.connectionIndex % arrayList.size();
                    this.connectionIndex = i;
                    this.serverConfig.setConnectionURL(((ServerData.ServerInfo) arrayList.get(i)).getURL());
                    this.serverConfig.setLastUsedTime(TimeHelper.getCurrentTime());
                    this.connectionIndex++;
                }
            }
        }
    }

    public final synchronized List<ServerData.ServerInfo> selectServers(List<ServerData.ServerInfo> list) {
        if (ListUtils.isEmpty(list)) {
            return new ArrayList();
        }
        // The filter accepts every server, so nothing is dropped here; an empty list gives a new
        // empty list.
        return ListUtils.filter(list, new ListUtils.Filter<ServerData.ServerInfo>() {
            public boolean where(ServerData.ServerInfo serverInfo) {
                return true;
            }
        });
    }

    public synchronized String getFileServerUrl() {
        // With HTTP DNS coverage on, the URL goes through UrlIpResolver.replaceWithIpIfPossible
        // with the DNS store; otherwise it is returned unchanged. getImageSearchUrl follows the
        // same rule.
        if (this.featureFlags.isHttpDnsCoverageEnabled()) {
            return UrlIpResolver.replaceWithIpIfPossible(this.dnsProvider, this.serverConfig.getFileServerURL());
        }
        return this.serverConfig.getFileServerURL();
    }

    public synchronized String getImageSearchUrl() {
        if (this.featureFlags.isHttpDnsCoverageEnabled()) {
            return UrlIpResolver.replaceWithIpIfPossible(this.dnsProvider, this.serverConfig.getImageSearchUploadServerURL());
        }
        return this.serverConfig.getImageSearchUploadServerURL();
    }
}
