/*
 * Gathers user, app and device values into one shared ReportParams at construction, then sends
 * tracking events through LiveTechTrackReporter. Each report method lazily creates a creator bound
 * to that params object, refreshes the network type, builds event seq 0 and reports it, so
 * anything written to params beforehand appears in the next event. Build or report failures are
 * printed and swallowed, so callers never see an exception.
 */
package com.dalveren.video.feedvideolibrary.report;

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
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.video.feedvideolibrary.report.creator.FileTransferCreator;
import com.dalveren.video.feedvideolibrary.report.creator.PreUploadCreator;
import com.dalveren.video.feedvideolibrary.report.creator.ReportUploadCreator;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;
import com.squareup.wire.Message;

public class EventReporter {
    public PreUploadCreator preUploadCreator;
    /**
     * Created on first use and then reused; they keep a reference to params, not a copy, so they
     * always read its current values.
     */
    public FileTransferCreator fileTransferCreator;
    public ReportUploadCreator reportUploadCreator;

    public Context context;
    /**
     * String and numeric slots are separate, so putString(0, ...) and putLong(0, ...) fill
     * different values, while putInt and putLong with the same index share one slot.
     */
    public ReportParams params;

    public EventReporter(Context context, int biz) {
        this.context = context;
        params = new ReportParams(17, 26);
        ModuleRegistry registry = SdkUtilsKt.moduleRegistry;
        // A missing registry, provider or app info returns early, leaving params empty so every
        // header field taken from params reads 0 or "", biz included since it is written last.
        if (registry == null) return;
        UserInfoProvider userInfoProvider = registry.userInfoProvider;
        AppInfoProvider appInfoProvider = registry.appInfoProvider;
        if (userInfoProvider == null) return;
        if (appInfoProvider == null) return;
        SdkUserInfo userInfo = ((UserInfoModule) userInfoProvider).getUserInfo();
        AppInfo2 appInfo = appInfoProvider.getAppInfo();
        if (appInfo == null) return;
        // Common header values shared by every event
        params.putLong(0, userInfo.userId);
        params.putString(0, appInfo.deviceId);
        // Brand and model are joined with no separator: brand "A" and model "B1" give "AB1".
        params.putString(1, Build.BRAND + Build.MODEL);
        params.putInt(1, 0);
        params.putString(2, appInfo.osVersion);
        params.putString(3, appInfo.clientVersion);
        params.putString(4, "");
        // A failing network lookup only prints its trace; slot 2 then stays unset and reads 0, and
        // the values below are still written.
        try {
            if (this.context != null) {
                int networkType = MediaHelper.getNetworkType(this.context);
                params.putInt(2, networkType);
            } else {
                params.putInt(2, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.putString(5, appInfo.country);
        params.putString(6, "");
        params.putString(7, "v1.0");
        params.putLong(3, 0);
        params.putLong(4, 0);
        params.putInt(5, 2);
        params.putInt(6, 0);
        String mmsAbTest = PlayerUtils.getMmsAbTest();
        params.putString(8, mmsAbTest != null ? mmsAbTest : "");
        params.putInt(25, biz);
    }

    /**
     * With a null context the previous network value is kept; there is no try/catch here, but each
     * report method below wraps the call.
     */
    public final void setNetworkType() {
        if (context != null) {
            int networkType = MediaHelper.getNetworkType(context);
            params.putInt(2, networkType);
        }
    }

    public void reportFileTransfer() {
        try {
            if (fileTransferCreator == null) {
                fileTransferCreator = new FileTransferCreator(params);
            }
            setNetworkType();
            Message event = fileTransferCreator.buildEvent(0);
            LiveTechTrackReporter.getInstance(context).report(event);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Numeric slot 15 (action_id) becomes 1017, slot 17 (code) becomes 0 and string slot 27 holds
     * the error message; these stay in params afterwards, so a later reportFileTransfer sends them
     * too unless they are overwritten.
     */
    public void reportUploadFailure() {
        try {
            params.putInt(15, 1017);
            params.putInt(17, 0);
            params.putString(27, UploadHelper.getErrorMessage(1017));
            if (fileTransferCreator == null) {
                fileTransferCreator = new FileTransferCreator(params);
            }
            setNetworkType();
            Message event = fileTransferCreator.buildEvent(0);
            LiveTechTrackReporter.getInstance(context).report(event);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportUploadEvent() {
        try {
            if (reportUploadCreator == null) {
                reportUploadCreator = new ReportUploadCreator(params);
            }
            setNetworkType();
            Message event = reportUploadCreator.buildEvent(0);
            LiveTechTrackReporter.getInstance(context).report(event);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
