/*
 * Collects device, app, network and location fields into a ReportData keyed by integer slots and
 * sends them as one tracking event. The constructor fills the common fields once. sendReport
 * refills them, adds the location, builds an MmsEventCreator around the same ReportData on first
 * use, and passes the built event to the LiveTechTrackReporter instance. The creator keeps the
 * ReportData reference it was given, so later fills change what the next event carries. Any
 * exception during a send is printed and swallowed.
 */
package com.dalveren.sz.endpoint.endpointservice.report;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.dalveren.livetechtrackreport.LiveTechTrackReporter;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.endpointservice.LocationHelper;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkMonitor;
import com.dalveren.sz.endpoint.endpointservice.report.creator.MmsEventCreator;
import com.squareup.wire.Message;

public class EndpointReporter {
    /**
     * Built by sendReport on the first send and reused for every send after that.
     */
    public MmsEventCreator eventCreator;
    /**
     * Public and replaceable. fillLocation creates a new one when it is null.
     */
    public ReportData reportData = new ReportData(17, 26);

    public EndpointReporter() {
        fillCommonInfo();
    }

    /**
     * Refreshes the common fields, then writes the last known location into double slots 44
     * (latitude) and 45 (longitude). EventCreator reads these slots with a 0.0 default.
     */
    public final void fillLocation() {
        if (reportData == null) {
            reportData = new ReportData(17, 26);
        }
        fillCommonInfo();
        // If the lookup or unpacking of the pair throws, the error is printed and slots 44 and 45
        // keep their earlier values.
        try {
            Pair<Double, Double> pair = LocationHelper.getLastLocation(MmsPlayerLibrary.appContext);
            double latitude = pair.first;
            reportData.doubleValues.put(44, latitude);
            double longitude = pair.second;
            reportData.doubleValues.put(45, longitude);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies user and app info from the SDK module registry into fixed slots. It writes nothing
     * unless the registry, both providers and the AppInfo are present, so a missing module leaves
     * earlier values in place. These slot numbers must match the getters EventCreator uses for the
     * header; for example, string slot 1 feeds device_model.
     */
    public final void fillCommonInfo(){
        ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
        if (moduleRegistry != null){
            UserInfoProvider userInfoProvider = moduleRegistry.userInfoProvider;
            AppInfoProvider appInfoProvider = moduleRegistry.appInfoProvider;
            if (userInfoProvider != null && appInfoProvider != null){
                SdkUserInfo userInfo = userInfoProvider.getUserInfo();
                AppInfo appInfo = appInfoProvider.getAppInfo();
                if (appInfo != null) {
                    reportData.putLong(0, userInfo.userId);
                    reportData.stringValues.put(0, appInfo.deviceId);
                    // Brand and model are joined with no separator between them.
                    reportData.stringValues.put(1, Build.BRAND + Build.MODEL);
                    reportData.putInt(1, 0);
                    reportData.stringValues.put(2, appInfo.osVersion);
                    reportData.stringValues.put(3, appInfo.clientVersion);
                    reportData.stringValues.put(4, "");
                    // A failing network lookup leaves int slot 2 unchanged and does not stop the
                    // remaining fields from being written.
                    try {
                        Context context = MmsPlayerLibrary.appContext;
                        if (context != null) {
                            reportData.putInt(2, NetworkMonitor.getNetworkType(context));
                        }else{
                            reportData.putInt(2, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    reportData.stringValues.put(5, appInfo.country);
                    reportData.stringValues.put(6, "");
                    reportData.stringValues.put(7, "v1.0");
                    reportData.putLong(3, 0);
                    reportData.putLong(4, 0);
                    reportData.putInt(5, 1);
                    reportData.putInt(6, 0);
                    reportData.stringValues.put(8, "");
                    reportData.putInt(25, 101);
                }
            }
        }
    }

    /**
     * Location and common fields are filled before the creator is built, so even the first event
     * carries them.
     */
    public void sendReport() {
        try {
            fillLocation();
            if (eventCreator == null) {
                eventCreator = new MmsEventCreator(reportData);
            }
            Message event = eventCreator.buildEvent(0);
            LiveTechTrackReporter.getInstance(MmsPlayerLibrary.appContext).report(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
