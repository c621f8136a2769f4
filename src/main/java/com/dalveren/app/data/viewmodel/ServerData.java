package com.dalveren.app.data.viewmodel;

import java.util.List;

/**
 * One entry of the app config's server list: what the servers serve (key, e.g. "connection") and
 * the servers, each with its url and the country it serves.
 */
public class ServerData {
    private String key;
    private List<ServerInfo> servers;

    public String getKey() {
        return key;
    }

    public List<ServerInfo> getServers() {
        return servers;
    }

    public static class ServerInfo {
        private String url;
        private String country;

        public String getURL() {
            return url;
        }

        public String getCountry() {
            return country;
        }
    }
}
