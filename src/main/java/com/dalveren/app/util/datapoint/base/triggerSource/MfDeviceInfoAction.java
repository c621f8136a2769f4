/*
 * Records an MF run. timeStamp goes under last_device_info_MF_ts, which MfDeviceInfoCondition
 * reads, and then the provider's device-info hash is saved through setLastDeviceInfoMfJson.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.util.datapoint.base.common.DataPointCallback;
import com.dalveren.app.util.datapoint.deviceinfo.content.DeviceInfoContent;

public final class MfDeviceInfoAction implements DataPointCallback {
    public final DeviceInfoContent mfInfoProvider;

    public MfDeviceInfoAction(DeviceInfoContent mfInfoProvider) {
        this.mfInfoProvider = mfInfoProvider;
    }

    @Override
    public void record(int timeStamp) {
        DeviceInfoPrefs store = DataPointAccess.dataPointStore;
        long ts = timeStamp;
        // update the last MF ts
        synchronized (store) {
            store.prefs.edit().putLong("last_device_info_MF_ts", ts).apply();
        }

        // The hash is computed and stored after the lock is released. MfLaunchAction calls this
        // same setter, so both actions write the same stored field.
        store.setLastDeviceInfoMfJson(mfInfoProvider.getDeviceInfoHash());
    }
}
