/*
 * Builds tracking events and hands them to one lazily created TrackingClient shared by the whole
 * process. init must run first, because both report paths log an error and return while appContext
 * is null. report assembles a Header from the user and app info in the SDK module registry, or
 * from empty defaults, and uses the given JSON as the event body. reportMessage forwards an
 * already built message unchanged. The first report call of either kind creates the client through
 * SSZTrackerFactory, and errors while building or tracking are logged, never thrown to the caller.
 */
package com.dalveren.sz.ssztracking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.squareup.wire.Message;

import okio.ByteString;

public class SSZTracker {

    /**
     * Set by init and read by buildHeader for the network type; it is also passed to the factory
     * when the client is created.
     */
    public static Context appContext;
    /**
     * Volatile so the double-checked creation in report and reportMessage hands a fully built
     * client to other threads.
     */
    public static volatile com.dalveren.sz.sztrackingkit.TrackingClient tracker;

    /**
     * Init tracker with the app context.
     * @param context : application context
     */
    public static void init(Context context) {
        // A null context leaves any earlier value in place, so a later init with null does not
        // undo an earlier one.
        if (null != context) {
            // we use application context
            appContext = context.getApplicationContext();
        }
    }

    /**
     * 根据入参构建 header
     */
    @NonNull
    public static com.dalveren.sz.sztrackingkit.entity.Header buildHeader(
            @NonNull SSZTrackingHeaderInfo headerInfo,
            int id,
            int sceneId,
            long timestampMills,
            String abtest,
            String reserved) {

        long timestamp = timestampMills;
        // Zero or negative means no time was supplied, so for example 0 becomes the current
        // System.currentTimeMillis() value.
        if (timestamp <= 0) {
            timestamp = System.currentTimeMillis();
        }

        // The abtest and reserved arguments go into ab_test and channel; report passes null for
        // both.
        return new com.dalveren.sz.sztrackingkit.entity.Header.Builder()
            .id(id)
            .scene_id(sceneId)
            .uid(headerInfo.uid)
            .client_ip(headerInfo.clientIp)
            .client_version(headerInfo.clientVersion)
            .country(headerInfo.country)
            .device_id(headerInfo.deviceId)
            .device_model(headerInfo.deviceModel) // BRAND + MODEL
            .os(headerInfo.os)
            .os_version(headerInfo.osVersion)
            .network(MediaHelper.getNetworkType(appContext))
            .sdk_version(headerInfo.sdkVersion)
            .ua(headerInfo.ua)
            .timestamp(timestamp)
            .ab_test(abtest)
            .channel(reserved)
            .build();
    }

    /**
     * RN 埋点中转使用
     */
    public static void report(int sceneID, int eventID, long timestamp, String jsonString) {
        if (null == appContext) {
            Logger2.error("SSZTracker has not been init yet!");
            return;
        }
        if (tracker == null) {
            synchronized (SSZTracker.class) {
                // The second null check, inside the lock, keeps two threads that arrive together
                // from each building a client.
                if (tracker == null) {
                    tracker = new SSZTrackerFactory().createTracker(appContext);
                }
            }
        }

        try {

            long userID;
            String deviceID;
            String deviceModel;
            int os;
            String osVersion;
            String appVersion;
            String country;
            String sdkVersion;

            SdkUserInfo userInfo = null;
            AppInfo2 appInfo = null;
            // 通过moduleRegistry获取userinfo和appinfo
            ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
            // App info is read only when a user info provider is present, so without one the empty
            // defaults below are used even if an app info provider exists.
            if (null != moduleRegistry && null != moduleRegistry.userInfoProvider) {
                userInfo = ((UserInfoModule) moduleRegistry.userInfoProvider).getUserInfo();
                if (null != moduleRegistry.appInfoProvider) {
                    appInfo = moduleRegistry.appInfoProvider.getAppInfo();
                }
            }

            if (null != appInfo) {
                userID = userInfo.userId;
                deviceID = appInfo.deviceId;
                // BRAND and MODEL are joined with no separator between them.
                deviceModel = "" + android.os.Build.BRAND + android.os.Build.MODEL;
                os = 0;
                osVersion = appInfo.osVersion;
                appVersion = appInfo.appVersion;
                country = appInfo.country;
                sdkVersion = "0.0.3";
            } else {
                userID = 0L;
                deviceID = "";
                deviceModel = "";
                os = 0;
                osVersion = "";
                appVersion = "";
                country = "";
                sdkVersion = "";
            }

            SSZTrackingHeaderInfo headerInfo = new SSZTrackingHeaderInfo();
            headerInfo.uid = userID;
            headerInfo.deviceId = deviceID;
            headerInfo.deviceModel = deviceModel;
            headerInfo.os = os;
            headerInfo.osVersion = osVersion;
            headerInfo.clientVersion = appVersion;
            headerInfo.clientIp = "";
            headerInfo.ua = "";
            headerInfo.sdkVersion = sdkVersion;
            headerInfo.country = country;

            // eventID becomes the header id and sceneID the scene_id, and a timestamp of 0 or less
            // is replaced inside buildHeader.
            com.dalveren.sz.sztrackingkit.entity.Header header = buildHeader(headerInfo, eventID, sceneID, timestamp, null, null);

            com.dalveren.sz.sztrackingkit.entity.Event event = new Event.Builder()
                .header(header)
                .body(ByteString.of(jsonString.getBytes()))
                .build();

            tracker.track(event);

        } catch (Exception e) {
            // Any exception, whether from reading the registry, building the header or calling
            // track, ends here and the event is dropped.
            Logger2.report(e, "report sz tracking failed.", false, false);
        }
    }

    public static void reportMessage(Message message) {
        // A null message is rejected before any client is created, while report checks only
        // appContext.
        if (null == appContext || null == message) {
            Logger2.error("SSZTracker has not been init yet or message is null!");
            return;
        }
        if (tracker == null) {
            synchronized (SSZTracker.class) {
                if (tracker == null) {
                    tracker = new SSZTrackerFactory().createTracker(appContext);
                }
            }
        }

        try {
            tracker.track(message);
        } catch (Exception e) {
            Logger2.report(e, "report sz tracking failed.", false, false);
        }
    }


}
