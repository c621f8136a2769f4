package com.dalveren.sz.networkmonitor.mng;

import com.dalveren.sz.networkmonitor.api.FileStore;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;

/**
 * The monitor's check state: the loaded frequency config, whether the app is in the foreground,
 * whether a check is running, and whether the one-time init has been scheduled.
 */
public class NetDataManager {
    /** The check interval while no config has been loaded, in milliseconds. */
    public static final long DEFAULT_CHECK_INTERVAL_MS = 600000L;

    public final FileStore fileStore;
    public volatile NetworkFrequecyModel freqModel;
    public volatile boolean appInForeground = true;
    public volatile boolean checking = false;
    public boolean initialized = false;

    public NetDataManager(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    /**
     * The config's timer interval, or the default when there is no config or it gives none.
     */
    public long getCheckIntervalMs() {
        NetworkFrequecyModel model = freqModel;
        return model != null && model.timeInterval > 0 ? model.timeInterval : DEFAULT_CHECK_INTERVAL_MS;
    }
}
