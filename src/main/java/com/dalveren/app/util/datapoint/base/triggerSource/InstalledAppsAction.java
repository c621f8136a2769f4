/*
 * Records an IA launch. timeStamp goes under both last_device_info_IA_launch_ts and
 * last_device_info_IA_when_inactive_launch_ts, and then the collector's app-list hash is stored
 * under last_device_info_apps_json.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.util.datapoint.base.common.DataPointCallback;
import com.dalveren.app.util.datapoint.deviceinfo.content.AppListCollector;

public final class InstalledAppsAction implements DataPointCallback {
    public final AppListCollector appsInfoProvider;

    public InstalledAppsAction(AppListCollector appsInfoProvider) {
        this.appsInfoProvider = appsInfoProvider;
    }

    @Override
    public void record(int timeStamp) {
        DeviceInfoPrefs store = DataPointAccess.dataPointStore;
        long ts = timeStamp;
        // update the last IA launch timestamps
        synchronized (store) {
            store.prefs.edit().putLong("last_device_info_IA_launch_ts", ts).apply();
        }
        // Each write takes the lock separately, so another thread holding the store can run
        // between the two timestamp writes.
        synchronized (store) {
            store.prefs.edit().putLong("last_device_info_IA_when_inactive_launch_ts", ts).apply();
        }

        // The hash is fetched outside any lock, so the store is not held while the collector
        // works.
        String appsInfo = appsInfoProvider.getAppListHash();
        synchronized (store) {
            store.prefs.edit().putString("last_device_info_apps_json", appsInfo).apply();
        }
    }
}
