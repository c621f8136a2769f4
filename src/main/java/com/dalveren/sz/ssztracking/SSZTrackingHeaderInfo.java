package com.dalveren.sz.ssztracking;

/**
 * The user, device and app values that go into every tracking header.
 */
public class SSZTrackingHeaderInfo {
    public long uid;
    public String deviceId;
    public String deviceModel;
    public int os;
    public String osVersion;
    public String clientVersion;
    public String clientIp;
    public String ua;
    public String sdkVersion;
    public String country;
}
