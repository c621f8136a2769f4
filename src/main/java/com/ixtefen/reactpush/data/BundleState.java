package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The persisted state of the installed bundles: the app version they were installed for, the
 * progress of the local (bundled zip) install, the bundle files' modification times recorded at
 * the last MD5 check, and whether the image zip still has to be downloaded.
 */
public class BundleState implements Copyable<BundleState> {
    public static final int SYNC_LOCAL_NONE = 0;
    public static final int SYNC_LOCAL_STARTED = 1;
    public static final int SYNC_LOCAL_SUCCESS = 2;
    public static final int SYNC_LOCAL_ERROR = 3;

    @SerializedName("app_version")
    private int appVersion;
    @SerializedName("sync_local")
    private int syncLocal;
    @SerializedName("last_checked_time")
    private long lastCheckedTime;
    @SerializedName("need_image_zip_download")
    private boolean needImageZipDownload;
    @SerializedName("bundle_modified_times")
    private Map<String, Long> bundleModifiedTimes = new HashMap<>();

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    /** True when the bundles on disk were installed for another app version. */
    public boolean isAppUpdate(int currentAppVersion) {
        return appVersion != currentAppVersion;
    }

    public void setSyncLocalStarted() {
        syncLocal = SYNC_LOCAL_STARTED;
    }

    public void setSyncLocalSuccess() {
        syncLocal = SYNC_LOCAL_SUCCESS;
    }

    public void setSyncLocalError() {
        syncLocal = SYNC_LOCAL_ERROR;
    }

    public boolean isSyncLocalSucccess() {
        return syncLocal == SYNC_LOCAL_SUCCESS;
    }

    public long getLastCheckedTime() {
        return lastCheckedTime;
    }

    public void setLastCheckedTime(long lastCheckedTime) {
        this.lastCheckedTime = lastCheckedTime;
    }

    public boolean isNeedImageZipDownload() {
        return needImageZipDownload;
    }

    public void setNeedImageZipDownload(boolean needImageZipDownload) {
        this.needImageZipDownload = needImageZipDownload;
    }

    /** 0 when the bundle's time was never recorded. */
    public long getBundleModifiedTime(String bundleName) {
        Long time = bundleModifiedTimes == null ? null : bundleModifiedTimes.get(bundleName);
        return time == null ? 0L : time;
    }

    public void setBundleModifiedTime(String bundleName, long time) {
        if (bundleModifiedTimes == null) {
            bundleModifiedTimes = new HashMap<>();
        }
        bundleModifiedTimes.put(bundleName, time);
    }

    /** Forgets the recorded times, so the next verification checks every MD5 again. */
    public void clearTimestamps() {
        lastCheckedTime = 0L;
        if (bundleModifiedTimes != null) {
            bundleModifiedTimes.clear();
        }
    }

    @Override
    public BundleState createCopy() {
        BundleState copy = new BundleState();
        copy.appVersion = appVersion;
        copy.syncLocal = syncLocal;
        copy.lastCheckedTime = lastCheckedTime;
        copy.needImageZipDownload = needImageZipDownload;
        copy.bundleModifiedTimes = bundleModifiedTimes == null
                ? new HashMap<>() : new HashMap<>(bundleModifiedTimes);
        return copy;
    }
}
