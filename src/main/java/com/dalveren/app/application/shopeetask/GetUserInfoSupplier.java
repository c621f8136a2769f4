/*
 * A Function0 singleton that returns appSession.chatUnreadCounter() on each invoke;
 * UnreadCountRegisterTask registers it as the UnreadCountComponent provider.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

import kotlin.jvm.functions.Function0;

public final class GetUserInfoSupplier implements Function0 {
    public static final GetUserInfoSupplier INSTANCE = new GetUserInfoSupplier();

    @Override
    public final Object invoke() {
        return ShopeeApplication.getInstance().appSession.chatUnreadCounter();
    }
}
