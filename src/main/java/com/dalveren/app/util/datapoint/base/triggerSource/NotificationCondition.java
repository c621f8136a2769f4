/*
 * Allows a sync only when at least 86400 have passed since last_notification_info_ts (0 if absent)
 * and user info reports a logged-in user.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoPrefs;
import com.dalveren.app.util.datapoint.base.common.SyncFilter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public final class NotificationCondition implements SyncFilter {
    @Override
    public boolean shouldSync(int timeStamp) {
        long now = timeStamp;
        DeviceInfoPrefs store = DataPointAccess.dataPointStore;
        long lastTs;
        synchronized (store) {
            // Only the read is locked; the comparison and the login check run after the lock is
            // released.
            lastTs = store.prefs.getLong("last_notification_info_ts", 0L);
        }
        // With 5000 stored, now = 91400 passes this check, and the result then depends on login
        // alone.
        if (now - lastTs >= 60 * 60 * 24) {
            UserInfo userInfo = DataPointAccess.userInfo;
            if (userInfo != null && userInfo.isLoggedIn()) {
                return true;
            }
        }
        return false;
    }
}
