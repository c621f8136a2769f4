/*
 * Keeps one shared report map of device and app header values and sends video recorder events
 * through LiveTechTrackReporter. The singleton is created lazily from the SDK application context
 * and fills the header once in initHeader; reportEvent then refreshes the network slot, builds a
 * message with the given event creator and submits it, logging and swallowing any exception.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.content.Context;
import android.os.Build;

import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.livetechtrackreport.LiveTechTrackReporter;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;
import com.squareup.wire.Message;

public class SSZMediaReportHelper {
    public static final String TAG = "SSZMediaReportEvent";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SSZMediaReportHelper sszMediaReportHelper;
    private Context mContext;
    private SSZVideoRecorderReportMap mVideoRecorderReportMap;

    private SSZMediaReportHelper(Context context) {
        this.mContext = context;
        mVideoRecorderReportMap = new SSZVideoRecorderReportMap();
        initHeader();
    }

    public static SSZMediaReportHelper getInstance() {
        if (sszMediaReportHelper == null) {
            synchronized (SSZMediaReportHelper.class) {
                if (sszMediaReportHelper == null) {
                    sszMediaReportHelper = new SSZMediaReportHelper(
                            MediaSDKSupportLibrary.get().getApplicationContext());
                }

            }
        }

        return sszMediaReportHelper;
    }

    /**
     * Header values are written only when the module registry, both providers and the app info all
     * exist; otherwise the map is left as constructed. The user info provider must be a
     * UserInfoModule or the cast throws. Brand and model are joined with no separator, and integer
     * slot 2 starts at 0 until reportEvent overwrites it.
     */
    private void initHeader() {

        ModuleRegistry sdkProvider = SdkUtilsKt.moduleRegistry;

        if (sdkProvider != null) {
            UserInfoProvider userInfoProvider = sdkProvider.userInfoProvider;
            AppInfoProvider appInfoProvider = sdkProvider.appInfoProvider;

            if (userInfoProvider != null && appInfoProvider != null) {
                SdkUserInfo sdkUserInfo = ((UserInfoModule) userInfoProvider).getUserInfo();
                AppInfo2 sdkAppInfo = appInfoProvider.getAppInfo();

                if(sdkAppInfo !=null) {
                    mVideoRecorderReportMap.putLong(0, sdkUserInfo.userId);
                    mVideoRecorderReportMap.putString(0, sdkAppInfo.appId);
                    mVideoRecorderReportMap.putString(1, Build.BRAND + Build.MODEL);
                    mVideoRecorderReportMap.putInteger(1, 0);
                    mVideoRecorderReportMap.putString(2, sdkAppInfo.appVersion);
                    mVideoRecorderReportMap.putString(3, sdkAppInfo.appKey);
                    mVideoRecorderReportMap.putInteger(2, 0);
                    mVideoRecorderReportMap.putString(5, sdkAppInfo.appChannel);
                    mVideoRecorderReportMap.putString(7, "3.5.2");
                    mVideoRecorderReportMap.putLong(3, 0);
                    mVideoRecorderReportMap.putLong(4, 0);
                    mVideoRecorderReportMap.putInteger(5, 2);
                    mVideoRecorderReportMap.putInteger(6, 0);
                    mVideoRecorderReportMap.putString(8, "");
                }
            }
        }

    }

    /**
     * Returns the helper's own map rather than a copy, so changes made through it alter the state
     * used by later reportEvent calls.
     */
    public SSZVideoRecorderReportMap getVideoReportMap() {
        return mVideoRecorderReportMap;
    }

    public void reportEvent(SSZAbstractVideoEventCreator eventCreator) {
        if (eventCreator == null) {
            return;
        }

        try {
            // Network type is read again on each report because it can change after initHeader
            // ran.
            int networkQuality = MediaHelper.getNetworkType(MediaSDKSupportLibrary.get().getApplicationContext());

            mVideoRecorderReportMap.putInteger(2, networkQuality);
            Message message = eventCreator.buildEvent(0);

            LiveTechTrackReporter.getInstance(mContext).report(message);
        } catch (Exception e) {
            MediaUtils.logError(TAG, "error message : " + e.getMessage(), null);
        }
    }


}
