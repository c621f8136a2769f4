/*
 * Ignores the timestamp and allows a sync only when user info is present and reports a logged-in
 * user.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.util.datapoint.base.common.SyncFilter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public final class LaunchCondition implements SyncFilter {
    @Override
    public boolean shouldSync(int timeStamp) {
        UserInfo userInfo = DataPointAccess.userInfo;
        return userInfo != null && userInfo.isLoggedIn();
    }
}
