package com.dalveren.sz.endpoint.dialtest;

import com.dalveren.sz.endpoint.endpointservice.datainterface.EndPointUpdateListener;

/**
 * Registered with EndPointServiceManager: every endpoint data update lets the manager check the
 * dial-test config and start a detection when one is due.
 */
public final class DetectDataListener implements EndPointUpdateListener {
    public final MMCDetectManager2 manager;

    public DetectDataListener(MMCDetectManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onEndpointDataUpdated() {
        manager.checkAndStartDetect();
    }
}
