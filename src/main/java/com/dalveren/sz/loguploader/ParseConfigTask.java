/*
 * Parses the config-list JSON with Gson and adds the configs meant for the current user to the
 * manager's configList. It then sets verbose logging from the log level of the config at
 * configIndex and starts zipAndUpload for that config. The manager is reached through the
 * listener's uploader field. Any throwable raised here is caught and logged as a parse failure.
 */
package com.dalveren.sz.loguploader;

import android.content.Context;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.XlogLogger;

public final class ParseConfigTask implements Runnable {

    public final String json;

    public final LogUploadManager.UploadListener listener;

    public ParseConfigTask(LogUploadManager.UploadListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public final void run() {
        LogUploadManager uploaderInstance = this.listener.uploader;

        try {
            Object resultParam = new Gson().fromJson(this.json, UploadConfigParam.class);
            UploadConfigParam param = (UploadConfigParam) com.google.gson.internal.Primitives.wrap(UploadConfigParam.class).cast(resultParam);
            if (null != param && null != param.getData()) {
                XlogLogger.debug(LogUploadManager.TAG, "resultParam :" + param.toString());
                Context appContext = UploaderGlobals.appContext;
                XlogLogger.debug(LogUploadManager.TAG, "resultParam size " + param.getData().getConfigs().size());
                for (UploadConfigParam.Data.Configs config : param.getData().getConfigs()) {
                    // With a non-null phone, equals(null) is false, so a config is kept only when
                    // its user id equals UploaderGlobals.userId.
                    if (!config.getUserId().equals(UploaderGlobals.userId) && !config.getPhone().equals((String) null)) {
                        continue;
                    }
                    uploaderInstance.configList.add(config);
                }

                if (!uploaderInstance.configList.isEmpty()) {
                    String level = uploaderInstance.configList.get(uploaderInstance.configIndex).getLogLevel();
                    // Integer.parseInt throws on a non-numeric level; the catch below logs it, and
                    // zipAndUpload is then not called.
                    int logLevel = Integer.parseInt(level);
                    XlogConfig xlogConfig = XlogConfig.XlogConfigHolder.instance;
                    // level 0 turns on verbose logging
                    if (logLevel == 0) {
                        xlogConfig.verboseEnabled = true;
                    } else {
                        xlogConfig.verboseEnabled = false;
                    }
                    uploaderInstance.zipAndUpload(uploaderInstance.configList.get(uploaderInstance.configIndex));
                }
            } else {
                XlogLogger.debug(LogUploadManager.TAG, "parseConfigData return cause  null == resultParam");
            }
        } catch (Throwable e) {
            XlogLogger.warn(LogUploadManager.TAG, "parse resultParam fail");
        }

    }
}
