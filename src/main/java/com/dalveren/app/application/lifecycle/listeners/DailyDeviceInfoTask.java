package com.dalveren.app.application.lifecycle.listeners;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DiskStatsStore;
import com.dalveren.app.util.DiskSpeedTester;
import com.dalveren.libdeviceinfo.app.CacheSizeCalculator;

import java.lang.ref.WeakReference;

/**
 * Stores the app cache size into DiskStatsStore. A new calculation needs strictly more than
 * 86,400,000 ms (24 h) since the last one.
 */
public final class DailyDeviceInfoTask implements Runnable {
    public static final DailyDeviceInfoTask INSTANCE = new DailyDeviceInfoTask();

    @Override
    public final void run() {
        DiskSpeedTester tester = ShopeeApplication.getInstance().appSession.diskSpeedTester();
        long currentTimeMillis = System.currentTimeMillis();
        // collect at most once per day
        if (currentTimeMillis - tester.getDiskStatsStore().lastCollectTime.getValue() > 86400000L) {
            CacheSizeCalculator calculator = new CacheSizeCalculator(new WeakReference<>(ShopeeApplication.appContext));
            // The timestamp is saved before the size is calculated, so a throwing calculation still
            // counts as this day's attempt.
            tester.getDiskStatsStore().lastCollectTime.setValue(currentTimeMillis);
            DiskStatsStore store = tester.getDiskStatsStore();
            long cacheSize = calculator.getCacheSize();
            store.cacheSize.setValue(cacheSize);
        }
    }
}
