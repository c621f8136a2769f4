package com.dalveren.spspdt.model;

import android.os.Build;

import com.dalveren.spspdt.annotation.SPSerializedName;

import java.util.HashMap;

/**
 * Container format for SDK log records.
 * <p>
 * This structured format wraps the actual data payload ({@code content})
 * along with metadata like report time, platform, and version.
 */
public class LogEnvelope {

    /**
     * The keys come from the annotations. Until the setters run, the strings are empty, platform
     * is 1, sdk_version 1813, log_level 2 and report_time 0.
     */
    @SPSerializedName("region")
    private String region = "";

    @SPSerializedName("platform")
    private int platform = 1;

    @SPSerializedName("app_version")
    private String appVersion = "";

    @SPSerializedName("app_name")
    private String appName = "";

    @SPSerializedName("sdk_version")
    private int sdkVersion = 1813;

    /**
     * No unit is enforced, and 0 stays in place until setReportTime is called.
     */
    @SPSerializedName("report_time")
    private long reportTime = 0;

    @SPSerializedName("log_level")
    private int logLevel = 2;

    @SPSerializedName("func_module")
    private String funcModule = "";

    /**
     * content is null until setContent is called, so readers of getContent must handle null.
     */
    @SPSerializedName("content")
    private HashMap<String, Object> content = null;

    /**
     * model and osver are read from Build when each instance is created, and the setters can
     * replace them.
     */
    @SPSerializedName("model")
    private String model = Build.MODEL;

    @SPSerializedName("osver")
    private String osVersion = Build.VERSION.RELEASE;

    /**
     * Sets the functional module name.
     *
     * @param value The module identifier
     */
    public void setFuncModule(String value) {
        this.funcModule = value;
    }

    /**
     * Returns the platform code (defaults to 1).
     *
     * @return The platform code
     */
    public int getPlatform() {
        return platform;
    }

    /**
     * Sets the platform code.
     *
     * @param value The platform code
     */
    public void setPlatform(int value) {
        this.platform = value;
    }

    /**
     * Returns the current log level (defaults to 2).
     *
     * @return The log level
     */
    public int getLogLevel() {
        return logLevel;
    }

    /**
     * Returns the report time.
     *
     * @return The report time
     */
    public long getReportTime() {
        return reportTime;
    }

    /**
     * Sets the device model string.
     *
     * @param value The model name
     */
    public void setModel(String value) {
        this.model = value;
    }

    /**
     * Returns the functional module name.
     *
     * @return The module identifier
     */
    public String getFuncModule() {
        return funcModule;
    }

    /**
     * Sets the log level.
     *
     * @param value The log level
     */
    public void setLogLevel(int value) {
        this.logLevel = value;
    }

    /**
     * Returns the Android OS version string.
     *
     * @return The OS version
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Sets the Android OS version string.
     *
     * @param value The OS version
     */
    public void setOsVersion(String value) {
        this.osVersion = value;
    }

    /**
     * Returns the device model string.
     *
     * @return The model name
     */
    public String getModel() {
        return model;
    }

    /**
     * Sets the report time.
     *
     * @param value The report time
     */
    public void setReportTime(long value) {
        this.reportTime = value;
    }

    /**
     * Sets the region code.
     *
     * @param value The region code
     */
    public void setRegion(String value) {
        this.region = value;
    }

    /**
     * Returns the application version string.
     *
     * @return The version string
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Returns the actual log data payload.
     *
     * @return A map containing the log content
     */
    public HashMap<String, Object> getContent() {
        // The stored map itself is returned, so changes through it alter this envelope's payload.
        return content;
    }

    /**
     * Sets the application name.
     *
     * @param value The application name
     */
    public void setAppName(String value) {
        this.appName = value;
    }

    /**
     * Returns the application name.
     *
     * @return The application name
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Sets the actual log data payload.
     *
     * @param value A map containing the log content
     */
    public void setContent(HashMap<String, Object> value) {
        // The reference is kept as given, so later changes by the caller show up in this envelope.
        this.content = value;
    }

    /**
     * Returns the region code.
     *
     * @return The region code
     */
    public String getRegion() {
        return region;
    }

    /**
     * Sets the SDK version.
     *
     * @param value The SDK version in integer
     */
    public void setSdkVersion(int value) {
        this.sdkVersion = value;
    }

    /**
     * Sets the application version string.
     *
     * @param value The version string
     */
    public void setAppVersion(String value) {
        this.appVersion = value;
    }

    /**
     * Returns the SDK version.
     *
     * @return The SDK version in integer
     */
    public int getSdkVersion() {
        return sdkVersion;
    }
}
