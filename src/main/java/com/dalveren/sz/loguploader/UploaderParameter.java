/*
 * Plain holder of the uploader's settings. prepare2 copies userId, env, logNamePrefix and logPath
 * from it into UploaderGlobals and keeps the object itself, which init passes on to AppUtils.init.
 */
package com.dalveren.sz.loguploader;

import okhttp3.OkHttpClient;

public class UploaderParameter {
    /**
     * uid
     **/
    public String userId;

    public int env;

    public String logNamePrefix;

    /**
     * Used as a directory name under the app files directory, not as a full path; null means
     * "splvsdk", as it does for a null logNamePrefix.
     */
    public String logPath;

    public OkHttpClient okHttpClient;

    /**
     * 日志上报系统 上拉日志配置接口域名
     **/
    public String logConfigHost;

    /**
     * 日志上报系统 上传日志接口域名
     **/
    public String uploadLogHost;

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public final void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public String toString() {
        return "UploaderParameter{" +
                "mUserId='" + userId + '\'' +
                ", mEnv=" + env +
                ", mLogNamePrefix='" + logNamePrefix + '\'' +
                ", mLogPath='" + logPath + '\'' +
                ", mOkHttpClient=" + okHttpClient +
                ", mLogConfigHost='" + logConfigHost + '\'' +
                ", mUploadLogHost='" + uploadLogHost + '\'' +
                '}';
    }
}
