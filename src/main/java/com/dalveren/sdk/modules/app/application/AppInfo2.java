package com.dalveren.sdk.modules.app.application;

/**
 * The host app as the SDK sees it; built once per request by the app's AppInfoProvider. The
 * fields that AppInfo readers know under other names (region, env, client version, RN version, OS version,
 * device model) are filled from the builder's values.
 */
public class AppInfo2 extends AppInfo {
    public final String versionCode;
    public final String appConfigId;
    public final String appConfigKey;
    public final String sdkVersion;
    public final String networkType;
    public final String manufacturer;
    public final String model;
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

        region = country;
        rawEnvironment = environment;
        env = environment;
        envName = environment;
        appVersion = versionCode;
        clientVersion = versionCode;
        rnVersion = bundleVersion;
        osVersion = sdkVersion;
        deviceModel = model;
        deviceName = model;
    }

    public static class Builder {
        public String versionCode;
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
