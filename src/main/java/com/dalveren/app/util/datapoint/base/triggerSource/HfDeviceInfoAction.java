/*
 * Records timeStamp, widened to long, under last_device_info_HF_ts, the key HfDeviceInfoCondition
 * reads. The write happens while holding the shared store's lock.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.util.datapoint.base.common.DataPointCallback;

public final class HfDeviceInfoAction implements DataPointCallback {
    @Override
    public void record(int timeStamp) {
        DeviceInfoPrefs store = DataPointAccess.dataPointStore;
        long ts = timeStamp;
        synchronized (store) {
            store.prefs.edit().putLong("last_device_info_HF_ts", ts).apply();
        }
    }
}
