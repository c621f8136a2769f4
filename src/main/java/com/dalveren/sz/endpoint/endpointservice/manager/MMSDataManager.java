/*
 * Thin wrapper around ConfigManager for the endpoint module, exposed as a lazily created shared
 * instance. Each method forwards to ConfigManager inside a try block that catches every Throwable
 * and logs its message at warn level. A failing read returns an empty string, and a failing write
 * is dropped, so callers never see an exception from the configuration layer.
 */
package com.dalveren.sz.endpoint.endpointservice.manager;

import com.dalveren.sz.livelogreport.config.ConfigManager;

public class MMSDataManager {
    private static final String TAG = "MMSDataManager";

    public volatile static MMSDataManager instance = null;

    public static MMSDataManager getInstance() {
        if (instance == null) {
            synchronized (MMSDataManager.class) {
                if (instance == null) {
                    instance = new MMSDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Forwards the API URL, app version and the three feature flags unchanged, and logs the URL it
     * gets back. It returns "" if ConfigManager throws.
     */
    public String fetchMMSDataUrl2(String apiUrl, String appVer, int videoEditEnable, int protocolHlsFEnable, int protocolH265FEnable) {
        String urlnew = "";
        try {
            urlnew = ConfigManager.getInstance().fetchMMSDataUrl(apiUrl, appVer, videoEditEnable, protocolHlsFEnable, protocolH265FEnable);
            com.dalveren.shopeexlog.config.XlogLogger.info(TAG, "fetchMMSDataUrl new: url = " + urlnew);
        } catch (Throwable e) {
            com.dalveren.shopeexlog.config.XlogLogger.warn(TAG, e.getMessage());
        }
        return urlnew;
    }

    /**
     * Returns ConfigManager's MD5 configuration string directly; the empty md5 value is reached
     * only when the call throws.
     */
    public String getMd5Config() {
        String md5 = "";
        try {
            String config =  ConfigManager.getInstance().getMd5ConfigStr();
            return config;
        } catch (Throwable e) {
            com.dalveren.shopeexlog.config.XlogLogger.warn(TAG, e.getMessage());
        }
        return md5;
    }
    /**
     * The configuration last stored through setConfigContent; "" if there is none or ConfigManager
     * throws.
     */
    public String getConfigContent() {
        try {
            return ConfigManager.getInstance().getConfigData();
        } catch (Throwable e) {
            com.dalveren.shopeexlog.config.XlogLogger.warn(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * Logs the full data string at warn level before passing it to ConfigManager's static setter;
     * a failure there is logged and swallowed.
     */
    public void setConfigContent(String data) {
        try {
            com.dalveren.shopeexlog.config.XlogLogger.warn(TAG,"setConfigContent string： " + data);
            ConfigManager.setConfigContent(data);
        } catch (Throwable e) {
            com.dalveren.shopeexlog.config.XlogLogger.warn(TAG,e.getMessage());
        }
    }
}
