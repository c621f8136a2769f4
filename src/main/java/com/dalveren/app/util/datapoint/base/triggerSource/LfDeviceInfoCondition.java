/*
 * Allows a sync once timeStamp is at least 86400 past last_device_info_LF_ts. The value is read
 * under the store lock, with 0 as the default.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.util.datapoint.base.common.SyncFilter;

public final class LfDeviceInfoCondition implements SyncFilter {
    @Override
    public boolean shouldSync(int timeStamp) {
        long now = timeStamp;
        DeviceInfoPrefs store = DataPointAccess.dataPointStore;
        boolean shouldSend;
        synchronized (store) {
            // With 0 stored, now = 86399 gives false and now = 86400 gives true.
            shouldSend = now - store.prefs.getLong("last_device_info_LF_ts", 0L) >= 24 * 60 * 60L;
        }
        return shouldSend;
    }
}
