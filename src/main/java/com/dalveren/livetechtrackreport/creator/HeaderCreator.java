package com.dalveren.livetechtrackreport.creator;

import com.dalveren.livetechtrackreport.data.ReportDataStore;
import com.dalveren.sz.sztrackingkit.entity.Header;

/**
 * Builds report headers from the shared data store, plus the transport's current SDK type. The
 * NAT type, data source type and P2P info are kept for the transport's reports.
 */
public class HeaderCreator {
    private final ReportDataStore dataStore;
    public volatile int natType;
    public volatile int sdkType;
    public volatile int dataSourceType;
    public volatile String p2pInfo;

    public HeaderCreator(ReportDataStore dataStore) {
        this.dataStore = dataStore;
    }

    public Header createHeader(int eventId, int sceneId) {
        long now = System.currentTimeMillis();
        return new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(dataStore.getLong(0))
                .device_id(dataStore.getString(0))
                .device_model(dataStore.getString(1))
                .os(dataStore.getInt(1))
                .os_version(dataStore.getString(2))
                .client_version(dataStore.getString(3))
                .client_ip(dataStore.getString(4))
                .network(dataStore.getInt(2))
                .country(dataStore.getString(5))
                .ua(dataStore.getString(6))
                .sdk_version(dataStore.getString(7))
                .ab_test(dataStore.getString(8))
                .biz(dataStore.getInt(25))
                .sdk_type(sdkType)
                .timestamp(now)
                .adjust_timestamp(now)
                .build();
    }
}
