/*
 * Keeps one process-wide reporter that fills a shared report map with device, app and user header
 * values, then turns that map into a tracking event on request. The constructor builds the map, an
 * event creator that reads that same map object, and the header values written into it. Each
 * report refreshes the network type, builds an event of the default build type and passes it to
 * the live tracking reporter, unless reporting has been turned off.
 */
package com.dalveren.videorecorder.report;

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
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.videorecorder.report.creator.SSZVideoRecorderEventCreator;
import com.squareup.wire.Message;

public class SSZVideoRecorderReport {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile SSZVideoRecorderReport sszLiveTrackreport;

    private SSZVideoRecorderEventCreator sszVideoRecorderEventCreator;
    private SSZVideoRecorderReportMap sszLiveTechReportMap;
    /**
     * Static application context, replaced on each getInstance call that passes a non-null
     * context, even after the instance exists; reports use whichever was stored last.
     */
    private static Context mContext;

    private boolean canReport = true;

    private SSZVideoRecorderReport(Context context) {
        sszLiveTechReportMap = new SSZVideoRecorderReportMap(16, 35);
        initCreator();
        initHeader();
    }

    /**
     * A null context leaves the earlier mContext in place; if none was ever stored, the network
     * type is not refreshed before reports.
     */
    public static SSZVideoRecorderReport getInstance(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        if (sszLiveTrackreport == null) {
            synchronized (SSZVideoRecorderReport.class) {
                if (sszLiveTrackreport == null) {
                    sszLiveTrackreport = new SSZVideoRecorderReport(context);
                }
            }
        }
        return sszLiveTrackreport;
    }

    private void initCreator() {
        if (sszLiveTechReportMap == null) {
            sszLiveTechReportMap = new SSZVideoRecorderReportMap(16, 35);
        }
        sszVideoRecorderEventCreator = new SSZVideoRecorderEventCreator(sszLiveTechReportMap);
    }

    /**
     * Returns early, leaving every header key at the map defaults of empty string or 0, when the
     * registry, either provider or the app info is missing.
     */
    private void initHeader() {
        ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;

        if (moduleRegistry == null) {
            return;
        }
        UserInfoProvider userInfo = moduleRegistry.userInfoProvider;
        AppInfoProvider appInfoProvider = moduleRegistry.appInfoProvider;

        if (userInfo == null || appInfoProvider == null) {
            return;
        }
        SdkUserInfo sdkUserInfo = ((UserInfoModule) userInfo).getUserInfo();
        AppInfo2 appInfo = appInfoProvider.getAppInfo();
        if (appInfo == null) {
            return;
        }

        // Keys match the header fields read in SSZAbstractVideoEventCreator.buildHeader
        sszLiveTechReportMap.putLong(0, sdkUserInfo.userId);
        // String and numeric keys are separate spaces, so string key 0 (device id) and long key 0
        // (user id) do not collide.
        sszLiveTechReportMap.putString(0, appInfo.deviceId);
        sszLiveTechReportMap.putString(1, Build.BRAND + Build.MODEL);
        sszLiveTechReportMap.putInteger(1, 0);
        sszLiveTechReportMap.putString(2, appInfo.osVersion);
        sszLiveTechReportMap.putString(3, appInfo.clientVersion);
        sszLiveTechReportMap.putString(4, "");
        // Network starts at 0 and is overwritten before every report by initDataBeforeBuild.
        sszLiveTechReportMap.putInteger(2, 0);
        sszLiveTechReportMap.putString(5, appInfo.country);
        sszLiveTechReportMap.putString(6, "");
        sszLiveTechReportMap.putString(7, "v1.0");
        sszLiveTechReportMap.putLong(3, 0);
        sszLiveTechReportMap.putLong(4, 0);
        sszLiveTechReportMap.putInteger(5, 2);
        sszLiveTechReportMap.putInteger(6, 0);
        sszLiveTechReportMap.putString(8, "");
    }

    private void initDataBeforeBuild() {
        if (mContext != null) {
            sszLiveTechReportMap.putInteger(2, MediaHelper.getNetworkType(mContext));
        }
    }

    public SSZVideoRecorderReportMap getReportMap() {
        return sszLiveTechReportMap;
    }

    /**
     * Any exception from building or sending is printed and swallowed, so it does not reach the
     * caller.
     */
    public void reportInteractVideoRecorederEvent() {

        try {
            if (canReport) {
                initDataBeforeBuild();
                Message message = sszVideoRecorderEventCreator.buildEvent(SSZVideoRecorderEventCreator.BUILD_DEFAULT);
                LiveTechTrackReporter.getInstance(mContext).report(message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setCanReport(boolean canReport) {
        this.canReport = canReport;
    }

    public void onDestory() {
    }

    public void stop() {
    }
}
