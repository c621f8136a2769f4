/*
 * Collects app and device details into one object for JSON serialization. Callers fill a Builder's
 * public fields, which start with device-derived or fixed defaults, and then pass it to the
 * constructor. The constructor copies each value, computes an SDK version number from a version
 * string, sets appType to 0 and mirrors the app device ID and fingerprint into two more fields.
 * The class offers getters but no setters.
 */
package com.dalveren.addon.application.proto;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

public class AppInfo2 {

    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("appDeviceID")
    private String appDeviceId;
    @SerializedName("appDeviceFingerprint")
    private String appDeviceFingerprint;
    @SerializedName("appEnvironment")
    private String appEnvironment;
    @SerializedName("appCountry")
    private String appCountry;
    @SerializedName("appLanguage")
    private String appLanguage;
    /**
     * Set only in the constructor from appDeviceId, so the JSON carries the same ID under both
     * appDeviceID and deviceID; deviceFingerprint does the same for the fingerprint.
     */
    @SerializedName("deviceID")
    private final String deviceId;
    @SerializedName("deviceFingerprint")
    private final String deviceFingerprint;
    @SerializedName("urlBase")
    private String urlBase;
    @SerializedName("imageServer")
    private String imageServer;
    @SerializedName("appOSVersion")
    private String appOsVersion;
    @SerializedName("isDebug")
    private boolean debug;
    @SerializedName("customWebServer")
    private String customWebServer;
    @SerializedName("appDeviceName")
    private String appDeviceName;
    @SerializedName("appsFlyerDeviceID")
    private String appsFlyerDeviceId;
    @SerializedName("phoneDeviceID")
    private String phoneDeviceId;
    @SerializedName("BCAXOWidgetDeviceID")
    private String bcaxoWidgetDeviceId;
    @SerializedName("appType")
    private int appType;
    @SerializedName("sdkVersion")
    private int sdkVersion;
    @SerializedName("brand")
    private String brand;
    @SerializedName("model")
    private String model;
    @SerializedName("isFirstLaunch")
    private boolean firstLaunch;
    @SerializedName("isInternalBuild")
    private boolean internalBuild;
    @SerializedName("deviceRamSize")
    private long deviceRamSize;
    @SerializedName("clientName")
    private String clientName;
    @SerializedName("bundleId")
    private String bundleId;
    @SerializedName("channel")
    private String channel;

    /**
     * Requires a non-null builder; its values are read once here, so changing the builder
     * afterwards does not affect this object.
     */
    public AppInfo2(Builder builder) {
        int sdkVersion;
        try {
            // Pattern.quote is needed because split takes a regex: an unquoted "." matches every
            // character and leaves no parts. Text after the first "-" is dropped before splitting
            // on dots.
            String[] versionSplit = "1.4.10".split(Pattern.quote("-"))[0].split(Pattern.quote("."));
            // Packs the parts as major*10000 + minor*100 + patch; for "1.4.10" that is 10000 + 400
            // + 10 = 10410. A minor or patch value above 99 would spill into the next position.
            sdkVersion = Integer.parseInt(versionSplit[0]) * 10000 +
                    Integer.parseInt(versionSplit[1]) * 100 +
                    Integer.parseInt(versionSplit[2]);
        } catch (Exception e) {
            // A missing part or a non-numeric part lands here and leaves sdkVersion at 0.
            sdkVersion = 0;
        }

        this.sdkVersion = sdkVersion;
        this.appVersion = builder.appVersion;
        this.appDeviceId = builder.appDeviceId;
        this.appDeviceFingerprint = builder.appDeviceFingerprint;
        this.appEnvironment = builder.appEnvironment;
        this.appCountry = builder.appCountry;
        this.appLanguage = builder.appLanguage;
        this.appOsVersion = builder.appOsVersion;
        this.appDeviceName = builder.appDeviceName;
        this.customWebServer = builder.customWebServer;
        this.brand = builder.brand;
        this.model = builder.model;
        this.appsFlyerDeviceId = builder.appsFlyerDeviceId;
        this.phoneDeviceId = builder.phoneDeviceId;
        this.internalBuild = builder.internalBuild;
        this.deviceRamSize = builder.deviceRamSize;
        this.clientName = builder.clientName;
        this.bcaxoWidgetDeviceId = builder.bcaxoWidgetDeviceId;
        // appType is not taken from the builder, which has no such field, so every constructed
        // instance starts at 0.
        this.appType = 0;
        this.firstLaunch = builder.firstLaunch;
        this.urlBase = builder.urlBase;
        this.debug = builder.debug;
        this.imageServer = builder.imageServer;
        this.bundleId = builder.bundleId;
        this.channel = builder.channel;

        // Must follow the assignments above, since it reads the app values that were already
        // copied.
        this.deviceFingerprint = this.appDeviceFingerprint;
        this.deviceId = this.appDeviceId;
    }

