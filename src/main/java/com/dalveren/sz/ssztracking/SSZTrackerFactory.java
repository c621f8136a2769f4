/*
 * Builds the TrackingClient used by SSZTracker. It points the client at a report URL built from
 * ChatBaseUtils.buildUrl and stores events in a local database named ssz_tracking. An uploader
 * that pairs a TrackingDbHelper with an HttpReporter is attached only when the context is
 * non-null, the URL is non-empty and an HTTP client is set. Otherwise the client is returned
 * without one.
 */
package com.dalveren.sz.ssztracking;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.sztrackingkit.EventUploader;
import com.dalveren.sz.sztrackingkit.TrackingClient;
import com.dalveren.sz.sztrackingkit.db.TrackingDbHelper;
import com.dalveren.sz.sztrackingkit.entity.TrackingConfig;
import com.dalveren.sz.sztrackingkit.net.HttpReporter;

import okhttp3.OkHttpClient;

public class SSZTrackerFactory {

    public TrackingClient createTracker(Context context) {

        String url = ChatBaseUtils.buildUrl("data-rep.livetech") + "dataapi/dataweb/event/reportPB";

        TrackingConfig defaultConfig = new TrackingConfig();

        // moduleRegistry and networkModule are dereferenced directly. A client supplied by the
        // registry is reused, and a default OkHttpClient is built only when it returns null.
        OkHttpClient okHttpClient = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();

        TrackingClient tracker = new TrackingClient(null);
        tracker.client = okHttpClient == null ? new OkHttpClient.Builder().build() : okHttpClient;
        tracker.context = context;
        tracker.url = url;
        tracker.applyConfig(defaultConfig);
        // The database name must be set before the check below, because the helper is opened with
        // it.
        tracker.dbName = "ssz_tracking";
        if (tracker.context != null && !TextUtils.isEmpty(tracker.url) && tracker.client != null) {
            TrackingDbHelper dbHelper = new TrackingDbHelper(tracker.context, tracker.dbName);
            HttpReporter reporter = new HttpReporter(tracker.url, tracker.client);
            if (tracker.uploader == null) {
                tracker.uploader = new EventUploader(dbHelper, reporter);
            }
            // re-apply the current config now that the uploader exists
            tracker.applyConfig(tracker.config);
        }
        return tracker;
    }
}
