package com.dalveren.shopeetracker.bimodel;

/** The app, device and install facts every event carries. */
public class TrackingMeta {
    public int appId;
    public String app_version;
    public String locale;
    public String finger_print;
    public String advertising_id;
    public int install_channel;
    public TrackingCookie cookies;
}
