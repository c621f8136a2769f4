/*
 * Injection provider that returns a new OrderNotiStore on each get call, so each store is named
 * after the user id current at that moment.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class OrderNotiStoreProvider implements Provider {
    public static final OrderNotiStoreProvider instance = new OrderNotiStoreProvider();

    @Override
    public Object get() {
        return new OrderNotiStore();
    }
}
