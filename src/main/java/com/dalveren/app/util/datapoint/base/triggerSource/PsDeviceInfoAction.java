/*
 * Records a PS run. timeStamp goes under last_device_info_PS_ts, which PsDeviceInfoCondition
 * reads, and then the permission hash is saved through setLastDeviceInfoPsP1Json.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.util.datapoint.base.common.DataPointCallback;
import com.dalveren.app.util.datapoint.deviceinfo.content.PermissionContent;

public final class PsDeviceInfoAction implements DataPointCallback {
    public final PermissionContent permissionInfoProvider;

    public PsDeviceInfoAction(PermissionContent permissionInfoProvider) {
        this.permissionInfoProvider = permissionInfoProvider;
    }

    @Override
    public void record(int timeStamp) {
        DeviceInfoPrefs store = DataPointAccess.dataPointStore;
        long ts = timeStamp;
        // update the last PS ts
        synchronized (store) {
            store.prefs.edit().putLong("last_device_info_PS_ts", ts).apply();
        }

        // This call runs outside the lock. PermissionStatusAction calls the same setter, so both
        // actions write one stored field.
        store.setLastDeviceInfoPsP1Json(permissionInfoProvider.getPermissionHash());
    }
}
