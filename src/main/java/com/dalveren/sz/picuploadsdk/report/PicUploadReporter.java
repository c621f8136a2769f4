/*
 * Gathers device, app, user and network details into one ReportData and sends tracking events
 * built from it. The constructor fills the shared header slots. Each report method lazily creates
 * its event creator around that same ReportData, refreshes the network type, builds event 0 and
 * passes it to LiveTechTrackReporter. Values written into reportData elsewhere therefore appear in
 * every later event. Any exception during a report is printed and dropped.
 */
package com.dalveren.sz.picuploadsdk.report;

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
import com.dalveren.sz.endpoint.endpointservice.network.NetworkMonitor;
import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.picuploadsdk.report.creator.CommonCreator;
import com.dalveren.sz.picuploadsdk.report.creator.ConnectionEventCreator;
import com.dalveren.sz.picuploadsdk.report.creator.ImgFileTransferEventCreator;
import com.dalveren.sz.picuploadsdk.report.creator.ThirdPartyEventCreator;
import com.squareup.wire.Message;

public class PicUploadReporter {
    public Context context;

    public ReportData reportData;
    public ConnectionEventCreator commonCreator;
    public ImgFileTransferEventCreator imgTransferCreator;
    public ThirdPartyEventCreator thirdPartyCreator;
    public CommonCreator baseCreator;

    /**
     * Each early return below leaves reportData with only the slots set so far. Because biz is
     * stored last, it is missing whenever the registry, a provider or the app info is null.
     */
    public PicUploadReporter(Context context, int biz) {
        this.context = context;
        this.reportData = new ReportData(17, 26);
        ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
        if (moduleRegistry == null) {
            return;
        }
        UserInfoProvider userInfoProvider = moduleRegistry.userInfoProvider;
        AppInfoProvider appInfoProvider = moduleRegistry.appInfoProvider;
        if(userInfoProvider == null || appInfoProvider ==null) {
            return;
        }
        // userInfoProvider must be a UserInfoModule, or this cast throws.
        SdkUserInfo sdkUserInfo = ((UserInfoModule)userInfoProvider).getUserInfo();
        AppInfo2 appInfo2 = appInfoProvider.getAppInfo();
        if (appInfo2 == null) {
            return;
        }

        // Slot roles follow BaseEventCreator.buildEvent. Long 0 is the uid and int 1 is the OS,
        // int 2 the network. Strings 0 to 8 are, in order, device id, device model, OS version,
        // client version, client IP, country, UA, SDK version and A/B test.
        this.reportData.putLong(0, sdkUserInfo.userId);
        this.reportData.stringValues.put(0, appInfo2.deviceId);
        // Brand and model are joined with no separator.
        this.reportData.stringValues.put(1, Build.BRAND + Build.MODEL);
        this.reportData.putInt(1, 0);
        this.reportData.stringValues.put(2, appInfo2.osVersion);
        this.reportData.stringValues.put(3, appInfo2.appVersion);
        this.reportData.stringValues.put(4, "");
        try {
            if (context != null) {
                this.reportData.putInt(2, NetworkMonitor.getNetworkType(context));
            } else {
                this.reportData.putInt(2, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.reportData.stringValues.put(5, appInfo2.country);
        this.reportData.stringValues.put(6, "");
        this.reportData.stringValues.put(7, "v1.0");
        this.reportData.putLong(3, 0L);
        this.reportData.putLong(4, 0L);
        this.reportData.putInt(5, 1);
        this.reportData.putInt(6, 0);

        String abt = PlayerUtils.getMmsAbTest();
        this.reportData.stringValues.put(8, abt != null ? abt : "");
        this.reportData.putInt(25, biz);
    }

    /**
     * Re-reads the network type into slot 2 so each event carries the current connection; it does
     * nothing without a context.
     */
    public final void updateNetworkType() {
        if (context != null) {
            reportData.putInt(2, NetworkMonitor.getNetworkType(context));
        }
    }

    public void reportImgTransfer() {
        try {
            if (imgTransferCreator == null) {
                // Created once and reused; it reads the same reportData object as the other
                // creators.
                this.imgTransferCreator = new ImgFileTransferEventCreator(this.reportData);
            }
            this.updateNetworkType();
            // Index 0 is passed through to buildBody, and the header is read from reportData at
            // this moment.
            Message event = this.imgTransferCreator.buildEvent(0);
            LiveTechTrackReporter.getInstance(this.context).report(event);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void reportCommon() {
        try {
            // Created on first use and kept; later reports reuse it with the updated shared
            // reportData.
            if (commonCreator == null) {
                this.commonCreator = new ConnectionEventCreator(this.reportData);
            }
            this.updateNetworkType();
            Message event = this.commonCreator.buildEvent(0);
            LiveTechTrackReporter.getInstance(this.context).report(event);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void reportThirdParty() {
        try {
            if (thirdPartyCreator == null) {
                this.thirdPartyCreator = new ThirdPartyEventCreator(this.reportData);
            }
            // Refreshed inside the try, so a failing network lookup skips this report instead of
            // propagating.
            this.updateNetworkType();
            Message event = this.thirdPartyCreator.buildEvent(0);
            LiveTechTrackReporter.getInstance(this.context).report(event);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



}
