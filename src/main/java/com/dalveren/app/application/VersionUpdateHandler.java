package com.dalveren.app.application;

import com.dalveren.app.util.ClientStatsSyncManager;

/**
 * What the user session runs when a new React manifest version has been stored (ReactStartupTask):
 * the client stats, which carry the React version, are sent again so the server sees the new one.
 */
public class VersionUpdateHandler {
    public final ClientStatsSyncManager clientStats;

    public VersionUpdateHandler(ClientStatsSyncManager clientStats) {
        this.clientStats = clientStats;
    }

    public void onVersionUpdated() {
        clientStats.sendClientStats("RN Version Updated");
    }
}
