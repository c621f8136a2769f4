/*
 * Static settings for the log uploader. prepare2 copies an UploaderParameter into these fields and
 * calls init, which points XlogConfig at the log directory and prefix, initializes AppUtils and
 * starts Xlog. LogUploadManager and its tasks read appContext, userId and extraLogPaths from here.
 */
package com.dalveren.sz.loguploader;

import android.content.Context;

import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.filemanager.FileUtils;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.XlogLogger;

import java.util.ArrayList;
import java.util.List;

public class UploaderGlobals {
    public static int logEnv = 1;

    /**
     * UserId for targeted log uploading
     **/
    public static String userId;

    public static String logNamePrefix = "splvsdk";
    public static String logDirName = "splvsdk";

    public static Context appContext;
    public static UploaderParameter uploaderParameter;
    public static List<String> extraLogPaths = new ArrayList<>();

    /**
     * Whether init still has to run
     */
    public static volatile boolean needsInit = true;

    /**
     * Synchronized and guarded by needsInit, so only the first successful call does the work;
     * later prepare2 calls still change the name fields, but XlogConfig keeps the first path and
     * prefix.
     */
    public static synchronized void init(Context context) {
        if (!needsInit) return;
        appContext = context.getApplicationContext();

        XlogConfig xlogConfig = XlogConfig.XlogConfigHolder.instance;
        xlogConfig.context = context.getApplicationContext();
        // e.g. logDirName "splvsdk" gives the files directory plus "/splvsdk", and the prefix
        // "splvsdk" becomes "splvsdk_".
        xlogConfig.logPath = context.getFilesDir().getPath() + "/" + logDirName;
        xlogConfig.logNamePrefix = logNamePrefix + "_";

        AppUtils.init(context, logEnv, uploaderParameter);

        // 在上述必要参数 init 之后会触发 XLog 的初始化
        XlogLogger.ensureInitialized();
        // needsInit is cleared only after every step above succeeds, so if a step throws, init
        // runs again on the next call.
        needsInit = false;
    }

    public static void prepare2(Context context, UploaderParameter parameter) {
        String log = "prepare() called with: context = [" + context + "], uploaderParameter = [" +
                parameter.toString() + "]";
        if (context == null) return;

        // Removes the xlog folder under the app files directory before the new settings are
        // applied.
        FileUtils.deleteDir(context.getFilesDir() + "/" + "xlog");

        uploaderParameter = parameter;

        // set param
        try {
            UploaderGlobals.userId = parameter.userId;

            logEnv = parameter.env;

            // Null name fields fall back to "splvsdk", so a later call without them does not keep
            // earlier custom values.
            if (parameter.logNamePrefix != null) {
                logNamePrefix = parameter.logNamePrefix;
            } else {
                logNamePrefix = "splvsdk";
            }

            if (parameter.logPath != null) {
                logDirName = parameter.logPath;
            } else {
                logDirName = "splvsdk";
            }

            UploaderGlobals.init(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
