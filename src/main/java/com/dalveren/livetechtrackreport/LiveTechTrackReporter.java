package com.dalveren.livetechtrackreport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.dalveren.livetechtrackreport.creator.HeaderCreator;
import com.dalveren.livetechtrackreport.data.ReportDataStore;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.squareup.wire.Message;

/**
 * Process-wide reporter of the media SDK's technical events: it keeps the values shared by every
 * report header and sends built events through SSZTracker.
 */
public class LiveTechTrackReporter {
    private static volatile LiveTechTrackReporter instance;

    public volatile Context context;
    public final ReportDataStore dataStore = new ReportDataStore();
    public final HeaderCreator headerCreator = new HeaderCreator(dataStore);

    private LiveTechTrackReporter() {
        dataStore.put(1, Build.BRAND + " " + Build.MODEL);
        dataStore.put(2, Build.VERSION.RELEASE);
        dataStore.put(1, 0);
    }

    /** The shared reporter; a non-null context is kept (as the application context) and set up. */
    public static LiveTechTrackReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveTechTrackReporter.class) {
                if (instance == null) instance = new LiveTechTrackReporter();
            }
        }
        if (context != null && instance.context == null) instance.attach(context.getApplicationContext());
        return instance;
    }

    private synchronized void attach(Context appContext) {
        if (context != null) return;
        context = appContext;
        SSZTracker.init(appContext);
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            dataStore.put(3, info.versionName == null ? "" : info.versionName);
        } catch (Exception ignored) {
            // the app version stays empty
        }
    }

    public void report(Message message) {
        SSZTracker.reportMessage(message);
    }
}
