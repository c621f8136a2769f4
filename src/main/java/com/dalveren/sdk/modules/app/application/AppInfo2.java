package com.dalveren.sdk.modules.app.application;

/** The host app as the SDK sees it; built once per request by the app's AppInfoProvider. */
public class AppInfo2 {
    public final int versionCode;
    public final String deviceId;
    public final String appConfigId;
    public final String environment;
    public final String country;
    public final String appConfigKey;
    public final String sdkVersion;
    public final String networkType;
    public final String manufacturer;
    public final String model;
    public final boolean debug;
    public final String baseUrl;
    public final String domain;
    public final String bundleVersion;
    public final String currency;

    public AppInfo2(Builder builder) {
        versionCode = builder.versionCode;
        deviceId = builder.deviceId;
        appConfigId = builder.appConfigId;
        environment = builder.environment;
        country = builder.country;
        appConfigKey = builder.appConfigKey;
        sdkVersion = builder.sdkVersion;
        networkType = builder.networkType;
        manufacturer = builder.manufacturer;
        model = builder.model;
        debug = builder.debug;
        baseUrl = builder.baseUrl;
        domain = builder.domain;
        bundleVersion = builder.bundleVersion;
        currency = builder.currency;
    }

    public static class Builder {
        public int versionCode;
        public String deviceId;
        public String appConfigId;
        public String environment;
        public String country;
        public String appConfigKey;
        public String sdkVersion;
        public String networkType;
        public String manufacturer;
        public String model;
        public boolean debug;
        public String baseUrl;
        public String domain;
        public String bundleVersion;
        public String currency;

        public AppInfo2 build() {
            return new AppInfo2(this);
        }
    }
}
