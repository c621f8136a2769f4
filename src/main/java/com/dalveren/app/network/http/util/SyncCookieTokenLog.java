/*
 * Supplies a log line about the user's token during cookie sync, built lazily when invoke is
 * called.
 */
package com.dalveren.app.network.http.util;

import com.dalveren.app.util.logs.TokenRefreshHelper.TokenSupplier;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public final class SyncCookieTokenLog implements TokenSupplier {

    public final UserInfo userInfo;

    @Override
    public final String invoke() {
        // userInfo must be non-null here, or getToken throws.
        UserInfo userInfo = this.userInfo;
        StringBuilder builder = new StringBuilder("syncCookie();token=");
        String token = userInfo.getToken();
        // The token itself is never written to the log.
        builder.append(token != null ? "<redacted>" : null);
        return builder.toString();
    }

    public SyncCookieTokenLog(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
