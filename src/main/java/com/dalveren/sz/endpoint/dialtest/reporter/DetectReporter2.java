/*
 * Fills one ReportData with a common header and the fields of one dial-test result, for
 * EventCreator to turn into an Event later. The constructor writes the header once, and each
 * fillReport call writes it again before the body, so values such as network type and sceneId are
 * taken at report time. Long, int and string values live in separate slot spaces, which is why int
 * slot 9 and string slot 9 hold different fields.
 */
package com.dalveren.sz.endpoint.dialtest.reporter;

import android.content.Context;
import android.os.Build;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.dialtest.model.MMCDetectReportModel;
import com.dalveren.sz.endpoint.dialtest.reporter.creator.EventCreator;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkMonitor;
import com.dalveren.sz.endpoint.endpointservice.report.ReportData;

/**
 * Collects header and dial-test body values into ReportData slots. EventCreator reads the same slot
 * numbers back, so both sides must change together.
 */
public class DetectReporter2 {
    public ReportData eventData;
    public EventCreator eventCreator;

    /**
     * Integer.MIN_VALUE marks an unset scene; fillHeader writes 0 into the biz slot in that case
     * and the value as is otherwise.
     */
    public int sceneId = Integer.MIN_VALUE;

    public DetectReporter2() {
        eventData = new ReportData(17, 26);
        fillHeader();
    }

    public final void fillReport(MMCDetectReportModel reportModel) {
        // Recreates the ReportData when the field has been cleared, using the same sizes as the
        // constructor.
        if (eventData == null) {
            eventData = new ReportData(17, 26);
        }
        fillHeader();
        try {
            eventData.putInt(9, reportModel.dnsCost);
            eventData.putInt(8, reportModel.loop);
            eventData.putInt(10, reportModel.pingCost);
            eventData.stringValues.put(12, reportModel.domain);
            eventData.stringValues.put(13, reportModel.oper);
            eventData.stringValues.put(14, reportModel.serverIp);
            eventData.stringValues.put(11, reportModel.mtrCost);
            eventData.stringValues.put(9, reportModel.mtrLostRate);
            eventData.stringValues.put(10, reportModel.mtrRouters);
        } catch (Exception e) {
            // A null reportModel throws before any body slot is written; the exception is only
            // printed, and the freshly written header stays in place.
            e.printStackTrace();
        }
    }

    public final void fillHeader() {
        ModuleRegistry modules = SdkUtilsKt.moduleRegistry;
        // Each early return keeps whatever header values were written before, so a missing
        // registry, provider or app info clears no slots.
        if (modules == null) {
            return;
        }
        UserInfoProvider userInfoModule = modules.userInfoProvider;
        AppInfoProvider appInfoModule = modules.appInfoProvider;
        if (userInfoModule == null || appInfoModule == null) {
            return;
        }
        SdkUserInfo userInfo = userInfoModule.getUserInfo();
        AppInfo2 appInfo = appInfoModule.getAppInfo();
        if (appInfo == null) {
            return;
        }
        eventData.putLong(0 /*HEADER_USER_ID*/, userInfo.userId);
        eventData.stringValues.put(0 /*HEADER_DEVICE_ID*/, appInfo.deviceId);
        // Brand and model are joined with no separator, so brand X and model Y give XY.
        eventData.stringValues.put(1 /*HEADER_DEVICE_MODEL*/, Build.BRAND + Build.MODEL);
        eventData.putInt(1 /*HEADER_OS*/, 0);
        eventData.stringValues.put(2 /*HEADER_OS_VERSION*/, appInfo.osVersion);
        eventData.stringValues.put(3 /*HEADER_CLIENT_VERSION*/, appInfo.appVersion);
        eventData.stringValues.put(4 /*HEADER_CLIENT_IP*/, "");
        eventData.stringValues.put(5 /*HEADER_COUNTRY*/, appInfo.country);
        eventData.stringValues.put(6 /*HEADER_UA*/, "");
        eventData.stringValues.put(7 /*HEADER_SDK_VERSION*/, "1.0.0");
        eventData.putLong(3 , 0L);
        eventData.putLong(4 , 0L);
        eventData.putInt(5, 1);
        eventData.putInt(6, 0);
        eventData.stringValues.put(8/*HEADER_AB_TEST*/ , "");
        Context appContext = MmsPlayerLibrary.appContext;
        if (appContext != null) {
            eventData.putInt(2 /*HEADER_NETWORK*/, NetworkMonitor.getNetworkType(appContext));
        } else {
            eventData.putInt(2 /*HEADER_NETWORK*/, 0);
        }
        eventData.putInt(7 /*HEADER_BIZ*/, sceneId == Integer.MIN_VALUE ? 0 : sceneId);
    }
}
