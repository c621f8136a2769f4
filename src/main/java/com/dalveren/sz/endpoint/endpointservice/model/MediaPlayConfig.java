package com.dalveren.sz.endpoint.endpointservice.model;

/** The address-request settings for playback: timeout in ms and retry count. */
public class MediaPlayConfig {
    public int addTimeout;
    public int addrRetryTimes;

    public void setAddTimeout(int addTimeout) {
        this.addTimeout = addTimeout;
    }

    public void setAddrRetryTimes(int addrRetryTimes) {
        this.addrRetryTimes = addrRetryTimes;
    }
}
