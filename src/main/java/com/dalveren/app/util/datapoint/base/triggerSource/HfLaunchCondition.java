/*
 * Passes only when both checks hold: at least 7200 have passed since last_device_info_HF_launch_ts
 * (0 if absent), and a non-null user info reports a logged-in user.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.util.datapoint.base.common.SyncFilter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public final class HfLaunchCondition implements SyncFilter {
    @Override
    public boolean shouldSync(int timeStamp) {
        long now = timeStamp;
        DeviceInfoPrefs store = DataPointAccess.dataPointStore;
        boolean shouldSend;
        synchronized (store) {
            long lastTs = store.prefs.getLong("last_device_info_HF_launch_ts", 0L);
            shouldSend = now - lastTs >= 2 * 60 * 60L;
        }
        // User info is read after the lock is released. A null user info blocks the sync even when
        // the time window has passed.
        UserInfo userInfo = DataPointAccess.userInfo;
        boolean loggedIn = userInfo != null && userInfo.isLoggedIn();
        return shouldSend && loggedIn;
    }
}
