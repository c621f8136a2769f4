/*
 * Allows a sync once 7200 or more have passed since the value stored under
 * last_device_info_Location_ts, which defaults to 0 when absent.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.util.datapoint.base.common.SyncFilter;

public final class BackgroundCondition implements SyncFilter {
    @Override
    public boolean shouldSync(int timeStamp) {
        long now = timeStamp;
        DeviceInfoPrefs store = DataPointAccess.dataPointStore;
        boolean shouldSend;
        synchronized (store) {
            // With 1000 stored, now = 8199 gives 7199 and returns false, while now = 8200 returns
            // true.
            shouldSend = now - store.prefs.getLong("last_device_info_Location_ts", 0L) >= 2 * 60 * 60L /*include 7200 seconds*/;
        }
        return shouldSend;
    }
}
