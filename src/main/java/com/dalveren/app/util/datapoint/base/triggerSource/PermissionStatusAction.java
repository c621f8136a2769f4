/*
 * Records timeStamp under last_device_info_permission_status_ts, and then stores the provider's
 * permission hash through setLastDeviceInfoPsP1Json, the setter PsDeviceInfoAction also uses.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.util.datapoint.base.common.DataPointCallback;
import com.dalveren.app.util.datapoint.deviceinfo.content.PermissionContent;

public final class PermissionStatusAction implements DataPointCallback {
    public final PermissionContent permissionInfoProvider;

    public PermissionStatusAction(PermissionContent permissionInfoProvider) {
        this.permissionInfoProvider = permissionInfoProvider;
    }

    @Override
    public void record(int timeStamp) {
        DeviceInfoPrefs store = DataPointAccess.dataPointStore;
        long ts = timeStamp;
        // update the last permission status ts
        synchronized (store) {
            store.prefs.edit().putLong("last_device_info_permission_status_ts", ts).apply();
        }

        // The hash is computed after the lock is released. Because PsDeviceInfoAction writes this
        // same field, whichever action runs later sets it.
        store.setLastDeviceInfoPsP1Json(permissionInfoProvider.getPermissionHash());
    }
}
