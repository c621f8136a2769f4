/*
 * Supplies a log line about setting a cookie. The line is built only when invoke is called, so the
 * string work is skipped if nothing asks for it.
 */
package com.dalveren.app.network.http.util;

import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.logs.TokenRefreshHelper.TokenSupplier;

import java.util.List;

public final class SyncCookieDomainLog1 implements TokenSupplier {

    public final String cookieString;

    @Override
    public final String invoke() {
        String str = this.cookieString;
        // For cookie a=b the result is
        // syncCookie().setCookie;domain=.store.example;cookieString1=a=b, and a null cookie
        // appears as the text null.
        StringBuilder builder = new StringBuilder("syncCookie().setCookie;domain=");
        List<String> list = AppConstants.domains;
        builder.append(".store.example");
        builder.append(";cookieString1=");
        builder.append(str);
        return builder.toString();
    }

    public SyncCookieDomainLog1(String str) {
        this.cookieString = str;
    }
}
