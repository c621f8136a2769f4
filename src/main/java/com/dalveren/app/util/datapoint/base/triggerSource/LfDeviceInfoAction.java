/*
 * Records an LF run. timeStamp goes under last_device_info_LF_ts, which LfDeviceInfoCondition
 * reads, and then the collector's device hash is saved through setLastDeviceInfoLfP1Json.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.util.datapoint.base.common.DataPointCallback;
import com.dalveren.app.util.datapoint.deviceinfo.content.LowFrequencyCollector;

public final class LfDeviceInfoAction implements DataPointCallback {
    public final LowFrequencyCollector lfInfoProvider;

    public LfDeviceInfoAction(LowFrequencyCollector lfInfoProvider) {
        this.lfInfoProvider = lfInfoProvider;
    }

    @Override
    public void record(int timeStamp) {
        DeviceInfoPrefs store = DataPointAccess.dataPointStore;
        long ts = timeStamp;
        // update the last LF ts
        synchronized (store) {
            store.prefs.edit().putLong("last_device_info_LF_ts", ts).apply();
        }

        // The hash is computed and stored after the lock is released. LfLaunchAction calls this
        // same setter, so both actions write the same stored field.
        store.setLastDeviceInfoLfP1Json(lfInfoProvider.getDeviceHash());
    }
}
