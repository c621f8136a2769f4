package com.dalveren.spspdt.model;

/**
 * Plain string fields describing the host application.
 */
public class ProcessInfo {

    /**
     * All fields are public, start as null and are stored without validation.
     */
    public String packageName;

    public String appName;

    public String appVersion;

    public String buildId;

    public String deviceId;
    public String channel;

    public String token;

}