    public String getAppCountry() {
        return appCountry;
    }

    public String getAppDeviceFingerprint() {
        return appDeviceFingerprint;
    }

    public String getAppDeviceId() {
        return appDeviceId;
    }

    public String getAppDeviceName() {
        return appDeviceName;
    }

    public String getAppEnvironment() {
        return appEnvironment;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public String getAppOsVersion() {
        return appOsVersion;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppsFlyerDeviceId() {
        return appsFlyerDeviceId;
    }

    public String getBrand() {
        return brand;
    }

    public String getClientName() {
        return clientName;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getChannel() {
        return channel;
    }

    public String getCustomWebServer() {
        return customWebServer;
    }

    public long getDeviceRamSize() {
        return deviceRamSize;
    }

    public String getImageServer() {
        return imageServer;
    }

    public String getModel() {
        return model;
    }

    /**
     * The encoded version number from the constructor, or 0 if parsing failed.
     */
    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getUrlBase() {
        return urlBase;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isInternalBuild() {
        return internalBuild;
    }

    /**
     * Mutable holder with public fields: set the ones needed, then pass it to the AppInfo2
     * constructor. One builder can feed several instances.
     */
    public static final class Builder {

        public String appVersion;
        public String appDeviceId;
        public String appDeviceFingerprint;
        public String appEnvironment;
        public String appCountry;
        public String appLanguage;
        public String customWebServer;
        public String appOsVersion;
        public boolean debug;
        public String appDeviceName;
        public String appsFlyerDeviceId;
        public String phoneDeviceId;
        public String bcaxoWidgetDeviceId;
        public String brand;
        public String model;
        public boolean firstLaunch;
        public String urlBase;
        public boolean internalBuild;
        public String imageServer;
        public long deviceRamSize;
        public String clientName;
        public String bundleId;
        public String channel;

        public Builder() {
            this.appVersion = "";
            this.appDeviceId = "";
            this.appDeviceFingerprint = "";
            // These defaults apply unless the caller overrides them. customWebServer,
            // appsFlyerDeviceId, bcaxoWidgetDeviceId, bundleId and channel have no default and
            // stay null.
            this.appEnvironment = "live";
            this.appCountry = "SG";
            this.appLanguage = "en";
            // The numeric API level as text; level 33 gives "33".
            this.appOsVersion = String.valueOf(Build.VERSION.SDK_INT);
            // Brand and model have spaces turned into underscores and are lowercased, while the
            // manufacturer is left as is; a brand "Ab Cd" appears as "ab_cd".
            this.appDeviceName = "Brand/" + Build.BRAND.replaceAll(" ", "_").toLowerCase() + " Model/" + Build.MODEL.replaceAll(" ", "_").toLowerCase() + " OSVer/" + Build.VERSION.SDK_INT + " Manufacturer/" + Build.MANUFACTURER;
            // Raw Build values here, unlike the normalized copies inside appDeviceName.
            this.brand = Build.BRAND;
            this.model = Build.MODEL;
            this.internalBuild = false;
            // Stays 0 unless the caller sets it; the builder does not read the device's RAM.
            this.deviceRamSize = 0L;
            this.clientName = "SHOPEE";
            this.firstLaunch = false;
            this.urlBase = "";
            this.debug = false;
            this.imageServer = "";
        }

    }

}
