package com.dalveren.sdk.modules.app.application;

/**
 * The host app as the SDK's libraries read it from AppInfoProvider.getAppInfo(). The provider hands
 * out an AppInfo2, which fills these fields from its builder; a value the app does not give is null.
 */
public class AppInfo {
    public String deviceId;
    public String deviceName;
    public String deviceModel;
    public String osVersion;
    public String appId;
    public String appKey;
    public String appName;
    public String appChannel;
    public String appVersion;
    public String clientVersion;
    /** The React Native bundle version the app runs. */
    public String rnVersion;
    public String country;
    public String region;
    public String language;
    public String locale;
    public String environment;
    public String rawEnvironment;
    public String env;
    public String envName;
    public String envOverride;
    public String mmsOverride;
    public String baseUrl;
    public String domain;
    public boolean debug;
}
